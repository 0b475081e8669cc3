/*
 * Stores WorkInfoEntity objects in the SQLite table WORK_INFO_ENTITY through greenDAO's
 * AbstractDao. Properties fixes each field's position, which is also its column index in
 * createTable and its cursor offset in readEntity. bindValues writes the same fields at that
 * position plus one, because statement parameters are 1-based. The key type is Void and no
 * property is marked as a primary key, so the key methods return null or false and a row has no
 * identity beyond its column values. Every method here reads and writes the fields in one fixed
 * order, which must also match the entity's full constructor.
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
 * DAO for table "WORK_INFO_ENTITY".
*/
public class WorkInfoEntityDao extends AbstractDao<WorkInfoEntity, Void> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same name in their SQL, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "WORK_INFO_ENTITY";

    /**
     * Properties of entity WorkInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Ordinals run 0 to 14 with no gaps and match the cursor offsets read in readEntity; for
         * example, UserCompanyName has ordinal 6, is read from offset + 6 and is bound as
         * parameter 7. The false flag on every entry is why the table has no primary key.
         */
        public final static Property UserWorkIndustry = new Property(0, String.class, "userWorkIndustry", false, "USER_WORK_INDUSTRY");
        public final static Property UserWorkIndustrySid = new Property(1, String.class, "userWorkIndustrySid", false, "USER_WORK_INDUSTRY_SID");
        public final static Property UserWorkPost = new Property(2, String.class, "userWorkPost", false, "USER_WORK_POST");
        public final static Property UserWorkPostSid = new Property(3, String.class, "userWorkPostSid", false, "USER_WORK_POST_SID");
        public final static Property UserWorkDuration = new Property(4, String.class, "userWorkDuration", false, "USER_WORK_DURATION");
        public final static Property UserWorkDurationSid = new Property(5, String.class, "userWorkDurationSid", false, "USER_WORK_DURATION_SID");
        public final static Property UserCompanyName = new Property(6, String.class, "userCompanyName", false, "USER_COMPANY_NAME");
        public final static Property UserCompanyAddress = new Property(7, String.class, "userCompanyAddress", false, "USER_COMPANY_ADDRESS");
        public final static Property UserCompanyAddressDetail = new Property(8, String.class, "userCompanyAddressDetail", false, "USER_COMPANY_ADDRESS_DETAIL");
        public final static Property UserCompanyAddressLng = new Property(9, String.class, "userCompanyAddressLng", false, "USER_COMPANY_ADDRESS_LNG");
        public final static Property UserCompanyAddressLat = new Property(10, String.class, "userCompanyAddressLat", false, "USER_COMPANY_ADDRESS_LAT");
        public final static Property UserCompanyProvince = new Property(11, String.class, "userCompanyProvince", false, "USER_COMPANY_PROVINCE");
        public final static Property UserCompanyCity = new Property(12, String.class, "userCompanyCity", false, "USER_COMPANY_CITY");
        public final static Property UserCompanyArea = new Property(13, String.class, "userCompanyArea", false, "USER_COMPANY_AREA");
        public final static Property UserWorkCompanyMobile = new Property(14, String.class, "userWorkCompanyMobile", false, "USER_WORK_COMPANY_MOBILE");
    }


    /**
     * Both constructors only pass their arguments up to AbstractDao; the second also hands along
     * the DaoSession.
     */
    public WorkInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WorkInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the SQL well formed: true gives CREATE
        // TABLE IF NOT EXISTS "WORK_INFO_ENTITY", and false gives CREATE TABLE "WORK_INFO_ENTITY".
        // Without the clause, creating a table that already exists makes execSQL fail. Every
        // column is TEXT with no NOT NULL, UNIQUE or key constraint, so identical rows can be
        // stored more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_INFO_ENTITY\" (" + //
                "\"USER_WORK_INDUSTRY\" TEXT," + // 0: userWorkIndustry
                "\"USER_WORK_INDUSTRY_SID\" TEXT," + // 1: userWorkIndustrySid
                "\"USER_WORK_POST\" TEXT," + // 2: userWorkPost
                "\"USER_WORK_POST_SID\" TEXT," + // 3: userWorkPostSid
                "\"USER_WORK_DURATION\" TEXT," + // 4: userWorkDuration
                "\"USER_WORK_DURATION_SID\" TEXT," + // 5: userWorkDurationSid
                "\"USER_COMPANY_NAME\" TEXT," + // 6: userCompanyName
                "\"USER_COMPANY_ADDRESS\" TEXT," + // 7: userCompanyAddress
                "\"USER_COMPANY_ADDRESS_DETAIL\" TEXT," + // 8: userCompanyAddressDetail
                "\"USER_COMPANY_ADDRESS_LNG\" TEXT," + // 9: userCompanyAddressLng
                "\"USER_COMPANY_ADDRESS_LAT\" TEXT," + // 10: userCompanyAddressLat
                "\"USER_COMPANY_PROVINCE\" TEXT," + // 11: userCompanyProvince
                "\"USER_COMPANY_CITY\" TEXT," + // 12: userCompanyCity
                "\"USER_COMPANY_AREA\" TEXT," + // 13: userCompanyArea
                "\"USER_WORK_COMPANY_MOBILE\" TEXT);"); // 14: userWorkCompanyMobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error
        // through execSQL; with true, the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity's getters, with parameter n holding the
     * property of ordinal n - 1. clearBindings runs first because null fields are skipped rather
     * than bound. On a reused statement, an entity with a null city would otherwise keep the
     * previous entity's city in parameter 13. After clearing, skipped parameters are NULL, which
     * readEntity turns back into null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkInfoEntity entity) {
        stmt.clearBindings();
 
        String userWorkIndustry = entity.getUserWorkIndustry();
        if (userWorkIndustry != null) {
            stmt.bindString(1, userWorkIndustry);
        }
 
        String userWorkIndustrySid = entity.getUserWorkIndustrySid();
        if (userWorkIndustrySid != null) {
            stmt.bindString(2, userWorkIndustrySid);
        }
 
        String userWorkPost = entity.getUserWorkPost();
        if (userWorkPost != null) {
            stmt.bindString(3, userWorkPost);
        }
 
        String userWorkPostSid = entity.getUserWorkPostSid();
        if (userWorkPostSid != null) {
            stmt.bindString(4, userWorkPostSid);
        }
 
        String userWorkDuration = entity.getUserWorkDuration();
        if (userWorkDuration != null) {
            stmt.bindString(5, userWorkDuration);
        }
 
        String userWorkDurationSid = entity.getUserWorkDurationSid();
        if (userWorkDurationSid != null) {
            stmt.bindString(6, userWorkDurationSid);
        }
 
        String userCompanyName = entity.getUserCompanyName();
        if (userCompanyName != null) {
            stmt.bindString(7, userCompanyName);
        }
 
        String userCompanyAddress = entity.getUserCompanyAddress();
        if (userCompanyAddress != null) {
            stmt.bindString(8, userCompanyAddress);
        }
 
        String userCompanyAddressDetail = entity.getUserCompanyAddressDetail();
        if (userCompanyAddressDetail != null) {
            stmt.bindString(9, userCompanyAddressDetail);
        }
 
        String userCompanyAddressLng = entity.getUserCompanyAddressLng();
        if (userCompanyAddressLng != null) {
            stmt.bindString(10, userCompanyAddressLng);
        }
 
        String userCompanyAddressLat = entity.getUserCompanyAddressLat();
        if (userCompanyAddressLat != null) {
            stmt.bindString(11, userCompanyAddressLat);
        }
 
        String userCompanyProvince = entity.getUserCompanyProvince();
        if (userCompanyProvince != null) {
            stmt.bindString(12, userCompanyProvince);
        }
 
        String userCompanyCity = entity.getUserCompanyCity();
        if (userCompanyCity != null) {
            stmt.bindString(13, userCompanyCity);
        }
 
        String userCompanyArea = entity.getUserCompanyArea();
        if (userCompanyArea != null) {
            stmt.bindString(14, userCompanyArea);
        }
 
        String userWorkCompanyMobile = entity.getUserWorkCompanyMobile();
        if (userWorkCompanyMobile != null) {
            stmt.bindString(15, userWorkCompanyMobile);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the Android SQLiteStatement path. The
     * two must list the same fields at the same indexes, or rows written through one would read
     * back shuffled.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkInfoEntity entity) {
        stmt.clearBindings();
 
        String userWorkIndustry = entity.getUserWorkIndustry();
        if (userWorkIndustry != null) {
            stmt.bindString(1, userWorkIndustry);
        }
 
        String userWorkIndustrySid = entity.getUserWorkIndustrySid();
        if (userWorkIndustrySid != null) {
            stmt.bindString(2, userWorkIndustrySid);
        }
 
        String userWorkPost = entity.getUserWorkPost();
        if (userWorkPost != null) {
            stmt.bindString(3, userWorkPost);
        }
 
        String userWorkPostSid = entity.getUserWorkPostSid();
        if (userWorkPostSid != null) {
            stmt.bindString(4, userWorkPostSid);
        }
 
        String userWorkDuration = entity.getUserWorkDuration();
        if (userWorkDuration != null) {
            stmt.bindString(5, userWorkDuration);
        }
 
        String userWorkDurationSid = entity.getUserWorkDurationSid();
        if (userWorkDurationSid != null) {
            stmt.bindString(6, userWorkDurationSid);
        }
 
        String userCompanyName = entity.getUserCompanyName();
        if (userCompanyName != null) {
            stmt.bindString(7, userCompanyName);
        }
 
        String userCompanyAddress = entity.getUserCompanyAddress();
        if (userCompanyAddress != null) {
            stmt.bindString(8, userCompanyAddress);
        }
 
        String userCompanyAddressDetail = entity.getUserCompanyAddressDetail();
        if (userCompanyAddressDetail != null) {
            stmt.bindString(9, userCompanyAddressDetail);
        }
 
        String userCompanyAddressLng = entity.getUserCompanyAddressLng();
        if (userCompanyAddressLng != null) {
            stmt.bindString(10, userCompanyAddressLng);
        }
 
        String userCompanyAddressLat = entity.getUserCompanyAddressLat();
        if (userCompanyAddressLat != null) {
            stmt.bindString(11, userCompanyAddressLat);
        }
 
        String userCompanyProvince = entity.getUserCompanyProvince();
        if (userCompanyProvince != null) {
            stmt.bindString(12, userCompanyProvince);
        }
 
        String userCompanyCity = entity.getUserCompanyCity();
        if (userCompanyCity != null) {
            stmt.bindString(13, userCompanyCity);
        }
 
        String userCompanyArea = entity.getUserCompanyArea();
        if (userCompanyArea != null) {
            stmt.bindString(14, userCompanyArea);
        }
 
        String userWorkCompanyMobile = entity.getUserWorkCompanyMobile();
        if (userWorkCompanyMobile != null) {
            stmt.bindString(15, userWorkCompanyMobile);
        }
    }

    /**
     * No key column exists, so the key read from any row is null and offset is not used.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from fifteen consecutive columns starting at offset; with offset 3, for
     * instance, userWorkIndustry comes from column 3 and userWorkCompanyMobile from column 17.
     * Each column is checked with isNull first so that SQL NULL becomes Java null. Values go to
     * the constructor by position, so its parameter order must match the ordinals.
     */
    @Override
    public WorkInfoEntity readEntity(Cursor cursor, int offset) {
        WorkInfoEntity entity = new WorkInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userWorkIndustry
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userWorkIndustrySid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userWorkPost
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userWorkPostSid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userWorkDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userWorkDurationSid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userCompanyName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userCompanyAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userCompanyAddressDetail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userCompanyAddressLng
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userCompanyAddressLat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userCompanyProvince
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userCompanyCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userCompanyArea
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // userWorkCompanyMobile
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same fifteen columns, setting null
     * where a column is NULL, so no value from before the call survives.
     */
    @Override
    public void readEntity(Cursor cursor, WorkInfoEntity entity, int offset) {
        entity.setUserWorkIndustry(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserWorkIndustrySid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserWorkPost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserWorkPostSid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserWorkDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserWorkDurationSid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserCompanyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserCompanyAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserCompanyAddressDetail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserCompanyAddressLng(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserCompanyAddressLat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserCompanyProvince(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserCompanyCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserCompanyArea(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserWorkCompanyMobile(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * The rowId SQLite assigns on insert is not stored anywhere in the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(WorkInfoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Together with hasKey returning false, this reports every entity as keyless, whatever its
     * field values.
     */
    @Override
    public Void getKey(WorkInfoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(WorkInfoEntity entity) {
        return false;
    }

    /**
     * Returns true, marking entities of this type as updatable for AbstractDao; every
     * WorkInfoEntity field has a setter, which the in-place readEntity relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
