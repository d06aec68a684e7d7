/*
 * Caches nearby shops and serves several views of them: a name search, all shops by distance, one
 * area by distance, and up to three recommended shops by SortNo. Bulk insert upserts without
 * clearing. The table is emptied only through deleteNearbyShops. Each read returns null instead of
 * an empty list, and every method does nothing without a DAO.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.db.NearbyShopsDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class NearByShopListDaoInstance extends BaseLogic<NearbyShops> {

    private static NearByShopListDaoInstance mShopsInfoDaoInstance = new NearByShopListDaoInstance();

    public static synchronized NearByShopListDaoInstance getInstance() {
        return mShopsInfoDaoInstance;
    }

    /**
     * Entries are upserted one by one, outside any transaction and with no shopId check, so rows
     * that were stored earlier remain.
     */
    public void insertNearbyShops(List<NearbyShops> shopsInfos) {
        if (mDao == null) {
            return;
        }
        for (NearbyShops info : shopsInfos) {
            mDao.insertOrReplace(info);
        }
    }

    /**
     * 按店名模糊查询NearbyShops对象列表，无数据时返回null
     */
    public List<NearbyShops> getNearByShopList(String shopName) {
        List<NearbyShops> shopList = null;
        if (mDao == null) {
            return shopList;
        }

        // The name is wrapped in % wildcards, so it matches anywhere in ShopName; any % or _ in
        // shopName also acts as a wildcard.
        shopList = mDao.queryBuilder().where(NearbyShopsDao.Properties.ShopName.like("%" + shopName + "%")).list();
        if (shopList.size() <= 0) {
            shopList = null;
        }
        return shopList;
    }

    public List<NearbyShops> getNearByShopList() {
        List<NearbyShops> shopList = null;
        if (mDao == null) {
            return shopList;
        }

        // Shops come back nearest first by the stored Distance.
        shopList = mDao.queryBuilder().orderAsc(NearbyShopsDao.Properties.Distance).list();
        if (shopList.size() <= 0) {
            shopList = null;
        }
        return shopList;
    }

    /**
     * 获取指定区域的NearbyShops对象列表，按距离升序
     */
    public List<NearbyShops> getAreaNearByShopList(String areaId) {
        List<NearbyShops> shopList = null;
        if (mDao == null) {
            return shopList;
        }

        // Only shops whose AreaId equals areaId are returned, nearest first.
        shopList = mDao.queryBuilder().where(NearbyShopsDao.Properties.AreaId.eq(areaId)).orderAsc(NearbyShopsDao.Properties.Distance).list();
        if (shopList.size() <= 0) {
            shopList = null;
        }
        return shopList;
    }

    /**
     * 获取SortNo非空、按SortNo升序的前3个店铺
     */
    public List<NearbyShops> getRecommodShopList() {
        List<NearbyShops> shopList = null;
        if (mDao == null) {
            return shopList;
        }

        // Rows without a SortNo are excluded, and at most three are returned, lowest SortNo first;
        // the builder's call order does not change the query.
        shopList = mDao.queryBuilder().limit(3).orderAsc(NearbyShopsDao.Properties.SortNo).where(NearbyShopsDao.Properties.SortNo.isNotNull()).list();
        if (shopList.size() <= 0) {
            shopList = null;
        }
        return shopList;
    }


    /**
     * 插入数据
     * 如果存在先替换  不存在再插入
     */
    public void insertNearByShopList(NearbyShops shopsInfo) {

        if (mDao == null) {
            return;
        }
        // A shop with an empty shopId is not saved.
        if (!TextUtils.isEmpty(shopsInfo.getShopId())) {
            mDao.insertOrReplace(shopsInfo);
        }
    }


    /**
     * 删除所有数据
     */
    public void deleteNearbyShops() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<NearbyShops> deleteQuery = mDao.queryBuilder().buildDelete();
        // This removes every row in SQL, while loaded entities stay in the identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();

    }

}
