/*
 * Maps ContactInfoEntity to the CONTACT_INFO_ENTITY table through greenDAO's AbstractDao.
 * Properties gives each field an ordinal and a column name, and createTable lays the columns out
 * in that ordinal order. bindValues binds field n at statement position n+1, and readEntity reads
 * it back from cursor column offset+n. The table has no primary key, so the key type is Void and
 * the key methods return null or false. Ordinals, column order, bind positions and constructor
 * arguments must stay aligned.
 */
package com.ralderix.tiantian.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_INFO_ENTITY".
*/
public class ContactInfoEntityDao extends AbstractDao<ContactInfoEntity, Void> {

    /**
     * The same table name is also written out inside the SQL of createTable and dropTable;
     * changing it means changing all three.
     */
    public static final String TABLENAME = "CONTACT_INFO_ENTITY";

    /**
     * Properties of entity ContactInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, a primary-key flag (false for all
         * eight) and column name; the ordinal is the offset readEntity adds to its cursor
         * position.
         */
        public final static Property UserRelationFirst = new Property(0, String.class, "userRelationFirst", false, "USER_RELATION_FIRST");
        public final static Property UserRelationFirstSid = new Property(1, String.class, "userRelationFirstSid", false, "USER_RELATION_FIRST_SID");
        public final static Property UserRelationNameFirst = new Property(2, String.class, "userRelationNameFirst", false, "USER_RELATION_NAME_FIRST");
        public final static Property UserRelationMobileFirst = new Property(3, String.class, "userRelationMobileFirst", false, "USER_RELATION_MOBILE_FIRST");
        public final static Property UserRelationSecond = new Property(4, String.class, "userRelationSecond", false, "USER_RELATION_SECOND");
        public final static Property UserRelationSecondSid = new Property(5, String.class, "userRelationSecondSid", false, "USER_RELATION_SECOND_SID");
        public final static Property UserRelationNameSecond = new Property(6, String.class, "userRelationNameSecond", false, "USER_RELATION_NAME_SECOND");
        public final static Property UserRelationMobileSecond = new Property(7, String.class, "userRelationMobileSecond", false, "USER_RELATION_MOBILE_SECOND");
    }


    public ContactInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table raises no error and
        // leaves the table unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All eight columns are nullable TEXT and none is declared PRIMARY KEY, so SQLite keeps
        // only its implicit rowid and identical rows can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_INFO_ENTITY\" (" + //
                "\"USER_RELATION_FIRST\" TEXT," + // 0: userRelationFirst
                "\"USER_RELATION_FIRST_SID\" TEXT," + // 1: userRelationFirstSid
                "\"USER_RELATION_NAME_FIRST\" TEXT," + // 2: userRelationNameFirst
                "\"USER_RELATION_MOBILE_FIRST\" TEXT," + // 3: userRelationMobileFirst
                "\"USER_RELATION_SECOND\" TEXT," + // 4: userRelationSecond
                "\"USER_RELATION_SECOND_SID\" TEXT," + // 5: userRelationSecondSid
                "\"USER_RELATION_NAME_SECOND\" TEXT," + // 6: userRelationNameSecond
                "\"USER_RELATION_MOBILE_SECOND\" TEXT);"); // 7: userRelationMobileSecond
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table raises no error; with false, SQLite fails
        // because there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactInfoEntity entity) {
        // Clearing first matters because the statement is reused. A field that is null for this
        // entity is skipped below; without the clear it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String userRelationFirst = entity.getUserRelationFirst();
        if (userRelationFirst != null) {
            // SQLite bind positions start at 1, so property ordinal 0 goes to position 1; for
            // example userRelationMobileSecond, ordinal 7, is bound at 8.
            stmt.bindString(1, userRelationFirst);
        }
 
        String userRelationFirstSid = entity.getUserRelationFirstSid();
        if (userRelationFirstSid != null) {
            stmt.bindString(2, userRelationFirstSid);
        }
 
        String userRelationNameFirst = entity.getUserRelationNameFirst();
        if (userRelationNameFirst != null) {
            stmt.bindString(3, userRelationNameFirst);
        }
 
        String userRelationMobileFirst = entity.getUserRelationMobileFirst();
        if (userRelationMobileFirst != null) {
            stmt.bindString(4, userRelationMobileFirst);
        }
 
        String userRelationSecond = entity.getUserRelationSecond();
        if (userRelationSecond != null) {
            stmt.bindString(5, userRelationSecond);
        }
 
        String userRelationSecondSid = entity.getUserRelationSecondSid();
        if (userRelationSecondSid != null) {
            stmt.bindString(6, userRelationSecondSid);
        }
 
        String userRelationNameSecond = entity.getUserRelationNameSecond();
        if (userRelationNameSecond != null) {
            stmt.bindString(7, userRelationNameSecond);
        }
 
        String userRelationMobileSecond = entity.getUserRelationMobileSecond();
        if (userRelationMobileSecond != null) {
            stmt.bindString(8, userRelationMobileSecond);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactInfoEntity entity) {
        // Same binding as the DatabaseStatement overload above, here for a raw Android
        // SQLiteStatement; both overloads must change together.
        stmt.clearBindings();
 
        String userRelationFirst = entity.getUserRelationFirst();
        if (userRelationFirst != null) {
            stmt.bindString(1, userRelationFirst);
        }
 
        String userRelationFirstSid = entity.getUserRelationFirstSid();
        if (userRelationFirstSid != null) {
            stmt.bindString(2, userRelationFirstSid);
        }
 
        String userRelationNameFirst = entity.getUserRelationNameFirst();
        if (userRelationNameFirst != null) {
            stmt.bindString(3, userRelationNameFirst);
        }
 
        String userRelationMobileFirst = entity.getUserRelationMobileFirst();
        if (userRelationMobileFirst != null) {
            stmt.bindString(4, userRelationMobileFirst);
        }
 
        String userRelationSecond = entity.getUserRelationSecond();
        if (userRelationSecond != null) {
            stmt.bindString(5, userRelationSecond);
        }
 
        String userRelationSecondSid = entity.getUserRelationSecondSid();
        if (userRelationSecondSid != null) {
            stmt.bindString(6, userRelationSecondSid);
        }
 
        String userRelationNameSecond = entity.getUserRelationNameSecond();
        if (userRelationNameSecond != null) {
            stmt.bindString(7, userRelationNameSecond);
        }
 
        String userRelationMobileSecond = entity.getUserRelationMobileSecond();
        if (userRelationMobileSecond != null) {
            stmt.bindString(8, userRelationMobileSecond);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }    

    @Override
    public ContactInfoEntity readEntity(Cursor cursor, int offset) {
        // Each value is taken from column offset plus its ordinal; with offset 0, column 3 holds
        // userRelationMobileFirst. isNull is checked first, so SQL NULL maps to a Java null
        // explicitly rather than through getString.
        ContactInfoEntity entity = new ContactInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userRelationFirst
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userRelationFirstSid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userRelationNameFirst
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userRelationMobileFirst
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userRelationSecond
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userRelationSecondSid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userRelationNameSecond
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // userRelationMobileSecond
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactInfoEntity entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null where its column
        // is NULL, so nothing from the object's earlier state survives.
        entity.setUserRelationFirst(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserRelationFirstSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserRelationNameFirst(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserRelationMobileFirst(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserRelationSecond(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserRelationSecondSid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserRelationNameSecond(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserRelationMobileSecond(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The new rowid is discarded, so an inserted entity keeps no record of which row it became.
     */
    @Override
    protected final Void updateKeyAfterInsert(ContactInfoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * getKey and hasKey agree: no entity ever has a key, so nothing can be matched to a row by
     * key.
     */
    @Override
    public Void getKey(ContactInfoEntity entity) {
        return null;
    }

    @Override    
    public boolean hasKey(ContactInfoEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that existing instances can be refreshed in place; the readEntity overload that
        // takes an entity does this through the setters.
        return true;
    }
    
}
