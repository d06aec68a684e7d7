/*
 * Maps DidSendmsg objects to the DID_SENDMSG table for greenDAO's AbstractDao, with Property
 * ordinals fixing column position, bind index and cursor offset alike. Unlike the string-keyed
 * tables, the key is a nullable Long in the _id column. SQLite assigns it on insert, and it is
 * then copied back into the entity.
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

import com.greendao.dblib.bean.DidSendmsg;

/**
 * DAO for table "DID_SENDMSG".
 */
public class DidSendmsgDao extends AbstractDao<DidSendmsg, Long> {

    public static final String TABLENAME = "DID_SENDMSG";

    /**
     * Properties of entity DidSendmsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long so an unsaved message can carry null, which lets SQLite pick the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ToChatName = new Property(2, String.class, "toChatName", false, "TO_CHAT_NAME");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
    }

    public DidSendmsgDao(DaoConfig config) {
        super(config);
    }

    public DidSendmsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes each assigned _id larger than any used before, even if that row was
        // deleted: after rows 1 to 5 and deletion of row 5, the next insert gets 6, not 5.
        db.execSQL("CREATE TABLE " + constraint + "\"DID_SENDMSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TO_CHAT_NAME\" TEXT," + // 2: toChatName
                "\"MESSAGE\" TEXT," + // 3: message
                "\"MSG_TYPE\" INTEGER NOT NULL );"); // 4: msgType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DID_SENDMSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DidSendmsg entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the INSERT passes NULL to the INTEGER PRIMARY KEY and SQLite
        // assigns the next rowid.
        if (id != null) stmt.bindLong(1, id);
        String userId = entity.getUserId();
        if (userId != null) stmt.bindString(2, userId);
        String toChatName = entity.getToChatName();
        if (toChatName != null) stmt.bindString(3, toChatName);
        String message = entity.getMessage();
        if (message != null) stmt.bindString(4, message);
        // msgType is a primitive int and is always bound, matching the INTEGER NOT NULL column.
        stmt.bindLong(5, entity.getMsgType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DidSendmsg entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null only for a NULL _id, which an INTEGER PRIMARY KEY never holds in a stored
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DidSendmsg readEntity(Cursor cursor, int offset) {
        DidSendmsg entity = new DidSendmsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DidSendmsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToChatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DidSendmsg entity, long rowId) {
        // Writes the rowid SQLite just assigned back into the entity, so a message inserted with
        // id null comes back with, say, 42, and later updates or deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DidSendmsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DidSendmsg entity) {
        // A non-null id marks the message as already stored, so save() updates rather than
        // inserts; entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
