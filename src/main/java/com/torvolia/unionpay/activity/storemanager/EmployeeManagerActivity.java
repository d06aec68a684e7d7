/*
 * Shows one shop's employees, chosen by the shopId intent extra. Locally stored rows fill the list
 * first, and then a getEmpList request refreshes it. A swipe menu on each row offers delete, which
 * is allowed by comparing the viewer's empType from the stored ShopsInfo with the target's
 * roleCode. After deleteShopEmp succeeds, the screen either reloads the list or, if users removed
 * themselves, clears their shop data and returns to the main screen. Both request handles are kept
 * in fields so that onDestroy can cancel them.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.EmployeeManagerAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.torvolia.unionpay.widget.swipe.Closeable;
import com.torvolia.unionpay.widget.swipe.OnSwipeMenuItemClickListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenu;
import com.torvolia.unionpay.widget.swipe.SwipeMenuCreator;
import com.torvolia.unionpay.widget.swipe.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.EmployeeInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeManagerActivity extends BaseActivity {

    @Bind(R.id.list)
    SwipeMenuRecyclerView mRecyclerView;
    private EmployeeManagerAdapter mAdapter;
    /**
     * The adapter receives this same list reference. The field is later replaced with the parsed
     * and stored lists, and both click listeners index whatever list was assigned last.
     */
    private List<EmployeeInfo> employees = new ArrayList<>();
    /**
     * Stays null when the intent has no shopId extra; onCreateOptionsMenu checks for that.
     */
    private ShopsInfo shopsInfo = null;
    private String shopId;
    private  RequestHandle deleteEmployeeRequest,getEmployeeRequest;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one. The reload
        // below still uses the shopId field set in onCreate.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_manager);
        ButterKnife.bind(this);
        setToolBarTitle("员工管理");
        shopId = getIntent().getStringExtra("shopId");
        // The shop is looked up for the current user's id together with shopId.
        if (shopId != null)
            shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
        // initView must run before initData so that mAdapter exists when the request callback
        // calls setDatas.
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_employee, menu);
        MenuItem item = menu.findItem(R.id.action_employee);
        // The add-employee icon and its click listener are set only when the viewer's empType is
        // 003 or 003001. For other types, or when shopsInfo is null, the item keeps what the menu
        // resource defines.
        if (shopsInfo != null && (shopsInfo.getEmpType().equals("003") || shopsInfo.getEmpType().equals("003001"))) {
            item.setIcon(R.mipmap.ic_shops_more);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    IntentUtils.gotoNewEmployeeActivity(mActivity, shopId);
                    // Returning false leaves the click unconsumed, so normal options-item handling
                    // still runs.
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A 1 dp divider, converted to pixels, is drawn between rows in the div color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(mActivity, 1), getResources().getColor(R.color.div)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mAdapter = new EmployeeManagerAdapter(mActivity);
        mAdapter.setOnItemClickListener(onItemClickListener);
        // Cached rows are shown before the network reply arrives. If the lookup returns null, the
        // adapter starts without data.
        if (EmployeeInfoDaoInstance.getInstance().getEmployeeSec(shopId) != null) {
            employees.addAll(EmployeeInfoDaoInstance.getInstance().getEmployeeSec(shopId));
            mAdapter.setDatas(employees);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取员工信息
     */
    private void initData() {
        // Each of the three callbacks hides this dialog, so it closes on success, server error and
        // network failure alike.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        getEmployeeRequest=AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getEmpList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only code 000 is acted on. Any other code leaves the list as it is in this
                    // method.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String data = response.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // List<EmployeeInfo> so Gson can build typed elements.
                                TypeToken<List<EmployeeInfo>> type = new TypeToken<List<EmployeeInfo>>() {
                                };
                                List<EmployeeInfo> datas = AppManager.getGson().fromJson(data, type.getType());
                                if (datas != null) {
                                    // The old list is emptied before the field is pointed at the
                                    // parsed list.
                                    if (employees != null && employees.size() > 0)
                                        employees.clear();
                                    employees = datas;
                                    // The parsed rows are written to the database. Only when the
                                    // insert returns a non-zero value is the list re-read through
                                    // getEmpInfoSec and handed to the adapter. A return of 0
                                    // leaves the adapter untouched even though employees already
                                    // holds the parsed list.
                                    if(EmployeeInfoDaoInstance.getInstance().insertEmployeeInfoList(employees) != 0) {
                                        employees = EmployeeInfoDaoInstance.getInstance().getEmpInfoSec(employees);
                                        if (employees != null)
                                            mAdapter.setDatas(employees);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The dialog was already hidden before parsing, so a malformed reply only logs
                    // the stack trace.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String statusCode, String msg) {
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

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A row whose roleCode is 003 shows a toast instead of opening settings. Any other row
            // opens the employee settings screen with mode 1, the employee and the shop id.
            if (employees.get(position).getRoleCode().equals("003")) {
                ToastUtil.TextToast(mActivity, "店主角色不能修改！");
            } else {
                IntentUtils.gotoEmployeeSettingActivity(mActivity,1,employees.get(position),shopId);
            }
        }
    };

    /**
     * 员工列表右滑删除菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // A single right-side item is added, so menuPosition 0 in the click listener is always
            // delete. Its width comes from the item_height dimension, and its height fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setTextSize(12)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes before any permission check, so it also closes when the delete is
            // refused.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                // A target with roleCode 003 can never be deleted. The remaining rules depend on
                // the viewer's empType, and an empType not listed below does nothing.
                if (employees.get(adapterPosition).getRoleCode().equals("003")) {
                    ToastUtil.TextToast(mActivity, "店主角色不能删除！");
                    return;
                }

                // A 003 viewer may delete any remaining target.
                if (shopsInfo.getEmpType().equals("003")) {
                    deleteEmployeeManager(employees.get(adapterPosition).getEmpId(), employees.get(adapterPosition).getUserId());
                } else if (shopsInfo.getEmpType().equals("003001")) {
                    if (employees.get(adapterPosition).getRoleCode().equals("003")) {
                        ToastUtil.TextToast(mActivity, "无此权限");
                    } else {
                        deleteEmployeeManager(employees.get(adapterPosition).getEmpId(), employees.get(adapterPosition).getUserId());
                    }
                } else if (shopsInfo.getEmpType().equals("003002")) {
                    // A 003002 viewer may delete only their own record, and only when its role is
                    // not 003001. For example, a 003002 viewer swiping another user's 003002 row
                    // gets the no-permission toast, while swiping their own row sends the delete.
                    if (!employees.get(adapterPosition).getRoleCode().equals("003") &&
                            !employees.get(adapterPosition).getRoleCode().equals("003001") &&
                            employees.get(adapterPosition).getUserId().equals(AppManager.getUserInfo().getUserId())) {
                        deleteEmployeeManager(employees.get(adapterPosition).getEmpId(), employees.get(adapterPosition).getUserId());
                    } else {
                        ToastUtil.TextToast(mActivity, "无此权限");
                    }
                }
            }
        }
    };

    //删除员工
    private void deleteEmployeeManager(String empId, final String userId) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("empId", empId);
        params.put("shopId", shopId);
        // Sends an empty operator when no user is logged in.
        params.put("operator", AppManager.getUserInfo() == null ? "" : AppManager.getUserInfo().getUserId());
        deleteEmployeeRequest=AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/deleteShopEmp", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    if ("000".equals(response.getString("code"))) {
                        // Self-removal clears the stored shop id and every cached shop row, then
                        // opens the main activity with argument 2. Removing anyone else just
                        // reloads the list through initData.
                        if (userId.equals(AppManager.getUserInfo().getUserId())) {
                            PreferenceManager.getInstance().setUserShopId("");
                            ShopsInfoDaoInstance.getInstance().deleteShopsInfos();
                            IntentUtils.gotoMainActivity(mActivity, 2);
                        } else {
                            initData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String statusCode, String msg) {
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
        // Cancels any list or delete request still held in the two handles when the screen is
        // destroyed.
        cancelHttpRequestHandle(deleteEmployeeRequest, getEmployeeRequest);
    }
}
