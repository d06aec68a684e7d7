/*
 * Gives app-wide static access to values persisted in a DataCache under the app's files directory,
 * plus a shared Gson and a JSON-array helper. initAppManager must run first: it stores the context
 * that getDataCache needs to open the cache on first use, and every put/get pair goes through
 * getDataCache. Most keys are a fixed prefix joined to the current login account, so the same
 * getter reads different entries per account. Cart and product-base entries key on the customer
 * code from the cached CgtCustInfo instead. The token, client user and uid key are also held in
 * static fields after their first read.
 */
package com.torvolia.unionpay.data_manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.CgtProductBase;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.bean.DeliverBigBean;
import com.torvolia.unionpay.bean.DiscoverInitDatas;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.SignBean;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.bean.UserIcon;
import com.torvolia.unionpay.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AppManager implements AppBaseManager {
    /**
     * Set only by the first initAppManager call; later calls keep the first context and handler.
     */
    private static AppManager instance = null;
    /**
     * Bound to the context's main looper in the constructor, so work posted through it runs on the
     * UI thread.
     */
    private static Handler mHandler = null;
    private static Context mContext = null;
    /**
     * In-memory copy of the user kept by getUserInfo. Once non-null, it is returned without
     * rereading the cache, even if the stored login account changes.
     */
    private static ClientUser mClientUser = null;
    private static UserIcon mUserIcon = null;
    private static Gson mGson = new Gson();
    private static DataCache mDataCache = null;
    private static String token = null;
    /**
     * Written by putFriendAsk. getFriendAsk reads the cache, not this field.
     */
    private static String hasFriendAsk = AppManager.NO_FRIEND_ASK;
    private static String uidKey=null;
    /**
     * 有未处理的好友申请
     */
    public static final String HAS_FRIEND_ASK = "1";
    /**
     * 无未处理的好友申请
     */
    public static final String NO_FRIEND_ASK = "0";

    /**
     * The value putCgtImgInvalidFlag stores under an image file name.
     */
    public static final String HAS_CACHE_FLAG = "1";

    private AppManager(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * 初始化AppManager
     *
     * @param context
     */
    public static void initAppManager(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
    }

    public static AppManager getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return mGson;
    }

    /**
     * Parses gsonString as a JSON array and converts each element to cls with a fresh Gson,
     * keeping array order. For example, a two-object array yields a two-element list and "[]"
     * yields an empty list. Text that is not a JSON array makes the parse or getAsJsonArray throw
     * instead of returning.
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    public static DataCache getDataCache() {
        // Opens the cache from the stored context's files directory on first use and reuses it
        // afterwards. Before initAppManager has run, mContext is null, so this returns null and
        // every caller below that invokes a method on the result throws NullPointerException.
        if (mDataCache == null) {
            if (mContext != null)
                mDataCache = DataCache.get(mContext.getFilesDir());
            return mDataCache;
        } else {
            return mDataCache;
        }
    }

    public static String getToken() {
        // The cache is consulted only while the in-memory token is null or empty; once a token is
        // found, later calls return the field directly.
        if (TextUtils.isEmpty(token)) {
            token = getDataCache().getAsString("token");
            // only log whether a token exists, never its value
            LogUtil.info("TOKEN=", TextUtils.isEmpty(token) ? "" : "******");
        }
        return token;
    }

    /**
     * Updates the field and the cache together, so getToken, which skips the cache while the field
     * is non-empty, stays in step with the stored value.
     */
    public static void putToken(String token_) {
        token = token_;
        getDataCache().put("token", token_);
    }

    public static void putCgtVersion(String token_) {
        getDataCache().put("version", token_);
    }

    public static String getCgtVersion() {
        return getDataCache().getAsString("version");
    }

    /**
     * Stores HAS_CACHE_FLAG under the file name through the cache's three-argument put, passing
     * the int along. getCgtImgInvalidFlag reads the text stored under the same file name.
     */
    public void putCgtImgInvalidFlag(String fileName, int date) {
        getDataCache().put(fileName, HAS_CACHE_FLAG, date);
    }

    public String getCgtImgInvalidFlag(String fileName) {
        return getDataCache().getAsString(fileName);
    }

    public static String getFriendAsk() {
        return getDataCache().getAsString("friend_ask");
    }

    public static void putFriendAsk(String friendAsk) {
        hasFriendAsk = friendAsk;
        getDataCache().put("friend_ask", friendAsk);
    }

    /**
     * This stored account is the suffix of every per-account key below, so changing it switches
     * which entries those getters and setters touch.
     */
    public static String getLoginAccount() {
        return getDataCache().getAsString("LOGIN_ACCOUNT");
    }

    public static void putLoginAccount(String loginAccount) {
        getDataCache().put("LOGIN_ACCOUNT", loginAccount);
    }

    public static String getCgtAccount() {
        return getDataCache().getAsString("LOGIN_CGT_ACCOUNT");
    }

    public static void putCgtAccount(String loginCgtAccount) {
        getDataCache().put("LOGIN_CGT_ACCOUNT", loginCgtAccount);
    }

    public static ClientUser getUserInfo() {
        if (mClientUser == null) {
            mClientUser = (ClientUser) getDataCache().getAsObject(
                    "USER_INFO-" + getLoginAccount());
            return mClientUser;
        } else {
            return mClientUser;
        }
    }

    /**
     * Writes the cache under the current account and then sets the field, so for a non-null user
     * the returned value is that same object. If user is null, the field stays null and
     * getUserInfo falls back to reading the cache entry.
     */
    public static ClientUser putUserInfo(ClientUser user) {
        getDataCache().put(
                "USER_INFO-" + getLoginAccount(), user);
        mClientUser = user;
        return getUserInfo();
    }

    public static void putAMapLocation(MyLatlng alongLocation) {
        getDataCache().put(
                "LOCATION_INFO-" + getLoginAccount(), alongLocation);
    }

    public static MyLatlng getAMapLocation() {
        return (MyLatlng) getDataCache().getAsObject(
                "LOCATION_INFO-" + getLoginAccount());
    }

    public static void putCgtCustInfo(CgtCustInfo userInfo) {
        getDataCache().put(
                "CGT_CUST_INFO-" + getLoginAccount(), userInfo);
    }

    public static CgtCustInfo getCgtCustInfo() {
        return (CgtCustInfo) getDataCache().getAsObject(
                "CGT_CUST_INFO-" + getLoginAccount());
    }

    public static void putCgtCustCode(String userInfo) {
        getDataCache().put(
                "CGT_CUSTCODE-" + getLoginAccount(), userInfo);
    }

    public static String getCgtCustCode() {
        return getDataCache().getAsString("CGT_CUSTCODE-" + getLoginAccount());
    }

    public static void putDeliverDatas(DeliverBigBean deliverBigBeans) {
        getDataCache().put("DELIVER-" + getLoginAccount(), deliverBigBeans);
    }

    public static DeliverBigBean getDeliverDatas() {
        return (DeliverBigBean) getDataCache().getAsObject(
                "DELIVER-" + getLoginAccount());
    }

    public static void putBigTaskBean(BigTaskBean taskBean) {
        getDataCache().put("BIG_TASK_BEAN-" + getLoginAccount(), taskBean);
    }

    public static BigTaskBean getBigTaskBean() {
        return (BigTaskBean) getDataCache().getAsObject(
                "BIG_TASK_BEAN-" + getLoginAccount());
    }

    public static void putGesturePwd(String gesPwd) {
        getDataCache().put("GESTURE_PWD-" + getLoginAccount(), gesPwd);
    }

    public static String getGesturePwd() {
        return getDataCache().getAsString(
                "GESTURE_PWD-" + getLoginAccount());
    }

    public static void putSignId(SignBean signID) {
        getDataCache().put("SIGN_ID-" + getLoginAccount(), signID);
    }

    public static SignBean getSignId() {
        return (SignBean) getDataCache().getAsObject(
                "SIGN_ID-" + getLoginAccount());
    }

    public static void putGestureSwitch(String switchState) {
        getDataCache().put("GESTURE_SWITCH-" + getLoginAccount(), switchState);
    }

    public static String getGestureSwitch() {
        String state = getDataCache().getAsString(
                "GESTURE_SWITCH-" + getLoginAccount());
        // An absent or empty stored switch state defaults to "1".
        if (TextUtils.isEmpty(state)) {
            state = "1";
        }
        return state;
    }

    public static void putQuestionNaire(String switchState) {
        getDataCache()
                .put("question_naire-" + getLoginAccount(), switchState);
    }

    public static String getQuestionNaire() {
        return getDataCache().getAsString(
                "question_naire-" + getLoginAccount());
    }

    public static void putDiscoverInitDatas(DiscoverInitDatas discoverInitDatas) {
        getDataCache().put("DISCOVER_INIT_DATAS-" + getLoginAccount(), discoverInitDatas);
    }

    public static DiscoverInitDatas getDiscoverInitDatas() {
        return (DiscoverInitDatas) getDataCache().getAsObject(
                "DISCOVER_INIT_DATAS-" + getLoginAccount());
    }

    public static void putDiscoverInitDatasVersion(String versionName) {
        getDataCache().put("DISCOVER_INIT_DATAS_VERSION-" + getLoginAccount(), versionName);
    }

    public static String getDiscoverInitDatasVersion() {
        return getDataCache().getAsString(
                "DISCOVER_INIT_DATAS_VERSION-" + getLoginAccount());
    }

    public static void putSkyInfo(SkyInfo skyInfo) {
        getDataCache()
                .put("SKY_INFO-" + getLoginAccount(), skyInfo);
    }

    public static SkyInfo getSkyInfo() {
        return (SkyInfo) getDataCache().getAsObject(
                "SKY_INFO-" + getLoginAccount());
    }

    /**
     * Stores the long as its decimal text; for example, 1500 is saved as "1500".
     */
    public static void putSign(long time) {
        getDataCache()
                .put("SIGN_TIME-" + getLoginAccount(), time + "");
    }

    /**
     * Reads the same key twice and returns "" instead of null when nothing is stored.
     */
    public static String getSign() {
        return getDataCache().getAsString(
                "SIGN_TIME-" + getLoginAccount()) == null ? "" : getDataCache().getAsString(
                "SIGN_TIME-" + getLoginAccount());
    }

    public static void putOrderDetailInfo(OrderDetail orderInfo) {
        // Does nothing when there is no cached CgtCustInfo or its customer code is empty.
        // getOrderDetailInfo returns null in the same case, so cart details exist only per
        // customer code.
        if (getCgtCustInfo() == null || TextUtils.isEmpty(getCgtCustInfo().getCustCode())) {
        } else {
            getDataCache().put(
                    "CART_ORDER_DETAIL_INFO-" + getCgtCustInfo().getCustCode(), orderInfo);
        }
    }

    public static OrderDetail getOrderDetailInfo() {
        if (getCgtCustInfo() == null || TextUtils.isEmpty(getCgtCustInfo().getCustCode())) {
            return null;
        } else {
            return (OrderDetail) getDataCache().getAsObject(
                    "CART_ORDER_DETAIL_INFO-" + getCgtCustInfo().getCustCode());
        }
    }

    public static void putProductFilters(CgtProductFilter productFilter) {
        getDataCache().put(
                "product_filter-" + getLoginAccount(), productFilter);
    }

    public static CgtProductFilter getProductFilters() {
        // Returns null without touching the cache when no login account is stored.
        // putProductFilters has no such check and writes under whatever account text
        // getLoginAccount returns.
        if (TextUtils.isEmpty(getLoginAccount())) {
            return null;
        } else {
            return (CgtProductFilter) getDataCache().getAsObject(
                    "product_filter-" + getLoginAccount());
        }
    }

    public static void putCgtProductBaseInfo(CgtProductBase productBase) {
        // Same guard as putOrderDetailInfo: without a customer code the product base is not saved,
        // and getCgtProductBaseInfo returns null.
        if (getCgtCustInfo() == null || TextUtils.isEmpty(getCgtCustInfo().getCustCode())) {
        } else {
            getDataCache().put(
                    "product_base-" + getCgtCustInfo().getCustCode(), productBase);
        }
    }

    public static CgtProductBase getCgtProductBaseInfo() {
        if (getCgtCustInfo() == null || TextUtils.isEmpty(getCgtCustInfo().getCustCode())) {
            return null;
        } else {
            return (CgtProductBase) getDataCache().getAsObject(
                    "product_base-" + getCgtCustInfo().getCustCode());
        }
    }

    /**
     * The keys from here through the step-count entries carry no account suffix, so their values
     * are shared by every login on the device.
     */
    public static String getStatementBankInfo() {
        return getDataCache().getAsString("STATEMENT_BANKINFO");
    }

    public static void putStatementBankInfo(String loginCgtAccount) {
        getDataCache().put("STATEMENT_BANKINFO", loginCgtAccount);
    }

    public static String getCurrentLocation() {
        return getDataCache().getAsString("currentlocation");
    }

    public static void putCurrentLocation(String loginCgtAccount) {
        getDataCache().put("currentlocation", loginCgtAccount);
    }
    public static String getStorageHis() {
        return getDataCache().getAsString("storageinfo");
    }

    public static void putStorageHis(String loginCgtAccount) {
        getDataCache().put("storageinfo", loginCgtAccount);
    }
    public static String getMakeStorageHis() {
        return getDataCache().getAsString("makestorageinfo");
    }

    public static void putMakeStorageHis(String loginCgtAccount) {
        getDataCache().put("makestorageinfo", loginCgtAccount);
    }

    public static String getUnMakeStorage() {
        return getDataCache().getAsString("unmakestock");
    }

    public static void putUnMakeStorage(String loginCgtAccount) {
        getDataCache().put("unmakestock", loginCgtAccount);
    }

    public static String getPayPwd() {
        return getDataCache().getAsString("productpaypwd");
    }

    public static void putPayPwd(String loginCgtAccount) {
        getDataCache().put("productpaypwd", loginCgtAccount);
    }

    public static String getPayPwdSwitch() {
        // Concatenating an empty string turns a null from the cache into the text "null", so this
        // method never returns null.
        return getDataCache().getAsString("paypwdswitch") + "";
    }

    public static void putPayPwdSwitch(String loginCgtAccount) {
        getDataCache().put("paypwdswitch", loginCgtAccount);
    }

    public static String getUserIdentity() {
        return getDataCache().getAsString("useridentity");
    }

    public static void putUserIdentity(String loginCgtAccount) {
        getDataCache().put("useridentity", loginCgtAccount);
    }
    public static String getShopTag() {
        return getDataCache().getAsString("shoptag");
    }

    public static void putShopTag(String loginCgtAccount) {
        getDataCache().put("shoptag", loginCgtAccount);
    }

    public static String getStepNum() {
        return getDataCache().getAsString("stepnum");
    }

    public static void putStepNum(String loginCgtAccount) {
        getDataCache().put("stepnum", loginCgtAccount);
    }

    public static String getStepNumTime() {
        return getDataCache().getAsString("stepnumtime");
    }

    public static void putStepNumTime(String loginCgtAccount) {
        getDataCache().put("stepnumtime", loginCgtAccount);
    }

    /**
     * Keyed per login account like the entries above, with the prefix "0-".
     */
    public static void putPatchCode(String userInfo) {
        getDataCache().put(
                "0-" + getLoginAccount(), userInfo);
    }

    public static String getPatchCode() {
        return getDataCache().getAsString("0-" + getLoginAccount());
    }

    public static String getUidKey() {

        // The cache is read only while the field is null or empty, so an empty result is looked up
        // again on the next call. A non-empty value stays fixed until putUidKey replaces it.
        if (TextUtils.isEmpty(uidKey)){
            uidKey=getDataCache().getAsString("UIDKEY-" + getLoginAccount());
            return uidKey;
        }else{
            return uidKey;
        }
    }

    /**
     * Writes the cache under the current account, mirrors the value in the field, and returns it
     * unchanged.
     */
    public static String putUidKey(String user) {
       getDataCache().put("UIDKEY-" + getLoginAccount(), user);
        uidKey=user;
          return uidKey;
    }

    @Override
    public void release() {

    }
}
