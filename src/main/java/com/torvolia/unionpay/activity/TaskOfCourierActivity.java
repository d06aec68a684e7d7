/*
 * Runs the courier's delivery home screen: on creation it requests the user's current delivery
 * task, keeps it in mBigTaskBean, and caches it through AppManager. The start, scan and task rows
 * only act when that task is present. Starting a task posts the stored order date and line code
 * back to the server. A ZXing scan result that comes back to onActivityResult is matched by
 * customer code against the task list in getLocPeriod, and the match goes on to the location
 * upload screen together with orderDate and deliverLineCode. getDeliverTask and beginDeliverTask
 * share mHanderRequest, so sending one cancels any pending request of the other.
 */
package com.torvolia.unionpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskOfCourierActivity extends BaseActivity {

    @Bind(R.id.start_rl)
    RelativeLayout mStartRl;
    @Bind(R.id.scan_rl)
    RelativeLayout mScanRl;
    @Bind(R.id.task_rl)
    RelativeLayout mTaskRl;
    /**
     * Holds whichever of getDeliverTask or beginDeliverTask was sent last; each cancels this
     * handle before replacing it.
     */
    private RequestHandle mHanderRequest;
    /**
     * Comes from the server response or, after a network failure, from the AppManager cache. It is
     * null until a response arrives, which is why every click handler and getLocPeriod check it
     * first.
     */
    private BigTaskBean mBigTaskBean;
    /**
     * Copied from mBigTaskBean each time a task loads and forwarded to the upload screen; it keeps
     * its initial empty value if no task ever loads.
     */
    private String orderDate = "";
    private String deliverLineCode = "";
    private RequestHandle mPeriodRequestHandle;
    private RequestHandle getHisOrderDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliuyuan);
        ButterKnife.bind(this);
        setToolBarTitle("物流员");
        // The request is asynchronous, so a row tapped before the response arrives still sees a
        // null mBigTaskBean and shows the no-task toast.
        getDeliverTask(AppManager.getUserInfo().getUserId());
        initListener();
    }

    private void initListener() {
        mStartRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both the line code and the order date must be non-empty, because
                // beginDeliverTask sends exactly these two values. TextUtils.isEmpty treats null
                // and an empty string alike.
                if (mBigTaskBean == null || TextUtils.isEmpty(mBigTaskBean.getDeliverLineCode()) || TextUtils.isEmpty(mBigTaskBean.getOrderDate())) {
                    ToastUtil.TextToast(mActivity, "您当前无配送任务");
                } else {
                    beginDeliverTask(mBigTaskBean.getOrderDate(), mBigTaskBean.getDeliverLineCode());
                }

            }
        });
        mScanRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only a non-null list is needed here, so an empty list still opens the next
                // screen. Any scan made later then finds no match in getLocPeriod.
                if (mBigTaskBean == null || mBigTaskBean.getData() == null) {
                    ToastUtil.TextToast(mActivity, "您当前无配送任务");
                } else {
                    IntentUtils.gotoScanLoginActivity(mActivity);
                }
            }
        });
        mTaskRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unlike the scan row, the task list row needs at least one entry in the list.
                if (mBigTaskBean == null || mBigTaskBean.getData() == null || mBigTaskBean.getData().size() <= 0) {
                    ToastUtil.TextToast(mActivity, "您当前无配送任务");
                } else {
                    IntentUtils.gotoTaskListActivity(mActivity);
                }
            }
        });
    }

    private void getDeliverTask(String userId) {
        showLoadingDialog();
        // Cancelling the earlier handle before sending means only the newest response updates
        // mBigTaskBean and the cache.
        cancelHttpRequestHandle(mHanderRequest);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        mHanderRequest = AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getDeliverTask", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                LogUtil.info("myorder", response.toString());
                try {
                    // Only code "000" with a data field changes state. Other codes leave
                    // mBigTaskBean and the cache as they were.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            LogUtil.info("xxx", dataStr);
                            // Gson returns null when data is JSON null, and that case clears the
                            // cached task below.
                            mBigTaskBean = AppManager.getGson().fromJson(dataStr, BigTaskBean.class);
                            if (mBigTaskBean != null) {
                                AppManager.putBigTaskBean(mBigTaskBean);
                                orderDate = mBigTaskBean.getOrderDate();
                                deliverLineCode = mBigTaskBean.getDeliverLineCode();
                            } else {
                                AppManager.putBigTaskBean(null);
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
                // A server-reported error stores null as the cached task and leaves mBigTaskBean
                // unchanged.
                AppManager.putBigTaskBean(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                // Fall back to the cached task when the network fails
                mBigTaskBean = AppManager.getBigTaskBean();
                // If the cache holds nothing, mBigTaskBean becomes null, while orderDate and
                // deliverLineCode keep any values from an earlier load.
                if (mBigTaskBean != null) {
                    orderDate = mBigTaskBean.getOrderDate();
                    deliverLineCode = mBigTaskBean.getDeliverLineCode();
                }
            }
        });
    }

    private void getHisOrderDetail(String custCode, String coNum) {
        showLoadingDialog();
        cancelHttpRequestHandle(getHisOrderDetailRequest);
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        params.put("coNum", coNum);
        getHisOrderDetailRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getDeliverOrderDetail", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                try {
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {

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

    /**
     * Sends the user id plus the date and line code that the start row read from mBigTaskBean.
     * Reusing mHanderRequest cancels a getDeliverTask that is still pending.
     */
    private void beginDeliverTask(String orderDate, String deliverLineCode) {
        showLoadingDialog();
        cancelHttpRequestHandle(mHanderRequest);
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("orderDate", orderDate);
        params.put("deliverLineCode", deliverLineCode);
        mHanderRequest = AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/beginDeliverTask", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                LogUtil.info("myorder", response.toString());
                try {
                    // On code "000" this only shows the server's msg; the local task state is not
                    // changed.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("msg")) {
                            String msg = response.getString("msg");
                            ToastUtil.TextToast(mActivity, msg);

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not a ZXing scan, and those go to
        // the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user cancelled the scan.
            if (result.getContents() == null) {
                LogUtil.info("onActivityResult", "Cancelled scan");
            } else {
                // Example: "123456789012" has 12 characters, so all of it is the custCode with
                // scanType "1". Longer text such as "123456789012&scanType=2" uses its first 12
                // characters with scanType "2". Any other text is ignored without a message.
                if (result.getContents().length() == 12) {
                    getLocPeriod(result.getContents(), "1");

                } else {
                    if (result.getContents().contains("scanType=2")) {
                        String custCode = result.getContents().substring(0, 12);
                        getLocPeriod(custCode, "2");
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does a linear search for the first TaskBean whose custCode equals the scanned code. It
     * returns silently when no task or list is loaded.
     */
    private void getLocPeriod(String custCode, String scanType) {
        if (mBigTaskBean == null || mBigTaskBean.getData() == null) {
            return;
        }
        TaskBean tmpBean = null;
        boolean isFind = false;
        // If the loop ends without a match, tmpBean still holds the last element, so isFind, not
        // tmpBean, decides whether anything matched.
        for (int i = 0; i < mBigTaskBean.getData().size(); i++) {
            tmpBean = mBigTaskBean.getData().get(i);
            if (custCode.equals(tmpBean.getCustCode())) {
                isFind = true;
                break;
            }
        }
        if (isFind) {
            MyOrder myOrder;
            if (tmpBean != null) {
                myOrder = new MyOrder();
                // Quantity and amount arrive as strings and are parsed here; they must hold an
                // integer and a decimal number respectively.
                myOrder.setQty(Integer.parseInt(tmpBean.getQuantitySum()));
                // The order date is left empty on MyOrder; the activity's orderDate is passed to
                // the upload screen as a separate argument.
                myOrder.setOrderDate("");
                myOrder.setAmt(Double.valueOf(tmpBean.getAmountSum()));
                myOrder.setCoNum(tmpBean.getOrderId());
                myOrder.setPmtStatus(tmpBean.getPayStatus());
                myOrder.setConfirmFlag(tmpBean.getStatus());
                myOrder.setCustName(tmpBean.getCustName());
                IntentUtils.gotoUploadLocActivity(mActivity, myOrder, custCode, scanType, orderDate, deliverLineCode);
            } else {
                ToastUtil.TextToast(mActivity, "当期订单数据为空");
            }
        } else {
            ToastUtil.TextToast(mActivity, "当期订单数据为空");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the three row fields to null, so nothing may use them after this point.
        ButterKnife.unbind(this);
        // Pending request handles are handed to cancelHttpRequestHandle as the screen goes away.
        cancelHttpRequestHandle(mHanderRequest, mPeriodRequestHandle);
    }
}
