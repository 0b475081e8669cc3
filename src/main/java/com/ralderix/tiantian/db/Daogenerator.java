/*
 * Builds a greenDAO schema of version 1 with entity classes in the model package and DAO classes
 * in the dao package. It then lets three table classes add their entities and has DaoGenerator
 * write all sources under the single folder named on the command line.
 */
package com.ralderix.tiantian.db;

import com.ralderix.tiantian.db.table.ContactInfoTable;
import com.ralderix.tiantian.db.table.PersonInfoTable;
import com.ralderix.tiantian.db.table.WorkInfoTable;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Schema;

public class Daogenerator {
	/**
	 * Kept equal to DaoMaster.SCHEMA_VERSION, which is also 1; the open helpers compare it with
	 * the version stored in an existing database.
	 */
	public static final int SCHEMA_VERSION = 1;
	public static final String MODEL_PACKAGE = "com.ralderix.tiantian.model.bean";
	public static final String DAO_PACKAGE = "com.ralderix.tiantian.db.dao";

	public static void main(String[] args) throws Exception {
		Schema schema = new Schema(SCHEMA_VERSION, MODEL_PACKAGE);
		schema.setDefaultJavaPackageDao(DAO_PACKAGE);
		addWorkInfo(schema);
		addContactInfo(schema);
		addPersonInfo(schema);
		// The output folder (a source root, which must exist) is the first argument.
		if (args.length != 1) {
			System.err.println("usage: Daogenerator <output source folder>");
			// Exit status 2 ends the run before anything is written whenever the argument count is
			// not exactly one.
			System.exit(2);
		}
		new DaoGenerator().generateAll(schema, args[0]);
	}

	/**
	 * 添加工作信息实体表
	 */
	private static void addWorkInfo(Schema schema) {
		WorkInfoTable.addEntity(schema);
	}

	/**
	 * 添加个人信息实体表
	 */
	private static void addPersonInfo(Schema schema) {
		PersonInfoTable.addEntity(schema);
	}

	/**
	 * 添加联系人信息实体表
	 */
	private static void addContactInfo(Schema schema) {
		ContactInfoTable.addEntity(schema);
	}
}
