/*
 * Base for the app's Robolectric tests. Before each test it rebuilds the app's singletons by
 * reflection, starts a fresh backend server and routes the app's HTTP client through a one-thread
 * pool that records every request. After each test it cancels those requests, mutes their replies,
 * stops the server, clears chats and closes the database. The helpers seed data either through the
 * app's own client (post, send) or straight into server.store, then drive screens through
 * Robolectric shadows. The client's replies arrive on the main looper, so waiting is done by
 * waitUntil, which keeps idling it. signIn must come before any post that needs a signed-in user.
 */
package com.torvolia.unionpay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.greendao.dblib.DbManager;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.activity.chatgroup.GroupChatDetealActivity;
import com.torvolia.unionpay.activity.me.detailinfo.ScanLoginActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppCgtManager;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs each test against the backend stand-in on 127.0.0.1, with the app's Application from the
 * manifest, and helps to wait for the app's asynchronous replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server for each test. Helpers read and change server.store directly to seed or approve
     * data without a request.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Runs before the server starts, so the rebuilt client and pool exist before any request
        // can be made.
        freshInstall();
        notAcrossMidnight();
        // The base URL is taken from the server just started, so this test's requests reach this
        // test's server only.
        server = BackendServer.start();
        HttpContants.BASE_URL_USER = server.baseUrl();
        // a login screen an earlier test left open would keep the forced logout from showing it
        LoginNewActivity.instance = null;
    }

    /**
     * The app's singletons outlive a test and keep the first test's Application: AppManager's file
     * cache (keyed by user ids that each new store hands out again) and in-memory user and token,
     * the http client and its headers, the shared toast, the event bus with the screens of earlier
     * tests on it. Each test starts as a freshly installed app: they are made again, as the
     * Application makes them, on this test's Application (whose files are new), in the device's
     * (China's) time zone.
     */
    private static void freshInstall() throws Exception {
        // Set before the singletons are rebuilt, so everything made from here on, order numbers
        // included, uses this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Arguments come in name-value pairs. Most fields go back to null, but hasFriendAsk gets
        // its no-request constant, and mCgtProducts below gets a new empty list.
        setStatics(AppManager.class, "instance", null, "mHandler", null, "mContext", null, "mClientUser", null, "mUserIcon", null,
                "mDataCache", null, "token", null, "hasFriendAsk", AppManager.NO_FRIEND_ASK, "uidKey", null);
        setStatics(AppHttpRequests.class, "instance", null);
        setStatics(AppCgtManager.class, "instance", null, "mCgtProducts", new ArrayList<>());
        setStatics(ToastUtil.class, "toast", null);
        setStatics(EventBus.class, "defaultInstance", null);
        // the chat stand-in's listeners: of earlier Applications and of screens left open
        for (Object owner : new Object[]{EMClient.getInstance(), EMClient.getInstance().chatManager()}) {
            for (Field field : owner.getClass().getDeclaredFields()) {
                // The suffix matches both "listeners" and "Listeners". Every field it matches is
                // cast to List, so a matching field of another type would throw here.
                if (field.getName().endsWith("isteners")) {
                    field.setAccessible(true);
                    ((List<?>) field.get(owner)).clear();
                }
            }
        }
        Context app = UnionPayApplication.getApplicaContext();
        AppManager.initAppManager(app);
        AppHttpRequests.initAppHttpRequests(app);
        // The assignment inside the call stores this test's pool in the static field that
        // stopBackend later drains.
        AppHttpRequests.getInstance().getClient().setThreadPool(requests = new Requests());
        AppCgtManager.initAppCgtManager(app);
        // Initialised last, after the managers and client it may use have been rebuilt.
        DemoHelper.getInstance().init(app);
    }

    /**
     * The requests of this test: the app's client runs them on this pool, which keeps them. One at
     * a time: the client hands all its requests one shared HttpContext, and a request running
     * beside another may read the other's connection from it just as that one is released, and
     * fail ("Connection has been shut down"), a race of the library that would fail a test at
     * random.
     */
    private static Requests requests;

    /**
     * One core thread, one maximum and an unbounded queue, so requests run strictly one after
     * another in the order they were submitted.
     */
    private static class Requests extends ThreadPoolExecutor {
        /**
         * Copy-on-write, because submit adds from whatever thread sends, while stopBackend
         * iterates over it at the end of the test.
         */
        final List<AsyncHttpRequest> sent = new CopyOnWriteArrayList<>();

        Requests() {
            super(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }

        @Override
        public Future<?> submit(Runnable task) {
            // Only the client's request tasks are recorded. Any other task is run without being
            // kept.
            if (task instanceof AsyncHttpRequest) {
                sent.add((AsyncHttpRequest) task);
            }
            return super.submit(task);
        }
    }

    /**
     * The app and the backend read "today" from the clock when they run: a test that straddles
     * midnight would see its data of one day shown as another's. Within a minute of it, the test
     * starts after it.
     */
    private static void notAcrossMidnight() throws InterruptedException {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        // Moves to tomorrow's date at 00:00:00. The six-argument set leaves the milliseconds as
        // they were, so this value can be up to 999 ms past real midnight.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long left = midnight.getTimeInMillis() - System.currentTimeMillis();
        // Example: at 23:59:30 about 30000 ms are left, so the thread sleeps 31000 ms and wakes
        // after midnight. The extra second covers the leftover milliseconds. More than a minute
        // away, there is no wait.
        if (left < 60000) {
            Thread.sleep(left + 1000);
        }
    }

    /**
     * Each name must be a static field declared on type itself. An odd number of arguments throws
     * when the last value is read.
     */
    private static void setStatics(Class<?> type, Object... namesAndValues) throws Exception {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Field field = type.getDeclaredField((String) namesAndValues[i]);
            field.setAccessible(true);
            field.set(null, namesAndValues[i + 1]);
        }
    }

    /**
     * ButterKnife's click debounce is process-wide and armed again by a runnable it posts, which is
     * dropped when a test ends: the next test's ButterKnife clicks would do nothing.
     */
    @Before
    public void armButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static flag, so set(null, ...) reaches it without an instance.
        enabled.setBoolean(null, true);
    }

    /** FileProvider keeps the folders of the first test that used it process-wide: the camera's file of a later test would be refused. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Nothing of this test reaches the next: the requests still under way are cancelled and their
     * replies, which would come to the next test's main looper, go nowhere; the client's threads
     * end (a request that can't connect is retried, each time moving Robolectric's clock on 1.5 s,
     * the next test's clock once this one has ended); its chats go and its database closes.
     */
    @After
    public void stopBackend() throws Exception {
        // Every post and send of a Handler goes through sendMessageAtTime. Returning false drops
        // each message, so nothing posted through this handler ever runs.
        Handler nowhere = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                return false;
            }
        };
        Field replies = AsyncHttpRequest.class.getDeclaredField("responseHandler");
        Field handler = AsyncHttpResponseHandler.class.getDeclaredField("handler");
        replies.setAccessible(true);
        handler.setAccessible(true);
        for (AsyncHttpRequest request : requests.sent) {
            request.cancel(true);
            // Each request is cancelled first, then its response handler is pointed at the muted
            // handler, so even a reply already in flight is lost.
            handler.set(replies.get(request), nowhere);
        }
        requests.shutdown();
        // Waits at most 10 s. The pool is not forced down if it is still busy after that.
        requests.awaitTermination(10, TimeUnit.SECONDS);
        // The next test's freshInstall builds a new client. Clearing it here keeps this test's
        // client from being reached in between.
        setStatics(AppHttpRequests.class, "instance", null);
        server.stop();
        // Reads server.store after stop, so it relies on the store staying readable once the
        // server has stopped.
        dropChats();
        // A test that never signed in may have no database open, hence the null and isOpen check.
        if (DbManager.getInstance().getDb() != null && DbManager.getInstance().getDb().isOpen()) {
            DbManager.getInstance().getDb().close();
        }
    }

    /** The device is at the place: location granted, GPS on, its last fix there. */
    protected static void locateAt(double latitude, double longitude) {
        // Fine and coarse location are both granted, so either permission check passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The capture screen (ScanLoginActivity) that the activity started for a result hands back the text it decoded. */
    protected static void scanned(Activity from, String text) {
        ShadowActivity.IntentForResult capture;
        do {
            capture = Shadows.shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("no capture screen started", capture);
        } while (!ScanLoginActivity.class.getName().equals(capture.intent.getComponent().getClassName()));
        // The result intent is built by the scanner library itself, from a QR-format result
        // carrying the text, and handed back with RESULT_OK.
        Shadows.shadowOf(from).receiveResult(capture.intent, Activity.RESULT_OK, CaptureManager.resultIntent(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null));
    }

    /** A user signed in as the login flow leaves it: session token, ClientUser and database. */
    protected JSONObject signIn(String mobile, String userType) throws Exception {
        // Reuses the user with this mobile if the server knows one, else registers a new one with
        // userType.
        JSONObject user = server.store.userByMobile(mobile);
        if (user == null) {
            user = server.store.register(mobile, userType);
        }
        // each user's phone keeps its session: switching to another's and back signs nobody out
        AppManager.putToken(user.has("token") ? user.getString("token") : server.store.signIn(user));
        AppManager.putUserInfo(AppManager.getGson().fromJson(user.toString(), ClientUser.class));
        AppManager.putLoginAccount(user.getString("userId"));
        // Called after token, user info and account are stored, in the order the app's login
        // leaves them.
        UnionPayApplication.initDB();
        return user;
    }

    /**
     * A shop the user with the mobile applies for in the app (SH:shop/saveShopInfo) and the back
     * office approves; returns its shopId and leaves that user signed in.
     */
    protected String openShop(String ownerMobile, String shopName, double latitude, double longitude) throws Exception {
        String ownerId = signIn(ownerMobile, "003").getString("userId");
        // The shop owner's name is "店主" plus the mobile from its eighth character on:
        // "13800001234" gives "店主1234". A mobile shorter than seven characters throws.
        post("/clouderp-shop-rest/api/shop/saveShopInfo", params("userName", "店主" + ownerMobile.substring(7),
                "mobile", ownerMobile, "shopName", shopName, "latitude", "" + latitude, "longitude", "" + longitude,
                "address", shopName + "店面", "areaId", "0851"));
        JSONArray shops = server.store.shopsOf(ownerId);
        // Takes the owner's last shop as the one just applied for, which holds only if the store
        // lists shops in the order they were added.
        String shopId = shops.getJSONObject(shops.length() - 1).getString("shopId");
        // Approval is done on the store directly, with no request through the app.
        server.store.approveShop(shopId);
        return shopId;
    }

    /** Users signed in to the chat stand-in by chatLogin. */
    private final Set<String> chatUsers = new LinkedHashSet<>();

    /** Signs the user in to the chat stand-in, as the login screens do. */
    protected void chatLogin(String userId) {
        // Remembered so that dropChats can sign in as this user again and delete the user's
        // conversations.
        chatUsers.add(userId);
        // The outcome is ignored: every callback is empty.
        EMClient.getInstance().login(userId, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The chat stand-in keeps its store for the whole run: the conversations and groups of this test go. */
    private void dropChats() {
        for (String groupId : server.store.groups().keySet()) {
            // Empties the member list of every group the server knows of.
            EMClient.getInstance().groupManager().setGroupMembers(groupId, null);
        }
        // Adds every server user, so conversations of users who never went through chatLogin are
        // cleared too.
        chatUsers.addAll(server.store.userIds());
        // Iterates over a copy, because chatLogin adds to chatUsers inside this loop.
        for (String userId : new LinkedHashSet<>(chatUsers)) {
            chatLogin(userId);
            // Deletes every conversation of the user now signed in, then moves on to the next
            // user.
            for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
                EMClient.getInstance().chatManager().deleteConversation(id, true);
            }
        }
        // Ends with nobody signed in to chat.
        DemoHelper.getInstance().logout(false, null);
    }

    /** Another user as the signed-in user's friend: on the server, and in his database as the friend sync stores him. */
    protected void storeFriend(JSONObject user) throws Exception {
        // Needs a signed-in user: the current user's id becomes one side of the friendship.
        server.store.befriend(AppManager.getUserInfo().getUserId(), user.getString("userId"));
        User friend = new User();
        friend.setUserId(user.getString("userId"));
        friend.setUserName(user.getString("userName"));
        friend.setMobile(user.getString("mobile"));
        // IS_CONTACT makes the row count as a friend, as UserDaoInstanceTest shows for
        // getFriendList.
        friend.setIsMyFriend(UserDaoInstance.IS_CONTACT);
        UserDaoInstance.getInstance().insertUser(friend);
    }

    /** The signed-in user creates a group (CM:imGroup/createGroup) with the users; returns its id. */
    protected static String createGroup(String name, String groupType, String... userIds) throws Exception {
        return post("/clouderp-common-rest/api/imGroup/createGroup", params("groupName", name, "groupIcon", "",
                "groupType", groupType, "groupUsers", String.join(",", userIds))).getJSONObject("data").getString("groupId");
    }

    /** The group's member ids on the server, joined as the app joins them ("a,b"). */
    protected String groupMembers(String groupId) throws Exception {
        // JSONArray.join quotes string elements: ["a","b"] gives "a","b", and removing the quotes
        // leaves a,b.
        return server.store.groups().get(groupId).getJSONArray("members").join(",").replace("\"", "");
    }

    /** Opens the group's chat until it has synced the members to the device, then the settings from its menu. */
    protected GroupChatDetealActivity openGroupSettings(final String groupId) throws Exception {
        // A bare Activity serves only as the source of the started intent, which next then reads.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, groupId, 2, null);
        ChatActivity chat = next(host, ChatActivity.class);
        final String members = groupMembers(groupId);
        // The chat screen's member sync finishes when the local group row's info equals the
        // server's member list, compared as strings.
        waitUntil(() -> {
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            return group != null && members.equals(group.getInfo());
        });
        // Opens the settings the way the toolbar's menu item does.
        chat.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        return next(chat, GroupChatDetealActivity.class);
    }

    /** Taps the text in the dialog shown last (AlertView buttons). */
    protected static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** True when the dialog shown last shows the text. */
    protected static boolean dialogShows(String text) {
        // False when no dialog has been shown, instead of throwing.
        return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown text under root as a finger does: the nearest view with a click listener gets it. */
    protected static void click(View root, String text) {
        // Idles first, so posted layout work and replies have run before the search.
        ShadowLooper.idleMainLooper();
        View view = find(root, text);
        assertNotNull("no " + text + " shown", view);
        // Walks up to the nearest ancestor with a click listener. If there is none, the click goes
        // to the topmost view reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger's swipe to the left across the list's row, as it opens the row's menu. */
    protected static void swipeLeft(ViewGroup list, View row) {
        // getTop is relative to the list, so y is the row's middle in the list's own coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves 20 px left per step. For a row 1000 px wide: down at 900, moves at 900, 880, … 220
        // (35 events), up at 200.
        for (float to = x; to > row.getWidth() * 0.2f; to -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, row.getWidth() * 0.2f, y, 0));
    }

    /** Taps the view a second after the last tap, as a user does (the app's buttons drop a tap within a second of the last). */
    protected static void tap(View view) {
        // Advances the main looper's clock by a second before the tap, so the app's one-second
        // drop of repeated taps lets it through.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    /**
     * Depth-first, checking each view before its children, and returns the first TextView (buttons
     * included) whose whole text equals text, or null.
     */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user's shops in the local database and shopId the current shop, as Discover's shop lookup leaves them. */
    protected void useShop(String userId, String shopId) throws Exception {
        // The server's shop records are turned into ShopsInfo rows by the app's own Gson.
        List<ShopsInfo> rows = AppManager.getGson().fromJson(server.store.shopsOf(userId).toString(),
                new TypeToken<List<ShopsInfo>>() {
                }.getType());
        ShopsInfoDaoInstance.getInstance().insertShopsInfoList(rows);
        PreferenceManager.getInstance().setUserShopId(shopId);
    }

    /**
     * The user with the mobile, hired by the shop's owner (signed in now) as "003001" 管理员 or
     * "003002" 收银员 (SH:shop/saveShopEmp), accepts (SH:shop/updateAddShopEmpApply); returns his
     * userId and leaves the owner signed in. The invitation's chat goes when the test ends.
     */
    protected String hire(String shopId, String mobile, String role) throws Exception {
        String ownerMobile = AppManager.getUserInfo().getMobile();
        // Reuses the staff member's account by mobile, or registers it.
        JSONObject staff = server.store.userByMobile(mobile) != null ? server.store.userByMobile(mobile) : server.store.register(mobile, "003");
        // Sent while the owner is signed in, since the owner makes the offer.
        String empId = post("/clouderp-shop-rest/api/shop/saveShopEmp", params("shopId", shopId,
                "userId", staff.getString("userId"), "empType", role)).getJSONObject("data").getString("empId");
        // Both sides of the invitation chat are remembered, so dropChats clears it at the end.
        chatUsers.add(AppManager.getUserInfo().getUserId());
        chatUsers.add(staff.getString("userId"));
        // Signs in as the staff member to accept, then back as the owner.
        signIn(mobile, "003");
        post("/clouderp-shop-rest/api/shop/updateAddShopEmpApply", params("empId", empId, "state", "1"));
        signIn(ownerMobile, "003");
        return staff.getString("userId");
    }

    /** A good of the shop's catalogue (PR:saveProduct) with the stock; returns its record. */
    protected JSONObject good(String shopId, String barCode, String name, String rtlPrice, String cstPrice, int stock) throws Exception {
        String seqId = post("/clouderp-prod-rest/api/product/saveProduct", params("shopId", shopId, "barCode", barCode,
                "prodName", name, "rtlPrice", rtlPrice, "cstPrice", cstPrice)).getString("data");
        // saveProduct returns the new record's key in data. The stock is written onto the store's
        // record, and put returns that same object.
        return server.store.products(shopId).get(seqId).put("stock", stock);
    }

    /** The time the last order number of sell was made for; each next one is a second earlier. */
    private long saleClock;

    /**
     * A sale the signed-in user rings up at the shop (SH:shop/saveProdOrder) and takes cash for
     * (P:pay/getQrCode type 7); lines are the goods' (good) bar code, quantity and price sold at, in
     * threes. Returns the orderId.
     */
    protected String sell(String shopId, String... lines) throws Exception {
        JSONArray prodList = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        // Walks lines three at a time: bar code, quantity, price. A trailing partial group throws.
        for (int i = 0; i < lines.length; i += 3) {
            for (JSONObject prod : server.store.products(shopId).values()) {
                if (lines[i].equals(prod.getString("barCode"))) {
                    // Each matching product is copied through toString before quantity and the
                    // sold-at price are set on it, so the store's record stays unchanged.
                    prodList.put(new JSONObject(prod.toString()).put("quantity", Double.parseDouble(lines[i + 1])).put("rtlPrice", lines[i + 2]));
                }
            }
            // BigDecimal keeps the total exact: quantity "2" at "3.50" adds 7.00.
            total = total.add(new BigDecimal(lines[i + 1]).multiply(new BigDecimal(lines[i + 2])));
        }
        // the app's order number: XS, the cashier, the time to the second (one second apart here)
        saleClock = (saleClock == 0 ? System.currentTimeMillis() : saleClock) - 1000;
        // Formatted in the default zone, which freshInstall set.
        String orderId = "XS" + AppManager.getUserInfo().getUserId() + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(new Date(saleClock));
        post("/clouderp-shop-rest/api/shop/saveProdOrder", params("shopId", shopId, "orderId", orderId,
                "totalPrice", total.toPlainString(), "benefitPrice", "0", "amt", total.toPlainString(), "prodList", prodList.toString()));
        post("/clouderp-pay-rest/api/pay/getQrCode", params("orderId", orderId + "001", "oriOrderId", orderId, "shopId", shopId,
                "type", "7", "txnAmt", total.movePointRight(2).toBigInteger().toString()));
        return orderId;
    }

    /** A shop opened by the owner with the mobile (openShop), signed in with it the current shop (useShop). */
    protected String currentShop(String ownerMobile) throws Exception {
        String shopId = openShop(ownerMobile, "便民超市", 26.58, 106.71);
        // Looks the owner up again by mobile to get the userId for useShop.
        useShop(server.store.userByMobile(ownerMobile).getString("userId"), shopId);
        return shopId;
    }

    /** 我要收款 as MainActivity's menu opens it, the amount typed on its pad: the pay-method screen. */
    protected static Receive_Step1_Acitivity receive(String amount) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The amount pad is opened first; its OK button then starts the pay-method screen returned
        // below.
        IntentUtils.gotoActivity(host, Receive_step2_Activity.class);
        Receive_step2_Activity step2 = next(host, Receive_step2_Activity.class);
        keypad((GridView) step2.findViewById(R.id.receive_step2_grid), amount);
        step2.findViewById(R.id.receive_step2_tv_ok).performClick();
        return next(step2, Receive_Step1_Acitivity.class);
    }

    /** The pay-method tile with the tag (method - 1; "4" cash), once the shop's settings are in. */
    protected static View tile(Receive_Step1_Acitivity methods, String tag) throws Exception {
        final GridView grid = (GridView) methods.findViewById(R.id.receive_step_gvitem);
        // A one-element array, so the lambda can store the tile it finds.
        final View[] tile = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < grid.getAdapter().getCount() && tile[0] == null; i++) {
                // Each item view is built anew from the adapter and looked up by its tag, and the
                // search stops at the first match.
                View item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.receive1_rl_paytype);
                tile[0] = tag.equals(item.getTag()) ? item : null;
            }
            return tile[0] != null;
        });
        return tile[0];
    }

    /** The code typed as a scan gun does: one key per digit, then Enter. */
    protected static void scanGun(Activity activity, String code) {
        for (char c : (code + "\n").toCharArray()) {
            // Digits map to KEYCODE_0 plus their value, and the appended newline becomes Enter.
            // Code must contain digits only.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + c - '0';
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    /** Taps the keys of the app's number pads (1–9, ".", 0 in grid order). */
    protected static void keypad(GridView grid, String keys) {
        for (char c : keys.toCharArray()) {
            // '1'..'9' go to positions 0..8, '.' to 9 and '0' to 10: "12.5" taps 0, 1, 9, 4.
            int position = c == '.' ? 9 : c == '0' ? 10 : c - '1';
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
    }

    /** The result the finished activity set, handed to the one that started it for a result. */
    protected static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished activity's own starting intent is passed as the request, with the result
        // code and data it set.
        Shadows.shadowOf(from).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    /** Starts the main screen and taps its tab (0 to 4); returns the tab's fragment. */
    protected static <T extends Fragment> T openTab(int index, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what a tap on the tab's indicator does (Robolectric's TabHost keeps no indicator views)
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idles so the tab's fragment transaction is carried out before the fragments are read.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("tab " + index + " shows no " + type.getSimpleName());
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s of real time, idling the main looper before each check and sleeping
        // 20 ms between checks, so the request thread can finish. Time runs out with fail.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Waits for a toast with the text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent from the queue, so calling this twice reads two different
        // starts.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Waits for the next screen of the type started, passing over others (permission requests), created and resumed. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Intents that start something else, or that have no component, are taken off the
            // queue and dropped until one for type comes.
            for (Intent i; found[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    protected static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        // Keys and values alternate. An odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** What a request through the app's own client ended with. */
    protected static class Reply {
        public JSONObject response;
        public String code;
        public String msg;
        /**
         * An HTTP failure with status 0 is stored as -1, so that done() still counts it, since 0
         * means no failure.
         */
        public int failure;

        public boolean done() {
            // Any one of the three outcomes counts as finished.
            return response != null || code != null || failure != 0;
        }
    }

    /** Sends a request through the app's own client without waiting. */
    protected static Reply sendAsync(String url, RequestParams params) {
        final Reply reply = new Reply();
        // Returns at once. The callbacks fill reply later, when the main looper runs them.
        AppHttpRequests.getInstance().sendUserRequestPost(url, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply.response = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                reply.failure = statusCode == 0 ? -1 : statusCode;
            }

            @Override
            public void onError(String retCode, String retMsg) {
                reply.code = retCode;
                reply.msg = retMsg;
            }
        });
        return reply;
    }

    /** A request through the app's own client; waits for how it ends. */
    protected static Reply send(String url, RequestParams params) throws Exception {
        final Reply reply = sendAsync(url, params);
        waitUntil(reply::done);
        return reply;
    }

    /** A request through the app's own client; returns the decoded reply. */
    protected static JSONObject post(String url, RequestParams params) throws Exception {
        Reply reply = send(url, params);
        // Without a decoded response, the test fails with whatever code, message or status
        // arrived.
        if (reply.response == null) {
            fail(url + ": " + reply.code + " " + reply.msg + " " + reply.failure);
        }
        return reply.response;
    }

    /** Binds a card for paying the 新商盟 customer's orders (P:pay/bindBankCard with the SMS code it sent); returns the card. */
    protected JSONObject bindCard(String custCode, String accNo, String mobile) throws Exception {
        // The merchant code is fetched first, because bindBankCard takes it as merId.
        String merId = post("/clouderp-cgt-order-rest/api/cgt/order/getMerchant", params("custCode", custCode)).getJSONObject("data").getString("merchantCode");
        return post("/clouderp-pay-rest/api/pay/bindBankCard", params("merId", merId, "customerId", custCode, "name", "张三",
                "certCode", "110101199001011234", "accNo", accNo, "nbr", mobile, "smsCode", server.store.sendSms(mobile),
                "merOrderId", "BK1")).getJSONObject("data");
    }

    /** The signed-in user authorizes a seeded 新商盟 customer; its info is cached as getCust leaves it. */
    protected static void authorizeCgt(String custCode, String custPwd) throws Exception {
        post("/clouderp-cgt-order-rest/api/cgt/order/doCustAuth", params("custCode", custCode, "custPwd", custPwd));
        // getCust takes no parameters and reports on the customer authorised just above.
        JSONObject cust = post("/clouderp-cgt-order-rest/api/cgt/order/getCust", params());
        // data holds the customer as a JSON string, which Gson turns into the cached CgtCustInfo.
        AppManager.putCgtCustInfo(AppManager.getGson().fromJson(cust.getString("data"), CgtCustInfo.class));
    }

    /** The signed-in user's 新商盟 customer saves this period's order of qty 条 of the product (C:order/insertOrder). */
    protected static JSONObject cgtOrder(String custCode, String productCode, int qty) throws Exception {
        return post("/clouderp-cgt-order-rest/api/cgt/order/insertOrder", params("data", "{\"custCode\":\"" + custCode
                + "\",\"items\":[{\"productCode\":\"" + productCode + "\",\"ordQty\":" + qty + "}]}")).getJSONObject("data");
    }

    /** Such an order, paid in the last period; then the customer's next ordering window opens. Returns its coNum. */
    protected String paidCgtOrder(String custCode, String productCode, int qty) throws Exception {
        String coNum = cgtOrder(custCode, productCode, qty).getString("coNum");
        // Marked paid on the store directly.
        server.store.cgtOrder(coNum).put("pmtStatus", "1");
        // The window opens a second ago and runs 3 days, 259200000 ms, so it is already open.
        server.store.setOrderWindow(custCode, System.currentTimeMillis() - 1000, System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        return coNum;
    }
}
