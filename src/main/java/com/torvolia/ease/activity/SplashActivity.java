/*
 * Runs the splash screen. It shows a badge for the city code saved on an earlier run, then starts
 * a single high-accuracy AMap location request whose result is stored in AppManager for later
 * runs. After 2.3 s it may show a tappable banner, but only while the clock is at or before a
 * fixed cutoff. When the screen starts, a background thread checks the login state, loads the chat
 * data and, if the chat user matches the stored user, waits out about 5 s. It then sends the user
 * to gesture setup, gesture check, the main screen or login, and finishes.
 */
package com.torvolia.ease.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.ease.DemoHelper;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.UnionPayApplication;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.AssestUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.SystemBarHelper;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;

public class SplashActivity extends Activity {

    // 设置闪屏时间
    private final static int sleepTime = 5000;
    /**
     * Delay in milliseconds before the banner image may appear; it is shorter than the 5000 ms
     * routing wait, so the banner shows during the splash.
     */
    private final static int sleepAdvTime = 2300;
    private ImageView mIcon;
    private Handler handler = new Handler();
    private ImageView logoIvPic;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_splash);
        super.onCreate(arg0);

        SystemBarHelper.tintStatusBar(getWindow(),getResources().getColor(R.color.transparent),0);

        mIcon = (ImageView) findViewById(R.id.logo_icon);
        logoIvPic = (ImageView) findViewById(R.id.logo_iv_pic);

        // Draws the badge from the stored code. The new location result only updates storage, so a
        // fresh city code changes the badge on the next launch, not this one.
        dealwithLocation(AppManager.getCurrentLocation());
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        // Posted on the UI-thread handler so the view change runs on the main thread; past the
        // fixed epoch-millisecond cutoff the banner stays hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis()<=1527472800000l){
                    logoIvPic.setVisibility(View.VISIBLE);
                    Glide.with (SplashActivity.this).load(R.mipmap.startlogo_pic).into(logoIvPic);
                }
            }
        },sleepAdvTime);

        // A tap only sets isClickBanner, which the routing thread reads after its wait.
        logoIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               isClickBanner=true;
            }
        });
    }

    /**
     * The method has no body and never calls super, so Back is ignored while the splash is
     * showing.
     */
    @Override
    public void onBackPressed() {
    }


//声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    AppManager.putCurrentLocation(amapLocation.getCityCode());
                    // The location type is read only so it can be logged.
                    double locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    double longitude = amapLocation.getLongitude();//获取经度
                    double latitude = amapLocation.getLatitude();//获取纬度
                    MyLatlng mLatlng = new MyLatlng();
                    mLatlng.setLongitude(longitude);
                    mLatlng.setLatitude(latitude);
                    AppManager.putAMapLocation(mLatlng);
                    LogUtil.error("Amap=="+"经度：纬度",
                            "locationType:"+locationType+",latitude:"+latitude+
                                    "--"+amapLocation.getCity()+"---"+amapLocation.getCityCode()+"---"+amapLocation.getDistrict()
                                    +"--"+amapLocation.getStreet()+"--"+amapLocation.getPoiName());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    LogUtil.error("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    /**
     * A null or empty code shows the placeholder with no animation. Otherwise the code builds an
     * asset path: code "123" becomes "city_code/citycode_123.png". A missing asset falls back to
     * the placeholder, and either image then fades from 0.2 to full opacity over 5000 ms.
     */
    private void dealwithLocation(String code) {
        if (TextUtils.isEmpty(code)) {
            mIcon.setImageResource(R.mipmap.citycode_none);
        }else{
            Bitmap bitmap = AssestUtil.getImageFromAssetsFile(this, "city_code/" + "citycode_" +code + ".png");
            if (bitmap == null) {
                mIcon.setImageResource(R.mipmap.citycode_none);
            }else {
                mIcon.setImageBitmap(bitmap);
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
            //设置播放时间
            alphaAnimation.setDuration(5000);
            //循环次数
            alphaAnimation.setRepeatCount(0);
            mIcon.startAnimation(alphaAnimation);
        }
    }

    private boolean isClickBanner = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on a new thread each time the activity starts, so loading and sleeping never block
        // the UI thread.
        new Thread(new Runnable() {
            public void run() {
                if (DemoHelper.getInstance().isLoggedIn()) {
                    long start = System.currentTimeMillis();
                    // ** 免登陆情况 加载所有本地群和回话
                    // 加载所有群组到内存，此方法需要在子线程中调用
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // 加载所有会话到内存
                    EMClient.getInstance().chatManager().loadAllConversations();
                    String imUserName = EMClient.getInstance().getCurrentUser();
                    // userId stays "" when there is no stored user info; the null check that
                    // follows sends that case to login anyway.
                    String userId = "";
                    if (AppManager.getUserInfo()!=null){
                        userId = AppManager.getUserInfo().getUserId();
                    };
                    // Login is needed when the stored user is missing, the chat user is empty, or
                    // the two ids differ (for example chat user "a1" and stored "b2"). The early
                    // return skips the wait and the gesture routing.
                    if (AppManager.getUserInfo()==null || TextUtils.isEmpty(imUserName) || !imUserName.equals(userId)) {
                        startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                        finish();
                        return;
                    } else {
                        // The database and the relationship fetch start only after both identities
                        // match.
                        UnionPayApplication.initDB();
                        UninoPayService.startGetRelationshipInfo(SplashActivity.this,AppManager.getUserInfo().getUserId());
                    }

                    // The loading time is taken off the wait so the splash lasts about 5000 ms in
                    // total: 1200 ms of loading leaves 3800 ms of sleep, and 5000 ms or more skips
                    // the sleep.
                    long costTime = System.currentTimeMillis() - start;
                    // 等待sleeptime时长
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // 进入主页面
                    if ("1".equals(AppManager.getGestureSwitch())) {
                        if (TextUtils.isEmpty(AppManager.getGesturePwd())) {
                            IntentUtils.gotoGestureEditActivity(SplashActivity.this, "");
                            if (isClickBanner) {
                            }
                        }else{
                            IntentUtils.gotoGestureVerifyActivity(SplashActivity.this, "");
                            if (isClickBanner) {
                            }
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        if (isClickBanner) {
                        }
                    }
                    finish();
                } else {
                    // A user who is not logged in waits the full 5000 ms, because nothing was
                    // loaded to subtract.
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                    startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                    finish();
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
