/*
 * Phone-number and SMS-code login screen that chains three remote steps before leaving for the
 * app's main flow. When a login is already present it jumps straight to MainActivity; otherwise it
 * binds the form, asks for phone-state and SMS permissions, and listens for SmsEvent so an
 * incoming code can fill the code field. Tapping send starts a 60-second countdown on the send
 * button and posts a sendSMS request. Tapping login posts signin, stores the token and user, then
 * fetches the full profile, and finally logs in to the chat server through EMClient before opening
 * either the guide page or MainActivity. Each request handle is cancelled before it is reused and
 * all three are cancelled in onDestroy.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.db.DemoDBManager;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.UnionPayApplication;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SmsEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.receiver.SMSReceiver;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.PhoneInfoUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.SystemBarHelper;
import com.torvolia.unionpay.util.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.beta.Beta;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static reference set only on the form path in onCreate and cleared first thing in onDestroy,
     * so it stays null when the activity finishes straight away on the auto-login path.
     */
    public static LoginActivity instance = null;
    @Bind(R.id.user_name_et)
    EditText mUserNameEt;
    @Bind(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @Bind(R.id.send_tv)
    TextView mSendTv;
    @Bind(R.id.login_tv)
    TextView mLoginTv;
    @Bind(R.id.sign_tv)
    TextView mSignTv;
    @Bind(R.id.login_togbut)
    ToggleButton login_tog;
    @Bind(R.id.login_rule_tv)
    TextView rule_tv;
    @Bind(R.id.login_version)
    TextView version_tv;

    /**
     * Request handles are kept so that a repeated tap cancels the earlier request of the same
     * kind, and so that onDestroy can cancel any that are still pending.
     */
    private RequestHandle mLoginRequest;
    private RequestHandle mUserInfoRequest;

    public static final int REQUEST_CODE_SETNICK = 1;
    private static final String TAG = "LoginActivity";
    /**
     * These two codes must stay 0 and 1, because the permission proxy's switch maps those values
     * to requestPhoneSuc and requestReeadSmsSuc.
     */
    private static final int REQUEST_PHONE_STATE = 0;
    private static final int REQUEST_SMS = 1;
    //是否自动登录
    private boolean autoLogin = false;

    /**
     * Phone number captured at click time; doLoginWebService sends this value rather than
     * re-reading the edit text.
     */
    private String mPhoneStr;
    private SMSReceiver mSmsReceiver;
    private TimeCount mTime;
    private RequestHandle mSmsRequest;
    /**
     * Chooses where a successful or failed chat login lands: the guide page when true,
     * MainActivity otherwise.
     */
    private boolean isFirstEntry = false;//是否为首次进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果已登录，直接进入主页面
        if (DemoHelper.getInstance().isLoggedIn()) {
            // autoLogin tells onResume not to touch the views, since on this path setContentView
            // and ButterKnife.bind never run and every bound field stays null.
            autoLogin = true;
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // finish removes the login screen, so back from MainActivity does not return here.
            finish();
        } else {
            instance = this;
            PreferenceManager.init(this);
            // True unless the stored flag is exactly "1"; for example null or "0" both give true.
            isFirstEntry = "1".equals(PreferenceManager.getInstance().getUserIsFirstEntry()) ? false : true;
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            // Registration is what lets onEventMainThread receive SmsEvent; onDestroy undoes it.
            EventBusInstance.getInstance().registerEvent(this);

            //设置状态栏透明
            SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.transparent), 0);
            requestPhoneePermission();
            version_tv.setText("v\t" + PhoneInfoUtil.getInstance(this).getVersionName());
            initListener();
        }
    }

    /**
     * Each permission is requested only when shouldShowRequestPermissionRationale returns false.
     * Grants come back as the PermissionGrant methods below, which the permission proxy selects by
     * request code.
     */
    private void requestPhoneePermission() {
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE, REQUEST_PHONE_STATE)) {
            MPermissions.requestPermissions(this, REQUEST_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS, REQUEST_SMS)) {
            MPermissions.requestPermissions(this, REQUEST_SMS, Manifest.permission.READ_SMS);
        }
    }

    @PermissionGrant(REQUEST_PHONE_STATE)
    public void requestPhoneSuc() {
        // Runs only after READ_PHONE_STATE is granted.
        AppHttpRequests.getInstance().setPhoneInfos(true);
    }

    @PermissionGrant(REQUEST_SMS)
    public void requestReeadSmsSuc() {
        // The SMS receiver exists only once READ_SMS is granted; otherwise mSmsReceiver stays null
        // and onDestroy skips unregistering it.
        initReceiver();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // SMS_RECEIVED is an ordered broadcast, and the highest priority puts this receiver first
        // in that order.
        intentFilter.setPriority(Integer.MAX_VALUE);
        mSmsReceiver = new SMSReceiver();
        registerReceiver(mSmsReceiver, intentFilter);
    }

    private void initListener() {
        mSendTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The number is captured before validation, so mPhoneStr may hold an invalid value
                // when the toast is shown.
                mPhoneStr = mUserNameEt.getText().toString();
                if (!StringUtils.isPhone(mPhoneStr)) {
                    ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
                } else {
                    getVerifyCode(mPhoneStr);
                }
            }
        });
        mLoginTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPhoneStr = mUserNameEt.getText().toString();
                // Checks run in order: phone format, then a non-empty code, then the agreement
                // toggle; only the first failing check shows its toast.
                if (!StringUtils.isPhone(mPhoneStr)) {
                    ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(mVerifyCodeEt.getText().toString())) {
                    ToastUtil.TextToast(mActivity, "请输入验证码");
                } else if (!login_tog.isChecked()) {
                    ToastUtil.TextToast(mActivity, "请阅读协议并同意");
                } else {
                    doLoginWebService();
                }
            }
        });
        mSignTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!login_tog.isChecked()) {
                    ToastUtil.TextToast(mActivity, "请阅读协议并同意");
                    return;
                }
                // Registration opens with an empty phone; the unknown-user path in getVerifyCode
                // passes the typed number instead.
                IntentUtils.gotoRegistStepTwoActivity(mActivity,"");
            }
        });
        rule_tv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // The agreement page is the HTML file bundled in the app's assets.
                bundle.putString("url", "file:///android_asset/rule.html");
                bundle.putString("title", "用户协议");
                startActivity(RuleActivity.class, bundle);
            }
        });
    }

    /**
     * 将 key=value&key=value 形式的字符串解析为 Map
     */
    public static Map<String, String> convertResultString2Map(String res) {
        Map<String, String> map = null;
        if (null != res && !"".equals(res.trim())) {
            // String.split drops trailing empty pieces, so "a=1&" yields just ["a=1"].
            String[] resArray = res.split("&");
            if (null != resArray && resArray.length > 0) {
                map = new HashMap<String, String>(resArray.length);
                for (String arrayStr : resArray) {
                    if ((null == arrayStr && "".equals(arrayStr.trim()))) {
                        continue;
                    }
                    // Only the first '=' splits the key from the value, so values may themselves
                    // contain '='.
                    int index = arrayStr.indexOf("=");
                    if (index > -1) {
                        map.put(arrayStr.substring(0, index), arrayStr.substring(index + 1));
                    }
                }
            }
        }
        return map;
    }

    /**
     * First step of login. The loading dialog is left open on success so it also covers the
     * profile request, and getUserInfoFromServer is the one that hides it.
     */
    private void doLoginWebService() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("u_name", mPhoneStr);
        params.put("verifyCode", mVerifyCodeEt.getText().toString());
        params.put("u_type", "M");
        cancelHttpRequestHandle(mLoginRequest);
        mLoginRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/signin", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        String token = dataJsonObj.getString("token");
                        // The token is stored only when it is non-empty, so an empty one leaves
                        // any earlier stored token in place.
                        if (!TextUtils.isEmpty(token)) {
                            AppManager.putToken(token);
                        }
                        ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        // The user and login account are saved, and the profile fetch started,
                        // only when the signin data carries a non-empty user id.
                        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                            AppManager.putUserInfo(user);
                            AppManager.putLoginAccount(user.getUserId());
                            getUserInfoFromServer(user.getUserId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // The toast shows the server's own error message.
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * Second step of login: replaces the user saved from the signin response with the fuller
     * profile, stores the identity number and avatar, then starts the chat login and local data
     * setup.
     */
    private void getUserInfoFromServer(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        cancelHttpRequestHandle(mUserInfoRequest);
        mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        if (user != null) {
                            AppManager.putUserInfo(user);
                        }
                        String userIdntity = null;
                        // This nested try means a missing certNo leaves userIdntity null, and null
                        // is then stored, while the outer flow still goes on to the chat login.
                        try {
                            userIdntity = dataJsonObj.getString("certNo").toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppManager.putUserIdentity(userIdntity);
                        if (user.getHeadUrl() != null) {
                            // Builds the avatar address as the APP_URL prefix followed by the
                            // server's relative headUrl.
                            PreferenceManager.getInstance().setCurrentUserAvatar(HttpContants.APP_URL + user.getHeadUrl());
                        }
                        // 登陆环信
                        loginIMService();
                        UnionPayApplication.initDB();
                        UninoPayService.startGetRelationshipInfo(mActivity,AppManager.getUserInfo().getUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only server code "100" shows its message; any other error code just closes the
                // dialog.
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

    private void getVerifyCode(final String phone) {
        // 60秒倒计时，期间不可重复发送
        mTime = new TimeCount(60000, 1000);
        mTime.start();

        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "login");
        cancelHttpRequestHandle(mSmsRequest);
        mSmsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/mobile/sendSMS", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    response.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // For an unknown user the screen shows a not-registered toast and, if the
                // agreement is checked, opens registration with the typed phone already filled in.
                if ("用户不存在".equals(msg)) {
                    ToastUtil.TextToast(mActivity, "该手机号码未注册");
                    if (!login_tog.isChecked()) {
                        ToastUtil.TextToast(mActivity, "请阅读协议并同意");
                    } else {
                        IntentUtils.gotoRegistStepTwoActivity(mActivity, phone);
                    }
                } else {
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

    /**
     * Final step of login. It checks the network, takes the stored user id as the chat user name,
     * shows a progress dialog, and calls EMClient.login. Both the success and error callbacks open
     * the guide page or MainActivity and finish this screen, so a failed chat login does not block
     * entry into the app.
     */
    public void loginIMService() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        String currentUsername = "";
        if (AppManager.getUserInfo() != null) {
            currentUsername = AppManager.getUserInfo().getUserId();
        }
        String currentPassword = "IM_PASSWORD_PLACEHOLDER";

        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // progressShow turns false if the user cancels the dialog; onError then returns without
        // navigating, which leaves the user on the login screen.
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "EMClient.getInstance().onCancel");
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        Log.d(TAG, "EMClient.getInstance().login");
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
                // ** manually load all local groups and conversations in case we are auto login
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(UnionPayApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e(TAG, "update current user nick fail");
                }
                // The dialog is dismissed only while the activity is not finishing and the dialog
                // is still showing.
                if (!LoginActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // 进入主页面

                DemoHelper.getInstance().asyncFetchContactsFromServer(null);
                // The guide page is opened with the extra "1" only on first entry; the same choice
                // is repeated in onError.
                if (isFirstEntry) {
                    IntentUtils.gotoActivity(LoginActivity.this, GuideDetailActivity.class, "1");
                } else {
                    IntentUtils.gotoActivity(LoginActivity.this, MainActivity.class);
                }
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.e(TAG, "login: onError: " + code);
                // A cancelled dialog means no toast and no navigation after a failed chat login.
                if (!progressShow) {
                    return;
                }
                // The UI work after a chat-login error runs on the main thread through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "聊天服务器未成功连接，请稍后重新登录", Toast.LENGTH_SHORT).show();
                        if (isFirstEntry) {
                            IntentUtils.gotoActivity(LoginActivity.this, GuideDetailActivity.class, "1");
                        } else {
                            IntentUtils.gotoActivity(LoginActivity.this, MainActivity.class);
                        }
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Shared between loginIMService's cancel listener and its onError callback.
     */
    private boolean progressShow;

    @Override
    protected void onResume() {
        super.onResume();
        Beta.downloadPatch();
        // Skipped on the auto-login path because the views were never bound there.
        if (!autoLogin) {
            // Resets the send button on every resume; a countdown that is still running overwrites
            // this text and disables the button again on its next tick.
            mSendTv.setText("发送");
            mSendTv.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        if (mSmsReceiver != null) {
            // Unregisters only when a receiver was registered, which happens only after the SMS
            // permission was granted.
            unregisterReceiver(mSmsReceiver);
            mSmsReceiver = null;
        }
        if (mTime != null) {
            // Cancelling the timer stops later onTick and onFinish calls, which would otherwise
            // write to mSendTv after unbind has set it to null.
            mTime.cancel();
            mTime = null;
        }
        cancelHttpRequestHandle(mLoginRequest, mUserInfoRequest,mSmsRequest);
    }

    /**
     * Delivered on the main thread; a null event or an empty message leaves the code field
     * unchanged, and otherwise the whole message text replaces the field's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmsEvent event) {
        if (event == null || TextUtils.isEmpty(event.getMsg())) {
            return;
        }
        mVerifyCodeEt.setText(event.getMsg());
    }

    /**
     * Drives the send button while a code request is cooling down: it is disabled and shows the
     * remaining seconds on each tick, then re-enabled when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the countdown ends, the button becomes clickable again with the retry text.
            mSendTv.setText("重新验证");
            mSendTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mSendTv.setClickable(false);
            // Remaining time is shown in whole seconds by integer division; for example 45500 ms
            // remaining displays "45秒".
            mSendTv.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
