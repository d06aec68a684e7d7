/*
 * Records offline product sales in an eager singleton DAO wrapper. Insert upserts a sale that has
 * a shopId. Reads return all sales newest-first by TimeDate. Delete removes one sale by using
 * timeDate as its key. Every method needs setDao and otherwise does nothing or returns null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ProdOffLineSale;
import com.greendao.dblib.db.ProdOffLineSaleDao;

import java.util.List;

public class ProdOffLineSaleDaoInstance extends BaseLogic<ProdOffLineSale> {

    private static ProdOffLineSaleDaoInstance mUserDaoInstance = new ProdOffLineSaleDaoInstance();

    public static ProdOffLineSaleDaoInstance getInstance() {
        return mUserDaoInstance;
    }


    /**
     * 插入数据
     */
    public void insertProductInfo(ProdOffLineSale info) {

        if (mDao == null) {
            return;
        }
        // Sales without a shopId are dropped; otherwise a row with the same key is replaced.
        if (!TextUtils.isEmpty(info.getShopId())) {
            mDao.insertOrReplace(info);
        }

    }

    /**
     * Returns all sales in descending TimeDate order, or null when there are none.
     */
    public List<ProdOffLineSale> getProductInfoList() {
        List<ProdOffLineSale> list = null;
        if (mDao == null) {
            return list;
        }

        list = mDao.queryBuilder().orderDesc(ProdOffLineSaleDao.Properties.TimeDate).list();
        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Deletes the sale whose primary key equals timeDate; an empty value deletes nothing.
     */
    public void deleteProductInfo(String timeDate) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(timeDate)) {
            return;
        }
        // deleteByKey treats timeDate as the entity's key, so it must match the stored key
        // exactly.
        mDao.deleteByKey(timeDate);

    }

}
