/*
 * Stores product type rows, keyed by their type id, through the inherited mDao for one shared
 * instance. Lists come back in ascending time stamp order, single lookups match the type id, and
 * insertProdTypeList clears the table before writing the given list. Both insert methods skip rows
 * with an empty type id. When mDao is null, reads return null and writes do nothing.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.db.ProductTypeInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ProductTypeInfoDaoInstance extends BaseLogic<ProductTypeInfo> {
    private static ProductTypeInfoDaoInstance mProdTypeDao = new ProductTypeInfoDaoInstance();

    public static ProductTypeInfoDaoInstance getInstance() {
        return mProdTypeDao;
    }

    public List<ProductTypeInfo> getProductTypeInfoList() {
        if (mDao == null) {
            return null;
        }

        List<ProductTypeInfo> ProductTypeInfoList = mDao.queryBuilder().orderAsc(ProductTypeInfoDao.Properties.TimeStamp).list();
        // Unlike the product list, an empty result here gives a new empty list, not null.
        if (ProductTypeInfoList != null && ProductTypeInfoList.size() > 0) {
            return ProductTypeInfoList;
        }
        return new ArrayList<>();
    }

    public ProductTypeInfo getProdInfoByBarCode(String barCode) {
        if (mDao == null) {
            return null;
        }

        // The value is compared with the type id column; the first match or null is returned.
        List<ProductTypeInfo> infoList = mDao.queryBuilder().where(ProductTypeInfoDao.Properties.ProdTypeId.eq(barCode)).list();
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public void insertProductTypeInfo(ProductTypeInfo productTypeInfo) {
        if (mDao == null) {
            return;
        }
        // An empty type id makes the insert a silent no-op.
        if (TextUtils.isEmpty(productTypeInfo.getProdTypeId())) {
            return;
        }
        mDao.insertOrReplace(productTypeInfo);
    }

    public void deleteProductInfo(String barCode) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(barCode)) {
            return;
        }
        // The value passed in is used as the key of the type table; blank values return early.
        mDao.deleteByKey(barCode);
    }

    public void insertProdTypeList(List<ProductTypeInfo> prodList) {
        if (mDao == null) {
            return;
        }
        // Clearing first makes prodList the whole stored set afterward; unlike the product insert,
        // no time stamp is set, so each row keeps whatever stamp it arrived with.
        deleteProdTypeList();

        for (ProductTypeInfo info : prodList) {
            if (!TextUtils.isEmpty(info.getProdTypeId())) {
                mDao.insertOrReplace(info);
            }
        }
    }

    public void deleteProdTypeList() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<ProductTypeInfo> tableDeleteQuery = mDao.queryBuilder()
                .buildDelete();
        // Removes every row in one delete without detaching entity objects already cached.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
