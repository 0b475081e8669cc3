/*
 * Ties the three DAO classes to schema version 1. The constructor registers each DAO class,
 * filling the config map that every new DaoSession clones. The static createAllTables and
 * dropAllTables run each DAO's table statement in the same order. OpenHelper creates all tables
 * when a database is first created, and DevOpenHelper handles a version change by dropping and
 * recreating every table, which discards all stored rows.
 */
package com.ralderix.tiantian.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper by both OpenHelper constructors; raising it sends existing
     * databases through onUpgrade on their next open.
     */
    public static final int SCHEMA_VERSION = 1;

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSessionWithScope(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw, and the tables
        // after it are not created.
        WorkInfoEntityDao.createTable(db, ifNotExists);
        ContactInfoEntityDao.createTable(db, ifNotExists);
        PersonInfoEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        WorkInfoEntityDao.dropTable(db, ifExists);
        ContactInfoEntityDao.dropTable(db, ifExists);
        PersonInfoEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development. Convenience method using a {@link DevOpenHelper}.
     * @return A new {@link Database} linked session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or the dropping onUpgrade when
        // needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newDaoSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Each DAO class must be registered here before a session is made, because DaoSession looks
     * each one up in daoConfigMap and clones the result.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WorkInfoEntityDao.class);
        registerDaoClass(ContactInfoEntityDao.class);
        registerDaoClass(PersonInfoEntityDao.class);
    }
    
    public DaoSession newDaoSession() {
        // Uses the Session identity scope; newDaoSessionWithScope lets the caller choose another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newDaoSessionWithScope(IdentityScopeType scope) {
        return new DaoSession(db, scope, daoConfigMap);
    }
  
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a newly created database file.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables absent from the old version; onCreate then recreates
            // all three empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
