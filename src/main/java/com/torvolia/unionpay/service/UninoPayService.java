/*
 * Runs background jobs for the app as a started Android service. Each of six intent actions, sent
 * through the static start helpers, is dispatched in onStartCommand to a handler that posts HTTP
 * requests. The results are written into AppManager, the greenDAO user and group stores, or the
 * event bus. Product data is refreshed as a chain: a version check starts the filter and product
 * requests, and either of those resets the stored version to an empty string when it fails, so the
 * next check fetches again. Location tracking keeps one AMap client and uploads a position only
 * after it moves at least 100, as measured by AMapUtils.getDistance, from the last stored point.
 * Separately, a self-rescheduling runnable started in onCreate polls for queued offline delivery
 * records and uploads them one at a time, head first, with an image upload before the save when
 * the record has one.
 */
package com.torvolia.unionpay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.CgtProductBase;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.DeliverBean;
import com.torvolia.unionpay.bean.DeliverBigBean;
import com.torvolia.unionpay.bean.GroupMenber;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.bean.ProductFilter;
import com.torvolia.unionpay.bean.ServerFriend;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.RefreshContactsEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.AMapUtils;
import com.torvolia.unionpay.util.DateConversionUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.NetWorkUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 6个action启动此服务
 */
public class UninoPayService extends Service {
    /**
     * Each action string is set on the intent by one static start helper below and matched with
     * equals in onStartCommand; an intent carrying any other action is ignored.
     */
    private static final String ACTION_WELCOME = "com.torvolia.unionpay.ACTION_WELCOME";
    private static final String ACTION_GET_RELATIONSHIP_INFO = "com.torvolia.unionpay.ACTION_GET_RELATIONSHIP_INFO";
    private static final String ACTION_GET_CUST_INFO = "com.torvolia.unionpay.ACTION_GET_CUST_INFO";
    private static final String ACTION_UPLOAD_LOC_INFO = "com.torvolia.unionpay.ACTION_UPLOAD_LOC_INFO";
    private static final String ACTION_GET_CGT = "com.torvolia.unionpay.ACTION_GET_CGT";
    private static final String ACTION_UPLOAD_DELIVER_TASK = "com.torvolia.unionpay.ACTION_UPLOAD_DELIVER_TASK";
    /**
     * Idle and retry delay of the offline upload loop: 1000 * 20 = 20,000 ms, or 20 s. It is used
     * when the queue is empty, the network is down or the image upload fails. A shorter 1000 ms
     * delay is used when records remain after a save, or when a save hit a network failure.
     */
    private static final int TIMEDOWN = 1000 * 20;
    /**
     * Bound to the main looper so that Toasts raised inside network callbacks are shown on the
     * main thread, whatever thread the callback runs on. The upload loop uses the separate hander
     * field, not this one.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The continuous location of the position upload: a new upload start replaces it, and the
     * service's destroy releases it.
     */
    private AMapLocationClient mLocationClient;


