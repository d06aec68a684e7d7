/*
 * Stores shop receive-code entries through the inherited mDao for one shared instance, listing
 * them by type and fetching one by type. A single insert needs a non-empty pay URL. The list
 * insert writes all entries in one transaction, without that check and without clearing the table
 * first. When mDao is null, the list read gives an empty list and the single read gives null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ShopReceiveCodeInfo;
import com.greendao.dblib.db.ShopReceiveCodeInfoDao;

import java.util.ArrayList;
import java.util.List;

public class ShopReceiveCodeDaoInstance extends BaseLogic<ShopReceiveCodeInfo> {
    private static ShopReceiveCodeDaoInstance userFaceInfoDaoInstance = new ShopReceiveCodeDaoInstance();

    /**
     * synchronized only guards returning the field, which is already set when the class loads.
     */
    public static synchronized ShopReceiveCodeDaoInstance getInstance() {
        return userFaceInfoDaoInstance;
    }

    public List<ShopReceiveCodeInfo> getShopReceiveList() {
        if (mDao == null) {
            return new ArrayList<>();
        }
        // Sorted ascending by type; both the empty case and the mDao-null case yield a new empty
        // list, so callers never get null here.
        List<ShopReceiveCodeInfo> ProductInfoList = mDao.queryBuilder().orderAsc(ShopReceiveCodeInfoDao.Properties.Type).list();
        if (ProductInfoList.size() > 0) {
            return ProductInfoList;
        }
        return new ArrayList<>();
    }

    public ShopReceiveCodeInfo getShopReceive(String type) {
        if (mDao == null) {
            return null;
        }

        // Only the first row of that type is returned.
        List<ShopReceiveCodeInfo> infoList = mDao.queryBuilder().where(ShopReceiveCodeInfoDao.Properties.Type.eq(type)).list();
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }


    public void insertShopReceiveCodeInfo(ShopReceiveCodeInfo shopReceiveCodeInfo) {
        if (mDao == null) {
            return;
        }
        // An entry with an empty pay URL is dropped silently.
        if (TextUtils.isEmpty(shopReceiveCodeInfo.getPayUrl())) {
            return;
        }

        mDao.insertOrReplace(shopReceiveCodeInfo);
    }

    public void insertShopReceiveCodeInfoList(List<ShopReceiveCodeInfo> shopReceiveCodeInfo) {
        if (mDao == null) {
            return;
        }
        if (shopReceiveCodeInfo == null) {
            return;
        }
        if (shopReceiveCodeInfo.size() <= 0) {
            return;
        }
        // One transaction writes the whole list; entries with matching keys are replaced and all
        // other rows stay.
        mDao.insertOrReplaceInTx(shopReceiveCodeInfo);
    }
}
