/*
 * Maps Message objects to rows of the MESSAGE table, keyed by the text column NUMBER_ID, using
 * greenDAO's AbstractDao. bindValues fills parameters 1 to 5, and readEntity reads cursor columns
 * offset+0 to offset+4, both in the order given by Properties. readKey, getKey and hasKey all
 * expose numberId as the entity's identity.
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

import com.greendao.dblib.bean.Message;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, String> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks numberId as the primary key. The other four fields are ints stored
         * in NOT NULL INTEGER columns.
         */
        public final static Property NumberId = new Property(0, String.class, "numberId", true, "NUMBER_ID");
        public final static Property IsAccept = new Property(1, int.class, "isAccept", false, "IS_ACCEPT");
        public final static Property IsVitctory = new Property(2, int.class, "isVitctory", false, "IS_VITCTORY");
        public final static Property SkyNum = new Property(3, int.class, "skyNum", false, "SKY_NUM");
        public final static Property MySky = new Property(4, int.class, "mySky", false, "MY_SKY");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"NUMBER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: numberId
                "\"IS_ACCEPT\" INTEGER NOT NULL," + // 1: isAccept
                "\"IS_VITCTORY\" INTEGER NOT NULL," + // 2: isVitctory
                "\"SKY_NUM\" INTEGER NOT NULL," + // 3: skyNum
                "\"MY_SKY\" INTEGER NOT NULL );"); // 4: mySky
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        stmt.clearBindings();
        String numberId = entity.getNumberId();
        // A null numberId leaves parameter 1 NULL after clearBindings, which the NOT NULL primary
        // key rejects. Entities therefore need a numberId before they are inserted.
        if (numberId != null) stmt.bindString(1, numberId);
        // Each int is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(2, entity.getIsAccept());
        stmt.bindLong(3, entity.getIsVitctory());
        stmt.bindLong(4, entity.getSkyNum());
        stmt.bindLong(5, entity.getMySky());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads only the key column at offset+0, returning null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setNumberId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsAccept(cursor.getInt(offset + 1));
        entity.setIsVitctory(cursor.getInt(offset + 2));
        entity.setSkyNum(cursor.getInt(offset + 3));
        entity.setMySky(cursor.getInt(offset + 4));
    }

    /**
     * The key is the caller-supplied numberId, not the SQLite rowId, so rowId is ignored and the
     * existing key is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(Message entity, long rowId) {
        return entity.getNumberId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(Message entity) {
        if(entity != null) {
            return entity.getNumberId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so the argument must not be null.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getNumberId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
