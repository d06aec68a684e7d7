/*
 * Application logic run by the Tinker loader. onBaseContextAttached installs MultiDex and Tinker
 * first; onCreate then publishes the static instance and context, configures Bugly's upgrade and
 * patch settings, starts Bugly and initialises the app managers and DemoHelper. The static helpers
 * initDB and checkLogin read that context and AppManager's stored user, so they must run only
 * after onCreate.
 */
package com.torvolia.unionpay;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvolia.ease.DemoHelper;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.data_manager.AppCgtManager;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.DbManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Not an Application itself; getApplication() returns the real Application, which every
 * context-needing call here uses.
 */
public class UnionPayApplication extends DefaultApplicationLike {
    public UnionPayApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    public Vibrator mVibrator;
    /**
     * instance and context stay null until onCreate assigns them, so getInstance and
     * getApplicaContext return null if called earlier.
     */
    public static UnionPayApplication instance;
    private final String AppId = "YOUR_BUGLY_APP_ID";
    private static Context context;

    public static String currentUserNick = "";



    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplication();
        //设置升级提示框自定义标题
        Beta.strToastCheckingUpgrade = null;
        Beta.strToastCheckUpgradeError = null;
        Beta.strNotificationHaveNewVersion = null;
        Beta.strToastYourAreTheLatestVersion = null;
        //不自动下载补丁，下载后自动应用
        Beta.canAutoDownloadPatch = false;
        Beta.canAutoPatch = true;
        //添加可显示弹窗的Activity
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // Only onApplySuccess does work: it logs, stores "1" through AppManager.putPatchCode and
        // shows a toast; the other callbacks are empty.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {

            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {

            }

            @Override
            public void onDownloadSuccess(String msg) {

            }

            @Override
            public void onDownloadFailure(String msg) {

            }

            @Override
            public void onApplySuccess(String msg) {
                Log.e("onDownloadSuccess", "" + msg);
                AppManager.putPatchCode("1");
                Toast.makeText(getApplication(), "补丁应用成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApplyFailure(String msg) {

            }

            @Override
            public void onPatchRollback() {

            }
        };

        // The Beta fields and listener are assigned above this call, so they are already in place
        // when Bugly starts.
        Bugly.init(getApplication(), AppId, true);

        initTencentBugly();
        initManager();
    }

    /**
     * get application instance
     */
    public static UnionPayApplication getInstance() {
        return instance;
    }
    public static Context getApplicaContext(){
        return context;
    }
    private void initTencentBugly() {

    }

    /**
     * Each manager receives the static context, which onCreate assigns before calling this method.
     */
    private void initManager() {
        AppManager.initAppManager(context);
        AppHttpRequests.initAppHttpRequests(context);
        AppCgtManager.initAppCgtManager(context);

        //环信sdk等相关初始化
        DemoHelper.getInstance().init(context);
    }

    @Override
    @TargetApi(14)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex.install runs before Tinker is installed and before onCreate, so classes held in
        // secondary dex files can load during start-up.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
    /**
     * 初始化数据库
     */
    public static void initDB(){
        // Creates the per-user database only when a stored user exists and has a non-empty id;
        // otherwise it does nothing.
        if(AppManager.getUserInfo()!=null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId()))
            DbManager.getInstance().createDbByUserId(UnionPayApplication.getApplicaContext(), AppManager.getUserInfo().getUserId());
    }
    /**
     * 检测登录状态
     */
    public static void checkLogin(){
        // Acts only when no LoginNewActivity instance is recorded: it logs out, clears the stored
        // user and starts the login screen. NEW_TASK is required when starting an activity from an
        // Application context, and CLEAR_TASK removes the old screens.
        if(LoginNewActivity.instance==null){
            ToastUtil.TextToast(context,"你的账户已在其他地方登录，请重新登录");
            DemoHelper.getInstance().logout(false,null);
            AppManager.putUserInfo(null);
            Intent intent = new Intent(context, LoginNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
