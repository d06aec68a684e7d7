/*
 * Shows the cigarette-ordering screen: it binds the views, reads the customer code from AppManager
 * and sends two independent POST requests for that code. The product-list reply is parsed into
 * mProducts, which the list's OrderAdapter shares, and the limit reply fills mLimitNumTv. Each
 * reply is used only when its "code" is "000"; any other code, a failure or an error leaves the
 * screen unchanged. Commit opens the pay screen and reset shows a dialog. The adapter and views
 * are set up before the requests are sent, so the callbacks can use them.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.widget.dialog.CommonDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCenterActivity extends BaseActivity {

    @Bind(R.id.order_lv)
    ListView mOrderLv;
    @Bind(R.id.commit_tv)
    TextView mCommitTv;
    @Bind(R.id.reset_tv)
    TextView mResetTv;
    @Bind(R.id.limit_num_tv)
    TextView mLimitNumTv;
    @Bind(R.id.choice_num_tv)
    TextView mChoiceNumTv;
    @Bind(R.id.normal_num_tv)
    TextView mNormalNumTv;
    @Bind(R.id.unnormal_num_tv)
    TextView mUnnormalNumTv;
    @Bind(R.id.total_price_tv)
    TextView mTotalPriceTv;
    /**
     * The same list instance is passed to OrderAdapter, so adding to it and then calling
     * notifyDataSetChanged is how new products reach the ListView.
     */
    private List<CgtProduct> mProducts = new ArrayList<>();
    private OrderAdapter mOrderAdapter;
    private String mCustCode;
    private int totalLimits = 0;
    // 可订购条数
    private int mCoqtyLmt = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        ButterKnife.bind(this);

        setToolBarTitle("我要订烟");

        // initListener must run before initDatas because it creates mOrderAdapter, and the product
        // callback calls notifyDataSetChanged on that adapter.
        initView();
        initListener();
        initDatas();
    }

    private void initDatas() {
        // With no customer info the code falls back to "", and both requests are still sent with
        // an empty custCode.
        mCustCode = AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "";
        // 获取商品列表
        GetCgts(mCustCode);
        // 获取可订购条数
        GetCustLimits(mCustCode);
    }

    private void initListener() {
        mOrderAdapter = new OrderAdapter(mActivity,mProducts);
        mOrderLv.setAdapter(mOrderAdapter);

        mCommitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the activity is passed on, so the pay screen gets no products or limit from
                // this screen.
                IntentUtils.gotoOrderPayActivity(mActivity);
            }
        });
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(mActivity);
                commonDialog.show();
            }
        });
    }

    private void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind every bound view field is null, so the limit request's callback checks
        // mLimitNumTv before setting its text.
        ButterKnife.unbind(this);
    }

    /**
     * 获取商品列表
     */
    private void GetCgts(String custCode) {
        RequestParams params = new RequestParams();
        params.put("custCode",custCode);
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProduct", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                try {
                    // A missing "code" key makes getString throw a JSONException; it is caught
                    // below and only printed, so the list stays empty.
                    if("000".equals(response.getString("code"))){
                        if(response.has("data")){
                            String dataStr = response.getString("data");
                            if(!TextUtils.isEmpty(dataStr)){
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<CgtProduct> at runtime, so Gson can build CgtProduct
                                // elements rather than untyped maps.
                                TypeToken<List<CgtProduct>> typeToken = new TypeToken<List<CgtProduct>>() {};
                                List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                // Products are appended rather than replacing the list, so the
                                // count shown equals what the single request at startup returned.
                                mProducts.addAll(tmpCgtProducts);
                                mOrderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 获取可订购条数
     */
    private void GetCustLimits(String custCode) {
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCustLmt", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                try {
                    if("000".equals(response.getString("code"))){
                        if(response.has("data")){
                            // getJSONObject throws if "data" is not a JSON object, and the catch
                            // then skips the limit update.
                            JSONObject dataObj = response.getJSONObject("data");
                            if(dataObj.has("coQtyLmt")) {
                                // The value is stored in mCoqtyLmt and shown with the unit 条
                                // appended, for example 30 becomes "30条".
                                mCoqtyLmt = dataObj.getInt("coQtyLmt");
                                if (mLimitNumTv != null) {
                                    mLimitNumTv.setText(mCoqtyLmt+"条");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

}
