package com.ralderix.tiantian.db.table;

import com.ralderix.tiantian.db.dao.ContactInfoEntityDao;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * 联系人信息表: the two contacts as last saved, kept as a single row.
 */
public class ContactInfoTable extends BaseTable<ContactInfoEntity, String> {
	private static ContactInfoTable instance;

	public static synchronized ContactInfoTable getInstance() {
		if (instance == null) {
			instance = new ContactInfoTable();
		}
		return instance;
	}

	@Override
	public ContactInfoEntityDao getDao() {
		// Goes through the shared session, so the first call opens the database.
		return getDaoSession().getContactInfoEntityDao();
	}

	/**
	 * Adds ContactInfoEntity to the generator schema: table "CONTACT_INFO_ENTITY", one TEXT column per
	 * property and no primary key.
	 */
	public static void addEntity(Schema schema) {
		Entity entity = schema.addEntity("ContactInfoEntity");
		entity.setTableName("CONTACT_INFO_ENTITY");
		// The order of these properties sets the column order. With no primary key,
		// insertOrReplace has nothing to replace by, so every upsert adds a row.
		entity.addStringProperty("userRelationFirst");
		entity.addStringProperty("userRelationFirstSid");
		entity.addStringProperty("userRelationNameFirst");
		entity.addStringProperty("userRelationMobileFirst");
		entity.addStringProperty("userRelationSecond");
		entity.addStringProperty("userRelationSecondSid");
		entity.addStringProperty("userRelationNameSecond");
		entity.addStringProperty("userRelationMobileSecond");
	}
}
