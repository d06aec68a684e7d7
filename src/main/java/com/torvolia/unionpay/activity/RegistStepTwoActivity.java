/*
 * Drives the second registration step: the user enters a phone number, requests an SMS code, types
 * the code or has it filled in automatically, then submits. Submitting runs a chain of three
 * posts: doRegister to the register endpoint, then getAcessToken for an access token through
 * sendHZRRequestPost, then getYYTRegist with that token and the stored user id. Every outcome of
 * the last two steps, except a token response missing its keys, opens the register-success screen
 * and finishes. Each request handle is kept in a field and cancelled before reuse and in
 * onDestroy, which also unregisters the SMS receiver and event bus and cancels the countdown.
 */
package com.torvolia.unionpay.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SmsEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.receiver.SMSReceiver;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistStepTwoActivity extends BaseActivity {
    @Bind(R.id.user_name_et)
    EditText mUserNameEt;
    @Bind(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @Bind(R.id.send_tv)
    TextView mSendTv;
    @Bind(R.id.login_tv)
    TextView mLoginTv;
    /**
     * Kept as a field so the exact instance registered in initReceiver can be unregistered in
     * onDestroy.
     */
    private SMSReceiver mSmsReceiver;
    private RequestHandle mSmsRequest;
    private boolean progressShow;
    private String mPhoneStr;
    private boolean autoLogin = false;
    private RequestHandle regRequest;
    private String userType;
    private RequestHandle mAuthRequstHandle;
    private RequestHandle mRegistRequstHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_of_step_two);
        ButterKnife.bind(this);
        setToolBarTitle("注册");
        // Registering lets onEventMainThread receive SmsEvent posts; onDestroy unregisters to
        // match.
        EventBusInstance.getInstance().registerEvent(this);
        // A mobile extra from the launching intent pre-fills the phone field; a missing or empty
        // extra leaves the field blank.
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            mUserNameEt.setText(mobile);
        }
        initReceiver();
        initListener();
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest possible priority places this receiver ahead of lower-priority receivers in
        // the ordered SMS broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        mSmsReceiver = new SMSReceiver();
        registerReceiver(mSmsReceiver, filter);
    }

    private void initListener() {
        mSendTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The phone number is re-read on every click and stored in mPhoneStr, so the code
                // is always requested for what the field shows now.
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
                // Checks run in order: phone format first, then a non-empty code. doRegister is
                // called only when both pass, so mPhoneStr holds the validated number when it is
                // posted as mobile.
                mPhoneStr = mUserNameEt.getText().toString();
                if (!StringUtils.isPhone(mPhoneStr)) {
                    ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(mVerifyCodeEt.getText().toString())) {
                    ToastUtil.TextToast(mActivity, "请输入验证码");
                } else {
                    doRegister();
                }
            }
        });
    }

    private void doRegister() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userType", userType);

        params.put("mobile", mPhoneStr);
        params.put("appkey", "clouderp-app");
        params.put("verifyCode", mVerifyCodeEt.getText().toString());
        // Cancelling any earlier register request before replacing the handle keeps at most one
        // registration in flight; the token, regist and SMS requests follow the same pattern.
        cancelHttpRequestHandle(regRequest);
        regRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/register", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // getJSONObject and getString throw JSONException when data or token is
                    // absent, which skips the rest of the chain. The dialog is already hidden, so
                    // the user sees no message and stays on this screen.
                    JSONObject dataObj = response.getJSONObject("data");
                    String token = dataObj.getString("token");
                    if (!TextUtils.isEmpty(token)) {
                        AppManager.putToken(token);
                    }
                    // The whole data object is parsed as ClientUser. Only a non-empty user id
                    // stores the user, switches the login account to that id and moves on to the
                    // token step; otherwise nothing further happens.
                    ClientUser user = AppManager.getGson().fromJson(dataObj.toString(), ClientUser.class);
                    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                        AppManager.putUserInfo(user);
                        AppManager.putLoginAccount(user.getUserId());//更新登录账号为用户ID
                        getAcessToken();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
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
     * Second step of the chain. It posts app credentials and, when the response holds
     * data.access_token, passes that token to getYYTRegist along with the stored user id. A
     * successful response lacking either key ends silently without navigating. Error and failure
     * still open the success screen and finish, because doRegister has already stored the account
     * by then.
     */
    private void getAcessToken() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_APP_ID");
        params.put("secret", "YOUR_APP_SECRET");
        cancelHttpRequestHandle(mAuthRequstHandle);
        mAuthRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/auth/token", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    if (response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj.has("access_token")) {
                            String accessToken = dataObj.getString("access_token");
                            getYYTRegist(accessToken, AppManager.getUserInfo().getUserId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                IntentUtils.gotoRegisterSucActivity(mActivity);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                IntentUtils.gotoRegisterSucActivity(mActivity);
                finish();
            }
        });
    }

    /**
     * Final step: on success, error or network failure alike, it hides the dialog, shows a toast,
     * opens the success screen and finishes, so the user always leaves this screen once this
     * request returns.
     */
    private void getYYTRegist(String accessToken, String userId) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("userId", userId);
        cancelHttpRequestHandle(mRegistRequstHandle);
        mRegistRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/api/regist", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "银叶通注册接口调用成功!");
                IntentUtils.gotoRegisterSucActivity(mActivity);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                IntentUtils.gotoRegisterSucActivity(mActivity);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "银叶通网络异常");
                IntentUtils.gotoRegisterSucActivity(mActivity);
                finish();
            }
        });
    }

    /**
     * Countdown shown on the send button; kept in a field so onDestroy can cancel it.
     */
    private TimeCount mTime;//倒计时
    private void getVerifyCode(String phone) {
        // 60000 ms with 1000 ms ticks locks the send button for about 60 seconds, counting down
        // roughly once a second until onFinish re-enables it. The timer starts before the request
        // is sent, so it runs even if sending fails.
        mTime = new TimeCount(60000, 1000);//构造CountDownTimer对象
        mTime.start();
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "111");
        cancelHttpRequestHandle(mSmsRequest);
        mSmsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/mobile/sendSMS", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    JSONObject verifyObj = response.getJSONObject("data");
                    String verifyCode = verifyObj.getString("verifyCode");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (autoLogin) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        // Cancels every request this screen may have started, so no pending request outlives the
        // activity.
        cancelHttpRequestHandle(mSmsRequest, regRequest, mAuthRequstHandle, mRegistRequstHandle);
        // The null check and reset mean unregisterReceiver runs only for a receiver that is still
        // registered.
        if (mSmsReceiver != null) {
            unregisterReceiver(mSmsReceiver);
            mSmsReceiver = null;
        }
        if(mTime!=null){
            mTime.cancel();
            mTime=null;
        }

    }

    /**
     * Runs on the main thread, so setting the EditText directly is allowed; null events and empty
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmsEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getMsg())) {
            mVerifyCodeEt.setText(event.getMsg());
        }
    }

    /**
     * @ClassName: TimeCount
     * @Description: (自定义CountDownTimer，实现倒计时功能)
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button with a retry label so the user can request a new code, which
            // starts a fresh TimeCount in getVerifyCode.
            mSendTv.setText("重新验证");
            mSendTv.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabling clicks on every tick keeps the button locked for the whole countdown.
            // Integer division truncates the seconds, for example 45800 ms left shows 45秒.
            mSendTv.setClickable(false);
            mSendTv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
