/*
 * Maps GlodShop objects to the GLOD_SHOP table for greenDAO's AbstractDao. Every field, including
 * amt, type and the key, is a String stored as TEXT. The key lives in a column named _id, yet it
 * is a caller-supplied string rather than a number SQLite assigns. Property ordinals fix the
 * column order, bind index (ordinal + 1) and cursor offset, so createTable, bindValues and
 * readEntity must change together.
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

import com.greendao.dblib.bean.GlodShop;

/**
 * DAO for table "GLOD_SHOP".
 */
public class GlodShopDao extends AbstractDao<GlodShop, String> {

    public static final String TABLENAME = "GLOD_SHOP";

    /**
     * Properties of entity GlodShop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * String key in the _id column; unlike an INTEGER PRIMARY KEY it is not an alias of the
         * rowid, so SQLite never fills it in.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        /**
         * Amounts are TEXT, so ordering by Amt compares character by character: "9" sorts after
         * "10" and "100".
         */
        public final static Property Amt = new Property(1, String.class, "amt", false, "AMT");
        public final static Property ProdIcon = new Property(2, String.class, "prodIcon", false, "PROD_ICON");
        public final static Property ProdName = new Property(3, String.class, "prodName", false, "PROD_NAME");
        public final static Property ExtData = new Property(4, String.class, "extData", false, "EXT_DATA");
        public final static Property CoinType = new Property(5, String.class, "coinType", false, "COIN_TYPE");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        /**
         * Type and SkipType are strings here, unlike the int type column of COMMODITY_INFO, so
         * queries must compare them with string values.
         */
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property SkipType = new Property(8, String.class, "skipType", false, "SKIP_TYPE");
        public final static Property OperatorTime = new Property(9, String.class, "operatorTime", false, "OPERATOR_TIME");
    }

    public GlodShopDao(DaoConfig config) {
        super(config);
    }

    public GlodShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true skips creation when the table already exists instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals; the NOT NULL key rejects a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOD_SHOP\" (" + //
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"AMT\" TEXT," + // 1: amt
                "\"PROD_ICON\" TEXT," + // 2: prodIcon
                "\"PROD_NAME\" TEXT," + // 3: prodName
                "\"EXT_DATA\" TEXT," + // 4: extData
                "\"COIN_TYPE\" TEXT," + // 5: coinType
                "\"STATE\" TEXT," + // 6: state
                "\"TYPE\" TEXT," + // 7: type
                "\"SKIP_TYPE\" TEXT," + // 8: skipType
                "\"OPERATOR_TIME\" TEXT );"); // 9: operatorTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOD_SHOP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GlodShop entity) {
        // The cached statement is cleared so that a null field is written as NULL rather than
        // whatever the previous product bound.
        stmt.clearBindings();
        String id = entity.getId();
        // Nulls are skipped and stay NULL; each index is the Property ordinal plus one, from _id
        // at 1 to OPERATOR_TIME at 10.
        if (id != null) stmt.bindString(1, id);
        String amt = entity.getAmt();
        if (amt != null) stmt.bindString(2, amt);
        String prodIcon = entity.getProdIcon();
        if (prodIcon != null) stmt.bindString(3, prodIcon);
        String prodName = entity.getProdName();
        if (prodName != null) stmt.bindString(4, prodName);
        String extData = entity.getExtData();
        if (extData != null) stmt.bindString(5, extData);
        String coinType = entity.getCoinType();
        if (coinType != null) stmt.bindString(6, coinType);
        String state = entity.getState();
        if (state != null) stmt.bindString(7, state);
        String type = entity.getType();
        if (type != null) stmt.bindString(8, type);
        String skipType = entity.getSkipType();
        if (skipType != null) stmt.bindString(9, skipType);
        String operatorTime = entity.getOperatorTime();
        if (operatorTime != null) stmt.bindString(10, operatorTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlodShop entity) {
        // Adapts the Android statement so the binding logic lives in one overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GlodShop readEntity(Cursor cursor, int offset) {
        GlodShop entity = new GlodShop();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlodShop entity, int offset) {
        // Each column is read behind an isNull check, and a NULL yields a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAmt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProdIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoinType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSkipType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOperatorTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(GlodShop entity, long rowId) {
        // The string id is set by the caller, so the rowId SQLite returns is not used as the key.
        return entity.getId();
    }

    @Override
    public String getKey(GlodShop entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GlodShop entity) {
        // Entity must be non-null; a set id makes save() update the existing row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and in-place refresh of GLOD_SHOP rows.
        return true;
    }

}
