/*
 * Lets the user pick Alipay or WeChat Pay for a shop's products, show or change the delivery
 * address, and submit the order. onCreate binds the views first. initData then loads the default
 * address from the local database or, failing that, from the server. initView reads the amount,
 * products and shop from the Intent and selects Alipay. The pay button posts the order to the shop
 * service, and on success it broadcasts PayDoneEvent and finishes. The flags kept by
 * onCheckedChanged choose the endpoint and SDK path in proOrdertoNet, whose Alipay result returns
 * through mHandler on the main thread.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.paytype.alipay.PayResult;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.MD5;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.PayOrderAddressInfo;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.logic.PayOrderAddressDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付选择页
 */
public class ShopPayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * After onCheckedChanged runs, exactly one of isPayfor and isPaywx is true. isSkyPay is only
     * ever set to false, and proOrdertoNet starts a payment only while it is false.
     */
    public boolean isSkyPay = false;//是否云闪付
    public boolean isPayfor = false;//是否支付宝付
    public boolean isPaywx = false;//是否微信支付
    private NearbyShops shop;
    @Bind(R.id.shop_image)
    ImageView head_iv;
    @Bind(R.id.orderPay)
    TextView orderPay;//总价
    @Bind(R.id.subject)
    TextView subject;//支付项目标题
    /**
     * Stays null until saveProdInfoOrderRequest builds it. proOrdertoNet then sends it both as the
     * old id and as the stem of each new order id.
     */
    String orderId = null;
    /**
     * A counter appended to orderId so that every proOrdertoNet call sends a fresh order id: the
     * first call uses suffix "001", the second "002".
     */
    private int orderIdIndex = 0;

    private List<ProductInfo> datas;
    private double cost;
    private String shopId;
    @Bind(R.id.pay_gods)
    TextView pay_gods;
    @Bind(R.id.payforClick)
    CheckBox payforClick;
    @Bind(R.id.paywxClick)
    CheckBox paywxClick;
    private IWXAPI wxApi;
    private RequestHandle proOrderRequest;

    @Bind(R.id.shoppay_tv_addaddress)
    TextView mShoppayTvAddaddress;
    @Bind(R.id.shoppay_tv_username)
    TextView mShoppayTvUsername;
    @Bind(R.id.shoppay_tv_useraddress)
    TextView mShoppayTvUseraddress;
    @Bind(R.id.shoppay_tv_userphone)
    TextView mShoppayTvUserphone;
    @Bind(R.id.shoppay_rl_addressbg)
    RelativeLayout mShoppayRlAddressbg;

    /**
     * Null means no address is chosen. saveProdInfoOrderRequest refuses to submit until initData,
     * getOrderManageList or onActivityResult sets one.
     */
    private PayOrderAddressInfo payOrderAddressInfo;//地址信息

    private RequestHandle saveProdInfoOrderRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay);
        // Views must be bound before initData and initView, because both write to them right away.
        ButterKnife.bind(this);
        // Registration lets onPayDoneEvent close this screen; onDestroy unregisters it.
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("选择支付类型");
        // wxApi has to exist before a paywx click or a WeChat payment uses it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initData();
        initView();
    }

    private void initData() {
        // A locally stored default address is shown at once. With none stored, the list is fetched
        // from the server, and getOrderManageList fills the views and the database later.
        payOrderAddressInfo = PayOrderAddressDaoInstance.getInstance().getDefaltPayOrderAddress();
        if (payOrderAddressInfo == null) {
            getOrderManageList();
        } else {
            mShoppayTvAddaddress.setVisibility(View.GONE);
            mShoppayTvUsername.setText("收货人：" + payOrderAddressInfo.getUserName());
            mShoppayTvUseraddress.setText("收获地址：" + payOrderAddressInfo.getAddress());
            mShoppayTvUserphone.setText(payOrderAddressInfo.getMobile());
            mShoppayRlAddressbg.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The amount defaults to 0 when the caller passes no "pay" extra. Both totals below show
        // it with two decimals, so 12.5 becomes "￥12.50".
        cost = getIntent().getDoubleExtra("pay", 0);//拿到传过来的值
        datas = (List<ProductInfo>) getIntent().getSerializableExtra("data");
        shop = ((NearbyShops) getIntent().getSerializableExtra("shop"));
        shopId = shop.getShopId();
        //设置店铺头像和名称
        GlideUtil.setShopIcon(mActivity, shop.getImageUrl(), head_iv);
        subject.setText(shop.getShopName() + "-" + orderId);
        //设置商品的总额和实际付款金额
        orderPay.setText("￥" + new DecimalFormat("0.00").format(cost));
        pay_gods.setText("￥" + new DecimalFormat("0.00").format(cost));
        // Listeners are attached before the default selection so that setChecked(true) runs
        // onCheckedChanged and sets isPayfor. In the reverse order every flag would stay false.
        payforClick.setOnCheckedChangeListener(this);
        paywxClick.setOnCheckedChangeListener(this);
        payforClick.setChecked(true);//默认支付宝付
    }

    @OnClick({R.id.payfor, R.id.pay_btn, R.id.paywx, R.id.shoppay_tv_addaddress, R.id.shoppay_rl_addressbg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoppay_tv_addaddress://添加收货地址
                // Both address screens use the same request code, so onActivityResult handles
                // their results alike.
                IntentUtils.gotoActivity(mActivity, AddOrUpdateAddress.class, UPDATEADDRESS);
                break;
            case R.id.shoppay_rl_addressbg://跳转地址列表
                IntentUtils.gotoActivity(mActivity, OrderAddressManageActivity.class, UPDATEADDRESS);
                break;
            case R.id.payfor://支付宝支付
                payforClick.setChecked(true);
                break;
            case R.id.paywx://微信支付
                paywxClick.setChecked(true);
                //将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                break;
            case R.id.pay_btn://支付
                // The discount passed here is always 0, so the submitted amt equals cost.
                saveProdInfoOrderRequest(datas, cost, 0);
                break;
        }
    }

    /**
     * Keeps the two checkboxes mutually exclusive. Checking one unchecks the other, which calls
     * back here with isChecked false and is ignored. Only the newly checked box therefore updates
     * the flags and drawables.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //一次只能同时几一个支付方式
        switch (buttonView.getId()) {
            case R.id.payforClick:
                if (isChecked) {
                    payforClick.setButtonDrawable(R.mipmap.em_cb_chick);
                    paywxClick.setChecked(false);
                    paywxClick.setButtonDrawable(R.mipmap.em_cb_unchick);
                    isSkyPay = false;
                    isPayfor = true;
                    isPaywx = false;
                    pay_gods.setText("￥" + new DecimalFormat("0.00").format(cost));
                }
                break;
            case R.id.paywxClick:
                if (isChecked) {
                    paywxClick.setButtonDrawable(R.mipmap.em_cb_chick);
                    payforClick.setChecked(false);
                    payforClick.setButtonDrawable(R.mipmap.em_cb_unchick);
                    isSkyPay = false;
                    isPayfor = false;
                    isPaywx = true;
                    pay_gods.setText("￥" + new DecimalFormat("0.00").format(cost));
                }
                break;
        }
    }

    /**
     * 获取支付宝和微信支付信息需要的包
     */
    private void proOrdertoNet() {
        //跳转微信或者支付宝支付
        showLoadingDialog();
        RequestParams p = new RequestParams();
        String url = "";
        // If neither flag is set, the url stays empty.
        if (isPaywx) {
            url = "/clouderp-pay-rest/api/pay/gerWxPayOrder";
        } else if (isPayfor) {
            url = "/clouderp-pay-rest/api/pay/getAlipayOrderString";
        }
        p.put("oriOrderId", orderId);//老的订单ID
        p.put("userId", shop.getUserId());//userID
        p.put("shopId", shopId);//shopID
        // On the first call the new id is orderId + "001". A retry sends orderId + "002", while
        // oriOrderId stays the same.
        p.put("orderId", orderId + setSerialNumber(++orderIdIndex));//新订单
        // The amount is sent in cents and truncated by the int cast: a cost of 12.5 gives "1250".
        p.put("txnAmt", "" + (int) (cost * 100));//数字
        //额外参数
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getUserInfo().getUserId());
        map.put("userName", AppManager.getUserInfo().getUserName());
        // Falls back to the shop's mobile number when the shop has no user name.
        map.put("shopMasterName", TextUtils.isEmpty(shop.getUserName()) ? "" + shop.getMobile() : shop.getUserName());
        p.put("extra", AppManager.getGson().toJson(map));
        proOrderRequest = AppHttpRequests.getInstance().sendUserRequestPost(url, p, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only a "000" code together with a data field starts a payment. Any other
                    // response that reaches onSuccess just closes the loading dialog.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            //获取支付的包
                            final String dataStr = response.getString("data");
                            if (!isSkyPay) {
                                if (isPayfor) {//支付宝支付
                                    /**
                                     支付宝支付业务
                                     */
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(mActivity);
                                            Map<String, String> result = alipay.payV2(dataStr, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if (isPaywx) {//微信支付
                                    wxPayRequest(dataStr);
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
     * 解析来自后台的数据，进行支付
     *
     * @param dataStr
     */
    private void wxPayRequest(String dataStr) {
        // Payment is attempted only when the installed WeChat reports an API level of at least
        // this value; otherwise the user is told to update.
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            // 处理服务器端数据
            if (TextUtils.isEmpty(dataStr)) {
                ToastUtil.TextToast(mActivity, "获取微信支付内容失败");
                return;
            }
            try {
                // If any of partnerid, prepayid, noncestr, timestamp or sign is missing, a
                // JSONException is thrown and shown as a toast, and no request is sent.
                JSONObject json = new JSONObject(dataStr);
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                // appId and packageValue are fixed, and the remaining fields come from the server
                // so that its sign matches them.
                request.packageValue = "Sign=WXPay";
                request.sign = json.getString("sign");
                LogUtil.error("wxPayRequest", AppManager.getGson().toJson(request));
                // IWXAPI之send方法发送请求
                wxApi.sendReq(request);
            } catch (JSONException e) {
                ToastUtil.TextToast(mActivity, "" + e.getMessage());
            }
        } else {
            ToastUtil.TextToast(mActivity, "请下载最新微信客户端");
        }
    }

    //保存订单协议
    private void saveProdInfoOrderRequest(List<ProductInfo> productInfoList, double total, double benefitPrice) {
        if (payOrderAddressInfo == null) {
            ToastUtil.TextToast(mActivity, "请先添加收货人信息");
        } else {
            // Cancelling the pending save first means that rapid repeated taps leave only the
            // latest save request running.
            cancelHttpRequestHandle(saveProdInfoOrderRequest);

            // The total minus the discount, formatted through StringUtils. With benefitPrice 0
            // this is simply the total.
            String amt = StringUtils.getSumPrice(StringUtils.numberFormat(total - benefitPrice));
            UUID uuid = UUID.randomUUID();
            // The id is "XS" plus the user id plus the current time from DateDistance, and it is
            // rebuilt on every submit.
            orderId = "XS" + AppManager.getUserInfo().getUserId() + DateDistance.getCurrentTime();
            RequestParams params = new RequestParams();
            params.put("userId", shop.getUserId());
            params.put("shopId", shop.getShopId());
            params.put("totalPrice", StringUtils.getSumPrice(StringUtils.numberFormat(total)));
            params.put("benefitPrice", StringUtils.getSumPrice(StringUtils.numberFormat(benefitPrice)));
            // A random UUID with its dashes removed and upper-cased gives a 32-character batch
            // number.
            params.put("batchNo", uuid.toString().replaceAll("-", "").toUpperCase());
            params.put("orderId", orderId);
            params.put("amt", amt);
            params.put("type", "2");
            //处理商品信息
            for (ProductInfo info : productInfoList) {
                if (TextUtils.isEmpty(info.getShopId())) {
                    info.setShopId(shop.getShopId());
                }
                info.setStock(null);
                info.setSales(null);
                info.setPrice(info.getRtlPrice());
            }
            params.put("customerId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
            params.put("prodList", AppManager.getGson().toJson(productInfoList));
            params.put("customerName", payOrderAddressInfo.getUserName());
            params.put("customerMobile", payOrderAddressInfo.getMobile());
            params.put("customerAddress", payOrderAddressInfo.getAddress());
            saveProdInfoOrderRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveProdOrder", params,
                    new AppHttpCallBack() {

                        // Success finishes this screen. Through the posted PayDoneEvent it also
                        // finishes every subscriber that closes on that event, this activity
                        // included.
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            ToastUtil.TextToast(mActivity, "生成订单成功");
                            //退出当前销售界面
                            EventBusInstance.getInstance().post(new PayDoneEvent());
                            finish();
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
    }

    /**
     * 确定订单ID
     *
     * @param number
     * @return
     */
    private String setSerialNumber(int number) {
        // Left-pads the number to three digits: 7 gives "007" and 42 gives "042", while 123 and
        // 1000 are returned unchanged.
        String index = "" + number;
        if (index.length() == 1) {
            index = "00" + index;
        } else if (index.length() == 2) {
            index = "0" + index;
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate and the requests set up: both request handles, the WeChat
        // registration and the event-bus subscription.
        cancelHttpRequestHandle(proOrderRequest, saveProdInfoOrderRequest);
        wxApi.unregisterApp();
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * The request code shared by both address screens; its value only has to match the check in
     * onActivityResult.
     */
    private final int UPDATEADDRESS = 1546;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned address, or null for none, replaces the current one. It also switches the
        // display between the address card and the add-address prompt.
        if (requestCode == UPDATEADDRESS && resultCode == RESULT_OK) {
            payOrderAddressInfo = (PayOrderAddressInfo) data.getSerializableExtra("data");
            if (payOrderAddressInfo == null) {
                mShoppayRlAddressbg.setVisibility(View.GONE);
                mShoppayTvAddaddress.setVisibility(View.VISIBLE);
            } else {
                mShoppayTvAddaddress.setVisibility(View.GONE);
                mShoppayTvUsername.setText("收货人：" + payOrderAddressInfo.getUserName());
                mShoppayTvUseraddress.setText("收获地址：" + payOrderAddressInfo.getAddress());
                mShoppayTvUserphone.setText(payOrderAddressInfo.getMobile());
                mShoppayRlAddressbg.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == UPDATEADDRESS) {
            getOrderManageList();
        }
    }

    /**
     * MAIN thread mode makes finish run on the UI thread, whichever thread posted the event. This
     * screen also receives the events it posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        if (event != null) {
            finish();
        }
    }

    // 支付宝支付业务
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 签名密钥
     */
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Joins the pairs in list order as name=value&, appends key= and API_KEY, and returns the MD5
     * in upper case. For pairs a=1 and b=2, the signed text is "a=1&b=2&key=" followed by the key.
     */
    private String genSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(API_KEY);

        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        return appSign.toUpperCase();
    }

    /**
     * 微信支付sha1加密
     *
     * @param str
     * @return
     */
    public static String sha1(String str) {
        // Null or empty input returns null, and so does any digest error.
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest mdTemp;
        try {
            mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes());

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, but masking after the unsigned shift still yields
                // the high nibble, so 0xAB gives 'a' then 'b'. A 20-byte SHA-1 digest becomes 40
                // lowercase hex characters.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Handler is created on the main thread when the field is initialised, so messages from
     * the Alipay thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only "9000" counts as success, closing the screen the same way a saved order
                    // does. Every other status just shows a toast and leaves the page open for
                    // another try.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.error("handleMessage", resultInfo+"---"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.TextToast(mActivity, "支付成功");
                        //退出当前销售界面
                        EventBusInstance.getInstance().post(new PayDoneEvent());
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.TextToast(mActivity, "支付结果未知（有可能已经支付成功）");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtil.TextToast(mActivity, "重复请求");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.TextToast(mActivity, "网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.TextToast(mActivity, "取消支付");
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.TextToast(mActivity, "支付失败" + resultStatus);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the user's delivery addresses, stores each one in the local database and shows the
     * one whose defaultFlag is "1". If several carry that flag the last one wins; if none does,
     * the views are left as they are.
     */
    private void getOrderManageList() {//获取收货地址列表
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getUserDeliveryAddress", params,
                new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response != null && response.has("data")) {
                                List<PayOrderAddressInfo> addressInfoList = AppManager.GsonToList(response.getString("data"), PayOrderAddressInfo.class);
                                for (PayOrderAddressInfo info : addressInfoList) {
                                    if ("1".equals(info.getDefaultFlag())) {
                                        payOrderAddressInfo = info;
                                        mShoppayTvAddaddress.setVisibility(View.GONE);
                                        mShoppayTvUsername.setText("收货人：" + info.getUserName());
                                        mShoppayTvUseraddress.setText("收获地址：" + info.getAddress());
                                        mShoppayTvUserphone.setText(info.getMobile());
                                        mShoppayRlAddressbg.setVisibility(View.VISIBLE);
                                    }
                                    PayOrderAddressDaoInstance.getInstance().insertAddress(info);
                                }

                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so any address already shown stays in
                            // place.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtil.info("myauthinfo", msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }
}
