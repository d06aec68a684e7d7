/*
 * Shows the QR code a customer scans to pay a given amount. It uses the alipay or wechat colors
 * and the passed-in code, or otherwise encodes a unionpay URL built from the order. onCreate binds
 * the views, creates the presenter and then calls initData, initView and setView in that order,
 * because the later two read fields that initData fills. While alive, the screen is registered on
 * the event bus. A success event opens the success screen, and a pay-done event returns to the
 * scanner screen. Presenter callbacks are accepted but ignored.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.PayTypeInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 收款码展示<br>
 * ===============================
 */
public class Receive_Step3_Activity extends BaseActivity implements ReveiveStep1View {
    @Bind(R.id.receive_step3_toolbar_actionbar)
    Toolbar toolbar;
    @Bind(R.id.receive_step3_qrcode_img)
    ImageView qrcode_img;
    @Bind(R.id.receive_step3_tv_money)
    TextView money_tv;
    @Bind(R.id.receive_step3_tv_tips)
    TextView tips_tv;
    @Bind(R.id.receive_step3_cancle_money_tv)
    TextView cancle_tv;
    @Bind(R.id.receive3_bg)
    RelativeLayout background_rl;

    /**
     * orderId comes from the orderid extra, money from the data extra and order from the order
     * extra. money is decimal amount text such as "5.5".
     */
    String orderId, money, subject, desc, userId, subMerId, qrCode_url, qrcode_url;
    private String order;
    /**
     * Holds the fromType extra. "alipay" and "wechat" pick the colors and the cancel behaviour,
     * and any other value uses the built URL.
     */
    String form_type;//收款码类型

    private Receive_Step1_Presenter receiveStep1Presenter;

    private RequestHandle getZXQRCodeRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_step3);
        ButterKnife.bind(this);
        // The presenter gets this activity as its view, but all of its view callbacks here are
        // empty.
        receiveStep1Presenter = new Receive_Step1_PresenterImpl(this);
        setSafeScreenshots();
        // initData must run first, because it fills money, orderId, order and form_type, which
        // initView and setView read.
        initData();
        initView();
        setView();
    }


    private void initData() {
        if (AppManager.getUserInfo() != null) {
            userId = AppManager.getUserInfo().getUserId();
        }
        Intent intent = getIntent();
        money = intent.getStringExtra("data");
        orderId = intent.getStringExtra("orderid");
        order = intent.getStringExtra("order");
        // The fromType extra must be present, since form_type.equals below throws
        // NullPointerException on null.
        form_type = intent.getStringExtra("fromType");
        String payUrl = "";
        if (form_type.equals("alipay")) {
            background_rl.setBackgroundResource(R.color.receive_alipay_bg);
            toolbar.setBackgroundResource(R.color.receive_alipay_bg);
            // For alipay and wechat, the QR content is the qrcode extra exactly as given.
            payUrl = intent.getStringExtra("qrcode");
        } else if (form_type.equals("wechat")) {
            background_rl.setBackgroundResource(R.color.receive_wechat_bg);
            toolbar.setBackgroundResource(R.color.receive_wechat_bg);
            payUrl = intent.getStringExtra("qrcode");
        } else {
            // Other types encode a URL with the amount in cents, so money "5.5" gives txnAmt=550.
            // money must then be parseable as a number.
            payUrl = HttpContants.PAY_URL + "/clouderp-unionpay-web/api/unionpay/unionpay?"
                    + "txnAmt=" + Math.round(Double.parseDouble(money) * 100)
                    + "&shopId=" + PreferenceManager.getInstance().getUserShopId()
                    + "&userId=" + userId
                    + "&orderId=" + orderId;
        }
        LogUtil.error("当前类型和地址", form_type + "----" + payUrl);
        qrcode_img.setImageBitmap(new QrCodeGeneraterUtil().createQRCode(payUrl, null, 0));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        toolbar.setNavigationOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Registration is undone in onDestroy. Both event handlers below depend on it.
        EventBusInstance.getInstance().registerEvent(this);
    }


    /**
     * 设置数据
     */
    private void setView() {
        cancle_tv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Posts a SendQRCodeEvent with msg "1". onEventMainThead on this screen ignores
                // it, since it reacts only to msg "3".
                EventBusInstance.getInstance().post(new SendQRCodeEvent("1", "cancle"));
                if (form_type.equals("alipay")) {
                    // Requests a QR of type 12 for alipay or 11 for wechat, with the same order
                    // and amount. Other form types send nothing. The reply reaches no view method,
                    // since the presenter forwards only types 1 and 3.
                    receiveStep1Presenter.requestPayType("12", orderId, order, money);
                } else if (form_type.equals("wechat")) {
                    receiveStep1Presenter.requestPayType("11", orderId, order, money);
                }
                // Closes the scanner screen through its static instance if it is still open, then
                // closes this screen.
                if (ScanBarCodeByScannerActivity.instance != null && !ScanBarCodeByScannerActivity.instance.isFinishing()) {
                    ScanBarCodeByScannerActivity.instance.finish();
                }
                finish();
            }
        });
        qrcode_img.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
    }

    private void initView() {
        // An empty or null amount leaves the text view at its layout default. Otherwise the amount
        // is shown after the ￥ sign.
        if (!TextUtils.isEmpty(money)) {
            money_tv.setText("￥" + money);
        }
    }

    /**
     * 获取自心二维码超链接
     */
    private void getZXQRCodeRequest() {
        // Posts the user id. On success, the full image URL (APP_URL plus the returned path) is
        // saved to preferences and loaded into qrcode_img. On an error or failure, the last saved
        // URL is loaded instead.
        cancelHttpRequestHandle(getZXQRCodeRequest);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        getZXQRCodeRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-pay-rest/api/pay/getZXQrCode", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    LogUtil.error("getProdInfoByShopIdRequest", response.getString("data"));
                    String imgPath = response.getString("data");
                    PreferenceManager.getInstance().setUserZXQRCode(HttpContants.APP_URL + imgPath);
                    Glide.with(mActivity).load(HttpContants.APP_URL + imgPath).into(qrcode_img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                Glide.with(mActivity).load(PreferenceManager.getInstance().getUserZXQRCode()).into(qrcode_img);
                LogUtil.error("getProdInfoByShopIdRequest", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Glide.with(mActivity).load(PreferenceManager.getInstance().getUserZXQRCode()).into(qrcode_img);
                LogUtil.error("getProdInfoByShopIdRequest", statusCode+"");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the outstanding request and unregisters from the bus, so later replies and
        // events are not handled by this finished screen.
        cancelHttpRequestHandle(getZXQRCodeRequest);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    @Override
    public void getToastInfo(String msg) {

    }

    @Override
    public void getResponseData(String qrCode, String fromType, String orderId) {

    }

    @Override
    public void getReceiveType(List<PayTypeInfo> payTypeInfoList) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThead(SendQRCodeEvent event) {
        // Only msg "3" with mStr "suc" counts as success. It opens the success screen with the
        // amount and two empty strings, then closes this screen. Other events are ignored.
        if (event != null && event.getMsg().equals("3")) {
            if (!TextUtils.isEmpty(event.getmStr()) && event.getmStr().equals("suc")) {
                IntentUtils.gotoReceiveSucMoneyActivity(mActivity, money,"","");
                finish();
            }
        }
    }

    /**
     * 收款成功事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        if (event != null) {
            // Any non-null pay-done event sends the user back to the scanner screen.
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing scanner instance in the task forward and
            // closes the activities above it. This screen also finishes itself.
            Intent intent = new Intent(mActivity, ScanBarCodeByScannerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
