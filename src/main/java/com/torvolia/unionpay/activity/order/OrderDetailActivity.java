/*
 * Shows one order passed in the launching intent and lets the user edit, pay for or delete it.
 * onCreate reads the order, builds a SubmitOrder copy to send to the server, fills the views, and
 * attaches the list adapter and button listeners. Pressing pay first asks the server for the
 * customer's ordering window. Once that window has opened, it opens the payment screen or sends
 * the order by insert, update or delete-then-insert, and passes the server's reply with the local
 * order to OrderHelper.cutOrder. Request handles are kept in fields so a repeat call cancels the
 * pending one, and onDestroy cancels them all.
 */
package com.torvolia.unionpay.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderDetailAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.OrderSubItem;
import com.torvolia.unionpay.bean.OrderTimeInfo;
import com.torvolia.unionpay.bean.SubmitOrder;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {

    private int fromType;

    @Bind(R.id.order_time_tv)
    TextView mOrderTimeTv;
    @Bind(R.id.order_sum_tv)
    TextView mOrderSumTv;
    @Bind(R.id.order_unit_count)
    TextView mOrderUnitCount;
    @Bind(R.id.order_item_lv)
    ListView mOrderItemLv;
    @Bind(R.id.order_edit_tv)
    TextView mOrderEditTv;
    @Bind(R.id.order_pay_tv)
    TextView mOrderPayTv;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_num_tv)
    TextView mOrderNumTv;

    private OrderDetailAdapter mAdapter;

    private OrderDetail mOrderDetail;
    /**
     * Backing list handed to the adapter. initListener appends the order's items once, so an order
     * without items shows an empty list.
     */
    private List<OrderItem> mOrderItems = new ArrayList<>();

    /**
     * Request body built in onCreate from the order. It stays null when the intent carried no
     * order, and the pay button checks for that before sending.
     */
    private SubmitOrder mSubmitOrder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because the generated binder looks up each view in
        // the inflated layout.
        ButterKnife.bind(this);

        setToolBarTitle("购物车");
        // Both buttons are shown even when the order is missing. In that case initListener never
        // runs, so they get no click handlers.
        mOrderPayTv.setVisibility(View.VISIBLE);
        mOrderEditTv.setVisibility(View.VISIBLE);

        //解析数据
        Bundle bundle = getIntent().getExtras();
        mOrderDetail = (OrderDetail)bundle.getSerializable("OrderDetail");
        fromType =bundle.getInt("fromType");
        // A missing OrderDetail extra leaves the screen with only this toast: no views are filled
        // and no listeners are set.
        if(mOrderDetail == null){
            ToastUtil.TextToast(mActivity,"订单数据异常，请重试");
        }else {

            //赋值到订单
            if (!TextUtils.isEmpty(mOrderDetail.getCoNum())) {
                // The order number label and value appear only when the order already has a
                // number. That same number later decides between update and insert.
                mOrderNum.setVisibility(View.VISIBLE);
                mOrderNumTv.setVisibility(View.VISIBLE);
                mOrderNumTv.setText(mOrderDetail.getCoNum());
            }else {
                mOrderNum.setVisibility(View.GONE);
                mOrderNumTv.setVisibility(View.GONE);
            }

            mSubmitOrder = new SubmitOrder();
            mSubmitOrder.setOrdQtySum(mOrderDetail.getOrdQtySum());
            mSubmitOrder.setOrdAmtSum(mOrderDetail.getOrdAmtSum());
            mSubmitOrder.setCustCode(mOrderDetail.getCustCode());
            mSubmitOrder.setCoNum(mOrderDetail.getCoNum());

            List<OrderItem> tmpItems = mOrderDetail.getItems();
            List<OrderSubItem> subItems = new ArrayList<>();
            // An order with a null or empty item list still gets a submit order, with an empty
            // items list.
            if (tmpItems != null && tmpItems.size() > 0) {
                for (OrderItem item : tmpItems) {
                    OrderSubItem tmpItem = new OrderSubItem();
                    // The line amount uses the verified quantity, not the ordered one. For
                    // example, price 12.5 with vfyQty 4 gives 50.0 even if ordQty is 6. The
                    // verified quantity also becomes the quantity limit, and the retail price is
                    // set to the same price.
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

            //默认初始化
            initView();
            //初始化监听
            initListener();
        }
    }

    private void initView(){
        mOrderTimeTv.setText(mOrderDetail.getStateDate());
        // The header shows the verified total count and the order amount to two decimals, so
        // 123.456 shows as 123.46.
        mOrderUnitCount.setText(String.format("订购总计：%d条",mOrderDetail.getVfyQtySum()));
        mOrderSumTv.setText(String.format("%.2f", mOrderDetail.getOrdAmtSum()));

    }
    private void initListener(){
        // The null check lets an order without items build an empty adapter instead of failing.
        if(mOrderDetail.getItems() != null) {
            mOrderItems.addAll(mOrderDetail.getItems());
        }
        mAdapter = new OrderDetailAdapter(mActivity,mOrderItems);
        mOrderItemLv.setAdapter(mAdapter);

        //编辑为订单保存
        mOrderEditTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Editing passes 2 and the current order to the order centre screen, then closes
                // this screen.
                IntentUtils.gotoOrderCenterActivity(mActivity,2,mOrderDetail);
                finish();
            }
        });
        //支付跳转
        mOrderPayTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Paying needs the submit order and a stored customer with a non-empty code.
                // Without a customer the tap does nothing and shows no message.
                if(mSubmitOrder != null){
                    if(AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())){
                        getCustOrderTime(AppManager.getCgtCustInfo().getCustCode());
                    }
                }else {
                    ToastUtil.TextToast(mActivity,"数据异常，请重新编辑");
                }


            }
        });
    }

    //检测烟草订单是否在允许订烟的时间段内
    private RequestHandle mQueryDataRequest;
    /**
     * Asks the server for the customer's ordering window. If the window has started, it carries on
     * with payment or submission; otherwise it reports how long remains. The loading dialog is
     * shown here and hidden in each callback.
     */
    private void getCustOrderTime(String custCode) {
        showLoadingDialog();

        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        // Cancels any still-pending time query so only the latest reply acts on the order.
        cancelHttpRequestHandle(mQueryDataRequest);
        mQueryDataRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCustOrderTime", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    // Only code 000 with a data field counts. Any other code, a missing data
                    // field, or time info lacking a begin date or time ends here silently, with
                    // the dialog already hidden.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj == null || TextUtils.isEmpty(dataObj.toString())) {
                            return;
                        }

                        OrderTimeInfo tmpInfo = AppManager.getGson().fromJson(dataObj.toString(), OrderTimeInfo.class);
                        if (tmpInfo == null || TextUtils.isEmpty(tmpInfo.getBeginDate()) || TextUtils.isEmpty(tmpInfo.getBeginTime())) {
                            return;
                        }
                        // beginDate is read as eight digits in yyyyMMdd order and rebuilt as
                        // yyyy-MM-dd. It is then joined to beginTime with a space.
                        String orderData = tmpInfo.getBeginDate();
                        String yy = orderData.substring(0,4);
                        String mm = orderData.substring(4,6);
                        String dd = orderData.substring(6,8);
                        StringBuffer dataSb = new StringBuffer();
                        dataSb.append(yy).append("-").append(mm).append("-").append(dd);
                        String orderPreData = dataSb.toString();
                        String orderBeginTime = tmpInfo.getBeginTime();
                        String orderBeginData = orderPreData + " " + orderBeginTime;
                        //对比现在时间和起点
                        String currentDate = DateDistance.getCurrentDateTime();
                        // This is a plain string comparison, so it orders the two times correctly
                        // only when both strings share the same zero-padded layout. A result of
                        // zero means the window opens right now, which counts as open.
                        int result=currentDate.compareTo(orderBeginData);
                        if(result >= 0){
                            // An order flagged as current goes straight to payment confirmation
                            // without being sent again.
                            if(mOrderDetail.isCurrentOrder()){
                                IntentUtils.gotoPayConfirmActivity(mActivity,mOrderDetail);
                            }else {
                                // Orders with a null item list fall through without any request or
                                // message.
                                if (mOrderDetail.getItems() != null) {
                                    // Type 20 orders are deleted on the server by number and then
                                    // inserted afresh. Other orders are updated when they already
                                    // have a number and inserted when they do not.
                                    if ("20".equals(mOrderDetail.getType())) {
                                        //网配订单，直接删除在插入
                                        if (!TextUtils.isEmpty(mOrderDetail.getCoNum())) {
                                            deleteWPOrder(mOrderDetail.getCoNum());
                                        } else {
                                            ToastUtil.TextToast(mActivity, "网配订单数据异常");
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(mSubmitOrder.getCoNum())) {
                                            updateOrder();
                                        } else {
                                            //直接提交订单
                                            insertOrder();
                                        }
                                    }
                                }
                            }

                        }else {
                            //求出时间差
                            //距离下次允许订烟到时
                            long[] datas = DateDistance.getDistanceTimes(currentDate,orderBeginData);
                            // Indices 0, 1 and 2 of the result are shown as days, hours and
                            // minutes until ordering opens.
                            ToastUtil.TextToast(mActivity,datas[0] + "天" + datas[1] + "小时" + datas[2] + "分后可订烟");
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; the dialog was already hidden at the top of
                    // onSuccess.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Handle of the pending insert; starting another insert cancels it.
     */
    private RequestHandle mInsertRequest;
    /**
     * 直接插入订单
     */
    private void insertOrder() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The whole submit order, including its items and number, goes as one JSON string in the
        // data field.
        String dataJson = AppManager.getGson().toJson(mSubmitOrder);
        params.put("data", dataJson);
        cancelHttpRequestHandle(mInsertRequest);
        mInsertRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/insertOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj == null || TextUtils.isEmpty(dataObj.toString())) {
                            return;
                        }

                        OrderDetail serverOrder = AppManager.getGson().fromJson(dataObj.toString(), OrderDetail.class);
                        // cutOrder runs only when both the local order and the server's reply
                        // carry at least one item; otherwise the user sees a data error toast.
                        if(mOrderDetail == null || mOrderDetail.getItems() == null || mOrderDetail.getItems().size() <= 0 ||
                                serverOrder == null || serverOrder.getItems() == null || serverOrder.getItems().size() <= 0){
                            ToastUtil.TextToast(mActivity,"数据异常");
                            return;
                        }
                        //切割订单
                        OrderHelper.cutOrder(mActivity,mOrderDetail,serverOrder);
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
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });


    }

    /**
     * Handle shared by update and both delete requests, so starting any one of them cancels
     * whichever of the others is still pending.
     */
    private RequestHandle mUpdateRequest;
    /**
     * 更新订单
     */
    private void updateOrder() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Reached from the pay path only when the submit order has a non-empty number.
        String dataJson = AppManager.getGson().toJson(mSubmitOrder);
        params.put("data", dataJson);
        cancelHttpRequestHandle(mUpdateRequest);
        mUpdateRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/updateOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj == null || TextUtils.isEmpty(dataObj.toString())) {
                            return;
                        }

                        // The reply is handled as in insertOrder: the server order must parse and
                        // both item lists must be non-empty before cutOrder runs.
                        OrderDetail serverOrder = AppManager.getGson().fromJson(dataObj.toString(), OrderDetail.class);
                        if(mOrderDetail == null || mOrderDetail.getItems() == null || mOrderDetail.getItems().size() <= 0 ||
                                serverOrder == null || serverOrder.getItems() == null || serverOrder.getItems().size() <= 0){
                            ToastUtil.TextToast(mActivity,"数据异常");
                            return;
                        }
                        //切割订单
                        OrderHelper.cutOrder(mActivity,mOrderDetail,serverOrder);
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
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 删除订单菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);

        // Reuses the action_next item of the shared menu, retitled for deleting the order.
        MenuItem item = menu.findItem(R.id.action_next);
        item.setTitle("删除订单");
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Deletion waits for the user's confirmation in the tips dialog.
                TipsDialog.showDialog(mActivity,"提示","确定要删除订单吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //直接删除订单，在跳转到 历史订单界面
                        if(mOrderDetail != null){
                            // A server delete needs both an order number and a stored customer
                            // code. On either path, any cached order detail in AppManager is
                            // cleared first.
                            if(!TextUtils.isEmpty(mOrderDetail.getCoNum()) && AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())){
                                //现删服务
                                if(AppManager.getOrderDetailInfo() != null){
                                    AppManager.putOrderDetailInfo(null);
                                }
                                deleteOrder();
                            }else {
                                // Both branches open the order centre and close this screen; they
                                // differ only in clearing the cache when it is set.
                                if(AppManager.getOrderDetailInfo() != null){
                                    AppManager.putOrderDetailInfo(null);
                                    IntentUtils.gotoOrderCenterActivity(mActivity,2,null);
                                    finish();
                                }else {
                                    IntentUtils.gotoOrderCenterActivity(mActivity,2,null);
                                    finish();
                                }
                            }

                        }
                        else {
                            ToastUtil.TextToast(mActivity,"订单数据为空");
                        }
                    }
                });
                // Returning false reports the click as not consumed by this listener, so normal
                // menu dispatch still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 现删服务
     */
    private void deleteOrder() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Called only after the dialog has checked that customer info and its code exist.
        params.put("custCode", AppManager.getCgtCustInfo().getCustCode());
        params.put("coNum", mOrderDetail.getCoNum());
        cancelHttpRequestHandle(mUpdateRequest);
        mUpdateRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/deleteOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                // Any success callback, whatever its code field, sends the user to the order
                // centre and closes this screen.
                IntentUtils.gotoOrderCenterActivity(mActivity,2,null);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 删除网配订单
     * @param coNum
     */
    private void deleteWPOrder(String coNum) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The pay path checked the stored customer info before the time query that leads here.
        params.put("custCode", AppManager.getCgtCustInfo().getCustCode());
        params.put("coNum", coNum);
        cancelHttpRequestHandle(mUpdateRequest);
        mUpdateRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/deleteOrder", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());

                // Clearing the number makes the following insert send the order as new, so the
                // deleted order is replaced rather than updated.
                mSubmitOrder.setCoNum("");
                //直接插入
                insertOrder();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Cancelling all three handles also covers the delete
        // requests, which are stored in mUpdateRequest.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(mInsertRequest,mUpdateRequest,mQueryDataRequest);
    }
}
