/*
 * Lets the user choose how to collect a payment for the amount and base order id passed in the
 * launching intent. A grid adapter lists the enabled pay methods. The presenter fills it first,
 * and it is filled again from the local database after the settings screen returns. Each tap is
 * routed by its type code to a QR, cash, card or union-pay screen, and each gets a sub-order id
 * built from the base id and a per-instance counter. When no stored WeChat or Alipay code exists,
 * a scan starts instead and its result goes to the presenter. Event-bus events close the screen.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.mposreceivables.MPosReceivablesActivity;
import com.torvolia.unionpay.activity.receivetypesetting.ReceiveTypeSettingActivity;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.adapter.ReceiveStepAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.QRpayDialog;
import com.torvolia.unionpay.widget.ScrollGridView;
import com.torvolia.unionpay.widget.alertview.AlertView;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.bean.ShopReceiveCodeInfo;
import com.greendao.dblib.logic.PayTypeInfoDaoInstance;
import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Receive_Step1_Acitivity extends BaseActivity implements ReveiveStep1View {

    /**
     * Holds this activity itself; it is used as the Context for the views that showAlertDialog
     * builds.
     */
    private Context mContext;
    private Receive_Step1_Presenter receiveStep1Presenter;
    /**
     * Keys for looking up a stored receive code in ShopReceiveCodeDaoInstance; the same value
     * becomes currentType and is sent to addBarCode after a scan.
     */
    private static final String ALIPAY = "ALIPAY";
    private static final String WXPAY = "WX";
    /**
     * Set only when no stored code exists, kept in the saved state, and read in onActivityResult to
     * tell addBarCode which type was scanned.
     */
    private String currentType;//当前选择的扫码类型
    /**
     * Base order id from the intent extra "orderid"; every sub-order id sent onward is this value
     * followed by a three-digit serial.
     */
    private String orderId;
    private AlertView alertView;
    private String payMoney;
    private String payAliPay = "3";
    private String payWx = "1";
    /**
     * Pre-incremented before each use, so the first sub-order id ends in 001 and each later tap
     * takes the next number. It is not kept in the saved state, so it restarts at zero when the
     * activity is recreated.
     */
    private int orderIdIndex = 0;
    /**
     * Record found by the last WeChat or Alipay tap, or null when none was stored.
     */
    private ShopReceiveCodeInfo codeInfo = null;
    /**
     * Request code for the receive-type settings screen; its return is handled whatever the result
     * code.
     */
    public static final int SEETINGTYPECODE = 1007;
    /**
     * Request code for the barcode scanner; only a RESULT_OK return is acted on.
     */
    private static final int REQUESTCAMARE = 5;
    @Bind(R.id.receive_step_gvitem)
    ScrollGridView receiveStepGvitem;
    private ReceiveStepAdapter stepAdapter;

    // 跳转到各支付方式的金额页面
    private View.OnClickListener intentAlipaySetMoney = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            IntentUtils.gotoActivity(mActivity, Receive_Step3_Activity.class, payMoney);
        }
    };
    private View.OnClickListener intentWechatSetMoney = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            IntentUtils.gotoActivity(mActivity, PayByCashActivity.class, payMoney);
        }
    };
    private View.OnClickListener intentUnionPaySetMoney = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            IntentUtils.gotoSetUnionPaytMoneyActivity(mActivity);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_step1);
        mContext = this;

        // Registered first so SendQRCodeEvent and PayDoneEvent can close this screen; onDestroy
        // unregisters it.
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("收款");
        // Binding must come before initView, which sets the adapter on receiveStepGvitem. The
        // presenter is created first for the same reason, because initView calls it.
        ButterKnife.bind(this);
        receiveStep1Presenter = new Receive_Step1_PresenterImpl(this);
        // Restores the scan type if the activity was recreated while the scanner was in front, so
        // onActivityResult still knows which type was scanned.
        if (savedInstanceState != null) {
            currentType = savedInstanceState.getString("currentType");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentType", currentType);
    }

    /**
     * Reads the intent extras and asks the presenter for the pay types and barcode pay data. It
     * shows the QR dialog when an image path was passed and installs the grid's tap handler.
     */
    private void initView() {
        String state = getIntent().getStringExtra("state");
        // The "state" extra must hold an integer string; if it is missing or not numeric, parseInt
        // throws and the activity fails to start.
        stepAdapter = new ReceiveStepAdapter(this, Integer.parseInt(state));
        receiveStepGvitem.setAdapter(stepAdapter);
        receiveStep1Presenter.requestSetReceiveType();
        receiveStep1Presenter.getBarCodePay();
        payMoney = getIntent().getStringExtra("data");
        orderId = getIntent().getStringExtra("orderid");
        String imageUrl = getIntent().getStringExtra("imageurl");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The dialog URL is PAY_URL, then the image path, then the user's shop id and the base
            // order id as query parameters.
            imageUrl = HttpContants.PAY_URL + imageUrl + "&shopId=" + PreferenceManager.getInstance().getUserShopId() + "&orderId=" + orderId;
            LogUtil.error("当前点击的imageUrl", "---" + imageUrl);
            QRpayDialog mDialog = new QRpayDialog(mActivity, imageUrl);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
        // Each tap reports its type code as a string; a code that no case below lists does
        // nothing.
        stepAdapter.setListener(new ReceiveStepAdapter.OnCustomItemClick() {
            @Override
            public void OnViewClick(String fromType) {
                LogUtil.error("当前点击的ITEM", "---" + fromType);
                switch (fromType) {
                    case "0":    // 微信扫码支付
                        // With a stored WeChat code, its pay URL is sent to step 3 as the QR code.
                        // Without one, the scanner opens and the type is remembered for
                        // onActivityResult. The Alipay case below works the same way.
                        codeInfo = ShopReceiveCodeDaoInstance.getInstance().getShopReceive(WXPAY);
                        if (codeInfo != null) {
                            startActivity(new Intent(mActivity, Receive_Step3_Activity.class)
                                    .putExtra("data", payMoney)//金额
                                    .putExtra("order", orderId)//订单id
                                    .putExtra("fromType", "wechat")
                                    .putExtra("qrcode", codeInfo.getPayUrl())
                                    .putExtra("orderid", orderId + setSerialNumber(++orderIdIndex)));//单号
                        } else {
                            currentType = WXPAY;
                            IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                        }
                        break;
                    case "1":    // 支付宝扫码支付
                        codeInfo = ShopReceiveCodeDaoInstance.getInstance().getShopReceive(ALIPAY);
                        if (codeInfo != null) {
                            startActivity(new Intent(mActivity, Receive_Step3_Activity.class)
                                    .putExtra("data", payMoney)//金额
                                    .putExtra("order", orderId)//订单id
                                    .putExtra("fromType", "alipay")
                                    .putExtra("qrcode", codeInfo.getPayUrl())
                                    .putExtra("orderid", orderId + setSerialNumber(++orderIdIndex)));//单号
                        } else {
                            currentType = ALIPAY;
                            IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                        }
                        break;
                    case "4":    // 现金支付
                        // Goes straight to the cash success screen with remoney set to "0", then
                        // closes this screen, so returning does not show the grid again.
                        startActivity(new Intent(mActivity, PayByCashSuccessActivity.class).putExtra("money", payMoney).putExtra("orderid", orderId + setSerialNumber(++orderIdIndex)).putExtra("remoney", "0").putExtra("order", "" + orderId));
                        finish();
                        break;
                    case "2":    // 银联在线支付
                        // Proceeds only once the user has accepted the fee rules. Accepting stores
                        // "1" in preferences, so the next tap on this item starts the payment; the
                        // tap that showed the dialog does not.
                        if ("1".equals(PreferenceManager.getInstance().getFirstUseQRPay())) {
                            // The same sub-order id goes both to the presenter request with pay
                            // type "5" and to step 3. Step 3 opens at once, without a qrcode
                            // extra.
                            String orid = orderId + setSerialNumber(++orderIdIndex);
                            receiveStep1Presenter.requestPayType("5", orid, orderId, payMoney);//type 在线支付类型
                            startActivity(new Intent(mActivity, Receive_Step3_Activity.class)
                                    .putExtra("data", payMoney)//金额
                                    .putExtra("orderid", orid)//我的订单号
                                    .putExtra("fromType", "unionpay"));//类型
                        } else {
                            alertView = showAlertDialog("银联在线支付收费规则");
                            alertView.show();
                        }
                        break;
                    case "3":    // 刷卡支付
                               // Card payment here, and cash under code 5 below, open their
                               // screens with the amount and a new sub-order id, then close this
                               // screen.
                               startActivity(new Intent(mActivity, MPosReceivablesActivity.class).putExtra("money", payMoney).putExtra("orderid",orderId + setSerialNumber(++orderIdIndex)).putExtra("remoney", "0").putExtra("order", "" + orderId));
                        finish();
                        break;
                    case "5":    // 现金
                        startActivity(new Intent(mActivity, PayByCashActivity.class).putExtra("money", payMoney).putExtra("orderid", orderId+ setSerialNumber(++orderIdIndex)).putExtra("order", "" + orderId));
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears receiveStepGvitem, and unregistering stops bus events from reaching the
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * Closes the screen only for the message "1" whose string is "cancle". getMsg must not return
     * null, because equals is called on it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThead(SendQRCodeEvent event) {
        if (event != null) {
            if (event.getMsg().equals("1")) {
                String cancle = event.getmStr();
                if (!TextUtils.isEmpty(cancle)) {
                    if (cancle.equals("cancle")) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Hides the loading dialog and shows the text as a toast unless it is null or empty.
     */
    @Override
    public void getToastInfo(String data) {
        hideLoadingDialog();
        if (!TextUtils.isEmpty(data)) {
            ToastUtil.TextToast(this, data);
        }
    }


    /**
     * The orderId parameter shadows the field, so the "order" extra carries the id the presenter
     * returned, not the base order id. No sub-order id extra is added here.
     */
    @Override
    public void getResponseData(String qrcode, String type, String orderId) {
        //弹出二维码界面
        hideLoadingDialog();
        startActivity(new Intent(mActivity, Receive_Step3_Activity.class)
                .putExtra("data", payMoney)
                .putExtra("order", orderId)
                .putExtra("fromType", type)
                .putExtra("qrcode", qrcode)
        );
    }

    /**
     * Appends the pay types the presenter delivered to the grid adapter.
     */
    @Override
    public void getReceiveType(List<PayTypeInfo> payTypeInfoList) {
        stepAdapter.addPayTypeList(payTypeInfoList);
    }

    /**
     * 银联支付规则
     */
    private AlertView showAlertDialog(String title) {
        // Builds a vertical layout of four fee lines plus a pre-checked agreement button. Tapping
        // that button opens the user agreement page in the H5 screen.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are raw pixels: 15 on the left, 35 at the top and bottom.
        params.setMargins(15, 35, 0, 35);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        String[] items = {"微信支付宝手续费：0.5%", "银联手续费：储蓄卡 0.4%,信用卡 0.62%", "清算费：0.5元每笔或每满300元免费", "每日结算，第二个工作日到帐"};
        //设定弹出框的参数
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < items.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setText("" + items[i]);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(textView);
        }
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setChecked(true);// 默认选中
        radioButton.setText(Html.fromHtml("我已阅读并同意 <font color=\"#3795ff\">《用户协议》</font>"));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoH5Activity(mActivity, HttpContants.BASE_URL_USER + "/clouderp-sys-web/htmls/helpCenter/protocol.html", "用户协议");
            }
        });
        radioButton.setButtonDrawable(R.mipmap.statetype_select);//	这个是单选项的样式
        linearLayout.addView(radioButton);
        // Button 0 stores "1" as the first-use flag read in the union-pay branch. Button 1 changes
        // nothing, so the rules dialog appears again on the next tap.
        AlertView view = new AlertView(title, null, null, null, new String[]{"同意", "拒绝"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        PreferenceManager.getInstance().setFirstUseQRPay("1");
                        break;
                    case 1:
                        break;
                }
            }
        });
        view.addExtView(linearLayout).setCancelable(true);
        return view;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addcard, menu);
        MenuItem changeIcon = menu.findItem(R.id.action_click);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens settings for a result; returning false leaves the click unconsumed.
                IntentUtils.gotoActivity(mActivity, ReceiveTypeSettingActivity.class, SEETINGTYPECODE);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEETINGTYPECODE) {
            // Reads the saved pay types from PayTypeInfoDaoInstance rather than asking the
            // presenter again as initView does.
            List<PayTypeInfo> payTypeInfos = PayTypeInfoDaoInstance.getInstance().getPayTypeList();
            stepAdapter.addPayTypeList(payTypeInfos);

        } else if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            // A RESULT_OK return must carry an Intent; an empty or missing scan text under "data"
            // is ignored.
            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                String id = null;
                // Sends the stored record's id when one was found, otherwise null.
                if (codeInfo != null) {
                    id = codeInfo.getId();
                }
                receiveStep1Presenter.addBarCode(currentType, data.getStringExtra("data"), id);
            }
        }
    }

    /**
     * Any non-null PayDoneEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Left-pads the counter to three digits: 7 gives "007" and 42 gives "042". Values of 100 and
     * above are unchanged, so 1234 stays "1234".
     */
    private String setSerialNumber(int id) {
        String ids = id + "";
        if (ids.length() == 1) {
            ids = "00" + ids;
        } else if (ids.length() == 2) {
            ids = "0" + ids;
        }
        return ids;
    }

}
