/*
 * Stores the available payment types in an eager singleton. A single insert upserts a type that
 * has a payMethod. A bulk insert clears the table and then upserts each type that has a payMethod.
 * Reads return all types in ascending PayMethod order, or null when the table is empty or no DAO
 * is set.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.db.PayTypeInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class PayTypeInfoDaoInstance extends BaseLogic<PayTypeInfo> {

    private static PayTypeInfoDaoInstance mPaytypeInfo = new PayTypeInfoDaoInstance();

    public static PayTypeInfoDaoInstance getInstance() {
        return mPaytypeInfo;
    }

    /**
     * 获取PayType对象列表，无数据时返回null
     */
    public List<PayTypeInfo> getPayTypeList() {
        List<PayTypeInfo> payTypeInfoList = null;
        if (mDao == null) {
            return payTypeInfoList;
        }

        // Sorting is by PayMethod in ascending order, so the list order follows how PayMethod
        // values compare.
        payTypeInfoList = mDao.queryBuilder().orderAsc(PayTypeInfoDao.Properties.PayMethod).list();
        if (payTypeInfoList.size() <= 0) {
            payTypeInfoList = null;
        }
        return payTypeInfoList;
    }

    /**
     * 插入数据
     */
    public void insertPayType(PayTypeInfo payTypeInfo) {

        if (mDao == null) {
            return;
        }
        // A type without a payMethod is not saved.
        if (!TextUtils.isEmpty(payTypeInfo.getPayMethod())) {
            mDao.insertOrReplace(payTypeInfo);
        }

    }

    /**
     * 清空后插入数据
     */
    public void insertPayTypeList(List<PayTypeInfo> prodList) {

        if (mDao == null) {
            return;
        }

        // The table is cleared before the loop, so types missing from prodList are gone
        // afterwards.
        DeleteQuery<PayTypeInfo> deleteQuery = mDao.queryBuilder().buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();



        for (PayTypeInfo payTypeInfo : prodList) {
            // Entries with an empty payMethod are skipped without notice.
            if (!TextUtils.isEmpty(payTypeInfo.getPayMethod())) {
                mDao.insertOrReplace(payTypeInfo);
            }
        }
    }
}
