/*
 * Maps HisOrderDetailItemDB objects to and from rows of a seven-column SQLite table that has no
 * primary key, using greenDAO's AbstractDao. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into statement parameters 1 to 7, and readEntity reads them
 * back from cursor columns offset+0 to offset+6, both in the order fixed by Properties. Because
 * there is no key column, the key methods always return null or false, so rows are only inserted
 * and queried, never identified by key.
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

import com.greendao.dblib.bean.HisOrderDetailItemDB;

/**
 * DAO for table "HIS_ORDER_DETAIL_ITEM_DB".
 */
public class HisOrderDetailItemDBDao extends AbstractDao<HisOrderDetailItemDB, Void> {

    public static final String TABLENAME = "HIS_ORDER_DETAIL_ITEM_DB";

    /**
     * Properties of entity HisOrderDetailItemDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column order in createTable
         * and the cursor positions in readEntity. The false flag marks that no column here is a
         * primary key.
         */
        public final static Property ProductCode = new Property(0, String.class, "productCode", false, "PRODUCT_CODE");
        public final static Property ProductName = new Property(1, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Unit = new Property(3, String.class, "unit", false, "UNIT");
        public final static Property IsColMulti = new Property(4, String.class, "isColMulti", false, "IS_COL_MULTI");
        /**
         * Price and Qty are primitives, so their columns are NOT NULL and they are always bound
         * and read without a null check.
         */
        public final static Property Price = new Property(5, double.class, "price", false, "PRICE");
        public final static Property Qty = new Property(6, long.class, "qty", false, "QTY");
    }

    public HisOrderDetailItemDBDao(DaoConfig config) {
        super(config);
    }

    public HisOrderDetailItemDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HIS_ORDER_DETAIL_ITEM_DB\" (" + //
                "\"PRODUCT_CODE\" TEXT," + // 0: productCode
                "\"PRODUCT_NAME\" TEXT," + // 1: productName
                "\"IMAGE_URL\" TEXT," + // 2: imageUrl
                "\"UNIT\" TEXT," + // 3: unit
                "\"IS_COL_MULTI\" TEXT," + // 4: isColMulti
                "\"PRICE\" REAL NOT NULL," + // 5: price
                "\"QTY\" INTEGER NOT NULL );"); // 6: qty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIS_ORDER_DETAIL_ITEM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HisOrderDetailItemDB entity) {
        // Clearing first resets every parameter to NULL. A null string field that is skipped below
        // is then stored as NULL rather than keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
        String productCode = entity.getProductCode();
        if (productCode != null) stmt.bindString(1, productCode);
        String productName = entity.getProductName();
        if (productName != null) stmt.bindString(2, productName);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(3, imageUrl);
        String unit = entity.getUnit();
        if (unit != null) stmt.bindString(4, unit);
        String isColMulti = entity.getIsColMulti();
        if (isColMulti != null) stmt.bindString(5, isColMulti);
        // SQLite parameters are one-based, so the column with ordinal 5 (PRICE) is bound at index
        // 6 and QTY at 7.
        stmt.bindDouble(6, entity.getPrice());
        stmt.bindLong(7, entity.getQty());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HisOrderDetailItemDB entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * There is no key column, so no key is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HisOrderDetailItemDB readEntity(Cursor cursor, int offset) {
        HisOrderDetailItemDB entity = new HisOrderDetailItemDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is this entity's first column in the cursor. With offset 0, the product code is
     * column 0 and qty is column 6; with offset 3 they move to 3 and 9. NULL text columns become
     * null fields.
     */
    @Override
    public void readEntity(Cursor cursor, HisOrderDetailItemDB entity, int offset) {
        entity.setProductCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProductName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsColMulti(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.getDouble(offset + 5));
        entity.setQty(cursor.getLong(offset + 6));
    }

    /**
     * With no primary key there is nothing to derive from the SQLite rowId, so nothing is written
     * back to the entity after an insert.
     */
    @Override
    protected final Void updateKeyAfterInsert(HisOrderDetailItemDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HisOrderDetailItemDB entity) {
        return null;
    }

    /**
     * Always false, so every entity of this type counts as having no key.
     */
    @Override
    public boolean hasKey(HisOrderDetailItemDB entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
