package com.ralderix.tiantian.db.table;

import com.ralderix.tiantian.db.dao.PersonInfoEntityDao;
import com.ralderix.tiantian.model.bean.PersonInfoEntity;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * 个人信息表: the person-info form as last saved, kept as a single row.
 */
public class PersonInfoTable extends BaseTable<PersonInfoEntity, String> {
	/**
	 * Created on first use, then shared by every caller.
	 */
	private static PersonInfoTable instance;

	/**
	 * Synchronized so that two threads calling at once cannot each build an instance.
	 */
	public static synchronized PersonInfoTable getInstance() {
		if (instance == null) {
			instance = new PersonInfoTable();
		}
		return instance;
	}

	@Override
	public PersonInfoEntityDao getDao() {
		return getDaoSession().getPersonInfoEntityDao();
	}

	/**
	 * Adds PersonInfoEntity to the generator schema: table "PERSON_INFO_ENTITY", one TEXT column per
	 * property and no primary key.
	 */
	public static void addEntity(Schema schema) {
		// greenDAO derives the generated class names from this entity name, PersonInfoEntity and
		// PersonInfoEntityDao, which getDao and the imports depend on.
		Entity entity = schema.addEntity("PersonInfoEntity");
		entity.setTableName("PERSON_INFO_ENTITY");
		entity.addStringProperty("userLivingAddress");
		entity.addStringProperty("userLivingAddressDetail");
		// Coordinates are stored as text, like every other column.
		entity.addStringProperty("userLivingAddressLng");
		entity.addStringProperty("userLivingAddressLat");
		entity.addStringProperty("userLivingProvince");
		entity.addStringProperty("userLivingCity");
		entity.addStringProperty("userLivingArea");
		entity.addStringProperty("userLivingDuration");
		entity.addStringProperty("userLivingDurationSid");
		entity.addStringProperty("userEdu");
		entity.addStringProperty("userEduSid");
		entity.addStringProperty("userMarriage");
		entity.addStringProperty("userMarriageSid");
		entity.addStringProperty("userIncome");
		entity.addStringProperty("userIncomeSid");
	}
}
