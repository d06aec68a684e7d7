/*
 * Stores ShopProductSearchInfo objects in a two-column SQLite table whose primary key is the
 * content string and whose second column is a text time stamp. AbstractDao calls bindValues when
 * writing an entity, and readKey or readEntity when turning cursor rows back into objects;
 * createTable and dropTable manage the table itself. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind positions and the cursor offsets all describe the same layout and
 * must change together.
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

import com.greendao.dblib.bean.ShopProductSearchInfo;

/**
 * DAO for table "SHOP_PRODUCT_SEARCH_INFO".
 */
public class ShopProductSearchInfoDao extends AbstractDao<ShopProductSearchInfo, String> {

    public static final String TABLENAME = "SHOP_PRODUCT_SEARCH_INFO";

    /**
     * Properties of entity ShopProductSearchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Because content is the key, the same search text can be stored only once; a plain insert
         * of text already present fails the PRIMARY KEY constraint.
         */
        public final static Property Content = new Property(0, String.class, "content", true, "CONTENT");
        public final static Property TimeStamp = new Property(1, String.class, "timeStamp", false, "TIME_STAMP");
    }

    public ShopProductSearchInfoDao(DaoConfig config) {
        super(config);
    }

    public ShopProductSearchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is NOT NULL, so an entity whose content is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_PRODUCT_SEARCH_INFO\" (" + //
                "\"CONTENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: content
                "\"TIME_STAMP\" TEXT );"); // 1: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_PRODUCT_SEARCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopProductSearchInfo entity) {
        // The reset is needed because bound values persist on a reused statement; null fields are
        // skipped and so end up NULL.
        stmt.clearBindings();
        String content = entity.getContent();
        if (content != null) stmt.bindString(1, content);
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) stmt.bindString(2, timeStamp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopProductSearchInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ShopProductSearchInfo readEntity(Cursor cursor, int offset) {
        ShopProductSearchInfo entity = new ShopProductSearchInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopProductSearchInfo entity, int offset) {
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ShopProductSearchInfo entity, long rowId) {
        // The stored key is the content text, so the row id from the insert is not used.
        return entity.getContent();
    }

    @Override
    public String getKey(ShopProductSearchInfo entity) {
        if(entity != null) {
            return entity.getContent();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopProductSearchInfo entity) {
        // This reads the entity without a null check, unlike getKey.
        return entity.getContent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
