/*
 * Maps ContactInfoEntity objects to rows of the CONTACT_INFO_ENTITY table, which has eight
 * nullable TEXT columns, through greenDAO's AbstractDao. Writes go through the bindValues
 * overloads, which copy each getter into a statement parameter. Reads go through readEntity, which
 * copies cursor columns back into a new or existing entity. The Properties ordinals, the CREATE
 * TABLE list, the bind indices and the cursor offsets share one column order, so a column that is
 * added or moved must change in all four together. The table declares no primary key, so every key
 * method here reports no key.
 */
package com.ralderix.tiantian.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralderix.tiantian.model.bean.ContactInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_INFO_ENTITY".
*/
public class ContactInfoEntityDao extends AbstractDao<ContactInfoEntity, String> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "CONTACT_INFO_ENTITY";

    /**
     * Properties of entity ContactInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal; the bind index is that ordinal plus
         * one, and the cursor column is offset plus it. For example, userRelationMobileFirst has
         * ordinal 3, bind index 4 and cursor column offset + 3. The false flag marks the column as
         * not a primary key, which holds for all eight.
         */
        public final static Property userRelationFirst = new Property(0, String.class, "userRelationFirst", false, "USER_RELATION_FIRST");
        public final static Property userRelationFirstSid = new Property(1, String.class, "userRelationFirstSid", false, "USER_RELATION_FIRST_SID");
        public final static Property userRelationNameFirst = new Property(2, String.class, "userRelationNameFirst", false, "USER_RELATION_NAME_FIRST");
        public final static Property userRelationMobileFirst = new Property(3, String.class, "userRelationMobileFirst", false, "USER_RELATION_MOBILE_FIRST");
        public final static Property userRelationSecond = new Property(4, String.class, "userRelationSecond", false, "USER_RELATION_SECOND");
        public final static Property userRelationSecondSid = new Property(5, String.class, "userRelationSecondSid", false, "USER_RELATION_SECOND_SID");
        public final static Property userRelationNameSecond = new Property(6, String.class, "userRelationNameSecond", false, "USER_RELATION_NAME_SECOND");
        public final static Property userRelationMobileSecond = new Property(7, String.class, "userRelationMobileSecond", false, "USER_RELATION_MOBILE_SECOND");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor below.
     */
    public ContactInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL well formed; without IF NOT EXISTS, SQLite
        // raises an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries PRIMARY KEY or NOT NULL, so any field may be stored as NULL.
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
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database statement wrapper; the SQLiteStatement overload below
     * repeats the same mapping, and both must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactInfoEntity entity) {
        // Clearing first leaves all eight parameters NULL, so a field that is null in this entity
        // is skipped below and stored as NULL instead of keeping a value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        String userRelationFirst = entity.getUserRelationFirst();
        if (userRelationFirst != null) {
            // Parameters are 1-based: index 1 holds column ordinal 0.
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
            // Index 8 is the last column, ordinal 7.
            stmt.bindString(8, userRelationMobileSecond);
        }
    }

    /**
     * Same mapping as the Database overload above, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactInfoEntity entity) {
        // As above, clearing makes every skipped null field bind as NULL.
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

    /**
     * With no key column there is nothing to read, so the cursor is left untouched and the key is
     * always null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ContactInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's eight columns begin in the row: with offset 0 they are
        // columns 0 to 7, and with offset 3 they are columns 3 to 10. Each isNull check turns an
        // SQL NULL into a null field.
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactInfoEntity entity, int offset) {
        // Fills an existing entity in place with the same column-to-field mapping as the overload
        // above, overwriting all eight fields, with null where the column is NULL.
        entity.setUserRelationFirst(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserRelationFirstSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserRelationNameFirst(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserRelationMobileFirst(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserRelationSecond(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserRelationSecondSid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserRelationNameSecond(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserRelationMobileSecond(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ContactInfoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContactInfoEntity entity) {
        // No key column exists, so no key is ever returned for an entity.
        return null;
    }

    @Override
    public boolean hasKey(ContactInfoEntity entity) {
        // Returning false means no entity of this type counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
