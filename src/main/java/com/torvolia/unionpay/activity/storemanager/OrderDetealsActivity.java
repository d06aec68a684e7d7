/*
 * Shows one order's details from a CommodityInfo passed in the intent. Type 0 labels it a sale and
 * shows a payable amount; type 1 labels it a stock-in. initView fills the header fields and
 * attaches an adapter to the RecyclerView. initData then posts the order id to the server and
 * gives the returned item list to that adapter, so initView must run first. When info is missing,
 * initView only shows a toast and initData returns at once.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderDetelsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetealsActivity extends BaseActivity {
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
    @Bind(R.id.sale_goods)
    TextView sale_goods;
    @Bind(R.id.sale_num)
    TextView sale_num;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.total_money)
    TextView total_money;
    @Bind(R.id.pay_money)
    TextView pay_money;
    @Bind(R.id.total_layout)
    LinearLayout total_layout;
    @Bind(R.id.pay_layout)
    LinearLayout pay_layout;

    private OrderDetelsAdapter mAdapter;
    /**
     * 0 means a sale and 1 means a stock-in; the default is 0 when the extra is absent, and any
     * other value keeps the layout's own labels.
     */
    private int type;
    private CommodityInfo info = null;
    private RequestHandle orDerDetealsRequest;
    private List<ShopDetelInfo> shopInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_deteals);
        ButterKnife.bind(this);
        setToolBarTitle("订单详情");
        info = (CommodityInfo) getIntent().getSerializableExtra("info");
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
    }

    private void initView() {
        if (info == null) {
            ToastUtil.TextToast(mActivity, "数据异常");
        } else {
            switch (type) {
                case 0:
                    order_num.setText("销售单号");
                    person.setText("收银员");
                    sale_goods.setText("销售商品");
                    pay_layout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    order_num.setText("入库单号");
                    person.setText("入库人");
                    sale_goods.setText("入库商品");
                    pay_layout.setVisibility(View.GONE);
                    break;
            }

            // Requires getTotalPrice to hold a parseable number, since this parse runs before the
            // try below that catches NumberFormatException.
            total_money.setText(new DecimalFormat("0.00").format(Double.parseDouble(info.getTotalPrice())) + "");
            double price = 0, benefitPrice = 0;
            try {
                if (info.getTotalPrice() != null) {
                    price = Double.parseDouble(info.getTotalPrice());
                }
                if (info.getBenefitPrice() != null) {
                    benefitPrice = Double.parseDouble(info.getBenefitPrice());
                }
                // For sales with no discount the total row is hidden. Otherwise the total is
                // struck through and the payable amount is the total minus the discount. For
                // example, "100" and "15.5" show 100.00 struck through and 84.50.
                if (type == 0) {
                    if (benefitPrice == 0) {
                        total_layout.setVisibility(View.GONE);
                    } else {
                        total_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    pay_money.setText((new DecimalFormat("0.00").format(price - benefitPrice)) + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            order_numTv.setText(info.getOrderId());
            // The time is read from the order id: the characters 6 to 5 from the end give the hour
            // and the next two give the minutes. An id ending "143052" yields "14:30" after the
            // operator time and a space. The id must be at least six characters long.
            order_date.setText(info.getOperatorTime() + " " + info.getOrderId().substring(info.getOrderId().length() - 6, info.getOrderId().length() - 4) + ":" + info.getOrderId().substring(info.getOrderId().length() - 4, info.getOrderId().length() - 2));

            // Falls back to the mobile number when the user name is null.
            person_name.setText(info.getUserName() == null ? info.getMobile() : info.getUserName());
            //设置布局管理器，纵向
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            //添加分割线
            mRecyclerView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL));
            mAdapter = new OrderDetelsAdapter(mActivity);
            //设置适配器
            mRecyclerView.setAdapter(mAdapter);
            // The listener is empty, so tapping an item does nothing.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
            });
        }
    }

    private void initData() {
        if (info == null) {
            return;
        }
        // The loading dialog is hidden in every callback below, whether success, error or failure.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("orderId", info.getOrderId());
        orDerDetealsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getOrderCommodityInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only code "000" is treated as success. The data string is parsed by Gson
                    // into a list, and for example three items show "共3件商品".
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            LogUtil.error("response", dataStr);
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<ShopDetelInfo>> token = new TypeToken<List<ShopDetelInfo>>() {
                                };
                                List<ShopDetelInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                                if (datas != null) {
                                    // Replaces the previous list rather than merging into it.
                                    shopInfos = datas;
                                    sale_num.setText("共" + shopInfos.size() + "件商品");
                                    mAdapter.setDatas(shopInfos);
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
                // Code "100" gets a fixed unknown-item message and other codes show the server's
                // message; code must not be null.
                if (code.equals("100"))
                    ToastUtil.TextToast(mActivity, "未知商品");
                else ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                // A transport failure shows a generic network error regardless of the status code.
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }
}
