/*
 * Holds a snapshot of shop records in an eager singleton. Reads return them newest-first by
 * OperatorTime, or null when there are none. Writing clears every row, then inserts each record
 * that has an id. Without a DAO set, every method does nothing or returns null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.GlodShop;
import com.greendao.dblib.db.GlodShopDao;

import java.util.List;

public class GlodShopDaoInstance extends BaseLogic<GlodShop> {

    private static GlodShopDaoInstance mGlodShopDaoInstance = new GlodShopDaoInstance();

    public static GlodShopDaoInstance getInstance() {
        return mGlodShopDaoInstance;
    }

    /**
     * 获取所有GlodShop对象列表，无数据时返回null
     */
    public List<GlodShop> getGlodShopList() {
        List<GlodShop> userList = null;
        if (mDao == null) {
            return userList;
        }

        // Rows are sorted by OperatorTime in descending order.
        userList = mDao.queryBuilder().orderDesc(GlodShopDao.Properties.OperatorTime).list();
        if (userList.size() <= 0) {
            userList = null;
        }
        return userList;
    }

    /**
     * 清空后插入数据，跳过id为空的记录
     */
    public void insertGlodShopList(List<GlodShop> userList) {

        if (mDao == null) {
            return;
        }
        // All rows are removed before the loop, so the table ends up holding only the records in
        // userList that have an id.
        deleteGlodShopList();
        for (GlodShop info : userList) {
            // Records with an empty id are skipped; records with the same key overwrite each
            // other.
            if (!TextUtils.isEmpty(info.getId())) {
                mDao.insertOrReplace(info);
            }
        }

    }

    /**
     * 删除所有数据
     */
    public void deleteGlodShopList() {
        if (mDao == null) {
            return;
        }
        mDao.deleteAll();

    }
}
