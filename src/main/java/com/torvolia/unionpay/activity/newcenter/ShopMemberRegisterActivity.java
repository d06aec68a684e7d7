/*
 * Registers a shop member from phone, SMS code, name, sex and ID number; the phone can also be
 * filled by scanning a QR code. Requesting a code checks the phone, hides the keyboard, locks the
 * get-code text with a 60-second TimeCount and posts an SMS request; an error or a failure
 * releases the lock early. Submitting posts the form together with the shopId from the launching
 * intent, and a response with a "data" key closes the screen. mSmsRequest and thirdRegisterRequest
 * each hold the latest request, so a new send can cancel the previous one.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMemberRegisterActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_yzm)
    TextView tvYzm;
    @Bind(R.id.et_yzm)
    EditText etYzm;
    @Bind(R.id.tv_get_yzm)
    TextView tvGetYzm;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.rb_man)
    RadioButton rbMan;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.tv_sub_register)
    TextView tvSubRegister;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Handle of the latest SMS request, cancelled before each new send.
     */
    private RequestHandle mSmsRequest;
    /**
     * Countdown that keeps the get-code text unclickable; set to null once cancelled.
     */
    private TimeCount mTime;
    private RequestHandle thirdRegisterRequest;
    /**
     * Shop id from the "shopId" extra; it stays null if the extra or the intent is absent.
     */
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_member_register);
        ButterKnife.bind(this);
        setToolBarTitle("会员注册");
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
        }
    }

    /**
     * One handler for three clickable views, selected by view id.
     */
    @OnClick({R.id.tv_get_yzm, R.id.tv_sub_register, R.id.iv_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_yzm:
                getYzm();
                break;
            case R.id.tv_sub_register:
                // Submit only checks that the phone is exactly 11 characters, while getYzm uses
                // StringUtils.isPhone; the code only has to be non-blank after trimming.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || etPhone.getText().toString().length() != 11) {
                    ToastUtil.TextToast(this, "填写的电话号码不正确");
                } else if (TextUtils.isEmpty(etYzm.getText().toString().trim())) {
                    ToastUtil.TextToast(mActivity, "请输入验证码");
                } else {
                    // Cancelling first leaves at most one register request in flight when submit
                    // is tapped again.
                    cancelHttpRequestHandle(thirdRegisterRequest);
                    RequestParams params = new RequestParams();
                    params.put("thirdSource", "face");
                    // faceId appends the current millisecond time to shopId, e.g. shop S1 at 5000
                    // ms gives S15000; a null shopId becomes the text null.
                    params.put("faceId", shopId + System.currentTimeMillis());
                    params.put("mobile", etPhone.getText().toString());
                    params.put("shopId", shopId);
                    // userId is the current time in whole seconds as text; for example, 5999 ms
                    // becomes "5".
                    params.put("userId", "" + System.currentTimeMillis() / 1000);
                    // Gender is "0" when the female button is checked and "2" otherwise, including
                    // when neither button is selected.
                    params.put("gender", rbFemale.isChecked() ? "0" : "2");
                    params.put("userName", etName.getText().toString());
                    params.put("certNo", etIdCard.getText().toString());
                    params.put("verifyCode", etYzm.getText().toString());
                    thirdRegisterRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                            "/clouderp-sys-rest/api/user/thirdRegister", params, new AppHttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // Only a response carrying "data" counts as success; without that
                                // key nothing is shown and the screen stays open.
                                if (response.has("data")) {
                                    LogUtil.error("thirdRegister", response.getString("data"));
                                    ToastUtil.TextToast(mActivity, "注册成功");
                                    mActivity.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                            ToastUtil.TextToast(mActivity, msg + "");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                                errorResponse) {
                            ToastUtil.TextToast(mActivity, "网络异常");
                        }
                    });
                }
                break;
            case R.id.iv_qrcode:
                // Starts the scanner for a result with request code 0, which onActivityResult
                // matches.
                IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, 0);
                break;
        }
    }

    /**
     * Checks the typed phone before sending any SMS request; an invalid number only shows a toast.
     */
    private void getYzm() {
        String mPhoneStr = etPhone.getText().toString();
        if (!StringUtils.isPhone(mPhoneStr)) {
            ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
        } else {
            // peekDecorView returns null until the window has a decor view, so the keyboard is
            // hidden only when one exists.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            getVerifyCode(mPhoneStr);
        }
    }

    /**
     * 获得验证码
     */
    private void getVerifyCode(String phone) {
        // The timer starts before the request is sent, so the get-code text locks at once rather
        // than after the response.
        mTime = new TimeCount(60000, 1000);
        mTime.start();
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "face");
        // Cancelling the earlier handle means only the newest SMS request reports back.
        cancelHttpRequestHandle(mSmsRequest);
        mSmsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/mobile/sendSMS",
                params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Releasing the lock on error lets the user retry at once instead of waiting out
                // the countdown.
                cancelYzmLock();
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                cancelYzmLock();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the QR scan started in onViewClicked; every occurrence of the literal
        // KTYT is stripped from the scanned text before it fills the phone field.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                etPhone.setText(data.getStringExtra("data").replace("KTYT", ""));
            }
        }
    }

    /**
     * 取消验证码倒计时
     */
    private void cancelYzmLock() {
        // Works when no countdown is running, because mTime is checked for null; the text and
        // clickability are reset either way.
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        tvGetYzm.setText("获取验证码");
        tvGetYzm.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps onTick from updating tvGetYzm after the screen is
        // gone.
        cancelYzmLock();
    }

    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            // getVerifyCode creates it with 60000 ms in total and 1000 ms steps.
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the get-code text after the full countdown when no error cut it short.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            if (mActivity != null) {
                tvGetYzm.setText("获取验证码");
                tvGetYzm.setClickable(true);
            }
        }

        /**
         * Integer division drops the fraction, so 59400 ms remaining shows 59; clickability is
         * disabled again on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mActivity != null) {
                tvGetYzm.setClickable(false);
                tvGetYzm.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }
}
