package com.torvolia.unionpay;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.controller.EaseUI;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.activity.UserGuideActivity;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;
import com.torvolia.unionpay.activity.chatgroup.SelectperGroupActivity;
import com.torvolia.unionpay.activity.me.detailinfo.ScanLoginActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.bean.SignBean;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.bean.TableConfig;
import com.torvolia.unionpay.bean.UpdateApk;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.DiscoverEditEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.MainShopEvent;
import com.torvolia.unionpay.eventbus.MsgRecivedEvent;
import com.torvolia.unionpay.eventbus.NewFriendAskEvent;
import com.torvolia.unionpay.eventbus.SignEvent;
import com.torvolia.unionpay.eventbus.TabSwitchEvent;
import com.torvolia.unionpay.fragment.ConversationListFragment;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;
import com.torvolia.unionpay.fragment.MainShopFragment;
import com.torvolia.unionpay.fragment.TabFourFragment;
import com.torvolia.unionpay.fragment.TabNewCenterFragment;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.AMapUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ShortcutBadgerUtils;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.util.UpdateApkUtils;
import com.torvolia.unionpay.widget.FragmentStatusSaveTabHost;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.torvolia.unionpay.widget.topwindow.ActionItem;
import com.torvolia.unionpay.widget.topwindow.MenuPopWindow;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.EMLog;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、延伸 {@link BaseActivity}
 * 2、 {@link FragmentStatusSaveTabHost}初始化
 * 3、Menu创建
 */
public class MainActivity extends BaseActivity {
    //init the view
    @Bind(R.id.toolbar_actionbar)
    Toolbar mToolbarActionbar;
    @Bind(android.R.id.tabcontent)
    FrameLayout mTabContent;
    @Bind(android.R.id.tabhost)
    FragmentStatusSaveTabHost mTabHost;
    @Bind(R.id.realtabcontent)
    FrameLayout mRealtabcontent;
    @Bind(R.id.root_layout)
    LinearLayout mRootLayout;
    /**
     * 标记 各TAB序号
     * 用于判断切换
     */
    private int mCurrentTab = 0;
    private Context mContext;
    /**
     * Tab positions; they must match the row order of tableConfig, because the tab host and the
     * switch statements below use the raw position.
     */
    public static final int MSG_INDEX = 0;
    public static final int NEARBY_INDEX = 1;
    public static final int CENTER_INDEX = 2;
    public static final int DISCOVER_INDEX = 3;
    public static final int ME_INDEX = 4;
    private Messenger mMessenger;

