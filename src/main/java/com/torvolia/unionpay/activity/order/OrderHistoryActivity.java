/*
 * Shows a customer's pending-payment order and recent history orders in a swipe-menu list.
 * initData resolves the customer code from cached info, from a code typed into a dialog, or from a
 * server lookup. getOrdersByPeriod then fetches the current order and adds its rows through
 * getUnPaidData. It chains into getOrder, which appends the history rows and refreshes the
 * adapter. All rows live in mTypeItems, the list the adapter reads. Swiping a history row asks the
 * server for its status and removes menu buttons that no longer apply; tapping a button confirms
 * arrival or opens the evaluation screen.
 */
package com.torvolia.unionpay.activity.order;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderHistoryAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.HistoryTypeItem;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.torvolia.unionpay.widget.swipe.Closeable;
import com.torvolia.unionpay.widget.swipe.OnSwipeMenuItemClickListener;
import com.torvolia.unionpay.widget.swipe.OnSwipeTouchListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenu;
import com.torvolia.unionpay.widget.swipe.SwipeMenuCreator;
import com.torvolia.unionpay.widget.swipe.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuLayout;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.torvolia.unionpay.widget.swipe.SwipeMenuView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 历史订单列表
 *
 */
public class OrderHistoryActivity extends BaseActivity {

