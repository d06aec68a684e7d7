/*
 * Closes the current user's SQLite handle held by DbManager if it is still open, then has
 * DbManager release it. The method is synchronized, so concurrent calls run one after another.
 */
package com.torvolia.ease.db;

import android.database.sqlite.SQLiteDatabase;

import com.greendao.dblib.DbManager;

/**
 * 聊天的本地库就是当前用户的 greenDAO 库（DbManager）；换用户登录前先关掉上一个用户的库，
 * 登录后 UnionPayApplication.initDB() 再为新用户打开
 */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    public synchronized void closeDB() {
        SQLiteDatabase db = DbManager.getInstance().getDb();
        if (db != null && db.isOpen()) {
            db.close();
        }
        DbManager.getInstance().release();
    }
}
