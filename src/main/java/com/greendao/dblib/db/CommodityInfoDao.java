/*
 * Maps CommodityInfo objects to rows of the COMMODITY_INFO SQLite table for greenDAO's
 * AbstractDao, which calls every method here. Each Property ordinal is also the column's position
 * in createTable, its bind index minus one in bindValues and its cursor offset in readEntity, so
 * the three must stay in step. Rows are keyed by the caller-supplied string orderId rather than by
 * SQLite's rowid. The two int fields are the only columns that can never be null.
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

import com.greendao.dblib.bean.CommodityInfo;

/**
 * DAO for table "COMMODITY_INFO".
 */
public class CommodityInfoDao extends AbstractDao<CommodityInfo, String> {

    public static final String TABLENAME = "COMMODITY_INFO";

    /**
     * Properties of entity CommodityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark orderId as the primary key; readKey relies on it being
         * the first column.
         */
        public final static Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        /**
         * Declared int, so the column is INTEGER NOT NULL and a value never set is stored as 0
         * rather than NULL; the same holds for RowNum.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property RowNum = new Property(3, int.class, "rowNum", false, "ROW_NUM");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        /**
         * Prices are String properties stored as TEXT, so ordering a query on TotalPrice or
         * BenefitPrice compares characters: "100.00" sorts before "20.00".
         */
        public final static Property TotalPrice = new Property(5, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property BenefitPrice = new Property(6, String.class, "benefitPrice", false, "BENEFIT_PRICE");
        public final static Property OperatorTime = new Property(7, String.class, "operatorTime", false, "OPERATOR_TIME");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property CustomerName = new Property(11, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerMobile = new Property(12, String.class, "customerMobile", false, "CUSTOMER_MOBILE");
        public final static Property CustomerAddress = new Property(13, String.class, "customerAddress", false, "CUSTOMER_ADDRESS");
        public final static Property TranTypeName = new Property(14, String.class, "tranTypeName", false, "TRAN_TYPE_NAME");
        /**
         * Field name and column name are identical here, so the accessors are getSUB_MER_ID and
         * setSUB_MER_ID.
         */
        public final static Property SUB_MER_ID = new Property(15, String.class, "SUB_MER_ID", false, "SUB_MER_ID");
    }

    public CommodityInfoDao(DaoConfig config) {
        super(config);
    }

    public CommodityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite throws when the table already exists, so pass true on a
        // database that may already hold it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals; ORDER_ID is TEXT PRIMARY KEY NOT
        // NULL, so SQLite rejects an insert whose orderId is null.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMODITY_INFO\" (" + //
                "\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: orderId
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"ROW_NUM\" INTEGER NOT NULL," + // 3: rowNum
                "\"STATUS\" TEXT," + // 4: status
                "\"TOTAL_PRICE\" TEXT," + // 5: totalPrice
                "\"BENEFIT_PRICE\" TEXT," + // 6: benefitPrice
                "\"OPERATOR_TIME\" TEXT," + // 7: operatorTime
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"REMARK\" TEXT," + // 10: remark
                "\"CUSTOMER_NAME\" TEXT," + // 11: customerName
                "\"CUSTOMER_MOBILE\" TEXT," + // 12: customerMobile
                "\"CUSTOMER_ADDRESS\" TEXT," + // 13: customerAddress
                "\"TRAN_TYPE_NAME\" TEXT," + // 14: tranTypeName
                "\"SUB_MER_ID\" TEXT );"); // 15: SUB_MER_ID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes execSQL throw; with it the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMODITY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommodityInfo entity) {
        // The statement object is reused across calls, so old bindings are cleared first;
        // otherwise a field that is null on this entity would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        String orderId = entity.getOrderId();
        // Null strings are not bound and so stay NULL after clearBindings; bind indexes are
        // ordinal plus one, so orderId at ordinal 0 goes to parameter 1.
        if (orderId != null) stmt.bindString(1, orderId);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(2, shopId);
        // Primitive fields are always bound, with no null check.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getRowNum());
        String status = entity.getStatus();
        if (status != null) stmt.bindString(5, status);
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) stmt.bindString(6, totalPrice);
        String benefitPrice = entity.getBenefitPrice();
        if (benefitPrice != null) stmt.bindString(7, benefitPrice);
        String operatorTime = entity.getOperatorTime();
        if (operatorTime != null) stmt.bindString(8, operatorTime);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(9, userName);
        String mobile = entity.getMobile();
        if (mobile != null) stmt.bindString(10, mobile);
        String remark = entity.getRemark();
        if (remark != null) stmt.bindString(11, remark);
        String customerName = entity.getCustomerName();
        if (customerName != null) stmt.bindString(12, customerName);
        String customerMobile = entity.getCustomerMobile();
        if (customerMobile != null) stmt.bindString(13, customerMobile);
        String customerAddress = entity.getCustomerAddress();
        if (customerAddress != null) stmt.bindString(14, customerAddress);
        String tranTypeName = entity.getTranTypeName();
        if (tranTypeName != null) stmt.bindString(15, tranTypeName);
        String SUB_MER_ID = entity.getSUB_MER_ID();
        if (SUB_MER_ID != null) stmt.bindString(16, SUB_MER_ID);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommodityInfo entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0 and
        // a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CommodityInfo readEntity(Cursor cursor, int offset) {
        CommodityInfo entity = new CommodityInfo();
        // Delegates to the filling overload, which also serves to refresh an entity that already
        // exists.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommodityInfo entity, int offset) {
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Int columns are read without an isNull check because the schema declares them NOT NULL.
        entity.setType(cursor.getInt(offset + 2));
        entity.setRowNum(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotalPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBenefitPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperatorTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCustomerName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomerMobile(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCustomerAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTranTypeName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSUB_MER_ID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(CommodityInfo entity, long rowId) {
        // The string key is chosen by the caller, so the SQLite rowId is ignored and the entity's
        // own orderId is returned as its key.
        return entity.getOrderId();
    }

    @Override
    public String getKey(CommodityInfo entity) {
        // Returns null for a null entity; hasKey below has no such guard and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommodityInfo entity) {
        // True only when orderId is set; save() uses this to choose update over insert.
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update rows and refresh loaded entities in place through the
        // three-argument readEntity.
        return true;
    }

}
