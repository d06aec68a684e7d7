/*
 * Keeps one process-wide DbManager that opens a per-user greenDAO database and hands its DAOs to
 * the DaoInstance singletons. createDbByUserId must run before getSession or getDb return anything
 * but null. Each call opens the file named after the user id and rebinds every DaoInstance to the
 * new session, so data access after a user switch goes to the new file. release only clears the
 * stored user id.
 */
package com.greendao.dblib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.dblib.db.DaoMaster;
import com.greendao.dblib.db.DaoSession;
import com.greendao.dblib.logic.CommodityInfoDaoInstance;
import com.greendao.dblib.logic.DidSendmsgDaoInstance;
import com.greendao.dblib.logic.EmployeeInfoDaoInstance;
import com.greendao.dblib.logic.ExchangeCardDaoInstance;
import com.greendao.dblib.logic.GlodShopDaoInstance;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.MessageDaoInstance;
import com.greendao.dblib.logic.NearByShopListDaoInstance;
import com.greendao.dblib.logic.PayOrderAddressDaoInstance;
import com.greendao.dblib.logic.PayTypeInfoDaoInstance;
import com.greendao.dblib.logic.ProdOffLineSaleDaoInstance;
import com.greendao.dblib.logic.ProdSearchHistoryInfoDaoInstance;
import com.greendao.dblib.logic.ProductInfoDaoInstance;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;
import com.greendao.dblib.logic.ShopProductSearchInfoDaoInstance;
import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.greendao.dblib.logic.ShuffDaoInstance;
import com.greendao.dblib.logic.SkyDetealInfoDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;

/**
 * 创建数据库管理类，对数据库进行创建管理
 */
public class DbManager {

    /**
     * 数据库的操作对象
     */
    private SQLiteDatabase mDb;
    /**
     * Created lazily by getInstance; the private constructor makes this the only instance.
     */
    private static DbManager mDbManager;
    private DaoMaster mMaster;
    private DaoSession mDaoSession;
    private String userId;


    private DbManager() {

    }


    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating a manager.
     */
    public static DbManager getInstance() {
        if (mDbManager == null) {
            synchronized (DbManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DbManager();
                }
            }
        }

        return mDbManager;
    }


    private void createDb(Context context, String userId) {
        // The userId argument is already the file name here, so user id 1001 gives 1001.db and a
        // null id gives null.db.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, userId, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // mDb comes from the same helper as the writable handle given to DaoMaster, so both point
        // at the same database file.
        mDb = helper.getReadableDatabase();
        mMaster = new DaoMaster(db);
        mDaoSession = mMaster.newSession();
        mMaster.getDatabase();
        // These bindings need the session created just above, and each DaoInstance keeps this DAO
        // until the next createDb call.
        UserDaoInstance.getInstance().setDao(mDaoSession.getUserDao());
        GroupDaoInstance.getInstance().setDao(mDaoSession.getGroupDao());
        ShuffDaoInstance.getInstance().setDao(mDaoSession.getShuffDao());
        DidSendmsgDaoInstance.getInstance().setDao(mDaoSession.getDidSendmsgDao());
        MessageDaoInstance.getInstance().setDao(mDaoSession.getMessageDao());//聊天消息表
        ProductInfoDaoInstance.getInstance().setDao(mDaoSession.getProductInfoDao());
        GlodShopDaoInstance.getInstance().setDao(mDaoSession.getGlodShopDao());
        SkyDetealInfoDaoInstance.getInstance().setDao(mDaoSession.getSkyDetealInfoDao());
        ExchangeCardDaoInstance.getInstance().setDao(mDaoSession.getExChangeCardDao());
        ProdOffLineSaleDaoInstance.getInstance().setDao(mDaoSession.getProdOffLineSaleDao());
        ShopsInfoDaoInstance.getInstance().setDao(mDaoSession.getShopsInfoDao());//商圈转盘数据
        CommodityInfoDaoInstance.getInstance().setDao(mDaoSession.getCommodityInfoDao());
        EmployeeInfoDaoInstance.getInstance().setDao(mDaoSession.getEmployeeInfoDao());
        PayTypeInfoDaoInstance.getInstance().setDao(mDaoSession.getPayTypeInfoDao());
        ProductTypeInfoDaoInstance.getInstance().setDao(mDaoSession.getProductTypeInfoDao());
        ProdSearchHistoryInfoDaoInstance.getInstance().setDao(mDaoSession.getProdSearchHistoryInfoDao());
        ShopProductSearchInfoDaoInstance.getInstance().setDao(mDaoSession.getShopProductSearchInfoDao());
        NearByShopListDaoInstance.getInstance().setDao(mDaoSession.getNearbyShopsDao());
        PayOrderAddressDaoInstance.getInstance().setDao(mDaoSession.getPayOrderAddressInfoDao());
        ShopReceiveCodeDaoInstance.getInstance().setDao(mDaoSession.getShopReceiveCodeInfoDao());
    }


    public SQLiteDatabase getDb() {
        return mDb;
    }


    public void createDbByUserId(Context mContext, String userId) {
        this.userId = userId;
        createDb(mContext, userId + ".db");
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 退出登录后将uid置为空字符串
     */
    public void release() {
        // The session, DAOs and open database stay as they are; afterwards getUserId returns an
        // empty string rather than null.
        userId = "";
    }


}
