/*
 * Keeps product search history in an eager singleton. Insert upserts an entry that has content,
 * reads return every entry newest-first by TimeStamp, and delete clears the whole history. There
 * is no per-entry delete and no limit on the number of entries. Without a DAO set, every method
 * does nothing or returns null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ProdSearchHistoryInfo;
import com.greendao.dblib.db.ProdSearchHistoryInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ProdSearchHistoryInfoDaoInstance extends BaseLogic<ProdSearchHistoryInfo> {

    private static ProdSearchHistoryInfoDaoInstance mProdSearchinfo = new ProdSearchHistoryInfoDaoInstance();

    public static ProdSearchHistoryInfoDaoInstance getInstance() {
        return mProdSearchinfo;
    }

    /**
     * 获取ProdSearchHistoryInfo对象列表，按时间倒序，无数据时返回null
     */
    public List<ProdSearchHistoryInfo> getProdSearchHistory() {
        List<ProdSearchHistoryInfo> ProdSearchHistoryInfoList = null;
        if (mDao == null) {
            return ProdSearchHistoryInfoList;
        }

        // Entries come back in descending TimeStamp order, so the most recent search is first.
        ProdSearchHistoryInfoList = mDao.queryBuilder().orderDesc(ProdSearchHistoryInfoDao.Properties.TimeStamp).list();
        if (ProdSearchHistoryInfoList.size() <= 0) {
            ProdSearchHistoryInfoList = null;
        }
        return ProdSearchHistoryInfoList;
    }

    /**
     * 插入数据
     */
    public void insertProdSearchHistory(ProdSearchHistoryInfo prodSearchHistoryInfo) {

        if (mDao == null) {
            return;
        }
        // Empty searches are not stored; an entry with an existing key replaces the earlier row.
        if (!TextUtils.isEmpty(prodSearchHistoryInfo.getContent())) {
            mDao.insertOrReplace(prodSearchHistoryInfo);
        }

    }


    /**
     * 删除所有数据
     */
    public void deleteProdSearchHistyryList() {
        if (mDao == null) {
            return;
        }

        // This removes all history rows in SQL, while entities already loaded stay in the DAO's
        // identity scope.
        DeleteQuery<ProdSearchHistoryInfo> deleteQuery = mDao.queryBuilder().buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
