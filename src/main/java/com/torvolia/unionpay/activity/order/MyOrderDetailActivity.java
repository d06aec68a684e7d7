/*
 * Shows one order that arrives in the intent as a serialized MyOrder and, when both a customer
 * code and an order number are known, fetches its line items from the order service into a list.
 * The "ordertype" extra (onpay, his, scan or task) chooses the title, which controls are shown,
 * where the customer code comes from and which endpoint is called. The fetched items become an
 * OrderDetail and then a SubmitOrder, both held in fields. The commit button later sends that
 * SubmitOrder through update, insert, or delete followed by insert, and the edit icon hands the
 * OrderDetail to the order editing screen. Each request started here keeps its handle in a field
 * so a newer request or onDestroy can pass it to cancelHttpRequestHandle.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.HisOrderDetailAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.HisOrderDetailItem;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.OrderSubItem;
import com.torvolia.unionpay.bean.SubmitOrder;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailActivity extends BaseActivity {


    @Bind(R.id.order_time_tv)
    TextView order_date;
    @Bind(R.id.time_desc_tv)
    TextView time_desc_tv;
    @Bind(R.id.order_item_lv)
    ListView list;
    @Bind(R.id.order_unit_count)
    TextView total_tv;
    @Bind(R.id.order_sum_tv)
    TextView sum_tv;
    @Bind(R.id.order_edit_tv)
    TextView edit_order_tv;
    @Bind(R.id.order_pay_tv)
    TextView commit_tv;
    @Bind(R.id.order_detail_time_rl)
    RelativeLayout time_rl;

    /**
     * Header data from the "order" extra. It supplies the date, totals and order number, plus the
     * flags that enable or disable mWuliuIv and mPinjiaIv; its amount and quantity also become the
     * totals of mOrderDetail.
     */
    MyOrder order;

    HisOrderDetailAdapter mAdapter;
    /**
     * The list that mAdapter displays. It starts empty and is replaced by the parsed response list
     * once the item request succeeds.
     */
    List<HisOrderDetailItem.DataBean> dataBean;
    HisOrderDetailItem hisOrderItem;
    /**
     * Value of the "ordertype" extra. Only "onpay", "his", "scan" and "task" change the screen,
     * and "task" or "scan" also switch the item request to the delivery endpoint.
     */
    String flag;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_num_tv)
    TextView mOrderNumTv;
    private CgtCustInfo mCgtCustInfo;

    /**
     * Order number copied from order. Together with custCode it must be non-empty for setView to
     * request the items.
     */
    String coNum;

    /**
     * Customer code used by the item request and by the receive QR code. Where it comes from
     * depends on flag, and it stays null for an unrecognised flag.
     */
    String custCode;
    @Bind(R.id.edit_iv)
    ImageView mEditIv;
    @Bind(R.id.wuliu_iv)
    ImageView mWuliuIv;
    @Bind(R.id.pinjia_iv)
    ImageView mPinjiaIv;
    @Bind(R.id.receive_iv)
    ImageView mReceiveIv;
    /**
     * Built from the fetched items only when the response holds at least one item. It is the
     * object passed to the edit screen and the one compared with the server's reply after a
     * submit.
     */
    private OrderDetail mOrderDetail = null;
    /**
     * Request body for insert and update, derived from mOrderDetail. It is null until a non-empty
     * item list has loaded, and while it is null the commit button shows a re-edit toast.
     */
    private SubmitOrder mSubmitOrder;
    /**
     * Shared by deleteWPOrder and updateOrder, so starting either one passes the other's pending
     * handle to cancelHttpRequestHandle.
     */
    private RequestHandle mUpdateRequest;
    private RequestHandle mInsertRequest;

    RequestHandle getHisOrderDetailRequest;
    private RequestHandle mStorageRequestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run after setContentView so the views already exist; it fills every @Bind field
        // through the ViewBinder.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            order = (MyOrder) getIntent().getSerializableExtra("order");
            flag = getIntent().getStringExtra("ordertype");
            LogUtil.info("orderdetail", order.toString());
        }
        // Order matters here: initView branches on flag and fills custCode and coNum from the
        // extras read above, setView needs both of those values, and initLinstener attaches
        // handlers to the views that were just bound.
        initView();
        setView();
        initLinstener();
    }

    private void initView() {
        // An empty or unrecognised flag leaves every visibility as the layout defines it and sets
        // no customer code.
        if (!TextUtils.isEmpty(flag)) {
            // Pending order: the commit button reads submit order, and the customer code comes
            // only from the stored customer info, so it stays null when none is stored.
            if (flag.equals("onpay")) {
                setToolBarTitle(getString(R.string.orderlist_onpay));
                edit_order_tv.setVisibility(View.VISIBLE);
                time_rl.setVisibility(View.VISIBLE);
                commit_tv.setVisibility(View.VISIBLE);
                commit_tv.setText("提交订单");
                if (AppManager.getCgtCustInfo() != null) {
                    mCgtCustInfo = AppManager.getCgtCustInfo();
                    custCode = mCgtCustInfo.getCustCode();
                }
            } else if (flag.equals("his")) {
                setToolBarTitle(getString(R.string.orderlist_his));
                edit_order_tv.setVisibility(View.GONE);
                time_rl.setVisibility(View.VISIBLE);
                commit_tv.setText("再次订货");
                if (AppManager.getCgtCustInfo() != null) {
                    mCgtCustInfo = AppManager.getCgtCustInfo();
                    custCode = mCgtCustInfo.getCustCode();
                } else {
                    custCode = AppManager.getCgtCustCode();
                }
                mEditIv.setVisibility(View.VISIBLE);
                if (order!=null){
                    // An instock flag of "1" disables mWuliuIv and a comment flag of "1" disables
                    // mPinjiaIv; any other value, null included, leaves them enabled.
                    if ("1".equals(order.getInstockFlag())){
                        mWuliuIv.setEnabled(false);
                    }else {
                        mWuliuIv.setEnabled(true);
                    }
                    if ("1".equals(order.getCommentFlag())){
                        mPinjiaIv.setEnabled(false);
                    }else {
                        mPinjiaIv.setEnabled(true);
                    }
                }
            } else if (flag.equals("scan")) {
                setToolBarTitle(getString(R.string.orderlist_his));
                edit_order_tv.setVisibility(View.GONE);
                time_rl.setVisibility(View.VISIBLE);
                commit_tv.setVisibility(View.GONE);
                custCode = getIntent().getStringExtra("custCode");
            } else if (flag.equals("task")) {
                setToolBarTitle(getString(R.string.orderlist_his));
                edit_order_tv.setVisibility(View.GONE);
                time_rl.setVisibility(View.VISIBLE);
                order_date.setVisibility(View.GONE);
                time_desc_tv.setVisibility(View.GONE);
                commit_tv.setVisibility(View.GONE);
                custCode = getIntent().getStringExtra("custCode");
            }
        }

        if (order != null) {
            order_date.setText(order.getOrderDate());
            total_tv.setText("订购总计:" + order.getQty());
            sum_tv.setText(order.getAmt() + "");
            coNum = order.getCoNum();
            // The order number row is hidden when coNum is empty, and in that case setView sends
            // no item request either.
            if (!TextUtils.isEmpty(order.getCoNum())) {
                mOrderNum.setVisibility(View.VISIBLE);
                mOrderNumTv.setVisibility(View.VISIBLE);
                mOrderNumTv.setText(order.getCoNum());
            } else {
                mOrderNum.setVisibility(View.GONE);
                mOrderNumTv.setVisibility(View.GONE);
            }
        }
        // The adapter starts on an empty list, so the ListView shows no rows until the item
        // request succeeds.
        dataBean = new ArrayList<>();
        mAdapter = new HisOrderDetailAdapter(this, dataBean);
        list.setAdapter(mAdapter);
    }

    private void setView() {
        LogUtil.info("orderdetail", custCode + coNum);
        // Both codes must be non-empty; otherwise the screen keeps only the header values taken
        // from the intent.
        if (!TextUtils.isEmpty(custCode) && !TextUtils.isEmpty(coNum)) {
            getHisOrderDetail(custCode, coNum);
        }
    }

    /**
     * 获得历史订单详细
     *
     * @param custCode
     * @param coNum
     */
    private void getHisOrderDetail(String custCode, String coNum) {
        showLoadingDialog();
        // Passes any earlier item request handle to cancelHttpRequestHandle before the field is
        // overwritten with the new one.
        cancelHttpRequestHandle(getHisOrderDetailRequest);
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        params.put("coNum", coNum);
        // Task and scan orders are read from the delivery-order endpoint; every other flag,
        // including none, uses getOrderItem2.
        getHisOrderDetailRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
                "task".equals(flag) || "scan".equals(flag)?
                        "/clouderp-cgt-order-rest/api/cgt/other/getDeliverOrderDetail":
                        "/clouderp-cgt-order-rest/api/cgt/order/getOrderItem2", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                        hideLoadingDialog();
                        try {
                            // Only a "000" code with a "data" key updates the list and the order
                            // fields; any other response leaves the screen and fields as they
                            // were.
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    // Empties the list the adapter held until now, then swaps in
                                    // the parsed list through setData, so no stale rows remain on
                                    // screen.
                                    dataBean.clear();
                                    hisOrderItem = AppManager.getGson().fromJson(response.toString(), HisOrderDetailItem.class);
                                    dataBean = hisOrderItem.getData();
                                    mAdapter.setData(dataBean);
                                    mAdapter.notifyDataSetChanged();

                                    List<OrderItem> orderItems = new ArrayList<>();
                                    // Each response row becomes an OrderItem whose ordered,
                                    // requested and verified quantities all equal the row
                                    // quantity, and whose amount is price times quantity; for
                                    // example, price 20 and qty 3 give 60. An empty list builds
                                    // nothing, which leaves mOrderDetail and mSubmitOrder null.
                                    if (dataBean != null && dataBean.size() > 0) {
                                        for (HisOrderDetailItem.DataBean product : dataBean) {
                                            OrderItem orderItem = new OrderItem();
                                            orderItem.setImageUrl(product.getImageUrl());
                                            orderItem.setIsColMulti(product.getIsColMulti());
                                            orderItem.setOrdAmt(product.getPrice() * product.getQty());
                                            orderItem.setOrdQty(product.getQty());
                                            orderItem.setPrice(product.getPrice());
                                            orderItem.setProductCode(product.getProductCode());
                                            orderItem.setReqQty(product.getQty());
                                            orderItem.setProductName(product.getProductName());
                                            orderItem.setUnit(product.getUnit());
                                            orderItem.setVfyQty(product.getQty());
                                            orderItems.add(orderItem);
                                        }
                                        mOrderDetail = new OrderDetail();
                                        // Totals come from the intent's order rather than being
                                        // summed from the items, so they match the header shown on
                                        // screen.
                                        mOrderDetail.setOrdAmtSum(order.getAmt());
                                        if (AppManager.getCgtCustInfo() != null) {
                                            // This customer code is read from the stored customer
                                            // info even when custCode came from an intent extra,
                                            // and it is an empty string when no info is stored.
                                            mOrderDetail.setCustCode(AppManager.getCgtCustInfo().getCustCode());
                                        } else {
                                            mOrderDetail.setCustCode("");
                                        }
                                        mOrderDetail.setOrdQtySum(order.getQty());
                                        // Order date and state date are both set to the current
                                        // device time, formatted as yyyy-MM-dd HH:mm:ss.
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                        String dataStr = formatter.format(curDate);
                                        mOrderDetail.setOrderDate(dataStr);
                                        mOrderDetail.setStateDate(dataStr);
                                        // Order number and type come from the OrderDetail stored
                                        // in AppManager, not from order; when none is stored they
                                        // are not set here, and that decides between update and
                                        // insert on commit.
                                        if (AppManager.getOrderDetailInfo() != null){
                                            mOrderDetail.setCoNum(AppManager.getOrderDetailInfo().getCoNum());
                                            mOrderDetail.setType(AppManager.getOrderDetailInfo().getType());
                                        }
                                        mOrderDetail.setVfyQtySum(order.getQty());
                                        mOrderDetail.setItems(orderItems);
                                    }
                                    // Copies the totals, customer code and order number into a
                                    // SubmitOrder. Each OrderItem becomes an OrderSubItem whose
                                    // amount is price times verified quantity, whose quantity
                                    // limit is the verified quantity and whose retail price is the
                                    // price.
                                    if (mOrderDetail != null) {
                                        mSubmitOrder = new SubmitOrder();
                                        mSubmitOrder.setOrdQtySum(mOrderDetail.getOrdQtySum());
                                        mSubmitOrder.setOrdAmtSum(mOrderDetail.getOrdAmtSum());
                                        mSubmitOrder.setCustCode(mOrderDetail.getCustCode());
                                        mSubmitOrder.setCoNum(mOrderDetail.getCoNum());
                                        List<OrderItem> tmpItems = mOrderDetail.getItems();
                                        List<OrderSubItem> subItems = new ArrayList<>();
                                        if (tmpItems != null && tmpItems.size() > 0) {
                                            for (OrderItem item : tmpItems) {
                                                OrderSubItem tmpItem = new OrderSubItem();
                                                tmpItem.setAmount(item.getPrice() * item.getVfyQty());
                                                tmpItem.setOrdQty(item.getOrdQty());
                                                tmpItem.setPrice(item.getPrice());
                                                tmpItem.setProductCode(item.getProductCode());
                                                tmpItem.setQtyLmt(item.getVfyQty());
                                                tmpItem.setReqQty(item.getReqQty());
                                                tmpItem.setRtlPrice(item.getPrice());
                                                tmpItem.setUnit(item.getUnit());
                                                tmpItem.setVfyQty(item.getVfyQty());
                                                subItems.add(tmpItem);
                                            }
                                        }
                                        mSubmitOrder.setItems(subItems);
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

    private void initLinstener() {
        //提交订单
        commit_tv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Nothing is submitted until a non-empty item list has built mSubmitOrder, and the
                // click does nothing when no customer info is stored.
                if (mSubmitOrder != null) {
                    CgtCustInfo cgtCustInfo = AppManager.getCgtCustInfo();
                    if (cgtCustInfo != null) {
                        //获取订单起始时间
                        String orderData = cgtCustInfo.getBeginDate();
                        String yy = orderData.substring(0, 4);
                        String mm = orderData.substring(4, 6);
                        String dd = orderData.substring(6, 8);
                        StringBuffer dataSb = new StringBuffer();
                        dataSb.append(yy).append("-").append(mm).append("-").append(dd);
                        String orderPreData = dataSb.toString();
                        String orderBeginTime = cgtCustInfo.getOrderBeginTime();
                        String orderBeginData = orderPreData + " " + orderBeginTime;//组装成的订单开始预定开始时间字符串

                        String currentDate = DateDistance.getCurrentDateTime();
                        // This compares strings, so the result is chronological only when
                        // getCurrentDateTime and the assembled value share one fixed-width layout;
                        // zero or more means ordering is open.
                        int result = currentDate.compareTo(orderBeginData);
                        if (result >= 0) {
                            // A type "20" order is deleted on the server and then inserted anew.
                            // Any other type goes to update when an order number exists and to
                            // insert when it is empty.
                            if ("20".equals(mOrderDetail.getType())){
                                if (!TextUtils.isEmpty(mOrderDetail.getCoNum())){
                                    deleteWPOrder(mOrderDetail.getCoNum());
                                }else {
                                    ToastUtil.TextToast(mActivity,"订单数据异常");
                                }
                            }else {
                                if (!TextUtils.isEmpty(mSubmitOrder.getCoNum())) {
                                    updateOrder();
                                } else {
                                    insertOrder();
                                }
                            }
                        } else {
                            // Before the opening moment, shows the remaining time as days, hours
                            // and minutes, taken from the first three entries that
                            // getDistanceTimes returns.
                            long[] datas = DateDistance.getDistanceTimes(currentDate, orderBeginData);
                            ToastUtil.TextToast(mActivity, datas[0] + "天" + datas[1] + "小时" + datas[2] + "分后可订烟");
                        }
                    }
                } else {
                    ToastUtil.TextToast(mActivity, "数据异常，请重新编辑");
                }

            }
        });
        //跳转到订单修改界面
        mEditIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the edit screen only when items were loaded and customer info exists. The
                // OrderDetail is also stored in AppManager, which getHisOrderDetail reads back for
                // the order number and type, and this screen then finishes.
                if (mOrderDetail != null && AppManager.getCgtCustInfo() != null) {
                    AppManager.putOrderDetailInfo(mOrderDetail);
                    IntentUtils.gotoOrderCenterActivity(mActivity, 2, mOrderDetail);
                    finish();
                }
            }
        });
        mWuliuIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens its screen with the order number from the intent's order; mPinjiaIv below
                // does the same for HisOrderEvaActivity.
                IntentUtils.gotoActivity(mActivity, QueryDeliveryAddressActivity.class, order.getCoNum());

            }
        });
        mPinjiaIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                IntentUtils.gotoActivity(mActivity, HisOrderEvaActivity.class, order.getCoNum());
            }
        });
        mReceiveIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showReceiveQRCode();
            }
        });
    }

    /**
     * Shows a dialog holding a 300 by 300 dp QR image. Its content is custCode followed by
     * "scanType=2", and QrCodeGeneraterUtil draws it with a logo decoded from a mipmap resource.
     */
    private void showReceiveQRCode() {
        Dialog dialog = new Dialog(mActivity);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mActivity, 300), ScreenUtils.dip2px(mActivity, 300));
        ImageView imageView = new ImageView(mActivity);
        QrCodeGeneraterUtil qrCodeGeneraterUtil = new QrCodeGeneraterUtil();
        imageView.setImageBitmap(qrCodeGeneraterUtil.createQRImage(mActivity, custCode + "scanType=2", BitmapFactory.decodeResource(getResources(), R.mipmap.name_zgyc)));
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);
        dialog.setContentView(linearLayout);
        dialog.setTitle("收货");
        dialog.show();
    }

    /**
     * 删除旧订单后重新提交
     */
    private void deleteWPOrder(String coNum) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Uses the stored customer's code, so AppManager.getCgtCustInfo() must be non-null; the
        // commit handler checks this before calling.
        params.put("custCode", AppManager.getCgtCustInfo().getCustCode());
        params.put("coNum", coNum);
        cancelHttpRequestHandle(mUpdateRequest);
        mUpdateRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/deleteOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG,response.toString());
                // Clears the order number so the insertOrder that follows submits the order as
                // new; the delete response itself is only logged.
                mSubmitOrder.setCoNum("");
                insertOrder();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });

    }

    /**
     * 根据订单类型加载菜单
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // History orders inflate the edit menu with its item retitled to history orders; tapping
        // it opens OrderHistoryActivity and closes this screen. Pending orders inflate the delete
        // menu, and other flags add no items.
        if (!TextUtils.isEmpty(flag)) {
            MenuItem changeIcon;
            if (flag.equals("his")) {
                getMenuInflater().inflate(R.menu.menu_order_detail_edit, menu);
                changeIcon = menu.findItem(R.id.edit_order);
                changeIcon.setTitle("历史订单");
                changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        IntentUtils.gotoActivity(mActivity, OrderHistoryActivity.class);
                        finish();
                        return false;
                    }
                });

            } else if (flag.equals("onpay")) {
                getMenuInflater().inflate(R.menu.menu_order_detail_delete, menu);
                changeIcon = menu.findItem(R.id.delete_order);
                changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                });
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 提交新订单
     */
    private void insertOrder() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The whole SubmitOrder is serialized with the shared Gson instance and sent as the single
        // "data" parameter. mSubmitOrder must be non-null, which the commit handler ensures.
        String dataJson = AppManager.getGson().toJson(mSubmitOrder);
        params.put("data", dataJson);
        cancelHttpRequestHandle(mInsertRequest);
        mInsertRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/insertOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    // On a "000" reply with data, the server's OrderDetail and the local one go to
                    // OrderHelper.cutOrder only when both have at least one item; otherwise a data
                    // error toast is shown. This handler does not react to other codes.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            JSONObject dataObj = response.getJSONObject("data");
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                OrderDetail serverOrder = AppManager.getGson().fromJson(dataObj.toString(), OrderDetail.class);
                                if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0 && serverOrder != null && serverOrder.getItems() != null && serverOrder.getItems().size() > 0) {
                                    OrderHelper.cutOrder(mActivity, mOrderDetail, serverOrder);
                                } else {
                                    ToastUtil.TextToast(mActivity, "数据异常");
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
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 更新已有订单
     */
    private void updateOrder() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Same body and reply handling as insertOrder; only the endpoint differs, along with the
        // handle field shared with deleteWPOrder.
        String dataJson = AppManager.getGson().toJson(mSubmitOrder);
        params.put("data", dataJson);
        cancelHttpRequestHandle(mUpdateRequest);
        mUpdateRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/updateOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            JSONObject dataObj = response.getJSONObject("data");
                            if (dataObj != null && !TextUtils.isEmpty(dataObj.toString())) {
                                OrderDetail serverOrder = AppManager.getGson().fromJson(dataObj.toString(), OrderDetail.class);
                                if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0 && serverOrder != null && serverOrder.getItems() != null && serverOrder.getItems().size() > 0) {
                                    OrderHelper.cutOrder(mActivity, mOrderDetail, serverOrder);
                                } else {
                                    ToastUtil.TextToast(mActivity, "数据异常");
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
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field, and each stored request handle is then passed to
        // cancelHttpRequestHandle.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(getHisOrderDetailRequest, mUpdateRequest, mInsertRequest,mStorageRequestHandle);
    }

}
