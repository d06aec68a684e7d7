/*
 * Maps ProductInfo objects to a 22-column SQLite table keyed by the bar code text. Most fields,
 * prices included, are stored as TEXT strings; only quantity, stock and sales are numeric, held as
 * nullable Double in the entity and REAL in the table. AbstractDao writes entities through
 * bindValues and rebuilds them through readEntity and readKey, and each of these follows the
 * Properties order: ordinal n is CREATE TABLE column n, cursor column offset+n and bind parameter
 * n+1. Adding, removing or reordering a column therefore means editing the Properties list, the
 * CREATE TABLE text, bindValues and readEntity together.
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

import com.greendao.dblib.bean.ProductInfo;

/**
 * DAO for table "PRODUCT_INFO".
 */
public class ProductInfoDao extends AbstractDao<ProductInfo, String> {

    /**
     * This has the same name as the quoted identifier in createTable and dropTable, which spell it
     * out instead of using this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "PRODUCT_INFO";

    /**
     * Properties of entity ProductInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property with the primary-key flag set: there is one row per bar code,
         * and the same bar code cannot be inserted twice with a plain insert.
         */
        public final static Property BarCode = new Property(0, String.class, "barCode", true, "BAR_CODE");
        public final static Property Spec = new Property(1, String.class, "spec", false, "SPEC");
        /**
         * Prices are String-typed, so no rounding happens on the way in or out; any arithmetic on
         * them needs the text parsed first.
         */
        public final static Property CstPrice = new Property(2, String.class, "cstPrice", false, "CST_PRICE");
        public final static Property ProdName = new Property(3, String.class, "prodName", false, "PROD_NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property MfrName = new Property(6, String.class, "mfrName", false, "MFR_NAME");
        public final static Property SeqId = new Property(7, String.class, "seqId", false, "SEQ_ID");
        public final static Property ProductName = new Property(8, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property RtlPrice = new Property(9, String.class, "rtlPrice", false, "RTL_PRICE");
        /**
         * The type is Double rather than double, so a missing quantity stays null instead of
         * becoming 0; the same holds for stock and sales.
         */
        public final static Property Quantity = new Property(10, Double.class, "quantity", false, "QUANTITY");
        public final static Property Stock = new Property(11, Double.class, "stock", false, "STOCK");
        public final static Property Sales = new Property(12, Double.class, "sales", false, "SALES");
        public final static Property TotalPrice = new Property(13, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property Price = new Property(14, String.class, "price", false, "PRICE");
        public final static Property ShopId = new Property(15, String.class, "shopId", false, "SHOP_ID");
        public final static Property TimeStamp = new Property(16, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property WarningStock = new Property(17, String.class, "warningStock", false, "WARNING_STOCK");
        public final static Property ProdTypeId = new Property(18, String.class, "prodTypeId", false, "PROD_TYPE_ID");
        public final static Property ProductCode = new Property(19, String.class, "productCode", false, "PRODUCT_CODE");
        public final static Property Scale = new Property(20, String.class, "scale", false, "SCALE");
        public final static Property HelpCode = new Property(21, String.class, "helpCode", false, "HELP_CODE");
    }

    public ProductInfoDao(DaoConfig config) {
        super(config);
    }

    public ProductInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table; without
        // it SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BAR_CODE is TEXT PRIMARY KEY NOT NULL, so a ProductInfo with a null bar code is rejected
        // on insert; all other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_INFO\" (" + //
                "\"BAR_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: barCode
                "\"SPEC\" TEXT," + // 1: spec
                "\"CST_PRICE\" TEXT," + // 2: cstPrice
                "\"PROD_NAME\" TEXT," + // 3: prodName
                "\"ADDRESS\" TEXT," + // 4: address
                "\"IMAGE_URL\" TEXT," + // 5: imageUrl
                "\"MFR_NAME\" TEXT," + // 6: mfrName
                "\"SEQ_ID\" TEXT," + // 7: seqId
                "\"PRODUCT_NAME\" TEXT," + // 8: productName
                "\"RTL_PRICE\" TEXT," + // 9: rtlPrice
                "\"QUANTITY\" REAL," + // 10: quantity
                "\"STOCK\" REAL," + // 11: stock
                "\"SALES\" REAL," + // 12: sales
                "\"TOTAL_PRICE\" TEXT," + // 13: totalPrice
                "\"PRICE\" TEXT," + // 14: price
                "\"SHOP_ID\" TEXT," + // 15: shopId
                "\"TIME_STAMP\" TEXT," + // 16: timeStamp
                "\"WARNING_STOCK\" TEXT," + // 17: warningStock
                "\"PROD_TYPE_ID\" TEXT," + // 18: prodTypeId
                "\"PRODUCT_CODE\" TEXT," + // 19: productCode
                "\"SCALE\" TEXT," + // 20: scale
                "\"HELP_CODE\" TEXT );"); // 21: helpCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping discards every stored product; with ifExists false, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductInfo entity) {
        // The statement may be reused for many entities, so bindings are cleared first; a null
        // getter result is then left unbound and written as NULL rather than leaking the previous
        // entity's value.
        stmt.clearBindings();
        String barCode = entity.getBarCode();
        // Bind positions are 1-based: barCode, ordinal 0, is parameter 1.
        if (barCode != null) stmt.bindString(1, barCode);
        String spec = entity.getSpec();
        if (spec != null) stmt.bindString(2, spec);
        String cstPrice = entity.getCstPrice();
        if (cstPrice != null) stmt.bindString(3, cstPrice);
        String prodName = entity.getProdName();
        if (prodName != null) stmt.bindString(4, prodName);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(5, address);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(6, imageUrl);
        String mfrName = entity.getMfrName();
        if (mfrName != null) stmt.bindString(7, mfrName);
        String seqId = entity.getSeqId();
        if (seqId != null) stmt.bindString(8, seqId);
        String productName = entity.getProductName();
        if (productName != null) stmt.bindString(9, productName);
        String rtlPrice = entity.getRtlPrice();
        if (rtlPrice != null) stmt.bindString(10, rtlPrice);
        Double quantity = entity.getQuantity();
        // bindDouble takes a primitive, so the null check must come first, because unboxing a null
        // quantity would throw NullPointerException. Quantity, ordinal 10, binds at 11.
        if (quantity != null) stmt.bindDouble(11, quantity);
        Double stock = entity.getStock();
        if (stock != null) stmt.bindDouble(12, stock);
        Double sales = entity.getSales();
        if (sales != null) stmt.bindDouble(13, sales);
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) stmt.bindString(14, totalPrice);
        String price = entity.getPrice();
        if (price != null) stmt.bindString(15, price);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(16, shopId);
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) stmt.bindString(17, timeStamp);
        String warningStock = entity.getWarningStock();
        if (warningStock != null) stmt.bindString(18, warningStock);
        String prodTypeId = entity.getProdTypeId();
        if (prodTypeId != null) stmt.bindString(19, prodTypeId);
        String productCode = entity.getProductCode();
        if (productCode != null) stmt.bindString(20, productCode);
        String scale = entity.getScale();
        if (scale != null) stmt.bindString(21, scale);
        String helpCode = entity.getHelpCode();
        // helpCode, ordinal 21, is the 22nd and last parameter.
        if (helpCode != null) stmt.bindString(22, helpCode);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductInfo entity) {
        // The SQLiteStatement overload wraps the statement and delegates, so there is one binding
        // routine to maintain.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The bar code key sits in the first column of the entity's block, offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProductInfo readEntity(Cursor cursor, int offset) {
        // A fresh entity is created and filled by the three-argument readEntity, so both paths
        // read columns the same way.
        ProductInfo entity = new ProductInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductInfo entity, int offset) {
        // Every field is read relative to offset; with offset 5, barCode comes from column 5 and
        // helpCode from column 26.
        entity.setBarCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpec(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCstPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMfrName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeqId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRtlPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // isNull is checked before getDouble so that an empty numeric column comes back as null;
        // Cursor leaves the result of getDouble on a NULL value implementation-defined.
        entity.setQuantity(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setStock(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setSales(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTotalPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShopId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTimeStamp(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWarningStock(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProdTypeId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProductCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setScale(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHelpCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final String updateKeyAfterInsert(ProductInfo entity, long rowId) {
        // The key is the bar code held by the entity, so the SQLite row id from the insert is
        // ignored and the entity is left unchanged.
        return entity.getBarCode();
    }

    @Override
    public String getKey(ProductInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBarCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductInfo entity) {
        // This reads the bar code directly, so unlike getKey it expects a non-null entity.
        return entity.getBarCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
