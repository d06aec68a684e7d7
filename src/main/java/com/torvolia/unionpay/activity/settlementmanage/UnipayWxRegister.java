/*
 * A merchant registration form screen. On creation it binds the views, sets the toolbar title and
 * posts the logged-in user's mobile number to a merchant-info endpoint, whose success makes the
 * merchant-code field non-editable. A get-code click posts the entered phone number to an SMS
 * endpoint and keeps the returned smsId in a field, and the next-step click submits only once that
 * id exists and the required fields are filled. A reply carrying a non-empty merId opens the
 * picture-upload screen with that id and closes this one. Each of the three requests keeps its
 * RequestHandle, so reissuing one cancels its predecessor and onDestroy cancels all three.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.UnionPayToolBar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UnipayWxRegister extends BaseActivity {
    @Bind(R.id.toolbar_actionbar)
    UnionPayToolBar mToolbarActionbar;
    @Bind(R.id.unipaywx_et_merchantcode)
    EditText mUnipaywxEtMerchantcode;
    @Bind(R.id.unipaywx_iv_scancode)
    ImageView mUnipaywxIvScancode;
    @Bind(R.id.unipaywx_et_shopname)
    EditText mUnipaywxEtShopname;
    @Bind(R.id.unipaywx_tv_bigtype)
    TextView mUnipaywxTvBigtype;
    @Bind(R.id.unipaywx_tv_smalltype)
    TextView mUnipaywxTvSmalltype;
    @Bind(R.id.unipaywx_et_username)
    EditText mUnipaywxEtUsername;
    @Bind(R.id.unipaywx_et_idcard)
    EditText mUnipaywxEtIdcard;
    @Bind(R.id.unipaywx_et_cardnum)
    EditText mUnipaywxEtCardnum;
    @Bind(R.id.unipaywx_et_phonenum)
    EditText mUnipaywxEtPhonenum;
    @Bind(R.id.unipaywx_btn_getsms)
    Button mUnipaywxBtnGetsms;
    @Bind(R.id.unipaywx_tv_nextstep)
    TextView mUnipaywxTvNextstep;
    /**
     * One handle per endpoint: submit, send SMS and merchant query; each is cancelled before its
     * request is reissued and again in onDestroy.
     */
    private RequestHandle mUnipayWXRequestHandle;
    private RequestHandle mUnipayWXSendSmsRequestHandle;
    private RequestHandle mUnipayWXGetCodeRequest;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Stays null until a send-SMS reply with an smsId arrives, and each later success overwrites
     * it; the submit refuses to run while it is empty.
     */
    private String smsId;
    @Bind(R.id.unipaywx_et_smsnum)
    EditText mUnipaywxEtSmsnum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unipaywxregister_layout);
        ButterKnife.bind(this);
        initView();
        // Runs after ButterKnife.bind because its success callback touches
        // mUnipaywxEtMerchantcode.
        getUserShopCode();
    }
    private void initView() {
        setToolBarTitle("商户注册");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, then the three request handles are cancelled.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(mUnipayWXRequestHandle,mUnipayWXSendSmsRequestHandle,mUnipayWXGetCodeRequest);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /**
     * 点击事件
     *
     * @param v 控件
     */
    @OnClick({R.id.toolbar_title, R.id.toolbar_actionbar, R.id.unipaywx_et_merchantcode, R.id.unipaywx_iv_scancode, R.id.unipaywx_et_shopname, R.id.unipaywx_et_username, R.id.unipaywx_et_idcard, R.id.unipaywx_et_cardnum, R.id.unipaywx_et_phonenum, R.id.unipaywx_tv_bigtype, R.id.unipaywx_tv_smalltype, R.id.unipaywx_et_smsnum, R.id.unipaywx_btn_getsms, R.id.unipaywx_tv_nextstep})
    public void onClick(View v) {
        // Only the scan, get-code and next-step ids have cases; the other bound ids fall through
        // with no effect.
        switch (v.getId()) {
            case R.id.unipaywx_iv_scancode: // 扫码
                break;
            case R.id.unipaywx_btn_getsms://获取验证码
                // The button is disabled before the request goes out and re-enabled on every path
                // in sendSms: empty phone, success, error and failure.
                mUnipaywxBtnGetsms.setClickable(false);
                sendSms(mUnipaywxEtPhonenum.getText().toString());
                break;
            case R.id.unipaywx_tv_nextstep://下一步
                // Passes null as the certificate-type argument and the smsId stored by the last
                // successful send-SMS reply.
                getUnipayWXInfo(mUnipaywxEtShopname.getText().toString(),null,mUnipaywxEtIdcard.getText().toString(),mUnipaywxEtUsername.getText().toString(),smsId,mUnipaywxEtSmsnum.getText().toString(),mUnipaywxEtCardnum.getText().toString(),mUnipaywxEtPhonenum.getText().toString());
                break;
        }
    }
    /**
     * merName, certifId, customerNm, smsCode and accNo must be non-empty, and phoneNo is not
     * checked. For example, with every field filled but no code requested yet, smsId is null, so
     * the second toast shows and nothing is sent. certifTp is not put into the request parameters.
     */
    private void getUnipayWXInfo(String merName, String certifTp, String certifId, String customerNm, String smsId, String smsCode, String accNo, String phoneNo) {
        if (TextUtils.isEmpty(merName) || TextUtils.isEmpty(certifId) || TextUtils.isEmpty(customerNm) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(accNo)) {
            ToastUtil.TextToast(mActivity, "填写信息不能为空");
        } else {
            if (TextUtils.isEmpty(smsId)){
                ToastUtil.TextToast(mActivity, "请先获取验证码");
            }else {
                // The loading dialog shown here is hidden in each of the three callbacks.
                showLoadingDialog();
                RequestParams params = new RequestParams();
                params.put("merName", merName);                 //商户名称
                params.put("certifId", certifId);               //身份证号
                params.put("customerNm", customerNm);           //用户名
                params.put("smsId", smsId);                     //短信验证码id
                params.put("smsCode", smsCode);                 //短信验证码
                params.put("accNo", accNo);                     //银行卡号
                params.put("phoneNo", phoneNo);                 //手机号
                // Cancelling the previous submit means only the latest request's reply acts on the
                // screen.
                cancelHttpRequestHandle(mUnipayWXRequestHandle);
                mUnipayWXRequestHandle = AppHttpRequests.getInstance().sendUnipayWxRequestPost("/clouderp-unionpay-web/api/qrCode/createQrCode", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        LogUtil.info(TAG, response.toString());
                        hideLoadingDialog();
                        String dataStr;
                        // Acts only when the reply has a "data" key; merId is then read from the
                        // top-level object, and a missing key throws JSONException, which is
                        // caught, so the screen stays as it is.
                        if (response != null && response.has("data"))
                        {
                            try
                            {
                                dataStr = response.getString("merId");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    ToastUtil.TextToast(mActivity, response.getString("respMsg"));
                                    // merId is passed on to the upload screen, and finish removes
                                    // this form from the back stack.
                                    IntentUtils.gotoActivity(mActivity, UnipayWxUploadPic.class,dataStr);
                                    finish();
                                }else {
                                    ToastUtil.TextToast(mActivity, response.getString("respMsg"));
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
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
                    }
                });
            }
        }
    }

    /**
     * An empty phone number shows a toast and re-enables the button without any request; otherwise
     * any pending send is cancelled and a new one is posted.
     */
    private void sendSms(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.TextToast(mActivity, "请输入电话号码");
            mUnipaywxBtnGetsms.setClickable(true);
        } else {
            RequestParams params = new RequestParams();
            params.put("phoneNo", phone);                 //电话号码
            cancelHttpRequestHandle(mUnipayWXSendSmsRequestHandle);
            mUnipayWXSendSmsRequestHandle = AppHttpRequests.getInstance().sendUnipayWxRequestPost("/clouderp-unionpay-web/api/sendSms/sendSms", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    LogUtil.info(TAG, response.toString());
                    hideLoadingDialog();
                    mUnipaywxBtnGetsms.setClickable(true);
                    ToastUtil.TextToast(mActivity, "发送成功");
                    try {
                        // If the reply has no smsId, the exception is caught and the field keeps
                        // its previous value, even though the success toast has already been
                        // shown.
                        smsId = response.getString("smsId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, msg);
                    mUnipaywxBtnGetsms.setClickable(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideLoadingDialog();
                    mUnipaywxBtnGetsms.setClickable(true);
                }
            });
        }
    }
    /**
     * Uses the mobile number from AppManager's user info rather than the phone field on the form.
     */
    private void getUserShopCode() {
        RequestParams params = new RequestParams();
        params.put("phoneNo", AppManager.getUserInfo().getMobile());                 //电话号码
        cancelHttpRequestHandle(mUnipayWXGetCodeRequest);
        mUnipayWXGetCodeRequest = AppHttpRequests.getInstance().sendUnipayWxRequestPost("/clouderp-unionpay-web/api/mchntInfo/queryMchntInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                //获取商户代码后禁止编辑输入框
                mUnipaywxEtMerchantcode.setFocusable(false);
                mUnipaywxEtMerchantcode.setFocusableInTouchMode(false);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
