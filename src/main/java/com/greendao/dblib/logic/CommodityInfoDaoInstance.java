/*
 * Caches commodity rows per shop and type through the DAO set on this eager singleton. Readers
 * page through one type and shop in RowNum order, or look up one row by order id. Writers either
 * clear the whole table and re-insert the entries that have an order id, or clear one type and
 * insert a batch in a transaction. While setDao has not been called, every method returns null or
 * 0, or does nothing.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.db.CommodityInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class CommodityInfoDaoInstance extends BaseLogic<CommodityInfo> {

    private static CommodityInfoDaoInstance mCommodityInfoDaoInstance = new CommodityInfoDaoInstance();

    public static CommodityInfoDaoInstance getInstance() {
        return mCommodityInfoDaoInstance;
    }

    /**
     * 按类型和店铺分页获取CommodityInfo对象列表，无数据时返回null
     */
    public List<CommodityInfo> getCommodityInfoList(int type, int pager, int number, String shopId) {
        List<CommodityInfo> userList = null;
        if (mDao == null) {
            return userList;
        }

        // Pages start at 1: pager 3 with number 10 gives offset 20 and limit 10, which is matches
        // 21 to 30 in ascending RowNum.
        userList = mDao.queryBuilder().offset((pager - 1) * number).limit(number).
                where(CommodityInfoDao.Properties.Type.eq(type),
                        CommodityInfoDao.Properties.ShopId.eq(shopId)
                ).orderAsc(CommodityInfoDao.Properties.RowNum).list();
        // An empty result is turned into null, so callers must check for null rather than for an
        // empty list.
        if (userList.size() <= 0) {
            userList = null;
        }
        return userList;
    }

    /**
     * 根据orderId获取CommodityInfo
     */
    public CommodityInfo getCommodityInfoByOrderId(String orderId) {
        CommodityInfo info = null;
        if (mDao == null) {
            return info;
        }
        // When several rows share the order id, only the first one is returned.
        List<CommodityInfo> infoList = mDao.queryBuilder().where(CommodityInfoDao.Properties.OrderId.eq(orderId)).list();
        if (infoList.size() > 0) {
            info = infoList.get(0);
        }
        return info;
    }

    /**
     * 清空后插入数据 成功新增的加1
     */
    public int insertCommodityInfoList(List<CommodityInfo> userList, String shopId) {
        int aa = 0;
        if (mDao == null) {
            return aa;
        }
        // This clears rows of every shop and type, not only those of shopId.
        deleteCommodityInfoList();
        for (CommodityInfo info : userList) {
            // Entries without an order id are skipped and not counted. Each kept entry has shopId
            // written into the caller's object before it is saved.
            if (!TextUtils.isEmpty(info.getOrderId())) {
                info.setShopId(shopId);
                aa++;
                mDao.insertOrReplace(info);
            }
        }

        return aa;
    }

    /**
     * 删除指定类型的数据后批量插入，返回值始终为0
     */
    public int insertCommodityInfoLists(List<CommodityInfo> userList, String type) {
        int aa = 0;
        if (mDao == null) {
            return aa;
        }
        deleteCommodityInfoList(type);

        // No order-id filter is applied here; the whole batch is written in one transaction.
        mDao.insertOrReplaceInTx(userList);

        return aa;
    }

    /**
     * 删除所有数据
     */
    public void deleteCommodityInfoList() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<CommodityInfo> deleteQuery = mDao.queryBuilder().buildDelete();
        // Rows are deleted in SQL, while entities already loaded stay in the DAO's identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();

    }

    /**
     * 删除指定类型的数据
     */
    public void deleteCommodityInfoList(String type) {
        if (mDao == null) {
            return;
        }
        DeleteQuery<CommodityInfo> deleteQuery = mDao.queryBuilder().where(CommodityInfoDao.Properties.Type.eq(type)).buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();

    }

}
