/*
 * Keeps payment addresses in an eager singleton DAO wrapper. Single and bulk inserts skip
 * addresses without an addressId. The bulk insert clears the table first, and delete goes by
 * addressId as the key. Reads return all addresses ordered by DefaultFlag, or the first one whose
 * DefaultFlag is "1". Without a DAO, every method does nothing or returns null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.PayOrderAddressInfo;
import com.greendao.dblib.db.PayOrderAddressInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class PayOrderAddressDaoInstance extends BaseLogic<PayOrderAddressInfo> {

    private static PayOrderAddressDaoInstance mUserDaoInstance = new PayOrderAddressDaoInstance();

    public static synchronized PayOrderAddressDaoInstance getInstance() {
        return mUserDaoInstance;
    }


    /**
     * 插入数据
     */
    public void insertAddress(PayOrderAddressInfo addressInfo) {

        if (mDao == null) {
            return;
        }
        // An address without an addressId is ignored; otherwise it replaces any row with the same
        // key.
        if (TextUtils.isEmpty(addressInfo.getAddressId())) {
            return;
        }
        mDao.insertOrReplace(addressInfo);
    }

    /**
     * 清空后插入数据
     */
    public void insertAddressList(List<PayOrderAddressInfo> payOrderAddressInfoList) {
        if (mDao == null) {
            return;
        }

        // All stored addresses are removed before the new list is written, even those whose
        // replacement will be skipped.
        DeleteQuery<PayOrderAddressInfo> deleteQuery = mDao.queryBuilder().buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();

        for (PayOrderAddressInfo payOrderAddressInfo : payOrderAddressInfoList) {
            if (!TextUtils.isEmpty(payOrderAddressInfo.getAddressId())) {
                mDao.insertOrReplace(payOrderAddressInfo);
            }
        }
    }

    /**
     * 根据addressId删除地址信息
     */
    public void deleteAddress(String addressId) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            return;
        }
        // addressId is passed as the primary key; an empty id deletes nothing.
        mDao.deleteByKey(addressId);
    }


    /**
     * Returns every address in ascending DefaultFlag order, or null when there are none.
     */
    public List<PayOrderAddressInfo> getPayOrderAddressList() {

        List<PayOrderAddressInfo> list = null;
        if (mDao == null) {
            return list;
        }

        // Flags are compared as stored values, so rows with equal flags keep no guaranteed order
        // among themselves.
        list = mDao.queryBuilder().orderAsc(PayOrderAddressInfoDao.Properties.DefaultFlag).list();
        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }


    /**
     * Returns the first address whose DefaultFlag equals "1", or null when none is marked.
     */
    public PayOrderAddressInfo getDefaltPayOrderAddress() {
        PayOrderAddressInfo info = null;

        if (mDao == null) {
            return info;
        }
        // If several addresses carry the flag, only the first one returned by the query is used.
        List<PayOrderAddressInfo> list = mDao.queryBuilder().where(PayOrderAddressInfoDao.Properties.DefaultFlag.eq("1")).list();
        if (list.size() > 0)
            info = list.get(0);

        return info;
    }

}