    /**
     * The same list object is handed to the adapter, so rows appended here appear only after
     * notifyDataSetChanged. Type 0 is a title row and type 1 an order row. dataType 1 carries an
     * OrderDetail (the pending order) and dataType 2 carries a MyOrder (a history order).
     */
    private List<HistoryTypeItem> mTypeItems = new ArrayList<>();

    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView mOrderLv;
    private OrderHistoryAdapter mAdapter;
    /**
     * Each request kind has its own handle, so reissuing a request cancels only its own earlier
     * call; onDestroy cancels all five.
     */
    private RequestHandle mHanderRequest, mRequestHandle, mCgtRequestHandle, mStorageRequestHandle,
            mOrderStatusRequestHandle;
    /**
     * currentOrderDetail holds the order parsed from the getOrdersByPeriod reply.
     */
    private OrderDetail currentOrderDetail = null, localOrderDetail = null;
    /**
     * Set by initData, by the dialog or by the getCust reply; getAIStorage later sends it and
     * checks its prefix.
     */
    private String custCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Binding has to come first because initListener immediately uses mOrderLv.
        ButterKnife.bind(this);
        setToolBarTitle("历史订单");
        // The adapter is attached before initData starts any request, so every reply's
        // notifyDataSetChanged reaches a list that is already set up.
        initListener();
        initData();
    }

    private void initListener() {
        mOrderLv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));// 布局管理器。
        mOrderLv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));// 添加分割线。
        mOrderLv.setHasFixedSize(true);
        // 设置菜单创建器。
        mOrderLv.setSwipeMenuCreator(swipeMenuCreator);
        // Clicks on the swipe-menu buttons are routed to menuItemClickListener.
        mOrderLv.setSwipeMenuItemClickListener(menuItemClickListener);

        mAdapter = new OrderHistoryAdapter(mActivity, mTypeItems);
        mOrderLv.setAdapter(mAdapter);
        // When a row is swiped, the status of its order is fetched so the menu can be trimmed.
        mAdapter.setOnSwipeTouchListener(new OnSwipeTouchListener() {
            @Override
            public void swipeTouchListener(int position) {
                // findViewByPosition returns null for a row that is not laid out; instanceof is
                // false for null, so no request is sent then.
                View viewItem = mOrderLv.getLayoutManager().findViewByPosition(position);
                LogUtil.error("swipeTouchListener", viewItem + "--" + position + "---"+mOrderLv.getChildCount()+"--"+viewItem);
                // The pending order row (dataType 1) has no history item and no status to load.
                if(viewItem instanceof SwipeMenuLayout && mAdapter.getItem(position).getHistoryItem() != null){
                    getCustomerOrderStatus(mAdapter.getItem(position).getHistoryItem().getCoNum(),
                            position,viewItem);
                }
            }
        });
    }

    /**
     * Only one of three paths runs. A cached customer code wins even when the extra is
     * "stockentry", so the dialog appears only when no cached code exists.
     */
    private void initData() {
        // Copies any cached order detail into localOrderDetail.
        if (AppManager.getOrderDetailInfo() != null) {
            localOrderDetail = AppManager.getOrderDetailInfo();
        }
        String entry = getIntent().getStringExtra("data");
        if(AppManager.getCgtCustInfo()!=null&&!TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())){
            custCode = AppManager.getCgtCustInfo().getCustCode();
            getOrdersByPeriod(custCode);
        }else if(!TextUtils.isEmpty(entry)&&"stockentry".equals(entry)){
            // No cached code and the "data" extra equals "stockentry": the account is asked for by
            // hand.
            showOrderDialog();
        }else{
            // Otherwise the customer info is looked up on the server with the user id.
            getCgtCustInfo();
        }

    }

    /**
     * A blank or whitespace-only entry makes the positive button just close the dialog without
     * loading anything; the cancel button has a null listener, so it only dismisses.
     */
    private void showOrderDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setHint("请输入新商盟帐号");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Input is trimmed before use, so " 123 " is both sent and stored as "123".
                if(!TextUtils.isEmpty(inputServer.getText().toString().trim())) {
                    getOrdersByPeriod(inputServer.getText().toString().trim());
                    custCode = inputServer.getText().toString().trim();
                    // The typed code is also stored through AppManager.
                    AppManager.putCgtCustCode(custCode);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog.getButton returns the buttons only after the dialog has been shown, which is
        // why the colours are set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.toolbar_bg));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray_normol));
        alertDialog.show();
    }

    /**
     * Confirms arrival for the order at position.
     */
    private void getAIStorage(int position) {
        // Every callback below hides this loading dialog again.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Sends an empty userId when no user info is cached.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        // Reached only from the menu handler after its null check on the history item.
        params.put("coNum", mAdapter.getItem(position).getHistoryItem().getCoNum());
        params.put("custCode", custCode);
        // shopId is added only for customer codes starting with "44"; all other codes send no
        // shopId.
        if ( custCode.startsWith("44")) {
            params.put("shopId", PreferenceManager.getInstance().getUserShopId());
        }
        // Cancels any earlier confirm request that is still running before the new one is sent.
        cancelHttpRequestHandle(mStorageRequestHandle);
        // Unlike the other requests, this one goes through sendGoodsRequestPost.
        mStorageRequestHandle = AppHttpRequests.getInstance().sendGoodsRequestPost("/clouderp-cgt-order-rest/api/cgt/other/frontStorageRequest", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                try {
                    // Code "000" shows the fixed confirmation toast; any other code shows the
                    // server's "msg". A reply without "code" throws JSONException, which is
                    // printed and produces no toast.
                    if ("000".equals(response.getString("code"))) {
                        ToastUtil.TextToast(mActivity, "已确认到货");
                    } else {
                        ToastUtil.TextToast(mActivity,response.getString("msg"));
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
     * Posts the order number; on reply it reads the order's instock and comment flags and removes
     * the matching buttons from the swiped row's menu view. Only the row's views change, not the
     * adapter data.
     */
    private void getCustomerOrderStatus(String coNum,final int position,final View view) {
        RequestParams params = new RequestParams();
        params.put("coNum", coNum);
        cancelHttpRequestHandle(mOrderStatusRequestHandle);
        mOrderStatusRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getCustomerOrderStatus", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                // This request never shows the loading dialog, but all its callbacks hide it.
                hideLoadingDialog();
                if(response!=null) {
                    try {
                        if(response.has("data")) {
                            MyOrder myOrder = AppManager.getGson().fromJson(response.getString("data"), MyOrder.class);
                            // The swipe listener only passes views that passed an instanceof
                            // SwipeMenuLayout check.
                            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)view;
                            // Scans the row's children for the SwipeMenuView that holds the
                            // buttons.
                            for(int i=0;i<swipeMenuLayout.getChildCount();i++) {
                                View viewRightMenu = swipeMenuLayout.getChildAt(i);
                                if(viewRightMenu instanceof SwipeMenuView){
                                    // Acts only while the menu still has both buttons, so once one
                                    // has been removed a later swipe's reply leaves it alone.
                                    if(((SwipeMenuView)viewRightMenu).getChildCount()>1) {
                                        // Indexes follow the order set in swipeMenuCreator: 0 is
                                        // confirm arrival, 1 is evaluation. With instock "1" and
                                        // comment "1", the whole menu view goes; with only instock
                                        // "1", index 0 goes and evaluation stays; with only
                                        // comment "1", index 1 goes.
                                        if("1".equals(myOrder.getInstockFlag())&&"1".equals(myOrder.getCommentFlag())){
                                            ((SwipeMenuLayout)view).removeView(viewRightMenu);
                                        }else if("1".equals(myOrder.getInstockFlag())){
                                            ((SwipeMenuView)viewRightMenu).removeViewAt(0);
                                        }else if("1".equals(myOrder.getCommentFlag())){
                                            ((SwipeMenuView)viewRightMenu).removeViewAt(1);
                                        }
                                        // postInvalidate requests a redraw of the row after its
                                        // menu changed.
                                        view.postInvalidate();
                                    }
                                    LogUtil.error("swipeMenuLayout","--"+((SwipeMenuView)viewRightMenu).getChildCount());
                                }
                            }
                        }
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

    /**
     * Looks up the customer by userId. It caches the parsed CgtCustInfo through AppManager, reads
     * the code back from that cache and loads the orders. A reply without "data" loads nothing,
     * and a failure hides the dialog without a toast.
     */
    private void getCgtCustInfo() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        cancelHttpRequestHandle(mCgtRequestHandle);
        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                if (response != null) {
                    if (response.has("data")) {
                        try {
                            String dataStr = response.getString("data");
                            CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                            AppManager.putCgtCustInfo(cgtCustInfo);
                            custCode = AppManager.getCgtCustInfo().getCustCode();
                            // Starts the pending-order request, which in turn chains into the
                            // history request.
                            getOrdersByPeriod(custCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
            }
        });
    }

    /**
     * The parameter shadows the field: it comes from the dialog text or the cached code. The
     * success path leaves the loading dialog up; getOrder, which it chains into, shows it again
     * and hides it when its own reply arrives.
     */
    private void getOrdersByPeriod(final String custCode) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        cancelHttpRequestHandle(mRequestHandle);
        mRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getOrdersByPeriod", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                if (response != null) {
                    if (response.has("data")) {
                        try {
                            String dataStr = response.getString("data");
                            currentOrderDetail = AppManager.getGson().fromJson(dataStr,   OrderDetail.class);
                            // A pending row is added for any pmtStatus other than "1", including a
                            // missing one. The items are copied and the order is flagged as
                            // current only when the item list is non-empty, but the row is added
                            // either way.
                            if (currentOrderDetail != null&&!"1".equals(currentOrderDetail.getPmtStatus())) {//待付款订单
                                if(currentOrderDetail.getItems()!=null&&currentOrderDetail.getItems().size()>0) {
                                    currentOrderDetail.setCurrentOrderItems(currentOrderDetail.getItems());//详情
                                    currentOrderDetail.setIsCurrentOrder(true);
                                }
                                getUnPaidData(currentOrderDetail);
                            }
                            // The history window runs from the first day of the previous month to
                            // one day past the current date. It is requested only if both date
                            // strings are non-empty.
                            String beginDate = DateUtil.getFirstDayOfLastMonth();
                            String currentDate = DateDistance.getCurrentDate();
                            String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                            if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                                getOrder(custCode,beginDate, endDate);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A server error for the current order skips the pending row but still loads
                // history over the same window. A network failure below loads nothing.
                hideLoadingDialog();
                String beginDate = DateUtil.getFirstDayOfLastMonth();
                String currentDate = DateDistance.getCurrentDate();
                String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                    getOrder(custCode,beginDate, endDate);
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
     * Appends a title row and one order row (type 1, dataType 1) carrying the given detail. It
     * does not notify the adapter; the rows appear when getOrder calls notifyDataSetChanged.
     */
    private void getUnPaidData(OrderDetail localOrderDetail) {
        if (localOrderDetail != null) {
            HistoryTypeItem titleItem = new HistoryTypeItem();
            titleItem.setType(0);
            titleItem.setTitle("待支付订单");
            mTypeItems.add(titleItem);
            HistoryTypeItem orderItem = new HistoryTypeItem();
            orderItem.setType(1);
            orderItem.setDataType(1);
            orderItem.setOrderDetail(localOrderDetail);
            mTypeItems.add(orderItem);
        }
    }


    /**
     * Only viewType 1 gets menus: two right-side buttons, both with the same width from a
     * dimension resource. Other view types get no buttons. Their order fixes menuPosition 0 and 1,
     * which the click listener and getCustomerOrderStatus rely on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            if (viewType == 1) {
                int width = getResources().getDimensionPixelSize(R.dimen.refresh_header_height_twitter);
                int height = -1;
                SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                        .setBackgroundDrawable(R.drawable.selector_red)
                        .setText("确认到货")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(addItem);
                SwipeMenuItem addItemEva = new SwipeMenuItem(mActivity)
                        .setBackgroundDrawable(R.color.toolbar_bg)
                        .setText("配送评价")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(addItemEva);
            }

        }
    };

    /**
     * menuPosition is the index of the tapped button within the right menu.
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The pending order row (dataType 1) has no history item: its menu does nothing.
            if (mAdapter.getItem(adapterPosition).getHistoryItem() == null) {
                closeable.smoothCloseMenu();
                return;
            }
            LogUtil.error("menuItemClickListener", adapterPosition + "--" + menuPosition + "--" + direction+"--"+ AppManager.getGson().toJson(mAdapter.getItem(adapterPosition).getHistoryItem()));
            // Index 0 sends the arrival confirmation for the row; index 1 opens
            // HisOrderEvaActivity with the order number. Any other index does nothing.
            switch (menuPosition) {
                case 0://确认到货
                    getAIStorage(adapterPosition);
                    break;
                case 1://配送评价
                    IntentUtils.gotoActivity(mActivity, HisOrderEvaActivity.class,mAdapter.getItem(adapterPosition).getHistoryItem().getCoNum());
                    break;
                default:
                    break;
            }
            // Whatever button was tapped, the menu slides shut afterwards.
            closeable.smoothCloseMenu();
        }
    };

    /**
     * Unbinding clears mOrderLv through the ViewBinder, and all five request handles are cancelled
     * together.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(mHanderRequest, mRequestHandle, mCgtRequestHandle,
                mStorageRequestHandle, mOrderStatusRequestHandle);
    }

    /**
     * Requests the customer's orders between beginDate and endDate; no loading state is kept
     * besides the shared dialog.
     */
    private void getOrder(String custCode,String beginDate, String endDate) {
        showLoadingDialog();
        // Cancels any earlier history request that is still running before the new one is sent.
        cancelHttpRequestHandle(mHanderRequest);
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        mHanderRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getOrder2", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                LogUtil.info("myorder", response.toString());
                try {
                    // When the code is not "000", nothing is added and no toast is shown.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<MyOrder>> typeToken =
                                        new TypeToken<List<MyOrder>>() {
                                        };
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<MyOrder>, so Gson builds MyOrder objects instead of generic
                                // maps.
                                List<MyOrder> mlist = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                if (mlist != null && mlist.size() > 0) {
                                    // Every parsed order is copied over, so the history section
                                    // contains each returned order in server order.
                                    List<MyOrder> mPaidLists = new ArrayList<MyOrder>();
                                    for (int i = 0; i < mlist.size(); i++) {
                                        MyOrder item = mlist.get(i);
                                            mPaidLists.add(item);
                                    }
                                    // With an empty list, no history title is added.
                                    if (mPaidLists.size() > 0) {
                                        HistoryTypeItem titleItem = new HistoryTypeItem();
                                        titleItem.setType(0);
                                        titleItem.setTitle("历史订单");
                                        mTypeItems.add(titleItem);
                                        for (MyOrder bean : mPaidLists) {
                                            HistoryTypeItem orderItem = new HistoryTypeItem();
                                            orderItem.setType(1);
                                            // dataType 2 marks rows that carry a MyOrder, which
                                            // the swipe and click handlers need.
                                            orderItem.setDataType(2);
                                            orderItem.setHistoryItem(bean);
                                            mTypeItems.add(orderItem);
                                        }
                                    }

                                }
                            }
                            // Runs whenever "data" is present, even when it is empty, so pending
                            // rows added earlier by getUnPaidData also become visible here.
                            mAdapter.notifyDataSetChanged();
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
}