    // 服务连接，保存服务端的Messenger
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMessenger = new Messenger(service);
        }
    };

    /**
     * Read by code outside this file; the flag itself is only initialised here to false, and
     * nothing in the shown code sets it to true.
     */
    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent can carry the conflict flag while the activity is already running; the
        // isConflictDialogShow check keeps the dialog from being shown twice.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow)
            showConflictDialog();
        // Missing "index" defaults to 0, the message tab. Values outside 0..4 are handed straight
        // to the tab host without a range check.
        int index = intent.getIntExtra("index", 0);
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }

    }

    /**
     * 配置TAB信息
     * titleId 标题
     * targetClass 目标Fragment
     * tabImage Indicator小图标ID
     */
    private static final TableConfig[] tableConfig = new TableConfig[]{
            new TableConfig(R.string.tab_one, ConversationListFragment.class, R.drawable.tab_one_selector),
            new TableConfig(R.string.tab_two, MainShopFragment.class, R.drawable.tab_two_selector),
            new TableConfig(R.string.tab_center, TabNewCenterFragment.class, R.drawable.tab_center_selector),
            new TableConfig(R.string.tab_three, DiscoverNewFragment.class, R.drawable.tab_three_selector),
            new TableConfig(R.string.tab_four, TabFourFragment.class, R.drawable.tab_four_selector),};


    //init the menu
    private MenuItem addMenuItem;
    //recode to mark selectd tabs
    private ArrayList<View> tabViews = new ArrayList<>();
    //弹出框的item内容
    private String[] menuItems = {"发起群聊", "我要订货", "我要收款", "扫一扫", "我的人脉"};
    //item对应的图标
    private int[] menuDrawers = {R.mipmap.msg_icon_chat, R.mipmap.msg_icon_order, R.mipmap.msg_icon_shou, R.mipmap.msg_icon_scan, R.mipmap.msg_icon_add};
    //请求码标记
    private static final int REQUECT_CODE_LOCATION = 1;
    /**
     * Request codes must stay equal to the case labels in MainActivity$$PermissionProxy (1 and 4);
     * changing one without the other breaks the grant, deny and rationale callbacks.
     */
    private static final int REQUECT_CODE_LOCALIMAGE = 4;//标记
    /**
     * Only used to tell a city-picker result apart from a QR scan result in onActivityResult.
     */
    private static final int REQUECT_CODE_LOCAFUC = 0x05;//标记
    private MenuPopWindow menuPopWindow;

    private boolean isCheckUpdate = false;

    private UpdateApk updateApk;
    private final String mPageName = "MainActivity";
    RequestHandle mCgtRequestHandle;
    private RequestHandle mUpdateApkRequest;
    private         RequestHandle mPeriodRequestHandle;
    /**
     * Scan mode set by onEventSingEvent: "0" to "3" are the four sign event types and "4" is the
     * customer survey. The survey scan, a cancelled scan and the sign request's reply reset it to "-1" (the location
     * callback still reads it).
     */
    private String signFlag = "-1";//"-1"表示不处于签到等扫码模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口像素格式设为半透明
        getWindow().setFormat(-3);
        setContentView(R.layout.activity_main);
        mContext = this;

        //Debug调试模式
        MobclickAgent.setDebugMode(true);

        //禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);

        //场景类型设置接口
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        if (AppManager.getUserInfo() != null && AppManager.getUserInfo().getMobile() != null) {
            MobclickAgent.onProfileSignIn(AppManager.getUserInfo().getMobile());
        }
        //获取店铺Id
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId())) {
            //请求获取店铺Id
            sendUserIdRequest("");

        }
        // 事件总线注册对象
        EventBusInstance.getInstance().registerEvent(this);
        // Makes the first onStart after creation fetch base info; onKeyDown sets it again so the
        // fetch repeats after the app returns from the background.
        isCheckUpdate = true;
        try {
            // isIgnoringBatteryOptimizations exists only from API 23, hence the version check. The
            // try/catch keeps a device without this settings screen from crashing onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = getPackageName();
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);

                if (!isIgnoring) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));          //直接弹出
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // After a process restart, the saved flags send the user back to login instead of building
        // the tab UI. The views are then never bound, so nothing below this branch may touch them.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            DemoHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(this,LoginNewActivity.class));
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this,LoginNewActivity.class));
        } else {
            //初始化UI Activity:onCreate->onStart
            ButterKnife.bind(this);
            /*
           初始化FragmentTabHost
             */
            initFragmentTabHost();
            /**
             * 设置软键盘
             *
             * fix the screen jumping Up when keyboard is opened
             */
            fixScreenJump();

            getActionBarToolbar().setNavigationIcon(R.mipmap.title_icon);
            getActionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Both service calls need a non-empty user id and are skipped when there is none.
            if (AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId())) {
                UninoPayService.startWelcome(mActivity, AppManager.getUserInfo().getUserId());
                UninoPayService.startGetCustInfo(mActivity, AppManager.getUserInfo().getUserId());
            }

            if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
                showConflictDialog();
            // A "data" extra of "0" opens the first-use guide on top of the main screen.
            if("0".equals(getIntent().getStringExtra("data"))){
                IntentUtils.gotoActivity(mActivity,UserGuideActivity.class);
            }
            // Must run after initFragmentTabHost, because it reads tabViews.get(0), which is
            // filled in by getIndicator.
            setContactRedPoint();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Beta.downloadPatch();
        /**
         * 同步用户金币
         */
        if (AppManager.getUserInfo() != null) {
            doSynUserCoins(AppManager.getUserInfo().getUserId());
        }
        // The base info request runs only once per foreground entry and needs a stored non-empty
        // cust code.
        if (isCheckUpdate) {
            //获取云联基础信息
            if (AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode()))
                UninoPayService.startGetCgtBaseInfo(mActivity, AppManager.getCgtCustInfo().getCustCode());
            isCheckUpdate = false;
        }
        //Android M运行时权限请求
        if(!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.BODY_SENSORS, -2)){
            MPermissions.requestPermissions(this, -1);
        }
    }

    private void fixScreenJump() {

        mRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //软键盘显示，绑定软键盘管理器
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏软键盘，失去焦点
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the touch keep travelling to child views after the keyboard
                // has been hidden.
                return false;
            }
        });

    }

    //生成IndicatorView
    private View getIndicator(int index) {
        // Each inflated indicator is appended to tabViews in tab order, so tabViews.get(i) is the
        // indicator for tab i, provided this is called once per tab.
        RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.tab_indicator_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item);
        ImageView tab_icon = (ImageView) view.findViewById(R.id.tab_icon);
        tv.setText(MainActivity.tableConfig[index].titleId);
        //中间Tab不显示文字
        if (2 == index) {
            tv.setVisibility(View.GONE);
        }
        tab_icon.setImageResource(MainActivity.tableConfig[index].tabImage);
        tabViews.add(view);
        return view;
    }


    public void initFragmentTabHost() {
        // Looked up again here, even though ButterKnife already bound it, so the reference is the
        // same view.
        mTabHost = (FragmentStatusSaveTabHost) this.findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tableConfig.length; i++) {
            // Each tab tag is its localized title string. onTabChanged maps tags back to indexes
            // by comparing titles, so two tabs with the same title would resolve to the first
            // match.
            mTabHost.addTab(mTabHost.newTabSpec(getString(tableConfig[i].titleId)).setIndicator(getIndicator(i)),
                    tableConfig[i].targetClass, null);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initCurrentTab();

        if (AppManager.getUserInfo() != null) {
            userType = AppManager.getUserInfo().getUserType();
        }
        // Only user types 006, 007 and 008 ask for coarse location at startup; the grant callback
        // then starts the GPS prompt and the location upload.
        if ("006".equals(userType) || "007".equals(userType) || "008".equals(userType)) {
            if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION, REQUECT_CODE_LOCATION)) {
                MPermissions.requestPermissions(this, REQUECT_CODE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // Uses mCurrentTab, which is 0 at this point, before any listener has been attached.
        setToolBarTitle(getString(tableConfig[mCurrentTab].titleId));
        // 为TAB设置监听事件
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The center tab is open only to types 011, 006, 007, 008, 002, 010 and 009.
                // Anyone else is put back on the previous tab, and the return skips the title,
                // menu and service updates. setCurrentTab re-enters this listener with the old tab
                // id.
                if (tabId.equals(getString(tableConfig[2].titleId))) {
                    if ("011".equals(userType) || "006".equals(userType) || "007".equals(userType) || "008".equals(userType) || "002".equals(userType) || "010".equals(userType)|| "009".equals(userType)) {

                    } else {
                        mTabHost.setCurrentTab(mCurrentTab);
                        return;
                    }

                }
                // Turns the title tag back into an index; if no title matches, mCurrentTab keeps
                // its old value.
                for (int i = 0; i < tableConfig.length; i++) {
                    if (tabId.equals(getString(tableConfig[i].titleId))) {
                        mCurrentTab = i;
                        break;
                    }
                }
                String tabTitle = tabId;
                //toolbar标题动态设置
                if (mCurrentTab == 4) {
                    tabTitle = "个人中心";
                }
                setToolBarTitle(tabTitle);
                // Must be kept in step with setDefaultSearchItemIcon and with the click handler in
                // onCreateOptionsMenu, which decides what the item does on each tab.
                switch (mCurrentTab) {
                    case 0:
                        if (addMenuItem != null) {
                            addMenuItem.setVisible(true);
                            addMenuItem.setIcon(R.mipmap.add_more);
                        }
                        break;
                    case 1:
                        if (addMenuItem != null) {
                            addMenuItem.setVisible(true);
                            addMenuItem.setIcon(null);
                            addMenuItem.setTitle("恢复");
                        }
                        break;
                    case 2:
                        if (addMenuItem != null) {
                            addMenuItem.setVisible(false);

                        }
                        break;
                    case 3:
                        if (addMenuItem != null) {
                            addMenuItem.setVisible(true);
                            addMenuItem.setIcon(null);
                            addMenuItem.setTitle("编辑");
                        }
                        break;
                    case 4:
                        if (addMenuItem != null) {
                            addMenuItem.setVisible(false);
                        }
                        break;
                }

                // 通知已绑定的服务
                try {
                    // Sends what=0 to the bound service on every real tab change; while the
                    // service is not connected, mMessenger is null and the message is skipped.
                    if (mMessenger != null)
                        mMessenger.send(Message.obtain(null, 0, 0, 0));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //设置TAB默认属性
    private void initCurrentTab() {
        mTabHost.setCurrentTab(mCurrentTab);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // addMenuItem stays null until the menu is created, which is why the tab listener checks
        // it before every use.
        addMenuItem = menu.findItem(R.id.action_add);
        //初始化标题，title，显示icon及其对应的公事跳转
        setDefaultSearchItemIcon();
        addMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Tab 2 and tab 4 have no action; on those tabs the item is hidden.
                switch (mCurrentTab) {
                    case 0:

                        menuPopWindow = new MenuPopWindow(MainActivity.this,
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, menuItems, menuDrawers);
                        menuPopWindow.setItemOnClickListener(onItemOnClickListener);
                        menuPopWindow.show(mRootLayout, mToolbarActionbar.getHeight());
                        break;
                    case 1:
                        EventBusInstance.getInstance().post(new MainShopEvent("1",null));
                        break;
                    case 3:
                        if (addMenuItem != null) {
                            //标题为编辑或完成，点击之后互相切换
                            if ("编辑".equals(addMenuItem.getTitle())) {
                                addMenuItem.setTitle("完成");
                                EventBusInstance.getInstance().post(new DiscoverEditEvent(0));
                            } else {
                                addMenuItem.setTitle("编辑");
                                EventBusInstance.getInstance().post(new DiscoverEditEvent(1));
                            }
                        }
                        break;
                }

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    // 设置 Menu 默认icon和状态
    private void setDefaultSearchItemIcon() {
        // Unlike onTabChanged, this has no case 2, and case 3 hides the item instead of showing
        // "编辑"; the two switches must be edited together.
        switch (mCurrentTab) {
            case 0:
                if (addMenuItem != null) {
                    addMenuItem.setVisible(true);
                    addMenuItem.setIcon(R.mipmap.add_more);
                }
                break;
            case 1:
                if (addMenuItem != null) {
                    addMenuItem.setVisible(true);
                    addMenuItem.setIcon(null);
                    addMenuItem.setTitle("恢复");
                }
                break;
            case 3:
                if (addMenuItem != null) {
                    addMenuItem.setVisible(false);
                }
                break;
            case 4:
                if (addMenuItem != null) {
                    addMenuItem.setVisible(false);
                }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city-picker result replaces the menu title. It relies on data and addMenuItem being
        // non-null when the result is RESULT_OK.
        if (requestCode == REQUECT_CODE_LOCAFUC) {
            if (resultCode == RESULT_OK) {
                String city = data.getStringExtra("picked_city");
                addMenuItem.setTitle(city);
                addMenuItem.setIcon(null);
            }

        } else {
            // 二维码扫面结果
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            //判断是否为客户调研扫码
            if ("4".equals(signFlag)) {
                signFlag = "-1";
                String custCode = "";
                if (result != null && result.getContents() != null) {
                    // substring(0, 12) throws if a "scanType=2" content is shorter than 12
                    // characters.
                    if (result.getContents().length() == 12 || result.getContents().contains("scanType=2")) {
                        custCode = result.getContents().substring(0, 12);
                    }
                }
                IntentUtils.gotoH5Activity(mActivity,HttpContants.BASE_URL_USER+"/clouderp-mas-web/api/questionnaire/getTopic?type=11&userId="+AppManager.getUserInfo().getUserId()+"&custCode="+ custCode, "客户调研");
            } else if (result != null) {
                if (result.getContents() == null) {
                    signFlag = "-1";
                    LogUtil.info("onActivityResult", "Cancelled scan");
                } else {
                    //根据扫出来的二维码地址进行判断，是否为某APP分享出来的地址，如为个人二维码，则去搜索联系人
                    String randNumber = ScanLoginActivity.getLoginUUIDByUrl(result.getContents());
                    // A login QR code (one containing "uuid") needs a shop id that is stored
                    // locally and also present in the local shop table; otherwise the shop list is
                    // fetched first and the authorisation continues from its callback.
                    if (result.getContents().contains("uuid")) {
                        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) || ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) == null) {
                            //请求获取店铺Id
                            sendUserIdRequest(randNumber);
                        } else {
                            //发送请求
                            saveUserRandNumberInfo(PreferenceManager.getInstance().getUserShopId(), AppManager.getUserInfo().getUserId(), randNumber);

                        }

                    } else if (StringUtils.isPhone(randNumber) || (!TextUtils.isEmpty(randNumber) && randNumber.length() == 11)) {
                        searchContactFromServer(randNumber);
                    } else {
                        // 如果是网址的话 跳转浏览器
                        if (result.getContents().contains("http") || result.getContents().contains(".apk")) {
                            Uri uri = Uri.parse(result.getContents());
                            String scheme = uri.getScheme();
                            // Only http and https URIs open the browser; a match on ".apk" with
                            // any other scheme does nothing.
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        } else if (result.getContents().length()==12 || result.getContents().contains("scanType=2")) {
                            //判断授权登录、考勤签到等类型
                            if(!"-1".equals(signFlag)){
                                //仅以下用户类型需要签到、签退
                                if ( "011".equals(userType) || "006".equals(userType) || "007".equals(userType) || "008".equals(userType) || "002".equals(userType) || "009".equals(userType) || "010".equals(userType) ) {
                                    String custCode= "";
                                    if(result.getContents().length()==12){
                                        custCode= result.getContents();
                                    }else{
                                        if(result.getContents().contains("scanType=2"))
                                            custCode = result.getContents().substring(0,12);
                                    }
                                    final String finalCustCode = custCode;
                                    // The location is fetched asynchronously; all request fields
                                    // are captured as finals for the callback.
                                    AMapUtils.getLoc(new AMapLocationListener() {
                                        @Override
                                        public void onLocationChanged(final AMapLocation aMapLocation) {
                                            if (aMapLocation != null) {
                                                if (aMapLocation.getErrorCode() == 0) {
                                                    final double latitude = aMapLocation.getLatitude();
                                                    final double longitude = aMapLocation.getLongitude();
                                                    final String address = aMapLocation.getAddress();
                                                    if (SignEvent.SIGN_IN.equals(signFlag)) {//商铺签到
                                                        SignBean signBean = AppManager.getSignId();
                                                        if (signBean == null || TextUtils.isEmpty(signBean.getId())) {
                                                            saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);

                                                        } else {
                                                            // An unfinished earlier sign-in only asks for
                                                            // confirmation; confirming sends a new sign-in with
                                                            // an empty id.
                                                            TipsDialog.showDialog(mActivity, "提示", "您上次签到后还未签退，请确认是否继续签到？", "确认", "取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);
                                                                }
                                                            });
                                                        }
                                                    } else if (SignEvent.SIGN_OUT.equals(signFlag)) {
                                                        SignBean signBean = AppManager.getSignId();
                                                        if (signBean == null || TextUtils.isEmpty(signBean.getId())) {
                                                            ToastUtil.TextToast(mActivity, "必须先签到，才能进行签退");
                                                        } else {
                                                            saveShopSignin(signBean.getId(), AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);
                                                        }
                                                    } else if (SignEvent.SIGN_IN_MEN.equals(signFlag)) {//商户信息签到
                                                        saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);
                                                        if (result.getContents().startsWith("52")) {
                                                            IntentUtils.gotoH5Activity(mActivity, "http://erp.host.example:20080/clouderp-platform-web/Honest/personInfo/" + finalCustCode, "商户信息");

                                                        }
                                                    } else if (SignEvent.SIGN_OUT_MEN.equals(signFlag)) {
                                                        SignBean signBean = AppManager.getSignId();
                                                        if (signBean == null || TextUtils.isEmpty(signBean.getId())) {
                                                            saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);

                                                        } else {
                                                            saveShopSignin(signBean.getId(), AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), finalCustCode, longitude + "", latitude + "", address);

                                                        }
                                                        if (result.getContents().startsWith("52")) {
                                                            IntentUtils.gotoH5Activity(mActivity, "http://erp.host.example:20080/clouderp-platform-web/Honest/personInfo/" + finalCustCode, "商户信息");
                                                        }
                                                    }


                                                } else {
                                                    ToastUtil.TextToast(mActivity, "位置信息获取失败，请授权应用位置信息后重试");
                                                }
                                            }
                                        }
                                    }, true);


                                }
                            }else {
                                // Outside sign mode, a merchant code starting with "52" opens its
                                // info page using the first 12 characters.
                                if(result.getContents().startsWith("52")){
                                    IntentUtils.gotoH5Activity(mActivity, "http://erp.host.example:20080/clouderp-platform-web/Honest/personInfo/" + result.getContents().substring(0,12), "商户信息");
                                }
                            }

                        }
                    }
                }
            } else {
                // Only reached when the ZXing parser returns null, meaning the result was not a
                // scan.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**商铺认证签到数据上传
     */
    private void saveShopSignin(String id, String userId, String mobile,
                                final String custCode,
                                final String longitude,
                                final String latitude,
                                final String locationAddress) {
        // id is empty for a sign-in and holds the stored sign id for a sign-out. The response is
        // handled according to whatever signFlag holds when it arrives.
        showLoadingDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        requestParams.put("userId", userId);
        requestParams.put("mobile", mobile);
        requestParams.put("custCode", custCode);
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("stepNumber", AppManager.getStepNum());//记录考勤时用户的步数情况
        requestParams.put("locationAddress",locationAddress);
        requestParams.put("shopId",""+PreferenceManager.getInstance().getUserShopId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveShopSignin", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // signFlag is reset on success only when the response has "data"; onError and
                // onFailure always reset it.
                if (response != null && response.has("data")) {
                    if (SignEvent.SIGN_IN.equals(signFlag)) {
                        try {
                            JSONObject objData = response.getJSONObject("data");
                            if(objData!=null && objData.has("id")){
                                String id= objData.getString("id");
                                ToastUtil.TextToast(mActivity,"签到成功");
                                SignBean bean = new SignBean();
                                bean.setId(id);
                                bean.setCustCode(custCode);
                                // The stored SignBean is the local record that a sign-out is
                                // pending; it is cleared on a successful sign-out.
                                AppManager.putSignId(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (SignEvent.SIGN_OUT.equals(signFlag)) {
                        AppManager.putSignId(null);
                        ToastUtil.TextToast(mActivity,"签退成功");
                    }else if (SignEvent.SIGN_IN_MEN.equals(signFlag)) {

                    }else if (SignEvent.SIGN_OUT_MEN.equals(signFlag)) {
                        
                    }
                    signFlag = "-1";
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                signFlag = "-1";
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
                signFlag = "-1";
            }
        });
    }





    /**
     * 获取用户所在的店铺Id
     */

    private void sendUserIdRequest(final String randNumber) {
        showLoadingDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        // This cancels only a handle that has already finished, and the new request is not stored
        // in mCgtRequestHandle.
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished())
            mCgtRequestHandle.cancel(true);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    // response is used without a null check here, unlike the other callbacks.
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> token = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                            if (datas != null && datas.size() > 0) {
                                //数据插入数据库
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                String shopId = null;
                                for (ShopsInfo info : datas) {
                                    // The first shop with state "1" becomes the shop id.
                                    // getState() returning null would throw here.
                                    if (info.getState().equals("1")) {
                                        shopId = info.getShopId();
                                        break;
                                    }
                                }
                                // An empty randNumber (the startup call) only caches the shop
                                // list; a scan-driven call also stores the shop id and sends the
                                // authorisation.
                                if (!TextUtils.isEmpty(randNumber)) {
                                    if (shopId != null) {
                                        PreferenceManager.getInstance().setUserShopId(shopId);
                                        saveUserRandNumberInfo(PreferenceManager.getInstance().getUserShopId(), AppManager.getUserInfo().getUserId(), randNumber);
                                    } else {
                                        ToastUtil.TextToast(mActivity, "请先申请店铺");
                                    }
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
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * 保存用户扫码授权信息
     */

    private void saveUserRandNumberInfo(String shopId, String userId, String randNumber) {
        showLoadingDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        requestParams.put("userId", userId);
        requestParams.put("randNumber", randNumber);

        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveUserRandNumberInfo", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "极简版授权成功！");

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only errors with code "100" are shown to the user; other error codes fail
                // silently.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    private String userType;

    /*
    * 同步用户金币信息
    */
    private void doSynUserCoins(String userId) {
        // Does nothing for an empty user id. Results are stored through AppManager.putSkyInfo;
        // failures are only logged.
        if (!TextUtils.isEmpty(userId)) {

            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", userId);
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/getUserCoins", requestParams, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null && response.has("data")) {
                        try {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                JSONObject obj = new JSONObject(dataStr);
                                String goldenCoin = obj.getString("goldenCoin");
                                String silverCoin = obj.getString("silverCoin");
                                SkyInfo info = new SkyInfo();
                                info.setGoldenCoin(goldenCoin);
                                info.setSolverCoin(silverCoin);
                                AppManager.putSkyInfo(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    LogUtil.info("xxx", msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if (throwable != null)
                        throwable.toString();
                }
            });
        }
    }

    /**
     * 业务：app升级方案
     */
    private void doUpdateApkService() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("appKey", "clouderp");
        requestParams.put("appPlatform", "android");
        // Cancels any earlier version check before starting a new one, so at most one is in
        // flight.
        cancelHttpRequestHandle(mUpdateApkRequest);
        mUpdateApkRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/common/getLastestVersion", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        updateApk = AppManager.getGson().fromJson(dataJsonObj.toString(), UpdateApk.class);
                        if (updateApk != null) {
                            boolean isUpdate = UpdateApkUtils.parsingCode(updateApk, UpdateApkUtils.getVerName(MainActivity.this));
                            // The download itself starts in requestWriteLocalSuccess once storage
                            // permission is granted, using the updateApk stored above.
                            if (isUpdate&&!MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_LOCALIMAGE)) {
                                MPermissions.requestPermissions(mActivity, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");

            }
        });
    }

    /*
     * 从服务器获取云联信息 判断是否认证
     */

    private void getCgtCustInfo() {

        showLoadingDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        // Same single-request rule as the version check; onDestroy also cancels this handle.
        cancelHttpRequestHandle(mCgtRequestHandle);
        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                        AppManager.putCgtCustInfo(cgtCustInfo);
                        // A successful lookup caches the cust info and opens the auth-success
                        // screen; any server error sends the user to auth login instead.
                        IntentUtils.gotoAuthSucActivity(mActivity);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("auth_login", "order");
                IntentUtils.gotoAuthLoginActivity(mActivity, bundle);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /*
    * 根据扫码内容搜索联系人
    */

    private void searchContactFromServer(String mobile) {
        showLoadingDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", AppManager.getUserInfo().getUserId());
        requestParams.put("mobiles", mobile);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/matchMobiles", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        LogUtil.info("xx", dataStr);
                        if (dataStr != null) {
                            List<ContactBean> contactBeans = AppManager.getGson().fromJson(dataStr, new TypeToken<List<ContactBean>>() {
                            }.getType());
                            // Navigates only when exactly one contact matches; zero or several
                            // matches do nothing.
                            if (contactBeans != null && contactBeans.size() == 1) {
                                ContactBean bean = contactBeans.get(0);
                                IntentUtils.gotoScanUserDetailActivity(mActivity, contactBeans.get(0));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                if ("100".equals(code))
                    ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });

    }

    /*
    * Android M运行时权限结果交给MPermissions处理
    */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the annotated methods through
        // MainActivity$$PermissionProxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    @ShowRequestPermissionRationale(REQUECT_CODE_LOCALIMAGE)
    public void whyNeedWriteLocal() {

        MPermissions.requestPermissions(mActivity, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalSuccess() {
        UpdateApkUtils.showUpdateDialog(updateApk, MainActivity.this);
    }

    @PermissionDenied(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every stored handle here; sendUserIdRequest handles are never stored, so they
        // are not cancelled.
        cancelHttpRequestHandle(mUpdateApkRequest,mCgtRequestHandle,mPeriodRequestHandle);
        // 注销事件注册
        EventBusInstance.getInstance().unRegisterEvent(this);
        // 解除视图绑定
        ButterKnife.unbind(this);
    }

    //聊天处理

    @Override
    protected void onResume() {
        super.onResume();
            EaseUI.getInstance().getNotifier().reset();
            setMsgRedPoint();

        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        // Chat-room messages are left out of the badge. For example, 10 unread messages in total
        // with 3 of them in chat rooms gives 7.
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * IM监听事件，方便面板显示状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRecivedEvent(MsgRecivedEvent event) {
        if (event != null) {
            setMsgRedPoint();
        }
    }

    /**
     * IM监听事件，方便面板显示状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFriendAskEvent event) {
        if (event != null) {
            setContactRedPoint();
        }
    }

    /**
     * tab切换
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitch(TabSwitchEvent event) {
        if (event != null) {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(event.flag);
            }
        }
    }


    /**
     * 获取扫一扫的应用
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingEvent(SignEvent event) {
        if (event != null) {
            if (SignEvent.SIGN_IN.equals(event.getMsg())) {
                signFlag = "0";
                IntentUtils.gotoScanLoginActivity(this);
            } else if (SignEvent.SIGN_OUT.equals(event.getMsg())) {
                signFlag = "1";
                IntentUtils.gotoScanLoginActivity(this);
            }else if (SignEvent.SIGN_IN_MEN.equals(event.getMsg())) {
                signFlag = "2";
                IntentUtils.gotoScanLoginActivity(this);
            }else if (SignEvent.SIGN_OUT_MEN.equals(event.getMsg())) {
                signFlag = "3";
                IntentUtils.gotoScanLoginActivity(this);
            }else if(SignEvent.USER_SURVER.equals(event.getMsg())){
                signFlag = "4";
                IntentUtils.gotoScanLoginActivity(this);
            }
        }
    }

    /**
     * 设置联系人提示红点
     */
    private void setContactRedPoint() {
        // Contact and message dots share one view on tab 0, so whichever call runs last decides
        // whether it is visible.
        ImageView contactRedPointIv = (ImageView) tabViews.get(0).findViewById(R.id.red_point_iv);
        if (AppManager.HAS_FRIEND_ASK.equals(AppManager.getFriendAsk())) {
            contactRedPointIv.setVisibility(View.VISIBLE);
        } else {
            contactRedPointIv.setVisibility(View.GONE);

        }

    }

    /**
     * 设置聊天提示红点
     */
    private void setMsgRedPoint() {
        ImageView msgRedPointIv = (ImageView) tabViews.get(0).findViewById(R.id.red_point_iv);
        //设置提示红点
        int unReadMsgcount = getUnreadMsgCountTotal();
        if (unReadMsgcount > 0) {
            msgRedPointIv.setVisibility(View.VISIBLE);
            // The launcher badge is updated only for counts above 0; it is not cleared when the
            // count drops to 0.
            ShortcutBadgerUtils.setShortcutBadger(mActivity, unReadMsgcount);
        } else {
            msgRedPointIv.setVisibility(View.GONE);
        }

    }
    /*
    * IM登陆冲突处理
    * @desc IM冲突处理
    */
    private AlertDialog.Builder conflictBuilder;
    private boolean isConflictDialogShow;
    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;


    private void showConflictDialog() {
        // Logs out and clears the shop id before the dialog is shown, so the session is gone even
        // if the dialog fails to open.
        isConflictDialogShow = true;
        DemoHelper.getInstance().logout(false, null);
        PreferenceManager.getInstance().setUserShopId("");
        String st = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppManager.putUserInfo(null);
                                conflictBuilder = null;
                                finish();
                                Intent intent = new Intent(MainActivity.this, LoginNewActivity.class);
                                // Clears the back stack so that the user cannot return to the
                                // logged-out main screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                isConflict = true;

            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键不退出程序，只将任务移到后台
            moveTaskToBack(true);
            isCheckUpdate = true;
            //如果打热更新补丁成功，则回到后台时杀死进程
            if("1".equals(AppManager.getPatchCode())){
                AppManager.putPatchCode("0");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /*
    * Android M运行时权限，定位权限
    */
    @ShowRequestPermissionRationale(REQUECT_CODE_LOCATION)
    public void whyNeedCramer() {

        MPermissions.requestPermissions(this, REQUECT_CODE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @PermissionGrant(REQUECT_CODE_LOCATION)
    public void requestCramerSuccess() {
        initGPS();
    }

    @PermissionDenied(REQUECT_CODE_LOCATION)
    public void requestCramerFailed() {
    }

    /**
     * GPS未开启时提示用户打开，然后开启坐标上传服务
     */
    private void initGPS() {
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);

        //2.GPS未开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The upload service starts only after the user taps confirm, or right away when GPS
            // is already on; cancelling skips it.
            Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();
            // 转到手机设置界面，用户设置GPS
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 0 shares its value with nothing handled here, so the
                            // returning result goes to the scan parser.
                            startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                            //3.开启服务，上传坐标
                            UninoPayService.startUploadLocInfo(mActivity);

                        }
                    });
            dialog.setNeutralButton("取消",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
            dialog.show();
            return;
        }

        //3.开启服务，上传坐标
        UninoPayService.startUploadLocInfo(mActivity);

    }

    /*
    * 弹出窗口监听点击其item事件
    */
    private MenuPopWindow.OnItemOnClickListener onItemOnClickListener = new MenuPopWindow.OnItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {

            // Positions follow the order of menuItems and menuDrawers.
            switch (position) {
                case 0://发起群聊
                    showChatGroupDialog();
                    break;
                case 1://我要订货

                    getCgtCustInfo();

                    break;
                case 2://我要收款
                    IntentUtils.gotoActivity(MainActivity.this, Receive_step2_Activity.class);
                    break;
                case 3://扫一扫
                    IntentUtils.gotoScanLoginActivity(MainActivity.this);
                    break;
                case 4://我的人脉
                    IntentUtils.gotoActivity(MainActivity.this, ContactsActivity.class);
                    break;
            }

        }
    };

    /**
     * 显示群类别
     */
    private void showChatGroupDialog() {
        TipsDialog.showTipDialog(this, "请选择群聊类型", new String[]{},
                "普通群聊", "自律小组", new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // -1 picks the second button, "自律小组", which requires stored cust info with
                        // a cust code; any other position opens the normal group picker.
                        if (position != -1) {
                            startActivity(SelectperGroupActivity.class);
                        } else {
                            if (AppManager.getCgtCustInfo() != null && AppManager.getCgtCustInfo().getCustCode() != null) {
                                IntentUtils.gotoSelectPerActivity(mActivity, null, null, 3);
                            } else {
                                ToastUtil.TextToast(mActivity, "请先授权新商盟");
                            }
                        }

                    }

                });
    }
}
