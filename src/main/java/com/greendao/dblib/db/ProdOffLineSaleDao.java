/*
 * Maps ProdOffLineSale objects to the eight-column PROD_OFF_LINE_SALE table, keyed by the text
 * column TIME_DATE, using greenDAO's AbstractDao. Every field, including the amounts and the
 * product list, is stored as nullable TEXT apart from the key. bindValues writes parameters 1 to
 * 8, and readEntity reads cursor columns offset+0 to offset+7, both in Properties order. Two sales
 * with the same timeDate share one key, so the second cannot be inserted as a separate row.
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

import com.greendao.dblib.bean.ProdOffLineSale;

/**
 * DAO for table "PROD_OFF_LINE_SALE".
 */
public class ProdOffLineSaleDao extends AbstractDao<ProdOffLineSale, String> {

    public static final String TABLENAME = "PROD_OFF_LINE_SALE";

    /**
     * Properties of entity ProdOffLineSale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * timeDate is the primary key. Its value alone decides whether two sales are the same row.
         */
        public final static Property TimeDate = new Property(0, String.class, "timeDate", true, "TIME_DATE");
        public final static Property ShopId = new Property(1, String.class, "shopId", false, "SHOP_ID");
        /**
         * Amt, Total and BenefitPrice are strings. Any arithmetic on them happens in callers after
         * parsing, not in SQL.
         */
        public final static Property Amt = new Property(2, String.class, "amt", false, "AMT");
        public final static Property Total = new Property(3, String.class, "total", false, "TOTAL");
        public final static Property BenefitPrice = new Property(4, String.class, "benefitPrice", false, "BENEFIT_PRICE");
        /**
         * productInfoList is a single text column. Any structure it carries must be encoded into
         * one string before binding.
         */
        public final static Property ProductInfoList = new Property(5, String.class, "productInfoList", false, "PRODUCT_INFO_LIST");
        public final static Property BatchNo = new Property(6, String.class, "batchNo", false, "BATCH_NO");
        public final static Property OrderId = new Property(7, String.class, "orderId", false, "ORDER_ID");
    }

    public ProdOffLineSaleDao(DaoConfig config) {
        super(config);
    }

    public ProdOffLineSaleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROD_OFF_LINE_SALE\" (" + //
                "\"TIME_DATE\" TEXT PRIMARY KEY NOT NULL ," + // 0: timeDate
                "\"SHOP_ID\" TEXT," + // 1: shopId
                "\"AMT\" TEXT," + // 2: amt
                "\"TOTAL\" TEXT," + // 3: total
                "\"BENEFIT_PRICE\" TEXT," + // 4: benefitPrice
                "\"PRODUCT_INFO_LIST\" TEXT," + // 5: productInfoList
                "\"BATCH_NO\" TEXT," + // 6: batchNo
                "\"ORDER_ID\" TEXT );"); // 7: orderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROD_OFF_LINE_SALE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProdOffLineSale entity) {
        // Resets every parameter to NULL so that a null field skipped below is stored as NULL.
        stmt.clearBindings();
        String timeDate = entity.getTimeDate();
        // A null timeDate leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (timeDate != null) stmt.bindString(1, timeDate);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(2, shopId);
        String amt = entity.getAmt();
        if (amt != null) stmt.bindString(3, amt);
        String total = entity.getTotal();
        if (total != null) stmt.bindString(4, total);
        String benefitPrice = entity.getBenefitPrice();
        if (benefitPrice != null) stmt.bindString(5, benefitPrice);
        String productInfoList = entity.getProductInfoList();
        if (productInfoList != null) stmt.bindString(6, productInfoList);
        String batchNo = entity.getBatchNo();
        if (batchNo != null) stmt.bindString(7, batchNo);
        String orderId = entity.getOrderId();
        // orderId has ordinal 7 and is bound at one-based index 8.
        if (orderId != null) stmt.bindString(8, orderId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProdOffLineSale entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the TIME_DATE column at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProdOffLineSale readEntity(Cursor cursor, int offset) {
        ProdOffLineSale entity = new ProdOffLineSale();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProdOffLineSale entity, int offset) {
        // Column positions are offset plus ordinal. With offset 0, orderId is column 7; with
        // offset 4, it is column 11.
        entity.setTimeDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBenefitPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductInfoList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBatchNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The key is the caller-supplied timeDate, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(ProdOffLineSale entity, long rowId) {
        return entity.getTimeDate();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(ProdOffLineSale entity) {
        if(entity != null) {
            return entity.getTimeDate();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws. Returns false when timeDate is
     * unset.
     */
    @Override
    public boolean hasKey(ProdOffLineSale entity) {
        return entity.getTimeDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
