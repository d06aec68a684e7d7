/*
 * Maps ShopsInfo objects to the SHOPS_INFO table under greenDAO's AbstractDao, which calls
 * createTable or dropTable for the schema, bindValues when writing, and readEntity or readKey when
 * reading cursor rows. SHOP_ID, the first column, is the string primary key taken straight from
 * the entity. Every positional index below follows the column order fixed in createTable. Seven
 * columns are nullable TEXT, and the eighth holds a boolean as a NOT NULL integer.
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

import com.greendao.dblib.bean.ShopsInfo;

/**
 * DAO for table "SHOPS_INFO".
 */
public class ShopsInfoDao extends AbstractDao<ShopsInfo, String> {

    public static final String TABLENAME = "SHOPS_INFO";

    /**
     * Properties of entity ShopsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the key property. Because it is at position 0, readKey reads offset + 0 and
         * bindValues binds it at index 1.
         */
        public final static Property ShopId = new Property(0, String.class, "shopId", true, "SHOP_ID");
        public final static Property ShopName = new Property(1, String.class, "shopName", false, "SHOP_NAME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property EmpType = new Property(5, String.class, "empType", false, "EMP_TYPE");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        /**
         * This is a primitive boolean, so unlike the string properties it has no null state and is
         * stored as INTEGER NOT NULL.
         */
        public final static Property ZhiYing = new Property(7, boolean.class, "zhiYing", false, "ZHI_YING");
    }

    public ShopsInfoDao(DaoConfig config) {
        super(config);
    }

    public ShopsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, so repeating the call on an existing
        // table does nothing rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPS_INFO\" (" + //
                "\"SHOP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: shopId
                "\"SHOP_NAME\" TEXT," + // 1: shopName
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"EMP_TYPE\" TEXT," + // 5: empType
                "\"STATE\" TEXT," + // 6: state
                "\"ZHI_YING\" INTEGER NOT NULL );"); // 7: zhiYing
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopsInfo entity) {
        // Null strings are skipped below, so clearing first keeps a reused statement from carrying
        // an earlier entity's values in those slots.
        stmt.clearBindings();
        String shopId = entity.getShopId();
        // A null shopId leaves slot 1 NULL, which the NOT NULL primary key rejects on insert.
        if (shopId != null) stmt.bindString(1, shopId);
        String shopName = entity.getShopName();
        if (shopName != null) stmt.bindString(2, shopName);
        String userId = entity.getUserId();
        if (userId != null) stmt.bindString(3, userId);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(4, userName);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(5, imageUrl);
        String empType = entity.getEmpType();
        if (empType != null) stmt.bindString(6, empType);
        String state = entity.getState();
        if (state != null) stmt.bindString(7, state);
        // This is always bound, true as 1 and false as 0, so the NOT NULL ZHI_YING column never
        // receives NULL.
        stmt.bindLong(8, entity.isZhiYing() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopsInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A row whose SHOP_ID is NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ShopsInfo readEntity(Cursor cursor, int offset) {
        ShopsInfo entity = new ShopsInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopsInfo entity, int offset) {
        entity.setShopId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmpType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setZhiYing(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(ShopsInfo entity, long rowId) {
        // The shop id the caller already set is returned, and SQLite's rowId is not used as the
        // key.
        return entity.getShopId();
    }

    @Override
    public String getKey(ShopsInfo entity) {
        if(entity != null) {
            return entity.getShopId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopsInfo entity) {
        return entity.getShopId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
