package com.ralderix.tiantian.db;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库相关统一接口
 * 
 * @param <M> 实体类型
 * @param <K> 主键类型
 */
public interface IDatabase<M, K> {
	/**
	 * 直接查询满足条件的结果集
	 */
	public List<M> rawQueryList(String sql, String... selectionArg);

	/**
	 * 构建查询参数生产器
	 * 
	 * @param where
	 *            条件sql语句(eg: o.column1=? and o.column2=?)
	 * @param selectionArg
	 *            为上面where条件指定参数，会依次为? 参数赋值，返回一个包含所有参数的查询构造器
	 */
	public Query<M> buildQuery(String where, Collection<Object> selectionArg);

	/**
	 * 构建查询参数生产器
	 * 
	 * @param where
	 *            条件sql语句(eg: o.column1=? and o.column2=?)
	 * @param args
	 *            为上面where条件指定参数，会依次为? 参数赋值，返回一个包含所有参数的查询构造器
	 */
	public Query<M> buildQueryArgs(String where, Object... args);

	/**
	 * 运行在事务里面的操作，可以在runnable里写数据库操作，但是run函数的返回值无法返回
	 */
	public void runInTx(Runnable runnable);

	/**
	 * 插入一个不存在的实体对象
	 */
	public boolean insert(M object);

	/**
	 * 插入不存在的实体对象集合
	 */
	public boolean insertAll(List<M> objects);

	/**
	 * 根据主键集合删除相应对象
	 */
	public boolean deleteByKeys(K... keys);

	/**
	 * 更新一个已经存在的对象
	 */
	public boolean update(M object);

	/**
	 * 一次同时更新多个已经存在的对象
	 */
	public boolean updateAll(List<M> objects);

	/**
	 * 更新一个或多个已存在的对象实例
	 */
	public boolean updateEach(M... objects);

	/**
	 * 删除表中所有的同类对象
	 */
	public boolean deleteAll();

	/**
	 * 更新所有存在的实体，若存在相同的实体，将自动覆盖，不存在的的插入
	 */
	public boolean upsertAll(List<M> objects);

	/**
	 * 更新实体，若存在此实体，将自动覆盖，不存在则插入
	 */
	public boolean upsert(M object);

	/**
	 * 查看该表是否为空
	 */
	public boolean isEmpty();

	/**
	 * 根据主键删除实体
	 */
	public boolean deleteByKey(K key);

	/**
	 * 删除集合内对应的实体
	 */
	public boolean deleteEntities(List<M> objects);

	/**
	 * 把表内的同类实体全部加载出来
	 */
	public List<M> loadAll();

	/**
	 * 删除指定的对象实例
	 */
	public boolean delete(M object);

	/**
	 * 根据主键读取指定的对象实例
	 */
	public M loadByKey(K key);

	/**
	 * Returns a fresh greenDAO query builder for this entity type; each call starts with no
	 * conditions.
	 */
	public QueryBuilder<M> queryBuilder();

	/**
	 * 把实例更新为数据库中现有的值
	 */
	public boolean refresh(M object);

	/**
	 * Clears the identity scope, so later loads build new instances instead of returning cached
	 * ones.
	 */
	public void detachAll();

	/**
	 * Exposes the underlying greenDAO DAO for operations this interface does not wrap.
	 */
	public AbstractDao<M, K> getDao();

}
