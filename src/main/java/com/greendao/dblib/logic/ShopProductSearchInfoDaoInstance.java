/*
 * Keeps the product search history through the inherited mDao for one shared instance. Entries
 * with empty content are never written. The history comes back in ascending time stamp order, or
 * null when mDao is null or nothing is stored. insertProdSearchList clears the stored history
 * first, so the given list replaces it whole.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ShopProductSearchInfo;
import com.greendao.dblib.db.ShopProductSearchInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ShopProductSearchInfoDaoInstance extends BaseLogic<ShopProductSearchInfo> {
    private static ShopProductSearchInfoDaoInstance mProdSearchinfo = new ShopProductSearchInfoDaoInstance();

    public static ShopProductSearchInfoDaoInstance getInstance() {
        return mProdSearchinfo;
    }

    public List<ShopProductSearchInfo> getProdSearchHistory() {
        if (mDao == null) {
            return null;
        }

        // Oldest time stamp comes first; no stamp is set in this class, so the order relies on the
        // values the caller puts on each entry.
        List<ShopProductSearchInfo> ShopProductSearchInfoList = mDao.queryBuilder().orderAsc(ShopProductSearchInfoDao.Properties.TimeStamp).list();
        if (ShopProductSearchInfoList.size() > 0) {
            return ShopProductSearchInfoList;
        }
        return null;
    }

    public void insertProdSearchHistory(ShopProductSearchInfo shopProductSearchInfo) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(shopProductSearchInfo.getContent())) {
            return;
        }


        // insertOrReplace overwrites a row with the same key instead of adding a second one.
        mDao.insertOrReplace(shopProductSearchInfo);
    }

    public void insertProdSearchList(List<ShopProductSearchInfo> prodList) {
        if (mDao == null) {
            return;
        }
        // All earlier history is removed before the loop, including entries the new list does not
        // contain.
        deleteProdSearchHistyryList();

        for (ShopProductSearchInfo info : prodList) {
            if (!TextUtils.isEmpty(info.getContent())) {
                mDao.insertOrReplace(info);
            }
        }
    }

    public void deleteProdSearchHistyryList() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<ShopProductSearchInfo> tableDeleteQuery = mDao.queryBuilder()
                .buildDelete();
        // One delete statement clears the whole table, and cached entity objects stay attached.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
