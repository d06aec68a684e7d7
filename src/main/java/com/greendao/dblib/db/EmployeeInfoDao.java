/*
 * Maps EmployeeInfo objects to the EMPLOYEE_INFO table for greenDAO's AbstractDao. All eight
 * fields are strings stored as nullable TEXT, except the key empId. The caller must set empId
 * because its column is TEXT PRIMARY KEY NOT NULL. The Property ordinals tie together the column
 * order in createTable, the bind index (ordinal + 1) in bindValues and the cursor offset in
 * readEntity.
 */
package com.greendao.dblib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.greendao.dblib.bean.EmployeeInfo;

/**
 * DAO for table "EMPLOYEE_INFO".
 */
public class EmployeeInfoDao extends AbstractDao<EmployeeInfo, String> {

    public static final String TABLENAME = "EMPLOYEE_INFO";

    /**
     * Properties of entity EmployeeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0; readKey and getKey both read this field.
         */
        public final static Property EmpId = new Property(0, String.class, "empId", true, "EMP_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property HeadUrl = new Property(4, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        /**
         * Stored as free TEXT; nothing here restricts roleCode or state to particular values.
         */
        public final static Property RoleCode = new Property(6, String.class, "roleCode", false, "ROLE_CODE");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
    }

    public EmployeeInfoDao(DaoConfig config) {
        super(config);
    }

    public EmployeeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint string gives a plain CREATE TABLE, which throws if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_INFO\" (" + //
                "\"EMP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: empId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"HEAD_URL\" TEXT," + // 4: headUrl
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"ROLE_CODE\" TEXT," + // 6: roleCode
                "\"STATE\" TEXT );"); // 7: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeInfo entity) {
        // Clears the reused statement so fields that are null on this employee end up NULL rather
        // than inheriting the last employee's values.
        stmt.clearBindings();
        String empId = entity.getEmpId();
        // A null empId leaves parameter 1 NULL, and the insert then fails on the NOT NULL key.
        if (empId != null) stmt.bindString(1, empId);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(2, shopId);
        String userId = entity.getUserId();
        if (userId != null) stmt.bindString(3, userId);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(4, userName);
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) stmt.bindString(5, headUrl);
        String mobile = entity.getMobile();
        if (mobile != null) stmt.bindString(6, mobile);
        String roleCode = entity.getRoleCode();
        if (roleCode != null) stmt.bindString(7, roleCode);
        String state = entity.getState();
        if (state != null) stmt.bindString(8, state);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the first column of this entity's block, so the key can be had without
        // building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public EmployeeInfo readEntity(Cursor cursor, int offset) {
        EmployeeInfo entity = new EmployeeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmployeeInfo entity, int offset) {
        // Every column here is nullable TEXT, so each read is guarded by isNull and a NULL becomes
        // a null field.
        entity.setEmpId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoleCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(EmployeeInfo entity, long rowId) {
        // empId is supplied by the caller, so the SQLite rowId is ignored and the existing key is
        // returned.
        return entity.getEmpId();
    }

    @Override
    public String getKey(EmployeeInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getEmpId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmployeeInfo entity) {
        // Dereferences entity, so it must not be null; true means save() will update the row keyed
        // by empId.
        return entity.getEmpId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh of existing EMPLOYEE_INFO rows.
        return true;
    }

}
