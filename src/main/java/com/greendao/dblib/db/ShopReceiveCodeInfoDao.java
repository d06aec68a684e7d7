/*
 * Maps ShopReceiveCodeInfo objects to rows of the SHOP_RECEIVE_CODE_INFO table under greenDAO's
 * AbstractDao, which drives the work. AbstractDao calls createTable or dropTable for the schema,
 * bindValues to fill write statements, and readEntity or readKey to rebuild objects from cursor
 * rows. All six columns are TEXT, and the string key sits in the second column, "_id", so every
 * positional index here must follow that column order. Keys come from the entity itself, never
 * from SQLite's row id.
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

import com.greendao.dblib.bean.ShopReceiveCodeInfo;

/**
 * DAO for table "SHOP_RECEIVE_CODE_INFO".
 */
public class ShopReceiveCodeInfoDao extends AbstractDao<ShopReceiveCodeInfo, String> {

    public static final String TABLENAME = "SHOP_RECEIVE_CODE_INFO";

    /**
     * Properties of entity ShopReceiveCodeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's zero-based position. It must match the CREATE TABLE
         * order and the cursor offsets in readEntity, and the bind index in bindValues is that
         * position plus one.
         */
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        /**
         * This is the only property flagged as primary key, but it sits at position 1, not 0,
         * which is why readKey reads offset + 1 and bindValues binds it at index 2.
         */
        public final static Property Id = new Property(1, String.class, "id", true, "_id");
        public final static Property ShopId = new Property(2, String.class, "shopId", false, "SHOP_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property PayUrl = new Property(5, String.class, "payUrl", false, "PAY_URL");
    }

    public ShopReceiveCodeInfoDao(DaoConfig config) {
        super(config);
    }

    public ShopReceiveCodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_RECEIVE_CODE_INFO\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 1: id
                "\"SHOP_ID\" TEXT," + // 2: shopId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"PAY_URL\" TEXT );"); // 5: payUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_RECEIVE_CODE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopReceiveCodeInfo entity) {
        // Null fields are skipped below, so clearing first is what leaves them NULL; without it a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        String type = entity.getType();
        if (type != null) stmt.bindString(1, type);
        String id = entity.getId();
        // A null id leaves slot 2 NULL, which the NOT NULL primary key rejects, so the id must be
        // set before the entity is inserted.
        if (id != null) stmt.bindString(2, id);
        String shopId = entity.getShopId();
        if (shopId != null) stmt.bindString(3, shopId);
        String userId = entity.getUserId();
        if (userId != null) stmt.bindString(4, userId);
        String createTime = entity.getCreateTime();
        if (createTime != null) stmt.bindString(5, createTime);
        String payUrl = entity.getPayUrl();
        if (payUrl != null) stmt.bindString(6, payUrl);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopReceiveCodeInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns begin in the cursor row, and the key is the second
        // of them.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ShopReceiveCodeInfo readEntity(Cursor cursor, int offset) {
        ShopReceiveCodeInfo entity = new ShopReceiveCodeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopReceiveCodeInfo entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(ShopReceiveCodeInfo entity, long rowId) {
        // rowId is ignored, and the string key the caller already set is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(ShopReceiveCodeInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopReceiveCodeInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
