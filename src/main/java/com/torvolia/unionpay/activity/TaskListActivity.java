/*
 * Lists the delivery tasks of the cached task batch under an unfinished tab and a finished tab,
 * lets the user open a task, and offers a menu item that reports the whole delivery as finished.
 * initViews copies the batch from AppManager, splits its tasks by status into two lists and shows
 * their counts. initListener puts the unfinished list into a new adapter and wires the item and
 * tab clicks. The selected tab is the one whose label is disabled, and item clicks read that tab's
 * list. A DoneTaskEvent posted on EventBus reruns both steps to refresh the lists.
 */
package com.torvolia.unionpay.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.DeliverTaskAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.DoneTaskEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListActivity extends BaseActivity {
    @Bind(R.id.task_lv)
    ListView mTaskLv;
    @Bind(R.id.un_done_tv)
    TextView mUnDoneTv;
    @Bind(R.id.done_tv)
    TextView mDoneTv;
    /**
     * Recreated on each initListener call, and it always starts on the unfinished list.
     */
    private DeliverTaskAdapter mAdapter;
    private RequestHandle mPeriodRequestHandle;
    private RequestHandle mEndHanderRequest;
    /**
     * Batch from AppManager; it supplies the tasks, plus the order date and line code sent with
     * item clicks and with the finish request.
     */
    private BigTaskBean mBigTaskBean;
    /**
     * All tasks of the batch; the two lists below split it by status, and the adapter shows one of
     * them.
     */
    private List<TaskBean> mTaskBeans = new ArrayList<>();
    private List<TaskBean> mUnDoneTaskBeans = new ArrayList<>();
    private List<TaskBean> mDoneTaskBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("任务列表");
        initViews();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The three lists are cleared only when AppManager has a batch; otherwise mBigTaskBean and
        // the lists keep what they held.
        if (AppManager.getBigTaskBean() != null) {
            mBigTaskBean = AppManager.getBigTaskBean();
            mTaskBeans.clear();
            mUnDoneTaskBeans.clear();
            mDoneTaskBeans.clear();
        }
        if (mBigTaskBean != null && mBigTaskBean.getData() != null) {
            mTaskBeans.addAll(mBigTaskBean.getData());
            int unDoneNum = 0;
            int doneNum = 0;
            for (int i = 0; i < mTaskBeans.size(); i++) {
                // Status "1" counts as finished; any other value, null included, counts as
                // unfinished. Example: statuses "1", "0" and null give finished 1 and unfinished
                // 2.
                if ("1".equals(mTaskBeans.get(i).getStatus())) {
                    mDoneTaskBeans.add(mTaskBeans.get(i));
                    doneNum++;
                } else {
                    mUnDoneTaskBeans.add(mTaskBeans.get(i));
                    unDoneNum++;
                }
            }
            mUnDoneTv.setText("未完成 ( " + unDoneNum + " ) ");
            mDoneTv.setText("已完成 ( " + doneNum + " ) ");
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // The adapter starts on the unfinished list; the tab handlers swap its data with setData.
        mAdapter = new DeliverTaskAdapter(mActivity, mUnDoneTaskBeans);
        mTaskLv.setAdapter(mAdapter);
        mTaskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskBean bean;
                // A disabled unfinished label marks the unfinished tab as selected, so position
                // indexes that list; in every other state the finished list is read.
                if (!mUnDoneTv.isEnabled()) {
                    bean = mUnDoneTaskBeans.get(position);
                } else {
                    bean = mDoneTaskBeans.get(position);
                }
                // Opens the upload screen for the task, passing the batch's order date and line
                // code.
                IntentUtils.gotoUploadTaskActivity(mActivity, bean, mBigTaskBean.getOrderDate(), mBigTaskBean.getDeliverLineCode());
            }
        });
        mUnDoneTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // After a click exactly one label is disabled, this one, which marks its tab as
                // selected.
                if (!mDoneTv.isEnabled()) {
                    mDoneTv.setEnabled(true);
                }
                mUnDoneTv.setEnabled(false);
                mAdapter.setData(mUnDoneTaskBeans);
            }
        });
        mDoneTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mUnDoneTv.isEnabled()) {
                    mUnDoneTv.setEnabled(true);
                }
                mDoneTv.setEnabled(false);
                mAdapter.setData(mDoneTaskBeans);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // The action_next item from the shared menu is retitled and used as the finish button.
        MenuItem item = menu.findItem(R.id.action_next);
        item.setTitle("结束");
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                endDeliverTask(mBigTaskBean.getOrderDate(), mBigTaskBean.getDeliverLineCode());
                // Returning false leaves the click unconsumed, so the regular menu handling still
                // runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 提交配送任务结束
     *
     * @param orderDate：订单日期
     * @param deliverLineCode：线路code
     */
    private void endDeliverTask(String orderDate, String deliverLineCode) {
        // Each of the three callbacks hides this loading dialog.
        showLoadingDialog();
        // Any finish request still pending is cancelled before a new one is sent.
        cancelHttpRequestHandle(mEndHanderRequest);
        RequestParams params = new RequestParams();
        // Needs cached user info; the request carries the user id along with the batch's date and
        // line.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("orderDate", orderDate);
        params.put("deliverLineCode", deliverLineCode);
        mEndHanderRequest = AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/finishDeliverTask", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                LogUtil.info("myorder", response.toString());
                try {
                    // A toast appears only for code "000" with a msg; other successful responses
                    // and parse errors change nothing on screen.
                    if ("000".equals(response.getString("code")) && response.has("msg")) {
                        String msg = response.getString("msg");
                        ToastUtil.TextToast(mActivity, msg);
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
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Both request handles are cancelled, and the unregister call below pairs with the
        // registration in onCreate.
        cancelHttpRequestHandle(mPeriodRequestHandle, mEndHanderRequest);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * Runs on the main thread because the handler rebuilds views and the adapter; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(DoneTaskEvent event) {
        if (event != null) {
            // Rebuilding sets a fresh adapter on the unfinished list; if the done tab is selected,
            // its list is shown again so the view matches the tab enabled states.
            initViews();
            initListener();
            if (!mDoneTv.isEnabled()) {
                mAdapter.setData(mDoneTaskBeans);
            }
        }
    }
}
