/*
 * Stores PersonInfoEntity objects as rows of a fifteen-column SQLite table through greenDAO's
 * AbstractDao, with every column a nullable TEXT holding one String field. createTable and
 * dropTable manage the schema. When the base class writes a row it calls bindValues to put each
 * field into statement parameters 1 to 15, and when it reads one it calls readEntity to build or
 * refill an entity from cursor columns starting at an offset. One field order is shared by the
 * Properties ordinals, the CREATE statement, the bind indices and the cursor offsets, so all four
 * must change together. No column acts as a key, so the key methods report none.
 */
package com.ralderix.tiantian.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralderix.tiantian.model.bean.PersonInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PERSON_INFO_ENTITY".
*/
public class PersonInfoEntityDao extends AbstractDao<PersonInfoEntity, String> {

    /**
     * Unquoted table name, which must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PERSON_INFO_ENTITY";

    /**
     * Properties of entity PersonInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals its cursor column offset and
         * is one less than its bind index. UserLivingAddress, for example, is ordinal 0, cursor
         * column offset+0 and parameter 1. The boolean false marks none of these as the primary
         * key.
         */
        public final static Property UserLivingAddress = new Property(0, String.class, "userLivingAddress", false, "USER_LIVING_ADDRESS");
        public final static Property UserLivingAddressDetail = new Property(1, String.class, "userLivingAddressDetail", false, "USER_LIVING_ADDRESS_DETAIL");
        public final static Property UserLivingAddressLng = new Property(2, String.class, "userLivingAddressLng", false, "USER_LIVING_ADDRESS_LNG");
        public final static Property UserLivingAddressLat = new Property(3, String.class, "userLivingAddressLat", false, "USER_LIVING_ADDRESS_LAT");
        public final static Property UserLivingProvince = new Property(4, String.class, "userLivingProvince", false, "USER_LIVING_PROVINCE");
        public final static Property UserLivingCity = new Property(5, String.class, "userLivingCity", false, "USER_LIVING_CITY");
        public final static Property UserLivingArea = new Property(6, String.class, "userLivingArea", false, "USER_LIVING_AREA");
        public final static Property UserLivingDuration = new Property(7, String.class, "userLivingDuration", false, "USER_LIVING_DURATION");
        public final static Property UserLivingDurationSid = new Property(8, String.class, "userLivingDurationSid", false, "USER_LIVING_DURATION_SID");
        public final static Property UserEdu = new Property(9, String.class, "userEdu", false, "USER_EDU");
        public final static Property UserEduSid = new Property(10, String.class, "userEduSid", false, "USER_EDU_SID");
        public final static Property UserMarriage = new Property(11, String.class, "userMarriage", false, "USER_MARRIAGE");
        public final static Property UserMarriageSid = new Property(12, String.class, "userMarriageSid", false, "USER_MARRIAGE_SID");
        public final static Property UserIncome = new Property(13, String.class, "userIncome", false, "USER_INCOME");
        public final static Property UserIncomeSid = new Property(14, String.class, "userIncomeSid", false, "USER_INCOME_SID");
    }


    /**
     * Builds the DAO without a session. Table, column and statement details come from the greenDAO
     * DaoConfig.
     */
    public PersonInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the DaoSession that owns it, as greenDAO does when it creates DAOs
     * through a session.
     */
    public PersonInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "PERSON_INFO_ENTITY"
        // (...). That form does nothing when the table is already present instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All fifteen columns are declared TEXT, with no PRIMARY KEY or NOT NULL. Any field,
        // coordinates included, may be stored as NULL or as free text.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_INFO_ENTITY\" (" +
                "\"USER_LIVING_ADDRESS\" TEXT," + // 0: userLivingAddress
                "\"USER_LIVING_ADDRESS_DETAIL\" TEXT," + // 1: userLivingAddressDetail
                "\"USER_LIVING_ADDRESS_LNG\" TEXT," + // 2: userLivingAddressLng
                "\"USER_LIVING_ADDRESS_LAT\" TEXT," + // 3: userLivingAddressLat
                "\"USER_LIVING_PROVINCE\" TEXT," + // 4: userLivingProvince
                "\"USER_LIVING_CITY\" TEXT," + // 5: userLivingCity
                "\"USER_LIVING_AREA\" TEXT," + // 6: userLivingArea
                "\"USER_LIVING_DURATION\" TEXT," + // 7: userLivingDuration
                "\"USER_LIVING_DURATION_SID\" TEXT," + // 8: userLivingDurationSid
                "\"USER_EDU\" TEXT," + // 9: userEdu
                "\"USER_EDU_SID\" TEXT," + // 10: userEduSid
                "\"USER_MARRIAGE\" TEXT," + // 11: userMarriage
                "\"USER_MARRIAGE_SID\" TEXT," + // 12: userMarriageSid
                "\"USER_INCOME\" TEXT," + // 13: userIncome
                "\"USER_INCOME_SID\" TEXT);"); // 14: userIncomeSid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present raises an SQLite error. With
        // true it is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity's fields into a prepared statement for greenDAO's Database abstraction. It
     * does the same work as the SQLiteStatement overload below, which must bind the same indices
     * in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonInfoEntity entity) {
        // Statements can be reused across entities, so old values are cleared first. Without this,
        // a null field would keep the previous entity's value instead of becoming NULL, because
        // unbound SQLite parameters read as NULL.
        stmt.clearBindings();
 
        // A null field is skipped rather than bound. After clearBindings that leaves the column
        // NULL.
        String userLivingAddress = entity.getUserLivingAddress();
        if (userLivingAddress != null) {
            // Bind indices are 1-based. This field is ordinal 0, so it goes to parameter 1.
            stmt.bindString(1, userLivingAddress);
        }
 
        String userLivingAddressDetail = entity.getUserLivingAddressDetail();
        if (userLivingAddressDetail != null) {
            stmt.bindString(2, userLivingAddressDetail);
        }
 
        String userLivingAddressLng = entity.getUserLivingAddressLng();
        if (userLivingAddressLng != null) {
            stmt.bindString(3, userLivingAddressLng);
        }
 
        String userLivingAddressLat = entity.getUserLivingAddressLat();
        if (userLivingAddressLat != null) {
            stmt.bindString(4, userLivingAddressLat);
        }
 
        String userLivingProvince = entity.getUserLivingProvince();
        if (userLivingProvince != null) {
            stmt.bindString(5, userLivingProvince);
        }
 
        String userLivingCity = entity.getUserLivingCity();
        if (userLivingCity != null) {
            stmt.bindString(6, userLivingCity);
        }
 
        String userLivingArea = entity.getUserLivingArea();
        if (userLivingArea != null) {
            stmt.bindString(7, userLivingArea);
        }
 
        String userLivingDuration = entity.getUserLivingDuration();
        if (userLivingDuration != null) {
            stmt.bindString(8, userLivingDuration);
        }
 
        String userLivingDurationSid = entity.getUserLivingDurationSid();
        if (userLivingDurationSid != null) {
            stmt.bindString(9, userLivingDurationSid);
        }
 
        String userEdu = entity.getUserEdu();
        if (userEdu != null) {
            stmt.bindString(10, userEdu);
        }
 
        String userEduSid = entity.getUserEduSid();
        if (userEduSid != null) {
            // userEduSid is ordinal 10, so it is bound at index 11, one past its Properties
            // ordinal.
            stmt.bindString(11, userEduSid);
        }
 
        String userMarriage = entity.getUserMarriage();
        if (userMarriage != null) {
            stmt.bindString(12, userMarriage);
        }
 
        String userMarriageSid = entity.getUserMarriageSid();
        if (userMarriageSid != null) {
            stmt.bindString(13, userMarriageSid);
        }
 
        String userIncome = entity.getUserIncome();
        if (userIncome != null) {
            stmt.bindString(14, userIncome);
        }
 
        String userIncomeSid = entity.getUserIncomeSid();
        if (userIncomeSid != null) {
            // The last field binds parameter 15, which matches the fifteenth column in
            // createTable.
            stmt.bindString(15, userIncomeSid);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. A
     * change to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonInfoEntity entity) {
        // Clears bindings for the same reason as the other overload, so that a null field binds
        // NULL and not a previous row's value.
        stmt.clearBindings();
 
        String userLivingAddress = entity.getUserLivingAddress();
        if (userLivingAddress != null) {
            stmt.bindString(1, userLivingAddress);
        }
 
        String userLivingAddressDetail = entity.getUserLivingAddressDetail();
        if (userLivingAddressDetail != null) {
            stmt.bindString(2, userLivingAddressDetail);
        }
 
        String userLivingAddressLng = entity.getUserLivingAddressLng();
        if (userLivingAddressLng != null) {
            stmt.bindString(3, userLivingAddressLng);
        }
 
        String userLivingAddressLat = entity.getUserLivingAddressLat();
        if (userLivingAddressLat != null) {
            stmt.bindString(4, userLivingAddressLat);
        }
 
        String userLivingProvince = entity.getUserLivingProvince();
        if (userLivingProvince != null) {
            stmt.bindString(5, userLivingProvince);
        }
 
        String userLivingCity = entity.getUserLivingCity();
        if (userLivingCity != null) {
            stmt.bindString(6, userLivingCity);
        }
 
        String userLivingArea = entity.getUserLivingArea();
        if (userLivingArea != null) {
            stmt.bindString(7, userLivingArea);
        }
 
        String userLivingDuration = entity.getUserLivingDuration();
        if (userLivingDuration != null) {
            stmt.bindString(8, userLivingDuration);
        }
 
        String userLivingDurationSid = entity.getUserLivingDurationSid();
        if (userLivingDurationSid != null) {
            stmt.bindString(9, userLivingDurationSid);
        }
 
        String userEdu = entity.getUserEdu();
        if (userEdu != null) {
            stmt.bindString(10, userEdu);
        }
 
        String userEduSid = entity.getUserEduSid();
        if (userEduSid != null) {
            stmt.bindString(11, userEduSid);
        }
 
        String userMarriage = entity.getUserMarriage();
        if (userMarriage != null) {
            stmt.bindString(12, userMarriage);
        }
 
        String userMarriageSid = entity.getUserMarriageSid();
        if (userMarriageSid != null) {
            stmt.bindString(13, userMarriageSid);
        }
 
        String userIncome = entity.getUserIncome();
        if (userIncome != null) {
            stmt.bindString(14, userIncome);
        }
 
        String userIncomeSid = entity.getUserIncomeSid();
        if (userIncomeSid != null) {
            stmt.bindString(15, userIncomeSid);
        }
    }

    /**
     * There is no key column to read, so the key for any row is null whatever the cursor holds.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from fifteen consecutive cursor columns that start at offset. The offset
     * lets the columns sit after other columns in a joined query. With offset 5, for example,
     * userLivingAddress is read from column 5 and userIncomeSid from column 19.
     */
    @Override
    public PersonInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the constructor's positional order, matching ordinals 0 to 14. A
        // reordered constructor parameter list would silently put values into the wrong fields.
        // Each isNull check maps SQL NULL to a Java null rather than relying on getString.
        PersonInfoEntity entity = new PersonInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userLivingAddress
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userLivingAddressDetail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userLivingAddressLng
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userLivingAddressLat
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userLivingProvince
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userLivingCity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userLivingArea
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userLivingDuration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userLivingDurationSid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userEdu
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userEduSid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userMarriage
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userMarriageSid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userIncome
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // userIncomeSid
        );
        // The new instance is returned to the base class, which may wrap it in a list or single
        // result.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * mapping as the constructor-based readEntity. Fields whose column is NULL are set to null
     * rather than left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, PersonInfoEntity entity, int offset) {
        // Column offset+0 holds userLivingAddress. Each following setter reads the next column in
        // Properties order.
        entity.setUserLivingAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserLivingAddressDetail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserLivingAddressLng(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserLivingAddressLat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserLivingProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserLivingCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserLivingArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserLivingDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserLivingDurationSid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserEdu(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserEduSid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserMarriage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserMarriageSid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserIncome(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The last column read is offset+14. With offset 0 that is the fifteenth column, the same
        // one bindValues fills at index 15.
        entity.setUserIncomeSid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * greenDAO calls this after an insert with the new SQLite rowid. Returning null means the
     * rowid is not stored in the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(PersonInfoEntity entity, long rowId) {
        return null;
    }
    
    /**
     * Reports null for every entity because no field is mapped to a key.
     */
    @Override
    public String getKey(PersonInfoEntity entity) {
        return null;
    }
    
    /**
     * Returns false for every entity, so the base class never treats an instance as already having
     * a key.
     */
    @Override
    public boolean hasKey(PersonInfoEntity entity) {
        return false;
    }
    
    /**
     * Always true: entities of this type are treated as mutable. The three-argument readEntity
     * gives the base class a way to refill an existing instance's fields from a row.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
