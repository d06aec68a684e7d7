/*
 * Runs a cash deposit screen. On create it binds views, watches six amount fields, and posts the
 * shop id to getShopSaleAmt; the reply fills the per-channel labels, the editable amounts and
 * yesterday's surplus. Each edit recomputes today's total over five channels and a surplus equal
 * to yesterday's amount plus today's cash minus the figure in tv_totalamt. Submitting posts these
 * values with a remark to saveShopSaleAmt. The fields totalPrice, todayAmt, todayCash and
 * yesterdayAmt carry values between the watcher, the load callback and submission.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.CashSaveInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   现金存入界面
* */
public class SaveCashActivity extends BaseActivity {


    @Bind(R.id.et_cash)
    EditText etCash;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_alipay)
    EditText etAlipay;
    @Bind(R.id.et_unipay)
    EditText etUnipay;
    /**
     * Despite its tv_ prefix this is an editable field; its text is the handed-in amount, parsed
     * into totalPrice.
     */
    @Bind(R.id.tv_totalamt)
    EditText tvTotalamt;
    @Bind(R.id.tv_pos)
    TextView tvPos;
    @Bind(R.id.et_pos)
    EditText etPos;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_ali)
    TextView tvAli;
    @Bind(R.id.tv_unipay)
    TextView tvUnipay;
    @Bind(R.id.tv_cash)
    TextView tvCash;
    @Bind(R.id.tv_jiecun)
    TextView tvJiecun;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.tv_yesterdayjiecun)
    TextView tvYesterdayjiecun;
    @Bind(R.id.tv_todayamt)
    TextView tvTodayamt;

    /**
     * totalPrice is the tv_totalamt amount, todayAmt the five-channel sum, todayCash the cash
     * input alone, and yesterdayAmt the surplus loaded from the server; each stays 0 until the
     * watcher or the load callback sets it.
     */
    private double totalPrice, todayAmt, todayCash, yesterdayAmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savecash_layout);
        ButterKnife.bind(this);
        setToolBarTitle("现金缴存");
        // Listeners are attached before the load request is sent, so the setText calls in its
        // callback fire the watcher and recompute the totals.
        initListener();
        getSaveCash();
    }

    private void initListener() {
        etCash.addTextChangedListener(textWatcher);
        etPos.addTextChangedListener(textWatcher);
        etWx.addTextChangedListener(textWatcher);
        etAlipay.addTextChangedListener(textWatcher);
        etUnipay.addTextChangedListener(textWatcher);
        // tv_totalamt is watched too, so changing the handed-in amount also refreshes the surplus.
        tvTotalamt.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.tv_sub_register)
    public void onViewClicked() {
        String cashAmt = etCash.getText().toString();
        String posAmt = etPos.getText().toString();
        String wxAmt = etWx.getText().toString();
        String alipayAmt = etAlipay.getText().toString();
        String unionlyAmt = etUnipay.getText().toString();
        // The surplus is sent as displayed text with the currency sign stripped, so it carries
        // StringUtils.BigDec's output rather than a raw double.
        String jiecunAmt = tvJiecun.getText().toString().replace("￥", "");
        String remarkStr = etRemark.getText().toString();
        // todayAmt and totalPrice come from the last watcher pass, not from a fresh read of the
        // fields, and go out as totalAmt and handInCash; a todayAmt of 150 is sent as "150.0".
        setProdInfoRequest(cashAmt, posAmt, wxAmt, alipayAmt, unionlyAmt, todayAmt + "", jiecunAmt, totalPrice + "", remarkStr);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // updateTotalPrice must run first, because updateJieCun reads the todayCash and
            // totalPrice values it sets.
            updateTotalPrice();
            updateJieCun();
        }
    };

    private void updateTotalPrice() {
        String cashAmt = etCash.getText().toString();
        String posAmt = etPos.getText().toString();
        String wxAmt = etWx.getText().toString();
        String alipayAmt = etAlipay.getText().toString();
        String unionlyAmt = etUnipay.getText().toString();
        // Example: cash 100, pos 20, wx 30, alipay 0 and unionpay 0 give todayAmt 150 and
        // todayCash 100.
        todayAmt = StringUtils.add(cashAmt, posAmt, wxAmt, alipayAmt, unionlyAmt);
        totalPrice = StringUtils.add(tvTotalamt.getText().toString());
        todayCash = StringUtils.add(cashAmt);
        tvTodayamt.setText("￥ " + StringUtils.BigDec(todayAmt));
    }

    /**
     * Only the cash channel counts here. Example: yesterdayAmt 50, todayCash 100 and totalPrice
     * 120 give a surplus of 30; any totalPrice above 150 makes it negative.
     */
    private void updateJieCun() {
        //昨日缴存+ 今日现金缴存 -累计存款
        tvJiecun.setText("￥" + StringUtils.BigDec(yesterdayAmt + todayCash - totalPrice));
    }

    /**
     * Handle of the load request; it is cancelled before a reissue and in onDestroy.
     */
    private RequestHandle savecashSysRequest;

    private void getSaveCash() {
        // Drops any earlier load so that two replies cannot both fill the fields.
        cancelHttpRequestHandle(savecashSysRequest);
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", PreferenceManager.getInstance().getUserShopId());
        savecashSysRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getShopSaleAmt", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A reply without a data key is ignored, and the fields keep their current values.
                if (response != null && response.has("data")) {
                    try {
                        String res = response.getString("data");
                        CashSaveInfo cashSaveInfo = AppManager.getGson().fromJson(res,CashSaveInfo.class);
                        tvCash.setText("现金："+cashSaveInfo.getSYS_CASH()+"元");
                        tvPos.setText("Pos机："+cashSaveInfo.getSYS_POS()+"元");
                        tvWx.setText("微信："+cashSaveInfo.getSYS_WX()+"元");
                        tvAli.setText("支付宝："+cashSaveInfo.getSYS_ALI()+"元");
                        tvUnipay.setText("银联："+cashSaveInfo.getSYS_UNIONPAY()+"元");

                        // Each setText below fires the watcher, so the totals are recomputed as
                        // the fields fill. yesterdayAmt still holds its old value during those
                        // passes, which is why updateJieCun runs again after it is set.
                        etCash.setText(cashSaveInfo.getSYS_CASH());
                        etPos.setText(cashSaveInfo.getSYS_POS());
                        etWx.setText(cashSaveInfo.getSYS_WX());
                        etAlipay.setText(cashSaveInfo.getSYS_ALI());
                        etUnipay.setText(cashSaveInfo.getSYS_UNIONPAY());
                        yesterdayAmt = StringUtils.add(cashSaveInfo.getYesterDaySurplus());
                        // The label shows the raw double, for example 50.0, not the BigDec format
                        // used by the other amounts.
                        tvYesterdayjiecun.setText("￥ "+yesterdayAmt);
                        updateJieCun();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg + "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * Handle of the submit request, cancelled before each new submission.
     */
    private RequestHandle saveShopSaleAmt;

    private void setProdInfoRequest(String cashAmt, String posAmt, String wxAmt, String alipayAmt,
                                    String unionpayAmt, String sumPrice, String surplus, String handInCash, String remark) {
        cancelHttpRequestHandle(saveShopSaleAmt);
        RequestParams requestParams = new RequestParams();
        // userId falls back to an empty string when AppManager holds no user info.
        requestParams.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        requestParams.put("shopId", PreferenceManager.getInstance().getUserShopId());
        requestParams.put("cashAmt", cashAmt);
        requestParams.put("posAmt", posAmt);
        requestParams.put("wxAmt", wxAmt);
        requestParams.put("alipayAmt", alipayAmt);
        requestParams.put("unionpayAmt", unionpayAmt);
        requestParams.put("totalAmt", sumPrice);
        requestParams.put("surplus", surplus);
        requestParams.put("handInCash", handInCash);
        requestParams.put("remark", remark);
        saveShopSaleAmt = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveShopSaleAmt", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // org.json's getString throws JSONException when msg is absent; that exception
                    // is caught before finish runs, so the screen stays open in that case.
                    ToastUtil.TextToast(mActivity,response.getString("msg")+"");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A server-reported error shows its message and leaves the screen open, so the
                // user can submit again.
                ToastUtil.TextToast(mActivity, msg + "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending load before the bound views are released, since its callback writes to
        // those views.
        cancelHttpRequestHandle(savecashSysRequest);
        ButterKnife.unbind(this);

    }
}
