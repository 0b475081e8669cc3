package com.ralderix.tiantian.db.table;

import com.ralderix.tiantian.db.dao.WorkInfoEntityDao;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * 工作信息表: the work-info form as last saved, kept as a single row.
 */
public class WorkInfoTable extends BaseTable<WorkInfoEntity, String> {
	/**
	 * Created on first use, then shared by every caller.
	 */
	private static WorkInfoTable instance;

	/**
	 * Synchronized so that two threads calling at once cannot each build an instance.
	 */
	public static synchronized WorkInfoTable getInstance() {
		if (instance == null) {
			instance = new WorkInfoTable();
		}
		return instance;
	}

	@Override
	public WorkInfoEntityDao getDao() {
		return getDaoSession().getWorkInfoEntityDao();
	}

	/**
	 * Adds WorkInfoEntity to the generator schema: table "WORK_INFO_ENTITY", one TEXT column per
	 * property and no primary key.
	 */
	public static void addEntity(Schema schema) {
		// greenDAO derives the generated class names from this entity name, WorkInfoEntity and
		// WorkInfoEntityDao, which getDao and the imports depend on.
		Entity entity = schema.addEntity("WorkInfoEntity");
		entity.setTableName("WORK_INFO_ENTITY");
		entity.addStringProperty("userWorkIndustry");
		entity.addStringProperty("userWorkIndustrySid");
		entity.addStringProperty("userWorkPost");
		entity.addStringProperty("userWorkPostSid");
		entity.addStringProperty("userWorkDuration");
		entity.addStringProperty("userWorkDurationSid");
		entity.addStringProperty("userCompanyName");
		entity.addStringProperty("userCompanyAddress");
		entity.addStringProperty("userCompanyAddressDetail");
		// Company coordinates are stored as text, like every other column.
		entity.addStringProperty("userCompanyAddressLng");
		entity.addStringProperty("userCompanyAddressLat");
		entity.addStringProperty("userCompanyProvince");
		entity.addStringProperty("userCompanyCity");
		entity.addStringProperty("userCompanyArea");
		entity.addStringProperty("userWorkCompanyMobile");
	}
}
