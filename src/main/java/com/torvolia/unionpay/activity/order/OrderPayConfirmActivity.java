/*
 * Runs the confirm step of paying an order with a bound bank card. onCreate takes the pending
 * order from AppManager and the card, merchant id and customer id from the intent, then sets up
 * the input mode, event bus, SMS receiver and click listeners. The get-code button builds a fresh
 * payment order id, starts a 60-second countdown and asks the server to send an SMS code, and an
 * incoming SmsEvent fills that code into the input. The commit button validates the data, disables
 * itself and posts the payment; success opens the success screen, and errors re-enable the button.
 */
package com.torvolia.unionpay.activity.order;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.PayBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SmsEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.receiver.SMSReceiver;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.LoadingDialog;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayConfirmActivity extends BaseActivity {

    /**
     * 提交按钮
     */
    @Bind(R.id.commit_tv)
    TextView mCommitTv;

    /**
     * 请输入验证码
     */
    @Bind(R.id.vyf_tv)
    EditText mVyfTv;

    /**
     * 获取验证码
     */
    @Bind(R.id.get_vyf_code)
    TextView mGetVyfCode;

    /**
     * 手机号后四位
     */
    @Bind(R.id.phone_last)
    TextView mPhoneLast;

    /**
     * 查看密码
     */
    @Bind(R.id.vyf_cb)
    CheckBox mVyfCb;
    /**
     * 订单数据
     */
    private OrderDetail mOrderDetail;

    /**
     * 银行卡数据
     */
    private BankCard mBankCard;

    /**
     * Merchant id from the intent extras. The get-code button refuses to request an SMS while this
     * or customerId is empty.
     */
    private String merId;

    /**
     * Customer id from the intent extras, sent along with the SMS code request.
     */
    private String customerId;

    /**
     * 支付的唯一id
     */
    private String uniquePayId = "";


    /**
     * 验证码时间
     */
    TimeCount mTime;

    /**
     * 收到短信的广播
     */
    private SMSReceiver mSmsReceiver;

    /**
     * 网络请求管理对象
     */
    private RequestHandle payRequest;

    /**
     * Loading dialog shown while the payment request runs. onBackPressed checks it to block
     * leaving in mid-payment.
     */
    private LoadingDialog mLimitDialog;

    /**
     * 支付id
     */
    private String payOrderId = "";

    private RequestHandle mMerchantRequest;

    /**
     * 是否是本地支付密码
     */
    private boolean isLocalPayPwd = false;

    /**
     * ButterKnife.bind must run before initDatas, which writes to mPhoneLast, and before initView
     * and initListener, which attach listeners to the bound widgets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_confirm);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.order_pay));
        initDatas();
        initView();
        EventBusInstance.getInstance().registerEvent(this);
        initReceiver();
        initListener();
    }

    /**
     * Loads the inputs the screen depends on. A missing order or a missing card shows a toast and
     * finishes the activity.
     */
    private void initDatas() {
        mOrderDetail = AppManager.getOrderDetailInfo();
        if (mOrderDetail == null) {
            ToastUtil.TextToast(mActivity, "订单数据异常");
            finish();
            return;
        }
        // The launching intent must carry an extras bundle, because getExtras() is used without a
        // check. The card is read under the key BankCard and the two ids under merId and
        // customerId.
        mBankCard = (BankCard) getIntent().getExtras().getSerializable("BankCard");
        merId = getIntent().getExtras().getString("merId");
        customerId = getIntent().getExtras().getString("customerId");
        if (mBankCard == null) {
            ToastUtil.TextToast(mActivity, "数据异常");
            finish();
        } else {
            String phone = mBankCard.getNbr();
            // Only a value that StringUtils.isPhone accepts is shown, and only its last four
            // characters are displayed. For an 11-character number that is substring(7, 11).
            if (StringUtils.isPhone(phone)) {
                String fristFourStr = phone.substring(phone.length() - 4, phone.length());
                mPhoneLast.setText(fristFourStr);
            }
        }

        // uniquePayId joins the customer code, the order number and the current time in this
        // pattern. It is built once per activity creation, so every payment retry from this screen
        // sends the same id.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:sss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String dataStr = formatter.format(curDate);
        uniquePayId = AppManager.getCgtCustInfo().getCustCode() + mOrderDetail.getCoNum() + dataStr;
    }

    /**
     * 接收短信广播
     */
    private void initReceiver() {
        // The receiver registered here is released in onDestroy, which also nulls the reference so
        // the receiver is unregistered only once.
        IntentFilter filter = new IntentFilter();
        // 设置广播消息类型
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        // 设置广播
        mSmsReceiver = new SMSReceiver();
        // 注册广播
        registerReceiver(mSmsReceiver, filter);
    }

    private void initListener() {
        // The checks run in this order and stop at the first failure, each with its own toast. The
        // order is customer code, order number, card bind id, non-empty input, then the local
        // password match (only when isLocalPayPwd), a positive quantity and a positive amount.
        mCommitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if ((AppManager.getCgtCustInfo() != null) && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
                    if ((mOrderDetail != null) && !TextUtils.isEmpty(mOrderDetail.getCoNum())) {
                        if (mBankCard != null && !TextUtils.isEmpty(mBankCard.getBindId())) {
                            if (TextUtils.isEmpty(mVyfTv.getText().toString())) {
                                ToastUtil.TextToast(mActivity, "支付密码不能为空");
                            } else if (isLocalPayPwd && !mVyfTv.getText().toString().equals(AppManager.getPayPwd())) {
                                ToastUtil.TextToast(mActivity, "支付密码有误");
                            } else {
                                if (mOrderDetail != null && mOrderDetail.getOrdQtySum() > 0) {
                                    if ((mOrderDetail != null) && !(mOrderDetail.getOrdAmtSum() <= 0)) {
                                        // Disabling the button before sending prevents a second
                                        // payment while one is in flight. onError and onFailure
                                        // turn it back on, and success finishes the activity
                                        // instead.
                                        mCommitTv.setEnabled(false);
                                        mCommitTv.setClickable(false);
                                        // In local-password mode the typed text is only compared
                                        // with the stored password, and an empty verification code
                                        // is sent. Otherwise the typed text itself is sent as the
                                        // SMS code.
                                        if (isLocalPayPwd) {
                                            payOrder(AppManager.getCgtCustInfo().getCustCode(), mOrderDetail.getCoNum(),
                                                    mBankCard.getBindId(), "", mOrderDetail.getOrdQtySum(), mOrderDetail.getOrdAmtSum());
                                        } else {
                                            payOrder(AppManager.getCgtCustInfo().getCustCode(), mOrderDetail.getCoNum(),
                                                    mBankCard.getBindId(), mVyfTv.getText().toString(), mOrderDetail.getOrdQtySum(), mOrderDetail.getOrdAmtSum());
                                        }
                                    } else {
                                        ToastUtil.TextToast(mActivity, "订单数据异常");
                                    }
                                } else {
                                    ToastUtil.TextToast(mActivity, "订单数据异常");
                                }
                            }
                        } else {
                            ToastUtil.TextToast(mActivity, "银行卡数据异常");
                        }
                    } else {
                        ToastUtil.TextToast(mActivity, "订单数据异常");
                    }
                } else {
                    ToastUtil.TextToast(mActivity, "新商盟账号异常");
                }
            }
        });

        // Checks the order number, a positive amount, an accepted phone number and the merchant
        // data before requesting a code. The amount is sent as String.valueOf of the double, so
        // 12.5 becomes "12.5" and 100 becomes "100.0".
        mGetVyfCode.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String bingType = "1003";
                String merOrderId = mOrderDetail.getCoNum();
                if (TextUtils.isEmpty(merOrderId)) {
                    ToastUtil.TextToast(mActivity, "订单号异常");
                } else {
                    double ordAmtSum = mOrderDetail.getOrdAmtSum();
                    if (ordAmtSum <= 0) {
                        ToastUtil.TextToast(mActivity, "订单号异常");
                    } else {
                        String txnAmt = String.valueOf(ordAmtSum);
                        String phone = mBankCard.getNbr();
                        if (!StringUtils.isPhone(phone)) {
                            ToastUtil.TextToast(mActivity, "手机号码异常");
                        } else {
                            if (TextUtils.isEmpty(merId) || TextUtils.isEmpty(customerId)) {
                                ToastUtil.TextToast(mActivity, "商户信息异常");
                            } else {
                                // Each request creates a new payOrderId: the user id, then ZF,
                                // then the current epoch milliseconds. The same id is sent as
                                // merOrderId here and later inside the PayBean, so the SMS code
                                // and the payment refer to one id. Without a code request,
                                // payOrderId stays empty.
                                payOrderId = AppManager.getUserInfo().getUserId() + "ZF" + System.currentTimeMillis();
                                merOrderId = payOrderId;
                                getVerifyCode(bingType, merOrderId, merId, customerId, txnAmt, phone, mBankCard.getCardNo());
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        // SMS mode is chosen when no local pay password is stored or the switch value is "1". In
        // that mode the get-code button is shown and the hint asks for the SMS code.
        if (TextUtils.isEmpty(AppManager.getPayPwd()) || "1".equals(AppManager.getPayPwdSwitch())) {
            mGetVyfCode.setVisibility(View.VISIBLE);
            mVyfTv.setHint("请输入短信验证码");
        }

        // Switches the input between plain and masked display. The transformation method changes
        // only how the text is drawn, not the text that is later read and sent.
        mVyfCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mVyfTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                } else {
                    mVyfTv.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }
            }
        });
    }



    /**
     * 授权新获得短信验证码
     *
     * @param bingType
     * @param merOrderId
     * @param merId
     * @param customerId
     * @param txnAmt
     * @param accountNo
     * @param nbr
     */
    private void getVerifyCode(String bingType, String merOrderId, String merId, String customerId, String txnAmt, String nbr, String accountNo) {
        // The countdown starts before the request is sent and is not cancelled on error. The
        // button therefore stays locked for the full 60 seconds whatever the server answers.
        mTime = new TimeCount(60000, 1000);
        mTime.start();

        RequestParams params = new RequestParams();
        params.put("bindType", bingType);
        params.put("merId", merId);
        params.put("merOrderId", merOrderId);
        params.put("txnAmt", txnAmt);
        params.put("customerId", customerId);
        params.put("nbr", nbr);
        params.put("accNo", accountNo);
        // The code itself reaches the input by SMS through onEventMainThread. A server-side error
        // toasts the server's message, and a transport failure toasts a generic network message.
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-pay-rest/api/pay/getSmsVerificationCode",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.has("data")) {
                                String dataStr = response.getString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * 支付
     *
     * @param custId
     * @param orderId
     * @param bingId
     * @param verCode
     * @param ordQtySum
     * @param ordAmtSum
     */
    private void payOrder(String custId, String orderId, String bingId, String verCode, int ordQtySum, final double ordAmtSum) {
        // The dialog is kept in mLimitDialog so every callback can dismiss it and onBackPressed
        // can block back while it shows.
        mLimitDialog = showLimitLoaddingDialog(30);
        RequestParams params = new RequestParams();
        // All payment fields are packed into a PayBean, serialized to JSON with the shared Gson
        // and sent as the single data form parameter.
        PayBean data = new PayBean(custId, orderId, bingId, verCode, ordQtySum, ordAmtSum, uniquePayId, "DK",
                mBankCard.getCardNo(), payOrderId);
        String dataJson = AppManager.getGson().toJson(data);
        params.put("data", dataJson);
        // Before payRequest is overwritten, the handle of any earlier pay request is passed to
        // cancelHttpRequestHandle. onDestroy does the same for the current handle.
        cancelHttpRequestHandle(payRequest);
        payRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/payOrder",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        mLimitDialog.dismiss();
                        try {
                            String dataStr = response.getString("data");
                            // Clearing the stored order means a confirm screen opened again finds
                            // no order and finishes itself. The paid amount, not the quantity, is
                            // passed on to the success screen.
                            AppManager.putOrderDetailInfo(null);
                            IntentUtils.gotoOrderPaySucActivity(mActivity, ordAmtSum);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A rejection by the server shows its message and re-enables commit, so the
                    // user can retry with the same uniquePayId.
                    @Override
                    public void onError(String code, String msg) {
                        mLimitDialog.dismiss();
                        ToastUtil.TextToast(mActivity, msg);
                        mCommitTv.setEnabled(true);
                        mCommitTv.setClickable(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        mLimitDialog.dismiss();
                        ToastUtil.TextToast(mActivity, "网络异常");
                        mCommitTv.setEnabled(true);
                        mCommitTv.setClickable(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and the click handlers set up: the view bindings, the event bus
        // registration, the SMS receiver, the pending pay request and the countdown.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        if (mSmsReceiver != null) {
            unregisterReceiver(mSmsReceiver);
            mSmsReceiver = null;
        }
        cancelHttpRequestHandle(payRequest);
        if (null != mTime) {
            mTime.cancel();
            mTime = null;
        }
    }

    /**
     * Delivered on the main thread, so the handler may write to the input directly. An empty
     * message is ignored and does not clear what the user typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmsEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getMsg())) {
            mVyfTv.setText(event.getMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the payment dialog shows, so the screen cannot be left
        // while a payment is pending.
        if (mLimitDialog == null || !mLimitDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * A non-static inner class, so it can reach the activity's get-code button. One instance is
     * created for each code request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * After 60 seconds the button is clickable again, and the next request creates a new
         * payOrderId.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            mGetVyfCode.setText("重新验证");
            mGetVyfCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button unclickable on every tick and shows the whole seconds left. For
            // example, 59999 ms integer-divides to 59 and shows 59秒.
            mGetVyfCode.setClickable(false);
            mGetVyfCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
