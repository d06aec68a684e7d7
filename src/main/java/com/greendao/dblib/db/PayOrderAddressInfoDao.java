/*
 * Maps PayOrderAddressInfo objects to the PAY_ORDER_ADDRESS_INFO table, keyed by the text column
 * ADDRESS_ID, using greenDAO's AbstractDao. All six fields are strings. bindValues writes them to
 * parameters 1 to 6, and readEntity reads cursor columns offset+0 to offset+5, both in Properties
 * order. The key methods expose addressId as the row identity, so at most one row exists per
 * addressId.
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

import com.greendao.dblib.bean.PayOrderAddressInfo;

/**
 * DAO for table "PAY_ORDER_ADDRESS_INFO".
 */
public class PayOrderAddressInfoDao extends AbstractDao<PayOrderAddressInfo, String> {

    public static final String TABLENAME = "PAY_ORDER_ADDRESS_INFO";

    /**
     * Properties of entity PayOrderAddressInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * addressId is the primary key. Every field is a String, so every column except the key is
         * nullable TEXT.
         */
        public final static Property AddressId = new Property(0, String.class, "addressId", true, "ADDRESS_ID");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property DefaultFlag = new Property(2, String.class, "defaultFlag", false, "DEFAULT_FLAG");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
    }

    public PayOrderAddressInfoDao(DaoConfig config) {
        super(config);
    }

    public PayOrderAddressInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, creating an existing
        // table is an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER_ADDRESS_INFO\" (" + //
                "\"ADDRESS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: addressId
                "\"ADDRESS\" TEXT," + // 1: address
                "\"DEFAULT_FLAG\" TEXT," + // 2: defaultFlag
                "\"STATE\" TEXT," + // 3: state
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"MOBILE\" TEXT );"); // 5: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER_ADDRESS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrderAddressInfo entity) {
        // Clearing first makes every null field skipped below land as NULL instead of reusing an
        // earlier binding.
        stmt.clearBindings();
        String addressId = entity.getAddressId();
        // Ordinal n is bound at parameter n+1, so mobile (ordinal 5) goes to index 6. A null
        // addressId leaves the key NULL, which its NOT NULL constraint rejects.
        if (addressId != null) stmt.bindString(1, addressId);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(2, address);
        String defaultFlag = entity.getDefaultFlag();
        if (defaultFlag != null) stmt.bindString(3, defaultFlag);
        String state = entity.getState();
        if (state != null) stmt.bindString(4, state);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(5, userName);
        String mobile = entity.getMobile();
        if (mobile != null) stmt.bindString(6, mobile);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrderAddressInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads only the ADDRESS_ID column at offset+0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PayOrderAddressInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, which holds
        // the column layout.
        PayOrderAddressInfo entity = new PayOrderAddressInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayOrderAddressInfo entity, int offset) {
        // Column positions are offset plus ordinal. With offset 0, mobile is column 5; with offset
        // 6, it is column 11. Every column is text, so each gets the same NULL-to-null check.
        entity.setAddressId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefaultFlag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * The key is the caller-supplied addressId, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(PayOrderAddressInfo entity, long rowId) {
        return entity.getAddressId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(PayOrderAddressInfo entity) {
        if(entity != null) {
            return entity.getAddressId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws. Returns false when addressId is
     * unset.
     */
    @Override
    public boolean hasKey(PayOrderAddressInfo entity) {
        return entity.getAddressId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
