/*
 * Reads and writes ProductInfo rows through the inherited mDao for one shared instance. It looks
 * products up by bar code or product code, lists them by time stamp or by a substring search, and
 * replaces the whole table. Every method first returns null or does nothing when mDao is null.
 * Rows without a bar code are never written, and insertProdList clears the table before it writes,
 * so its list becomes the complete stored set.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.db.ProductInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ProductInfoDaoInstance extends BaseLogic<ProductInfo> {
    /**
     * Created eagerly when the class loads; getInstance hands this same object to every caller.
     */
    private static ProductInfoDaoInstance mUserDaoInstance = new ProductInfoDaoInstance();

    public static ProductInfoDaoInstance getInstance() {
        return mUserDaoInstance;
    }

    public ProductInfo getProdInfoByBarCode(String barCode) {
        if (mDao == null) {
            return null;
        }

        // When several rows match, only the first one the query returns is used; an empty result
        // gives null.
        List<ProductInfo> infoList = mDao.queryBuilder().where(ProductInfoDao.Properties.BarCode.eq(barCode)).list();
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public ProductInfo getProdInfoByProductCode(String productCode) {
        if (mDao == null) {
            return null;
        }

        List<ProductInfo> infoList = mDao.queryBuilder().where(ProductInfoDao.Properties.ProductCode.eq(productCode)).list();
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public List<ProductInfo> getProductInfoList() {
        if (mDao == null) {
            return null;
        }

        // Rows come in ascending time stamp order; an empty table yields null rather than an empty
        // list, so callers must check for null.
        List<ProductInfo> ProductInfoList = mDao.queryBuilder().orderAsc(ProductInfoDao.Properties.TimeStamp).list();
        if (ProductInfoList.size() > 0) {
            return ProductInfoList;
        }
        return null;
    }

    public List<ProductInfo> getProductInfoList(String query) {
        if (mDao == null) {
            return null;
        }
        // The same pattern matches anywhere inside each of the three columns; for query "ab" each
        // pattern becomes "%ab%".
        String searchNmae = "%" + query + "%";
        String searchBarCode = "%" + query + "%";
        String searchHelpCode = "%" + query + "%";
        // whereOr joins the three LIKE tests, so a row matching any one of them is returned;
        // unlike the no-argument overload, no match gives an empty list.
        List<ProductInfo> ProductInfoList = mDao.queryBuilder().whereOr(ProductInfoDao.Properties.ProdName.like(searchNmae), ProductInfoDao.Properties.BarCode.like(searchBarCode), ProductInfoDao.Properties.HelpCode.like(searchHelpCode)).distinct().list();
        if (ProductInfoList.size() > 0) {
            return ProductInfoList;
        }
        return new ArrayList<>();
    }

    public void insertProductInfo(ProductInfo productInfo) {
        if (mDao == null) {
            return;
        }
        // A blank bar code makes the insert a silent no-op.
        if (TextUtils.isEmpty(productInfo.getBarCode())) {
            return;
        }
        mDao.insertOrReplace(productInfo);
    }

    public void deleteProductInfo(String barCode) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(barCode)) {
            return;
        }
        // The bar code is handed to deleteByKey as the key value; a blank code returns before any
        // delete.
        mDao.deleteByKey(barCode);
    }

    public void insertProdList(List<ProductInfo> prodList) {
        if (mDao == null) {
            return;
        }
        // Clearing first means rows absent from prodList are gone afterward.
        deleteProdList();

        for (ProductInfo info : prodList) {
            if (!TextUtils.isEmpty(info.getBarCode())) {
                // Each kept row is stamped with the current time in milliseconds, as a string,
                // just before insert; this stamp gives the order used by getProductInfoList, and
                // rows written in the same millisecond share a stamp.
                info.setTimeStamp("" + System.currentTimeMillis());
                mDao.insertOrReplace(info);
            }
        }
    }

    public void deleteProdList() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<ProductInfo> tableDeleteQuery = mDao.queryBuilder()
                .buildDelete();
        // Deletes every row in one statement without detaching cached entity objects from the
        // session.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

}
