/*
 * Maps ExChangeCard objects for greenDAO's AbstractDao to EX_CHANGE_CARD, a table whose only
 * column is the CARD_NO text key. Each row therefore records nothing but the presence of a card
 * number. Inserting, reading and deleting all go through that one string.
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

import com.greendao.dblib.bean.ExChangeCard;

/**
 * DAO for table "EX_CHANGE_CARD".
 */
public class ExChangeCardDao extends AbstractDao<ExChangeCard, String> {

    public static final String TABLENAME = "EX_CHANGE_CARD";

    /**
     * Properties of entity ExChangeCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Sole property and primary key; its ordinal 0 gives both the first bind parameter and the
         * cursor offset.
         */
        public final static Property CardNo = new Property(0, String.class, "cardNo", true, "CARD_NO");
    }

    public ExChangeCardDao(DaoConfig config) {
        super(config);
    }

    public ExChangeCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means a second plain insert of the same card number fails,
        // while insertOrReplace leaves a single row.
        db.execSQL("CREATE TABLE " + constraint + "\"EX_CHANGE_CARD\" (" + //
                "\"CARD_NO\" TEXT PRIMARY KEY NOT NULL );"); // 0: cardNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EX_CHANGE_CARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExChangeCard entity) {
        stmt.clearBindings();
        String cardNo = entity.getCardNo();
        // With no other columns, a null cardNo leaves every parameter NULL and the insert is
        // rejected.
        if (cardNo != null) stmt.bindString(1, cardNo);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExChangeCard entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ExChangeCard readEntity(Cursor cursor, int offset) {
        ExChangeCard entity = new ExChangeCard();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Refills an existing object with the card number at offset, setting null for a NULL column.
     */
    @Override
    public void readEntity(Cursor cursor, ExChangeCard entity, int offset) {
        entity.setCardNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(ExChangeCard entity, long rowId) {
        // The card number is its own key, so the rowId is ignored.
        return entity.getCardNo();
    }

    @Override
    public String getKey(ExChangeCard entity) {
        if(entity != null) {
            return entity.getCardNo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExChangeCard entity) {
        // Requires a non-null entity; true when a card number is set.
        return entity.getCardNo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and in-place refresh through readEntity.
        return true;
    }

}
