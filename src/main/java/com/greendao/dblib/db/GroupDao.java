/*
 * Maps Group objects for greenDAO's AbstractDao to a table named GROUP, keyed by the
 * caller-supplied string groupId. Because GROUP is an SQL keyword, the table name only works
 * inside double quotes, which every statement here adds. createTime is the one primitive field, so
 * it is always written and read without null handling.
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

import com.greendao.dblib.bean.Group;

/**
 * DAO for table "GROUP".
 */
public class GroupDao extends AbstractDao<Group, String> {

    /**
     * Unquoted; any hand-written SQL using this constant must wrap it in double quotes, or SQLite
     * rejects GROUP as a keyword.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, which is also the first bind parameter and cursor column.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupType = new Property(2, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property MasterId = new Property(3, String.class, "masterId", false, "MASTER_ID");
        public final static Property Info = new Property(4, String.class, "info", false, "INFO");
        public final static Property NoticeFlag = new Property(5, String.class, "noticeFlag", false, "NOTICE_FLAG");
        /**
         * A primitive long, so the column is INTEGER NOT NULL and a group never given a time is
         * stored as 0.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
    }

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The escaped quotes around GROUP make the keyword usable as a table name; removing them
        // breaks the statement.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_TYPE\" TEXT," + // 2: groupType
                "\"MASTER_ID\" TEXT," + // 3: masterId
                "\"INFO\" TEXT," + // 4: info
                "\"NOTICE_FLAG\" TEXT," + // 5: noticeFlag
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 6: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Quoted for the same reason as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Old bindings are cleared so null fields of this group become NULL instead of keeping the
        // previous group's values.
        stmt.clearBindings();
        String groupId = entity.getGroupId();
        if (groupId != null) stmt.bindString(1, groupId);
        String groupName = entity.getGroupName();
        if (groupName != null) stmt.bindString(2, groupName);
        String groupType = entity.getGroupType();
        if (groupType != null) stmt.bindString(3, groupType);
        String masterId = entity.getMasterId();
        if (masterId != null) stmt.bindString(4, masterId);
        String info = entity.getInfo();
        if (info != null) stmt.bindString(5, info);
        String noticeFlag = entity.getNoticeFlag();
        if (noticeFlag != null) stmt.bindString(6, noticeFlag);
        // Bound unconditionally as parameter 7, the ordinal 6 plus one.
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the string key from offset + 0, or null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        Group entity = new Group();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMasterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoticeFlag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read with getLong and no isNull check, matching the NOT NULL schema.
        entity.setCreateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        // The caller's groupId is the key, so the rowId from the insert is ignored.
        return entity.getGroupId();
    }

    @Override
    public String getKey(Group entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // Needs a non-null entity; a set groupId makes save() update instead of insert.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh of GROUP rows.
        return true;
    }

}
