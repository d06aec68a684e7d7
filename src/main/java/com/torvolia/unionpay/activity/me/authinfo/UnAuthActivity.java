/*
 * Shows an authorized customer's account, a QR code built from the customer code, and optional
 * level and shop labels, and lets the user cancel the authorization. onCreate binds the views,
 * initView fills them from the intent extras or the cached AppManager data, and initListener then
 * wires the cancel button. A cancel posts the logged-in user id to the server; on code "000" it
 * posts events, clears the cached customer info and account, and closes the page. initUrl
 * assembles a signed, RSA-encrypted mall login address from the cached customer info and opens it
 * in RuleActivity.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.AuthEvent;
import com.torvolia.unionpay.eventbus.DiscoverFlogEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.dev.yangyunqi.rsa_demo.InfoBean;
import com.dev.yangyunqi.rsa_demo.ZnlsbUtils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户授权信息页
 *
 */
public class UnAuthActivity extends BaseActivity {
    String custCode;//客户编码（授权账号）
    String custPwd;//用户密码
    @Bind(R.id.me_auth_usernum_ed)
    EditText userId;//授权账号
    @Bind(R.id.me_auth_pwd_ed)
    EditText userPwd;//登录密码
    @Bind(R.id.me_auth_cancle_tv)
    TextView unAuth_tv;//取消授权
    @Bind(R.id.me_auth_img)
    ImageView mQrImg;
    /**
     * Kept so a new cancel request or onDestroy can cancel a request still running.
     */
    RequestHandle requestUnAuth;
    private RequestHandle mCgtRequestHandle;