    /**
     * Returning null means the service cannot be bound; it is driven only through startService and
     * the action intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // hander is created here, on the thread that runs onCreate, which is the main thread for a
        // service. It is the only scheduler for runnableFace. The first queue check runs 1 s after
        // creation, and each later run is posted by the loop itself. Every such post follows
        // removeCallbacks, so at most one run of runnableFace is pending at any time.
        hander = new Handler();
        hander.postDelayed(runnableFace, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client that upLoadLocInfo created, if one exists.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android can pass when it restarts a started service, is skipped.
        // The return value still comes from the base class, which decides how the system restarts
        // the service after it is killed.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_WELCOME.equals(action)) {
                final String userId = intent.getStringExtra("userId");
                handleActionWelcome(userId);
            } else if (ACTION_GET_CUST_INFO.equals(action)) {
                final String userId = intent.getStringExtra("userId");
                handleGetCgtCustInfo(userId);
            } else if (ACTION_GET_RELATIONSHIP_INFO.equals(action)) {
                final String userId = intent.getStringExtra("userId");
                handleRelationShipInfo(userId);
            } else if (ACTION_GET_CGT.equals(action)) {
                final String custCode = intent.getStringExtra("custCode");
                handleCgtBaseInfo(custCode);
            } else if (ACTION_UPLOAD_LOC_INFO.equals(action)) {
                upLoadLocInfo();
            } else if (ACTION_UPLOAD_DELIVER_TASK.equals(action)) {
                upLoadDeliverTask();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Each start helper builds an explicit intent for this service, sets its action and at most
     * one string extra, and calls startService. onCreate runs only when the service is not already
     * running, while onStartCommand runs on every call.
     */
    public static void startWelcome(Context context, String uesrId) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_WELCOME);
        intent.putExtra("userId", uesrId);
        context.startService(intent);
    }

    public static void startGetRelationshipInfo(Context context, String uesrId) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_GET_RELATIONSHIP_INFO);
        intent.putExtra("userId", uesrId);
        context.startService(intent);
    }

    public static void startGetCustInfo(Context context, String uesrId) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_GET_CUST_INFO);
        intent.putExtra("userId", uesrId);
        context.startService(intent);
    }

    public static void startGetCgtBaseInfo(Context context, String custCode) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_GET_CGT);
        intent.putExtra("custCode", custCode);
        context.startService(intent);
    }

    /**
     * Carries no extras; the user id for each location upload is read from AppManager when a fix
     * is sent.
     */
    public static void startUploadLocInfo(Context context) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_UPLOAD_LOC_INFO);
        context.startService(intent);
    }

    public static void startUploadDeliverTask(Context context) {
        Intent intent = new Intent(context, UninoPayService.class);
        intent.setAction(ACTION_UPLOAD_DELIVER_TASK);
        context.startService(intent);
    }

    /**
     * G_welcome接口实现
     *
     * @param userId
     */
    private void handleActionWelcome(final String userId) {
        // The welcome request only logs its response. Server errors and network failures are
        // ignored, and nothing is returned to the caller.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        AppHttpRequests.getInstance().sendUserRequestPost
                ("/clouderp-cgt-order-rest/api/cgt/assistant/welcome", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[]
                            headers, JSONObject response) {
                        LogUtil.info("welcome", response.toString());
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[]
                            headers, Throwable throwable, JSONObject errorResponse) {
                    }
                });

    }

    /**
     * G_get_cgt_cust_info的接口实现
     */
    private void handleGetCgtCustInfo(final String userId) {
        // On success, the data field is parsed by Gson into CgtCustInfo and stored in AppManager.
        // A server-reported error stores null, which clears any earlier info. A network failure
        // only logs and keeps the previous value.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        AppHttpRequests.getInstance().sendOrderRequestPost
                ("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[]
                            headers, JSONObject response) {
                        // A null response, or one without a data key, leaves the stored customer
                        // info untouched.
                        if (response != null) {
                            if (response.has("data")) {
                                try {
                                    String dataStr = response.getString("data");
                                    CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo
                                            .class);
                                    AppManager.putCgtCustInfo(cgtCustInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtil.info("uninoPayService", msg);
                        AppManager.putCgtCustInfo(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[]
                            headers, Throwable throwable, JSONObject errorResponse) {
                        LogUtil.info("uninoPayService", "网络异常");
                    }
                });
    }

    /**
     * 同步好友
     * 同步群组
     * 同步天赋币
     */
    private void handleRelationShipInfo(String userId) {
        // The three requests are sent back to back without waiting for each other, so their
        // replies can arrive in any order. Each method skips its request when userId is null or
        // empty.
        doSynContacts(userId);
        doSynGroups(userId);
        doSynUserCoins(userId);
    }

    /**
     * 根据custCode获取产品信息，先获取版本，版本变化时再更新过滤器和产品数据
     *
     * @param custCode
     */
    private void handleCgtBaseInfo(String custCode) {
        // Only the version request is sent here. The filter and product requests are started from
        // its success callback, and only when the version has changed.
        getProductVersion(custCode);
    }

    /**
     * 判断终端的config是否改变
     *
     * @param custCode
     */
    private void getProductVersion(final String custCode) {
        // Example: the stored version is 5 and the server replies with code 000 and version 6. The
        // value 6 is stored first, then both the filter and product requests are sent. If either
        // of them fails, it clears the stored version, so the next call sees 6 as new and fetches
        // both again, including the one that had succeeded. A reply with the same version, an
        // empty version or a code other than 000 sends nothing more.
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductVersion", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing code field, or a data field that is not a JSON object, throws
                    // JSONException. The exception is printed and the callback ends with no state
                    // change.
                    String code = response.getString("code");
                    if ("000".equals(code)) {
                        if (response.has("data")) {
                            JSONObject dataObj = response.getJSONObject("data");
                            if (dataObj.has("version")) {
                                String version = dataObj.getString("version");
                                String oldVersion = AppManager.getCgtVersion();
                                LogUtil.info("cgtVersionInfo", "version=" + version + "\toldVersion=" + oldVersion);
                                //版本有变化
                                if (!TextUtils.isEmpty(version) && !version.equals(oldVersion)) {
                                    //更换本地版本（过滤器或产品请求失败时会清空，下次重新拉取）
                                    AppManager.putCgtVersion(version);
                                    //更新产品过滤器
                                    getProductFilter();
                                    //更新产品配置
                                    GetCgts(custCode);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(String code, String msg) {
                LogUtil.info("cgtInfo", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtil.info("cgtInfo", "网络异常");
            }
        });
    }

    /**
     * 更新产品过滤器
     */
    private void getProductFilter() {
        // Sent with no parameters. On code 000 with a non-empty data string, the JSON array is
        // parsed into ProductFilter items, wrapped in a new CgtProductFilter, and replaces the
        // filter held by AppManager. An empty data string leaves the old filter and the newly
        // stored version in place.
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info("cgtFilterInfo", response.toString());
                try {
                    String code = response.getString("code");
                    if ("000".equals(code)) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<ProductFilter>> type = new TypeToken<List<ProductFilter>>() {
                                };
                                List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, type.getType());
                                CgtProductFilter filter = new CgtProductFilter();
                                filter.setFilter(tmpFilters);
                                //更新内存中产品过滤器
                                AppManager.putProductFilters(filter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("cgtFilterInfo", msg);
                // The same reset is applied for server errors here and for network failures below.
                // Any non-empty server version then counts as new on the next check.
                AppManager.putCgtVersion("");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtil.info("cgtFilterInfo", "网络异常");
                AppManager.putCgtVersion("");
            }
        });
    }

    /**
     * 获取产品配置
     */
    private void GetCgts(String custCode) {
        // Sends custCode. On code 000 with a non-empty data string, it replaces the product list
        // in AppManager with the parsed CgtProduct items wrapped in a new CgtProductBase. This
        // request runs alongside the filter request, so either may finish first.
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        AppHttpRequests.getInstance().sendOrderRequestPost
                ("/clouderp-cgt-order-rest/api/cgt/order/getProduct", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[]
                            headers, JSONObject response) {
                        LogUtil.info("cgtInfo", response.toString());
                        try {
                            String code = response.getString("code");
                            if ("000".equals(code)) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        TypeToken<List<CgtProduct>> type = new TypeToken<List<CgtProduct>>() {
                                        };
                                        List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr,
                                                type.getType());
                                        CgtProductBase productBase = new CgtProductBase();
                                        productBase.setProducts(tmpCgtProducts);
                                        AppManager.putCgtProductBaseInfo(productBase);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtil.info("cgtInfo", msg);
                        // As with the filter request, both kinds of failure here reset the
                        // version, so filter and products are both fetched on the next check.
                        AppManager.putCgtVersion("");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[]
                            headers, Throwable throwable, JSONObject errorResponse) {
                        LogUtil.info("cgtInfo", "网络异常");
                        AppManager.putCgtVersion("");
                    }
                });
    }


    /**
     * Public, unlike the other sync methods. Each ServerFriend in the reply is converted by
     * UserHelper.ServerFriendToUser, and the whole list is saved with one insertFriendList call. A
     * RefreshContactsEvent is then posted so that subscribers reload their contacts. Errors and
     * failures are ignored.
     */
    public void doSynContacts(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            AppHttpRequests.getInstance().sendUserRequestPost
                    ("/clouderp-common-rest/api/im/getFriendList", params, new AppHttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[]
                                headers, JSONObject response) {
                            if (response != null) {
                                if (response.has("data")) {
                                    try {
                                        String dataStr = response.getString("data");
                                        if (!TextUtils.isEmpty(dataStr)) {
                                            TypeToken<List<ServerFriend>> type = new TypeToken<List<ServerFriend>>() {
                                            };
                                            List<ServerFriend> mTempFrinds = AppManager.getGson().fromJson(dataStr,
                                                    type.getType());
                                            // A null or empty parsed list inserts nothing and
                                            // posts no event, so the local friends stay as they
                                            // were.
                                            if (mTempFrinds != null && mTempFrinds.size() > 0) {
                                                List<User> myFriendsUser = new ArrayList<>();
                                                for (int i = 0; i < mTempFrinds.size(); i++) {
                                                    ServerFriend tmpServerFriend = mTempFrinds.get(i);
                                                    User tmpUser = UserHelper.ServerFriendToUser(tmpServerFriend);
                                                    myFriendsUser.add(tmpUser);
                                                }
                                                UserDaoInstance.getInstance().insertFriendList(myFriendsUser);
                                                EventBusInstance.getInstance().post(new RefreshContactsEvent());
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(String code, String msg) {

                        }

                        @Override
                        public void onFailure(int statusCode, Header[]
                                headers, Throwable throwable, JSONObject errorResponse) {
                        }
                    });

        }
    }

    /**
     * 同步群组
     *
     * @param userId
     */
    private void doSynGroups(String userId) {
        // Each group in the reply is merged into the local row found by group id, or into a new
        // Group when none exists. Name, master, id, type and creation time are overwritten. The
        // group is not saved here: synchronousGroupChat saves it after fetching its members. A
        // group whose member request fails or returns no members therefore keeps its old local
        // row, or gets none.
        if (!TextUtils.isEmpty(userId)) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            AppHttpRequests.getInstance().sendUserRequestPost
                    ("/clouderp-common-rest/api/imGroup/getGroupList", params, new AppHttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[]
                                headers, JSONObject response) {
                            if (response != null) {
                                if (response.has("data")) {
                                    try {
                                        String dataStr = response.getString("data");
                                        if (!TextUtils.isEmpty(dataStr)) {
                                            TypeToken<List<GroupMenber>> type = new TypeToken<List<GroupMenber>>() {
                                            };
                                            List<GroupMenber> chatInfos = AppManager.getGson().fromJson(dataStr, type
                                                    .getType());
                                            if (chatInfos != null && chatInfos.size() > 0) {
                                                for (int i = 0; i < chatInfos.size(); i++) {
                                                    Group group = GroupDaoInstance.getInstance().getGroupByGroupId
                                                            (chatInfos.get(i).getGroupId());
                                                    if (group == null) {
                                                        group = new Group();
                                                    }
                                                    group.setGroupName(chatInfos.get(i).getGroupName());
                                                    group.setMasterId(chatInfos.get(i).getMasterId());
                                                    group.setGroupId(chatInfos.get(i).getGroupId());
                                                    group.setGroupType(chatInfos.get(i).getGroupType());
                                                    // The server time string is read with the pattern
                                                    // yyyy-MM-dd HH:mm:ss and stored as a long. What a
                                                    // string in another format yields depends on
                                                    // DateConversionUtils.
                                                    group.setCreateTime(DateConversionUtils.stringToLong(chatInfos.get
                                                            (i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                                                    // One member request is sent per group without
                                                    // waiting for the previous one. Each request
                                                    // receives its own Group object, which that
                                                    // request's callback fills in and saves.
                                                    synchronousGroupChat(chatInfos.get(i).getGroupId(), group);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(String code, String msg) {
                            LogUtil.info("xxx", msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[]
                                headers, Throwable throwable, JSONObject errorResponse) {
                            if (throwable != null) {
                                String str = throwable.toString();
                            }
                        }
                    });
        }
    }

    /**
     * 同步天赋币
     *
     * @param userId
     */
    private void doSynUserCoins(String userId) {
        // The data string is parsed as a JSON object holding goldenCoin and silverCoin. If either
        // key is missing, getString throws and nothing is stored. Both values are kept as strings
        // in a new SkyInfo that replaces the one in AppManager; the silver value goes through
        // setSolverCoin.
        if (!TextUtils.isEmpty(userId)) {
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            AppHttpRequests.getInstance().sendUserRequestPost
                    ("/clouderp-sys-rest/api/coin/getUserCoins", params, new AppHttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[]
                                headers, JSONObject response) {
                            if (response != null) {
                                if (response.has("data")) {
                                    try {
                                        String dataStr = response.getString("data");
                                        if (!TextUtils.isEmpty(dataStr)) {
                                            JSONObject obj = new JSONObject(dataStr);
                                            String goldenCoin = obj.getString("goldenCoin");
                                            String silverCoin = obj.getString("silverCoin");
                                            SkyInfo info = new SkyInfo();
                                            info.setGoldenCoin(goldenCoin);
                                            info.setSolverCoin(silverCoin);
                                            //保存数据到内存
                                            AppManager.putSkyInfo(info);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(String code, String msg) {
                            LogUtil.info("xxx", msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[]
                                headers, Throwable throwable, JSONObject errorResponse) {
                            if (throwable != null) {
                                String str = throwable.toString();
                            }
                        }
                    });
        }
    }

    /**
     * 同步群成员
     */
    private void synchronousGroupChat(String groupId, final Group group) {
        // Saves the given group only when the reply has code 000 and a non-empty member list. A
        // member is inserted when its user id is non-empty, differs from the logged-in user's id,
        // and matches no stored local user. Each inserted member is marked with isMyFriend 1 and
        // gets its mobile number as name when the name is null or blank. Members already stored
        // are left unchanged. AppManager.getUserInfo() must return the logged-in user here,
        // because its id is read for every member.
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getMembersByGroupId", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("data")) {

                    try {
                        String code = response.getString("code");
                        if ("000".equals(code)) {
                            if (response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    TypeToken<List<User>> type = new TypeToken<List<User>>() {
                                    };
                                    List<User> menbers = AppManager.getGson().fromJson(dataStr, type
                                            .getType());
                                    if (menbers != null && menbers.size() > 0) {
                                        //群成员同步到本地
                                        for (User menber : menbers) {
                                            if (!TextUtils.isEmpty(menber.getUserId())) {
                                                if (!menber.getUserId().equals(AppManager
                                                        .getUserInfo().getUserId())) {
                                                    User tmpUser = UserDaoInstance.getInstance().getUserByUserId(menber
                                                            .getUserId());
                                                    if (tmpUser == null) {
                                                        if (menber.getUserName() == null || menber.getUserName()
                                                                .trim().length() <= 0) {
                                                            menber.setUserName(menber.getMobile());

                                                        }
                                                        menber.setIsMyFriend(1);
                                                        UserDaoInstance.getInstance().insertUser(menber);
                                                    }
                                                }
                                            }
                                        }

                                        // The group's info is built by User.joinTogetherUserid
                                        // from the whole member list, including the current user
                                        // and any members skipped above. The group row is then
                                        // inserted with it.
                                        group.setInfo(User.joinTogetherUserid(menbers));
                                        GroupDaoInstance.getInstance().insertGroup(group);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

            }
        });
    }

    /**
     * Any previous client is destroyed before a new one is created, so repeated starts keep one
     * client. The listener acts only on successful fixes. The first fix is stored without being
     * uploaded. Each later fix is uploaded only when it lies at least 100 from the stored point,
     * and the stored point then moves to it. Example with fixes 60 apart on a straight line: the
     * second fix is 60 from the first and is ignored. The third is 120 away, so it is stored and
     * uploaded, and later fixes are measured from it.
     */
    private void upLoadLocInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                mLocationClient = AMapUtils.getLoc(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                //获取本地保存的经纬度，如果没有则保存
                                MyLatlng lastLocation = AppManager.getAMapLocation();
                                if (lastLocation != null) {
                                    //与上次记录相距不少于100米时重新记录并上传
                                    double distance = AMapUtils.getDistance(aMapLocation.getLongitude(),
                                            aMapLocation.getLatitude(),
                                            lastLocation.getLongitude(),
                                            lastLocation.getLatitude());
                                    if (distance >= 100.0) {
                                        MyLatlng latlng = new MyLatlng();
                                        latlng.setLongitude(aMapLocation.getLongitude());
                                        latlng.setLatitude(aMapLocation.getLatitude());
                                        AppManager.putAMapLocation(latlng);
                                        // The coordinates are sent as strings made by Java's
                                        // default double-to-string conversion. The stored point is
                                        // updated before this request, and the request's callbacks
                                        // do nothing. The outcome of the upload therefore has no
                                        // effect on what later fixes are compared with.
                                        saveLogisticsLocation(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "");
                                    }
                                } else {
                                    //保存到本地
                                    MyLatlng latlng = new MyLatlng();
                                    latlng.setLongitude(aMapLocation.getLongitude());
                                    latlng.setLatitude(aMapLocation.getLatitude());
                                    AppManager.putAMapLocation(latlng);
                                }
                            }
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 上传物流位置
     *
     * @param longitude
     * @param latitude
     */
    private void saveLogisticsLocation(String longitude, String latitude) {
        RequestParams params = new RequestParams();
        // The userId comes from AppManager.getUserInfo(), which must hold a logged-in user
        // whenever a fix is uploaded.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveLogisticsLocation", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        });
    }

    /**
     * 上传离线数据
     */
    private Handler hander;

    /**
     * Takes only the head of the queue, index 0. The remaining records are handled one per run,
     * because the save callbacks repost runnableFace after 1 s while records remain. When there is
     * no queue, or the queue is empty, the loop sleeps 20 s.
     */
    private void upLoadDeliverTask() {
        DeliverBigBean bigBean = AppManager.getDeliverDatas();
        if (bigBean != null) {
            List<DeliverBean> deliverBeans = bigBean.getDeliverBeans();
            if (deliverBeans != null && deliverBeans.size() > 0) {
                upLoadDeliverTaskBean(deliverBeans.get(0));
            } else {
                hander.removeCallbacks(runnableFace);
                hander.postDelayed(runnableFace, TIMEDOWN);
            }
        } else {
            hander.removeCallbacks(runnableFace);
            hander.postDelayed(runnableFace, TIMEDOWN);
        }

    }

    /**
     * 上传单个离线数据
     *
     * @param deliverBean
     */
    private void upLoadDeliverTaskBean(final DeliverBean deliverBean) {
        //有图片上传图片
        if (!TextUtils.isEmpty(deliverBean.getImageUrl())) {
            // A record with an image is saved only after the image upload returns a path. A record
            // without one is saved at once with an empty image path.
            upLoadImg(deliverBean.getImageUrl(), deliverBean);
        } else {
            saveOrderLogistics("", deliverBean);
        }
    }

    /**
     * 上传图片
     *
     * @param deliverBean
     */
    private void upLoadImg(String userHead, final DeliverBean deliverBean) {

        RequestParams params = new RequestParams();
        // The bean's imageUrl value is sent as fileStr, with the fixed file type png and upload
        // type user. The returned data string becomes the imageUrl of the saved record.
        params.put("fileStr", userHead == null ? null : userHead);
        params.put("fileType", "png");
        params.put("type", "user");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-upload-rest/api/upload/upload",
                params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // If the reply has no "data" key, the entry stays queued and the next try
                        // is in 20 s.
                        if (response.has("data")) {
                            try {
                                String path = response.getString("data");
                                if (path != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "图片上传成功", Toast
                                                    .LENGTH_LONG).show();
                                        }
                                    });
                                    // Moves on to saving the record with the returned path. Every
                                    // other outcome of this callback reposts runnableFace in 20 s
                                    // and leaves the record at the head of the queue, so the same
                                    // image is tried again.
                                    saveOrderLogistics(path, deliverBean);
                                } else {
                                    //任务执行失败
                                    hander.removeCallbacks(runnableFace);
                                    hander.postDelayed(runnableFace, TIMEDOWN);
                                }
                            } catch (JSONException e) {
                                //任务执行失败
                                hander.removeCallbacks(runnableFace);
                                hander.postDelayed(runnableFace, TIMEDOWN);
                                e.printStackTrace();
                            }
                        } else {
                            //任务执行失败
                            hander.removeCallbacks(runnableFace);
                            hander.postDelayed(runnableFace, TIMEDOWN);
                        }
                    }

                    @Override
                    public void onError(String code, final String msg) {
                        //任务执行失败
                        hander.removeCallbacks(runnableFace);
                        // A server error also keeps the record queued and retries in 20 s. The
                        // Toast is posted through mHandler so that it runs on the main thread.
                        hander.postDelayed(runnableFace, TIMEDOWN);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "图片上传成功异常：" + msg, Toast
                                        .LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                            errorResponse) {
                        //任务执行失败
                        hander.removeCallbacks(runnableFace);
                        hander.postDelayed(runnableFace, TIMEDOWN);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "图片上传网络异常", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                });
    }

    /**
     * 上传离线任务
     *
     * @param imgPath
     * @param deliverBean
     */
    private void saveOrderLogistics(String imgPath, final DeliverBean deliverBean) {
        // The save result decides what happens to the queue. On success or a server error, the
        // head record is removed; on a network failure, it is kept. Example: the queue is [A, B].
        // A saves, so [B] is stored and the next run comes in 1 s. B is then rejected by the
        // server, so it is dropped too, the queue is set to null, and the loop waits 20 s. The
        // record removed is index 0 of the queue as read from AppManager at that moment, not the
        // deliverBean object itself.
        RequestParams params = new RequestParams();
        params.put("userId", deliverBean.getUserId());
        params.put("coNum", deliverBean.getCoNum());
        params.put("scanType", deliverBean.getScanType());
        params.put("status", deliverBean.getStatus());
        params.put("custCode", deliverBean.getCustCode());
        params.put("remark", deliverBean.getRemark());
        params.put("payType", deliverBean.getPayType());
        params.put("bankName", deliverBean.getBankName());
        params.put("imageUrl", imgPath);
        params.put("longitude", deliverBean.getLongitude());
        params.put("latitude", deliverBean.getLatitude());
        params.put("ordAmtSum", deliverBean.getOrdAmtSum());
        params.put("orderDate", deliverBean.getOrderDate());
        params.put("deliverLineCode", deliverBean.getDeliverLineCode());
        //本次订单总数量
        params.put("quantity", deliverBean.getQuantity());
        AppHttpRequests.getInstance().sendDeliveryRequestPost
                ("/clouderp-cgt-order-rest/api/cgt/other/saveOrderLogistics", params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "离线任务上传成功", Toast.LENGTH_LONG).show();
                            }
                        });

                        DeliverBigBean bigBean = AppManager.getDeliverDatas();
                        if (bigBean != null) {
                            List<DeliverBean> deliverBeans = bigBean.getDeliverBeans();
                            if (deliverBeans != null && deliverBeans.size() > 0) {
                                //删除元数据
                                deliverBeans.remove(0);
                            }
                            // A non-empty remainder is written back and processed in 1 s. An empty
                            // remainder sets the stored queue to null, which runnableFace and
                            // upLoadDeliverTask both treat as nothing to do.
                            if (deliverBeans != null && deliverBeans.size() > 0) {
                                bigBean.setDeliverBeans(deliverBeans);
                                //有新任务
                                AppManager.putDeliverDatas(bigBean);
                                hander.removeCallbacks(runnableFace);
                                hander.postDelayed(runnableFace, 1000);
                            } else {
                                //无新任务
                                AppManager.putDeliverDatas(null);
                                hander.removeCallbacks(runnableFace);
                                hander.postDelayed(runnableFace, TIMEDOWN);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "离线任务上传完毕", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(String code, final String msg) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "离线任务上传失败:" + msg, Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                        DeliverBigBean bigBean = AppManager.getDeliverDatas();
                        if (bigBean != null) {
                            List<DeliverBean> deliverBeans = bigBean.getDeliverBeans();
                            if (deliverBeans != null && deliverBeans.size() > 0) {
                                //删除元数据,这里至关重要，不然就"卡"住了
                                deliverBeans.remove(0);
                            }
                            // Same bookkeeping as on success, but without the completion Toast. A
                            // rejected record is discarded, not retried.
                            if (deliverBeans != null && deliverBeans.size() > 0) {
                                bigBean.setDeliverBeans(deliverBeans);
                                //有新任务
                                AppManager.putDeliverDatas(bigBean);
                                hander.removeCallbacks(runnableFace);
                                hander.postDelayed(runnableFace, 1000);
                            } else {
                                //无新任务
                                AppManager.putDeliverDatas(null);
                                hander.removeCallbacks(runnableFace);
                                hander.postDelayed(runnableFace, TIMEDOWN);

                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                            errorResponse) {
                        // A network failure keeps the head record and retries after only 1 s.
                        // runnableFace checks connectivity first, so while the device stays
                        // offline the following tries fall back to the 20 s delay.
                        hander.removeCallbacks(runnableFace);
                        hander.postDelayed(runnableFace, 1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "离线任务上传网络异常", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                    }
                });
    }

    /**
     * 上传离线数据执行类
     */
    Runnable runnableFace = new Runnable() {
        // Each run checks connectivity, then whether AppManager holds a non-empty queue. If both
        // are true, it starts an upload and does not repost itself, because the upload callbacks
        // do that. Otherwise it reposts itself in 20 s. Calling removeCallbacks before each
        // postDelayed drops any run already pending, so the loop never holds two pending runs.
        public void run() {
            //任务流程：检测网络->判断是否有任务->有任务执行，没有任务sleeper
            boolean isNetOpen = NetWorkUtil.isNetworkConnected(UninoPayService.this);
            if (isNetOpen) {
                DeliverBigBean bigBean = AppManager.getDeliverDatas();
                if (bigBean != null && bigBean.getDeliverBeans() != null && bigBean.getDeliverBeans().size() > 0) {
                    //执行上传任务
                    upLoadDeliverTask();
                } else {
                    hander.removeCallbacks(runnableFace);
                    hander.postDelayed(runnableFace, TIMEDOWN);
                }
            } else {
                hander.removeCallbacks(runnableFace);
                hander.postDelayed(runnableFace, TIMEDOWN);
            }
        }
    };
}
