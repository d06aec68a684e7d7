/*
 * Shows the details of one sales order passed in the intent and lets a store user act on it.
 * onCreate binds the views and fills the header, totals, customer fields and an empty item list
 * from the CommodityInfo extra. It then posts the order id to fetch the item list, which the
 * callback parses into the adapter. The buttons route through onClick: one opens a dialog whose
 * tracking number is posted as a shipment, one opens a logistics web page, and one posts a refund
 * of the full total. The price fields set in setData are read again in the fetch callback, and
 * onDestroy unbinds the views and cancels both request handles.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderDetelsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity, TAG, the loading dialog, the toolbar title and cancelHttpRequestHandle are not
 * declared here and come from BaseActivity or above.
 */
public class SalesOrderDetealActivity extends BaseActivity {
    @Bind(R.id.order_num)
    TextView order_num;
    @Bind(R.id.order_numTv)
    TextView order_numTv;
    @Bind(R.id.order_date)
    TextView order_date;
    @Bind(R.id.person)
    TextView person;
    @Bind(R.id.person_name)
    TextView person_name;
    @Bind(R.id.sale_num)
    TextView sale_num;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    /**
     * Created in setData and filled by the fetch callback in initData, so setData must have run
     * before that callback arrives.
     */
    private OrderDetelsAdapter mAdapter;
    @Bind(R.id.total_money)
    TextView total_money;
    @Bind(R.id.pay_money)
    TextView pay_money;
    @Bind(R.id.total_layout)
    LinearLayout total_layout;
    @Bind(R.id.order_tv_sendout)
    TextView orderTvSendout;
    @Bind(R.id.order_tv_logistics)
    TextView orderTvLogistics;
    @Bind(R.id.order_tv_return)
    TextView orderTvReturn;
    @Bind(R.id.order_tv_firmorder)
    TextView orderTvFirmorder;
    @Bind(R.id.order_stateTv)
    TextView orderStateTv;
    @Bind(R.id.order_rev_name)
    TextView orderRevName;
    @Bind(R.id.order_rev_phone)
    TextView orderRevPhone;
    @Bind(R.id.order_rev_addr)
    TextView orderRevAddr;
    /**
     * Read from the intent extra "info" in onCreate. When it is null the screen shows only a toast
     * and no request is sent.
     */
    private CommodityInfo info = null;
    private List<ShopDetelInfo> shopInfos = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel requests still in flight; the second handle holds whichever
     * shipment or refund request was sent last.
     */
    private RequestHandle orDerDetealsRequest;
    private RequestHandle sendGoodByOrderId;
    private int type;
    /**
     * Parsed in setData from the order's total and benefit strings, and left at 0 when a string is
     * null. Their difference is shown as the paid amount once the item list arrives.
     */
    private double price = 0, benefitPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordernew_deteals);
        // Binding comes before initView because setData writes straight into the bound fields.
        // initView in turn comes before initData, because the initData callback uses the adapter
        // that setData creates.
        ButterKnife.bind(this);
        setToolBarTitle("订单详情");
        info = (CommodityInfo) getIntent().getSerializableExtra("info");
        LogUtil.error("tjs","info="+info);
        type = getIntent().getIntExtra("type", 0);

        initView();
        initData();
    }

    private void initView() {
        if (info == null) {
            ToastUtil.TextToast(mActivity, "数据异常");
        }else{
            setData();
        }
    }

    private void setData() {
        order_num.setText("订单编号：");
        person.setText("收银员");
        // Status "1" counts as a partial return only when the remark is non-empty, "-1" as a
        // whole-order return and "0" as unpaid. Any other status keeps the layout's default text
        // and color.
        if ("1".equals(info.getStatus()) && !TextUtils.isEmpty(info.getRemark())) {
            orderStateTv.setTextColor(getResources().getColor(R.color.wuliu_yellow));
            orderStateTv.setText("部分退货");
        } else if ("-1".equals(info.getStatus())) {
            orderStateTv.setTextColor(getResources().getColor(R.color.wuliu_yellow));
            orderStateTv.setText("整单退货");
        }else if ("0".equals(info.getStatus())){
            orderStateTv.setTextColor(Color.RED);
            orderStateTv.setText("未支付");
        }

        // The return button stays visible only for status "2", so refund can be reached only for
        // orders in that state.
        if(!"2".equals(info.getStatus())){
            orderTvReturn.setVisibility(View.GONE);
        }
        // A malformed price string throws NumberFormatException here. The catch skips only the
        // rest of the total, so the id, date, names and list below are still filled.
        try {

            if (info.getTotalPrice() != null) {
                price = Double.parseDouble(info.getTotalPrice());
            }
            if (info.getBenefitPrice() != null) {
                benefitPrice = Double.parseDouble(info.getBenefitPrice());

            }
            // With a non-empty total the parsed total is shown. With a null total, price stays 0
            // and the difference of price and benefitPrice is shown instead.
            if (TextUtils.isEmpty(info.getTotalPrice())){
                total_money.setText(""+StringUtils.BigDec(price - benefitPrice));
            }else{
                total_money.setText(""+StringUtils.BigDec(Double.parseDouble(info.getTotalPrice())));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The id shown here also feeds the date below, which needs at least 12 characters. An id
        // ending in 240315093045 yields 24-03-15 09:30; its last two characters are not used.
        order_numTv.setText(info.getOrderId());
        // the order time is taken from the last 12 characters of the order id
        order_date.setText("下单时间：" + info.getOrderId().substring(info.getOrderId().length() - 12, info.getOrderId().length() - 10) + "-"
                + info.getOrderId().substring(info.getOrderId().length() - 10, info.getOrderId().length() - 8) + "-"
                + info.getOrderId().substring(info.getOrderId().length() - 8, info.getOrderId().length() - 6) + " "
                + info.getOrderId().substring(info.getOrderId().length() - 6, info.getOrderId().length() - 4) + ":"
                + info.getOrderId().substring(info.getOrderId().length() - 4, info.getOrderId().length() - 2));
        // Falls back to the mobile number only when the user name is null; an empty name is shown
        // as empty.
        person_name.setText(info.getUserName() == null ? info.getMobile() : info.getUserName());
        orderRevName.setText(info.getCustomerName());
        orderRevPhone.setText(info.getCustomerMobile());
        orderRevAddr.setText(info.getCustomerAddress());
        // The list starts empty and is filled only when the item request in initData succeeds; the
        // item click listener does nothing.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mAdapter = new OrderDetelsAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
    }



    private void initData() {
        // Without an order there is no id to post, so no request is made and the loading dialog
        // never appears.
        if (info == null) {
            return;
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("orderId", info.getOrderId());
        orDerDetealsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getOrderCommodityInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Items are read only when code is "000" and a data field exists. Otherwise
                    // this callback only closes the dialog and leaves the list unchanged.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        LogUtil.error("response", dataStr);
                        if (!TextUtils.isEmpty(dataStr)) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<ShopDetelInfo> type, so Gson builds ShopDetelInfo objects
                            // rather than maps.
                            TypeToken<List<ShopDetelInfo>> typeToken = new TypeToken<List<ShopDetelInfo>>() {
                            };
                            List<ShopDetelInfo> datas = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                            if (datas != null) {
                                shopInfos = datas;
                                sale_num.setText("共" + shopInfos.size() + "件商品");
                                mAdapter.setDatas(shopInfos);
                                // The paid amount is the difference of the fields set in setData.
                                // For example, a total of 100 and a benefit of 12.5 give 87.5,
                                // which is passed to StringUtils.BigDec.
                                pay_money.setText("" + StringUtils.BigDec(price - benefitPrice));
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
                // Code "100" gets its own fixed message; every other error code shows the server's
                // message as is.
                if (code.equals("100")) {
                    ToastUtil.TextToast(mActivity, "未知商品");
                } else {
                    ToastUtil.TextToast(mActivity, msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * Cancels any earlier shipment or refund request that shares this handle, then posts the order
     * id, the user id and the tracking number entered in showOrderDialog.
     */
    private void sendGoodByOrderId(String deliveryOd) {
        cancelHttpRequestHandle(sendGoodByOrderId);
        RequestParams params = new RequestParams();
        params.put("orderId", info.getOrderId());
        // Without a logged-in user, userId is sent as an empty string rather than left out.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("deliveryId", deliveryOd);
        sendGoodByOrderId = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/sendGoodByOrderId", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // The server's msg is shown only when the response carries a data field; without
                // one the loading dialog just closes.
                if (response.has("data")) {
                    try {
                        ToastUtil.TextToast(mActivity, response.getString("msg"));
                    } catch (JSONException e) {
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
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    private void refund() {
        cancelHttpRequestHandle(sendGoodByOrderId);
        RequestParams params = new RequestParams();
        // Amounts go out in integer cents: a total of "12.34" becomes 1234. Math.round absorbs
        // floating error, so 0.29 * 100, which is 28.999999999999996, is sent as 29. An empty
        // total sends "0".
        params.put("total", TextUtils.isEmpty(info.getTotalPrice()) ? "0" : (int) Math.round(Double.parseDouble(info.getTotalPrice()) * 100) + "");
        // The refund equals the total, so the whole order amount is refunded at once.
        params.put("refund", TextUtils.isEmpty(info.getTotalPrice()) ? "0" : (int) Math.round(Double.parseDouble(info.getTotalPrice()) * 100) + "");
        params.put("outTrade", info.getOrderId());
        // The refund number is the order id with "XS" replaced by "TK", so XS240315093045 becomes
        // TK240315093045.
        params.put("outRefund", info.getOrderId().replace("XS", "TK"));

        // Goes through wxPayRequestPost rather than sendUserRequestPost, and stores its handle in
        // the shipment field so onDestroy cancels it too.
        sendGoodByOrderId = AppHttpRequests.getInstance().wxPayRequestPost("/clouderp-platform-web/wechat/refund", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        ToastUtil.TextToast(mActivity, response.getString("msg"));
                    } catch (JSONException e) {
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
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    @OnClick({R.id.order_tv_sendout, R.id.order_tv_logistics, R.id.order_tv_return, R.id.order_tv_firmorder})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view, which is the button the binder's listener
        // forwarded.
        switch (view.getId()) {
            case R.id.order_tv_sendout:
                showOrderDialog();
                break;
            case R.id.order_tv_logistics://跳转到物流跟踪页面
                // The tracking page is a web page built from the user base URL, with carrier code
                // EMS and the order's SUB_MER_ID sent as postNo.
                String url = HttpContants.BASE_URL_USER + "/clouderp-platform-web/Honest/postCheck";
                url += "?code=EMS&postNo=" + info.getSUB_MER_ID();
                LogUtil.info(TAG, url);
                IntentUtils.gotoH5Activity(mActivity, url,"物流跟踪");
                break;
            case R.id.order_tv_return://退货
                refund();
                break;
        }
    }

    private void showOrderDialog() {
        // The EditText is final so the positive button's listener can read what the user typed.
        final EditText inputServer = new EditText(this);
        inputServer.setHint("请输入快递单号");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty tracking number closes the dialog without a request; the negative
                // button's null listener only closes it.
                if (!TextUtils.isEmpty(inputServer.getText().toString())) {
                    sendGoodByOrderId(inputServer.getText().toString());
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog returns its buttons only after the dialog has been shown, so the colors are
        // set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.toolbar_bg));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray_normol));
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // After unbinding the view fields, this cancels whichever fetch, shipment or refund
        // request is still pending.
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(orDerDetealsRequest,sendGoodByOrderId);
    }

}