    /**
     * 商城授权登录相关
     */
    private String clientId = "YOUR_CLIENT_ID";
    /**
     * url, rsaInfo, sign and infoBean are all written by initUrl and initInfoBean and exist only
     * to build the login address.
     */
    private String url;
    private String rsaInfo;
    private String sign;
    private InfoBean infoBean;
    private static final String REDIRECT_URL = "https://shop-qa.example/weixin-ecom/oauth/client/authorize_aio.jhtml?target=1001&from=YOUR_CLIENT_ID";
    /**
     * The login address is HEAD_URL + clientId + "/login", followed by the query string.
     */
    private static final String HEAD_URL = "https://client-qa.example/client/";
    @Bind(R.id.cust_lmt_level)
    TextView mCustLmtLevelTv;
    @Bind(R.id.shop_name)
    TextView mShopNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_cancel);
        // Binding has to come before initView, because initView writes text into the bound fields,
        // which would still be null otherwise.
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.me_auth_suc));
        initView();
        initListener();
    }

    private void initListener() {
        unAuth_tv.setOnClickListener(unAuthOnClick);
    }

    private View.OnClickListener unAuthOnClick = new OnNoDoubleClickListener() {
        public void onNoDoubleClick(View v) {
            // The id comes from the logged-in user, not from the userId field on screen; an empty
            // id sends nothing and shows no message.
            String temp = AppManager.getUserInfo().getUserId();
            if (!TextUtils.isEmpty(temp)) {
                unAuth(temp);
            }
        }
    };

    private void unAuth(String save) {
        showLoadingDialog();
        // Any earlier cancel request is stopped before its handle is overwritten, so only one can
        // be in flight.
        cancelHttpRequestHandle(requestUnAuth);
        RequestParams params = new RequestParams();
        params.put("userId", save);
        requestUnAuth = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/doCancelCustAuth", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                try {
                    // Only code "000" counts as success. Any other code leaves the page open, and
                    // a missing "code" key throws a JSONException that is only printed.
                    if ("000".equals(response.getString("code"))) {
                        EventBusInstance.getInstance().post(new AuthEvent("1"));
                        ToastUtil.TextToast(mActivity, "已取消授权");
                        // Clearing the cached info and account means that later reads of
                        // getCgtCustInfo and getCgtAccount find no customer.
                        AppManager.putCgtCustInfo(null);
                        AppManager.putCgtAccount(null);
                        EventBusInstance.getInstance().post(new DiscoverFlogEvent(1));
                        finish();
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
                ToastUtil.TextToast(mActivity, "网络异常,请稍后重试");
            }
        });
    }

    private void initView() {
        if (getIntent() != null) {
            // Customer code comes from the "custCode" extra first and then from the cached
            // customer info; the password comes only from the intent.
            custCode = getIntent().getStringExtra("custCode");
            if(TextUtils.isEmpty(custCode) && AppManager.getCgtCustInfo() != null){
                custCode =  AppManager.getCgtCustInfo().getCustCode();
            }
            custPwd = getIntent().getStringExtra("custPwd");
            userId.setText(custCode);
            userPwd.setText(custPwd);
            // If there is still no customer code but a cached account exists, take the code and
            // fill the input fields from that account instead.
            if(TextUtils.isEmpty(custCode) && !TextUtils.isEmpty(AppManager.getCgtAccount())){
                custCode = AppManager.getCgtAccount();
                userId.setText(custCode);
                userPwd.setText("123456");
            }
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.name_zgyc);
            // For custCode "A1" the QR text is "A1scanType=2"; if custCode is still null, string
            // concatenation gives "nullscanType=2".
            String scanString = custCode + "scanType=2"; //账号信息+二维码扫描类型
            Bitmap qrBitmap = QrCodeGeneraterUtil.createQRImage(mActivity, scanString, logoBitmap);
            mQrImg.setImageBitmap(qrBitmap);
            // Each label is made visible only when its value is non-empty; otherwise the view
            // keeps the visibility set by the layout.
            if(AppManager.getCgtCustInfo() != null){
                if(!TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustLmtType())){
                    mCustLmtLevelTv.setVisibility(View.VISIBLE);
                    mCustLmtLevelTv.setText("客户等级：" + AppManager.getCgtCustInfo().getCustLmtType());
                }
                if(!TextUtils.isEmpty(AppManager.getCgtCustInfo().getShopName())){
                    mShopNameTv.setVisibility(View.VISIBLE);
                    mShopNameTv.setText("授权店铺：" + AppManager.getCgtCustInfo().getShopName());
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Both handles are cancelled so no HTTP callback goes on to hide dialogs, show toasts or
        // call finish on this destroyed page.
        cancelHttpRequestHandle(requestUnAuth, mCgtRequestHandle);
    }

    /**
     * 拼装商城授权登录地址并打开
     */
    private void initUrl() {
        // initInfoBean must run first. Without cached customer info, infoBean keeps its earlier
        // value (null on the first call), and that value is what gets signed and encrypted.
        initInfoBean();
        //签名
        sign = ZnlsbUtils.generateSign(clientId, "YOUR_CLIENT_SECRET", infoBean);
        //info加密
        try {
            // If the key file cannot be read, rsaInfo keeps its earlier value and the address is
            // still built and opened.
            rsaInfo = ZnlsbUtils.encryptRSAInfo(infoBean, getAssets().open("rsa_public_key.pem"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        url = HEAD_URL + clientId + "/login";
        // A Uri.Builder with only query parameters renders as "?info=…&sign=…&redirect_uri=…",
        // with each value percent-encoded, so appending it to url gives a complete address.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("info", rsaInfo);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("redirect_uri", REDIRECT_URL);
        url += builder.build().toString();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "新商盟商城");
        // The address and the page title go to RuleActivity as extras under the keys "url" and
        // "title".
        startActivity(RuleActivity.class, bundle);
    }

    /**
     * 组装cgt用户信息
     */
    private void initInfoBean() {
        CgtCustInfo cgtInfo = AppManager.getCgtCustInfo();
        if (cgtInfo != null) {
            infoBean = new InfoBean();
            // The shop name fills both realName and storeName, and the customer code is sent as
            // the tobacco licence.
            infoBean.setMobile(AppManager.getUserInfo().getMobile());
            infoBean.setRealName(cgtInfo.getShopName());
            infoBean.setStoreName(cgtInfo.getShopName());
            infoBean.setStoreAddress(cgtInfo.getAddress());
            infoBean.setTobaccoLicence(cgtInfo.getCustCode());
            // sendTime is the current time in milliseconds, written as a decimal string.
            infoBean.setSendTime(System.currentTimeMillis() + "");
        }
    }
}
