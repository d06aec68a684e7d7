/*
 * Maps User objects to the USER table under greenDAO's AbstractDao, which calls createTable or
 * dropTable for the schema, bindValues to fill write statements, and readEntity or readKey to
 * rebuild objects from cursor rows. USER_ID, the first column, is the string primary key supplied
 * by the caller. The ten columns must keep the same order across Properties, CREATE TABLE, the
 * 1-based bind indexes and the 0-based cursor offsets. Nine columns are nullable TEXT, and
 * IS_MY_FRIEND is an int held as NOT NULL INTEGER.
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

import com.greendao.dblib.bean.User;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key property. Because it is at position 0, readKey reads offset + 0 and
         * bindValues binds it at index 1.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property HeadUrl = new Property(2, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        /**
         * This is a primitive int, so it can never be null and is always written.
         */
        public final static Property IsMyFriend = new Property(4, int.class, "isMyFriend", false, "IS_MY_FRIEND");
        public final static Property Info = new Property(5, String.class, "info", false, "INFO");
        public final static Property RemarkName = new Property(6, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property NoticeFlag = new Property(7, String.class, "noticeFlag", false, "NOTICE_FLAG");
        public final static Property FriendType = new Property(8, String.class, "friendType", false, "FRIEND_TYPE");
        public final static Property MasterFlag = new Property(9, String.class, "masterFlag", false, "MASTER_FLAG");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // To add a column, append it here, in Properties with the next position, in bindValues
        // with the next bind index, and in readEntity with the next offset, all in the same order.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"HEAD_URL\" TEXT," + // 2: headUrl
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"IS_MY_FRIEND\" INTEGER NOT NULL," + // 4: isMyFriend
                "\"INFO\" TEXT," + // 5: info
                "\"REMARK_NAME\" TEXT," + // 6: remarkName
                "\"NOTICE_FLAG\" TEXT," + // 7: noticeFlag
                "\"FRIEND_TYPE\" TEXT," + // 8: friendType
                "\"MASTER_FLAG\" TEXT );"); // 9: masterFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Null strings are skipped in the binds below, so clearing first makes them NULL rather
        // than whatever an earlier entity left in the statement.
        stmt.clearBindings();
        String userId = entity.getUserId();
        // A null userId leaves the NOT NULL primary key unbound, so the insert fails, and the id
        // must be set first.
        if (userId != null) stmt.bindString(1, userId);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(2, userName);
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) stmt.bindString(3, headUrl);
        String mobile = entity.getMobile();
        if (mobile != null) stmt.bindString(4, mobile);
        // The int is widened to long and bound every time, which keeps IS_MY_FRIEND from being
        // NULL; a value of 1 is stored as 1.
        stmt.bindLong(5, entity.getIsMyFriend());
        String info = entity.getInfo();
        if (info != null) stmt.bindString(6, info);
        String remarkName = entity.getRemarkName();
        if (remarkName != null) stmt.bindString(7, remarkName);
        String noticeFlag = entity.getNoticeFlag();
        if (noticeFlag != null) stmt.bindString(8, noticeFlag);
        String friendType = entity.getFriendType();
        if (friendType != null) stmt.bindString(9, friendType);
        String masterFlag = entity.getMasterFlag();
        if (masterFlag != null) stmt.bindString(10, masterFlag);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // This is read without a null check, matching the NOT NULL column that bindValues always
        // fills.
        entity.setIsMyFriend(cursor.getInt(offset + 4));
        entity.setInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarkName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNoticeFlag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriendType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMasterFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The rowId SQLite assigns is ignored, and the key stays the userId the entity already
        // carries.
        return entity.getUserId();
    }

    @Override
    public String getKey(User entity) {
        // Unlike hasKey, this accepts a null entity and returns a null key for it.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
