/*
 * Maps ProdSearchHistoryInfo objects to rows of a two-column SQLite table keyed by the content
 * text, with a text time stamp beside it. The base AbstractDao drives inserts, loads and queries.
 * It calls bindValues to copy an entity into a prepared statement, and readEntity or readKey to
 * copy a row back out of a cursor. All of these share one column order: Property ordinal n is
 * cursor column offset+n and statement parameter n+1, so a column change must be made in every
 * place.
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

import com.greendao.dblib.bean.ProdSearchHistoryInfo;

/**
 * DAO for table "PROD_SEARCH_HISTORY_INFO".
 */
public class ProdSearchHistoryInfoDao extends AbstractDao<ProdSearchHistoryInfo, String> {

    public static final String TABLENAME = "PROD_SEARCH_HISTORY_INFO";

    /**
     * Properties of entity ProdSearchHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is true, so one row exists per distinct content value; a second
         * plain insert of the same text breaks the key constraint.
         */
        public final static Property Content = new Property(0, String.class, "content", true, "CONTENT");
        public final static Property TimeStamp = new Property(1, String.class, "timeStamp", false, "TIME_STAMP");
    }

    public ProdSearchHistoryInfoDao(DaoConfig config) {
        super(config);
    }

    public ProdSearchHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROD_SEARCH_HISTORY_INFO\" (" + //
                "\"CONTENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: content
                "\"TIME_STAMP\" TEXT );"); // 1: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROD_SEARCH_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProdSearchHistoryInfo entity) {
        // Clearing first matters because the statement is reused: a null field is left unbound and
        // stored as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        String content = entity.getContent();
        if (content != null) stmt.bindString(1, content);
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) stmt.bindString(2, timeStamp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProdSearchHistoryInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProdSearchHistoryInfo readEntity(Cursor cursor, int offset) {
        ProdSearchHistoryInfo entity = new ProdSearchHistoryInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProdSearchHistoryInfo entity, int offset) {
        // With offset 3, content is read from column 3 and timeStamp from column 4.
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ProdSearchHistoryInfo entity, long rowId) {
        // The key is the content text, not the SQLite row id, so rowId plays no part.
        return entity.getContent();
    }

    @Override
    public String getKey(ProdSearchHistoryInfo entity) {
        if(entity != null) {
            return entity.getContent();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProdSearchHistoryInfo entity) {
        return entity.getContent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
