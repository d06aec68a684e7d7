/*
 * Maps PayTypeInfo objects to the four-column PAY_TYPE_INFO table using greenDAO's AbstractDao.
 * Because the text column PAY_METHOD is the primary key, the table holds at most one row per
 * payMethod value. bindValues writes parameters 1 to 4, and readEntity reads cursor columns
 * offset+0 to offset+3, both in Properties order.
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

import com.greendao.dblib.bean.PayTypeInfo;

/**
 * DAO for table "PAY_TYPE_INFO".
 */
public class PayTypeInfoDao extends AbstractDao<PayTypeInfo, String> {

    public static final String TABLENAME = "PAY_TYPE_INFO";

    /**
     * Properties of entity PayTypeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * payMethod is the primary key. The status, shopId and seqId values are nullable strings.
         */
        public final static Property PayMethod = new Property(0, String.class, "payMethod", true, "PAY_METHOD");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property SeqId = new Property(3, String.class, "seqId", false, "SEQ_ID");
    }

    public PayTypeInfoDao(DaoConfig config) {
        super(config);
    }

    public PayTypeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_TYPE_INFO\" (" + //
                "\"PAY_METHOD\" TEXT PRIMARY KEY NOT NULL ," + // 0: payMethod
                "\"STATUS\" TEXT," + // 1: status
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"SEQ_ID\" TEXT );"); // 3: seqId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_TYPE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayTypeInfo entity) {
        // Resets all parameters to NULL so that skipped null fields are stored as NULL.
        stmt.clearBindings();
        String payMethod = entity.getPayMethod();
        // Parameters are one-based, so payMethod (ordinal 0) is index 1 and seqId (ordinal 3) is
        // index 4. A null payMethod leaves the NOT NULL key unbound, and the row is rejected.
        if (payMethod != null) stmt.bindString(1, payMethod);
        String status = entity.getStatus();
        if (status != null) stmt.bindString(2, status);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(3, shopId);
        String seqId = entity.getSeqId();
        if (seqId != null) stmt.bindString(4, seqId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayTypeInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads only the PAY_METHOD column at offset+0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PayTypeInfo readEntity(Cursor cursor, int offset) {
        PayTypeInfo entity = new PayTypeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayTypeInfo entity, int offset) {
        // Column positions are offset plus ordinal. With offset 0, seqId is column 3; with offset
        // 2, it is column 5.
        entity.setPayMethod(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeqId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The key is the caller-supplied payMethod, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(PayTypeInfo entity, long rowId) {
        return entity.getPayMethod();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(PayTypeInfo entity) {
        if(entity != null) {
            return entity.getPayMethod();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws.
     */
    @Override
    public boolean hasKey(PayTypeInfo entity) {
        return entity.getPayMethod() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
