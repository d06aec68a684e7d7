/*
 * Pays the cached order in instalments. onCreate checks the cached order and the customer info and
 * shows the amount. getRates then fetches the available terms with their fees into mRates. Tapping
 * a row makes it the single choice held in mRate. The pay button sends the order and the chosen
 * term to the server through pay, which clears the cached order and opens the success screen. Both
 * request handles are kept so that onDestroy can cancel them.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.LFQRateAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.LFQPayBean;
import com.torvolia.unionpay.bean.LFQRateBean;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐分期支付：AppManager 里的订单按所选期数分期付款，先取各期数的费率和手续费
 */
public class LFQPayActivity extends BaseActivity {

    /**
     * Read once from AppManager; kept here because pay clears the cached copy but still needs the
     * amount afterwards.
     */
    private OrderDetail mOrderDetail;
    private List<LFQRateBean> mRates = new ArrayList<>();
    private LFQRateAdapter mAdapter;
    /**
     * Null until a row is tapped, and pay is only reached once it is set.
     */
    private LFQRateBean mRate;
    private RequestHandle mRateRequest;
    private RequestHandle mPayRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lfq_pay);
        setToolBarTitle("乐分期支付");
        mOrderDetail = AppManager.getOrderDetailInfo();
        // Both caches are required, since getRates and pay read the order and the customer code
        // without further checks.
        if (mOrderDetail == null || AppManager.getCgtCustInfo() == null) {
            ToastUtil.TextToast(mActivity, "订单数据异常");
            finish();
            // Returning here skips all view setup and the rate request for the aborted screen.
            return;
        }
        ((TextView) findViewById(R.id.ord_amt_sum_tv)).setText(String.format("订单金额：¥%.2f", mOrderDetail.getOrdAmtSum()));
        ListView rateLv = (ListView) findViewById(R.id.rate_lv);
        mAdapter = new LFQRateAdapter(mActivity, mRates);
        rateLv.setAdapter(mAdapter);
        rateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before one is set, so exactly one rate stays marked; for
                // example, tapping row 2 after row 0 leaves only row 2 chosen.
                for (LFQRateBean rate : mRates) {
                    rate.setIsChoice(false);
                }
                mRate = mRates.get(position);
                mRate.setIsChoice(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.pay_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mRate == null) {
                    ToastUtil.TextToast(mActivity, "请选择分期期数");
                } else {
                    pay();
                }
            }
        });
        getRates();
    }

    /**
     * 各期数的费率和手续费
     */
    private void getRates() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", AppManager.getCgtCustInfo().getCustCode());
        params.put("coNum", mOrderDetail.getCoNum());
        // The amount is sent through String.valueOf rather than the two-decimal label format; for
        // example, 120.5 is sent as "120.5" but shown as "120.50".
        params.put(HttpContants.TXN_AMT, String.valueOf(mOrderDetail.getOrdAmtSum()));
        mRateRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.BACK_POUNDAG_EREQUEST, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    List<LFQRateBean> rates = AppManager.getGson().fromJson(response.getString("data"),
                            new TypeToken<List<LFQRateBean>>() {
                            }.getType());
                    // Rates are appended to the same list the adapter holds, so the list must be
                    // changed in place rather than replaced.
                    mRates.addAll(rates);
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On a parse error the list stays empty and no term can be chosen.
                    e.printStackTrace();
                }
            }
        });
    }

    private void pay() {
        showLoadingDialog();
        LFQPayBean bean = new LFQPayBean(AppManager.getCgtCustInfo().getCustCode(), AppManager.getUserInfo().getUserId(),
                mOrderDetail.getCoNum(), String.valueOf(mOrderDetail.getOrdQtySum()), String.valueOf(mOrderDetail.getOrdAmtSum()),
                mRate.getTxnTerms());
        RequestParams params = new RequestParams();
        // The whole payment bean travels as one JSON string under "data".
        params.put("data", AppManager.getGson().toJson(bean));
        // Cancels any earlier pay request before storing the new handle.
        cancelHttpRequestHandle(mPayRequest);
        mPayRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.FRONT_TRANSREQUEST, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // Clearing the cached order means that reopening this screen finishes at once
                // instead of paying the same order again.
                AppManager.putOrderDetailInfo(null);
                // Uses the local mOrderDetail, which is still set after the cache is cleared.
                IntentUtils.gotoOrderPaySucActivity(mActivity, mOrderDetail.getOrdAmtSum());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHttpRequestHandle(mRateRequest, mPayRequest);
    }
}
