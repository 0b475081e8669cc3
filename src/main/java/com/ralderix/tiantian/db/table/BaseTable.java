package com.ralderix.tiantian.db.table;

import com.ralderix.tiantian.common.BaseApplication;
import com.ralderix.tiantian.db.IDatabase;
import com.ralderix.tiantian.db.dao.DaoMaster;
import com.ralderix.tiantian.db.dao.DaoSession;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库表基类: every table works on the one database file and the one DaoSession held here, and
 * carries out IDatabase on its own DAO.
 *
 * @param <M> 实体类型
 * @param <K> 主键类型
 */
public abstract class BaseTable<M, K> implements IDatabase<M, K> {
	public static final String DB_NAME = "tiantian.db";

	/**
	 * Shared by every table, so all DAOs use one connection and one identity scope.
	 */
	private static DaoSession daoSession;
	private static AsyncSession asyncSession;

	/**
	 * Opens the database on first use. DevOpenHelper drops and recreates the tables when
	 * DaoMaster.SCHEMA_VERSION rises.
	 */
	protected static synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			// Needs BaseApplication.onCreate to have run, since it takes the application context.
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getAppContext(), DB_NAME);
			daoSession = new DaoMaster(helper.getWritableDb()).newDaoSession();
		}
		return daoSession;
	}

	/**
	 * One async session for all tables, so queued operations run one after another in the order
	 * they were queued, also across separate saves.
	 */
	public AsyncSession getAsyncSession() {
		// Takes the class lock, the same one getDaoSession holds, so first use from two threads
		// builds a single session.
		synchronized (BaseTable.class) {
			if (asyncSession == null) {
				asyncSession = getDaoSession().startAsyncSession();
			}
			return asyncSession;
		}
	}

	@Override
	public abstract AbstractDao<M, K> getDao();

	@Override
	public List<M> rawQueryList(String sql, String... selectionArg) {
		// sql is appended to the DAO's own SELECT, so it starts with WHERE or a join, not SELECT.
		return getDao().queryRaw(sql, selectionArg);
	}

	@Override
	public Query<M> buildQuery(String where, Collection<Object> selectionArg) {
		return getDao().queryRawCreateListArgs(where, selectionArg);
	}

	@Override
	public Query<M> buildQueryArgs(String where, Object... args) {
		return getDao().queryRawCreate(where, args);
	}

	@Override
	public void runInTx(Runnable runnable) {
		// All tables share one session, so a single transaction may span several tables.
		getDaoSession().runInTx(runnable);
	}

	@Override
	public boolean insert(M object) {
		return getDao().insert(object) != -1;
	}

	@Override
	public boolean insertAll(List<M> objects) {
		// Returns true whenever the DAO call returns; none of these methods return false.
		getDao().insertInTx(objects);
		return true;
	}

	@Override
	public boolean deleteByKeys(K... keys) {
		getDao().deleteByKeyInTx(keys);
		return true;
	}

	@Override
	public boolean update(M object) {
		getDao().update(object);
		return true;
	}

	@Override
	public boolean updateAll(List<M> objects) {
		getDao().updateInTx(objects);
		return true;
	}

	@Override
	public boolean updateEach(M... objects) {
		getDao().updateInTx(objects);
		return true;
	}

	@Override
	public boolean deleteAll() {
		getDao().deleteAll();
		return true;
	}

	@Override
	public boolean upsertAll(List<M> objects) {
		getDao().insertOrReplaceInTx(objects);
		return true;
	}

	@Override
	public boolean upsert(M object) {
		return getDao().insertOrReplace(object) != -1;
	}

	@Override
	public boolean isEmpty() {
		return getDao().count() == 0;
	}

	@Override
	public boolean deleteByKey(K key) {
		getDao().deleteByKey(key);
		return true;
	}

	@Override
	public boolean deleteEntities(List<M> objects) {
		getDao().deleteInTx(objects);
		return true;
	}

	@Override
	public List<M> loadAll() {
		return getDao().loadAll();
	}

	@Override
	public boolean delete(M object) {
		getDao().delete(object);
		return true;
	}

	@Override
	public M loadByKey(K key) {
		// Null when no row has the key.
		return getDao().load(key);
	}

	@Override
	public QueryBuilder<M> queryBuilder() {
		return getDao().queryBuilder();
	}

	@Override
	public boolean refresh(M object) {
		getDao().refresh(object);
		return true;
	}

	@Override
	public void detachAll() {
		// Empties the identity scope, so later loads read from the database again.
		getDao().detachAll();
	}
}
