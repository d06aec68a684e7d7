/*
 * Shows a paged list of sales or stock-in orders for the user's current shop, chosen by the "type"
 * intent extra: 0 or 3 for sales, 1 for stock-in. onCreate first resolves a ShopsInfo, either from
 * the cached shop id plus the local shop table or, failing that, by fetching the user's shop list
 * and storing its first active shop. Once the shop is known, initView wires up the list with up to
 * ten cached rows, and getSalesListData fetches page 1 from the server. Pull-to-refresh resets the
 * page to 1, while load-more advances it. The shared commodityInfos list feeds the adapter, the
 * status filter popup and the swipe-to-return action.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SaleAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.torvolia.unionpay.widget.swipe.Closeable;
import com.torvolia.unionpay.widget.swipe.OnSwipeMenuItemClickListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenu;
import com.torvolia.unionpay.widget.swipe.SwipeMenuCreator;
import com.torvolia.unionpay.widget.swipe.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.torvolia.unionpay.widget.topwindow.ActionItem;
import com.torvolia.unionpay.widget.topwindow.MenuPopWindow;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.CommodityInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能：入库、销售单列表
 */

public class SaleslistActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * These four fields are filled by the view binder when ButterKnife.bind runs in onCreate, and
     * they are null before that.
     */
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView recycleView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @Bind(R.id.root_layout)
    LinearLayout mRootLayout;
    @Bind(R.id.toolbar_actionbar)
    Toolbar mToolbarActionbar;
    /**
     * Created only in initView, so it stays null until a shop has been resolved. The item, swipe
     * and filter callbacks all read it.
     */
    private SaleAdapter mAdapter;
    private MenuPopWindow menuPopWindow;
    //类别，入库还是销售单
    private int type;
    //请求页数
    private int pager = 1;
    //每页条数
    private int number = 10;
    //请求参数
    private String requestType;
    private static final int REQUECT_CODE_PRODMANAGE = 2;
    /**
     * The first refresh or load-more sets this to false and nothing sets it back, so only the
     * initial page request shows the loading dialog.
     */
    private boolean isShowDialog = true;

    //数据库数据
    private List<CommodityInfo> commodityInfos = new ArrayList<>();

    /**
     * Current shop, null until onCreate or the shop-list response resolves it. Its employee type
     * and shop id scope every order request, and getSalesListData sends nothing while it is null.
     */
    private ShopsInfo info;


    /**
     * Labels for the filter popup. The index the user picks is turned into a status string by
     * onItemOnClickListener, so this order must stay in step with that mapping.
     */
    private String[] menuItems = {"全部", "待支付", "支付成功", "发起退款", "确认发货", "确认收货", "退款成功"};
    /**
     * Holds one value per label in menuItems, and is passed to MenuPopWindow together with it.
     */
    private int[] menuDrawers = {-1, -1, -1, -1, -1, -1, -1};
    //过滤线程池
    ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);
    /**
     * Handle of the latest shop-list request, kept so that a repeat call can cancel it before
     * sending a new one.
     */
    private RequestHandle getShipIdByUserIdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleslist);
        ButterKnife.bind(this);
        //入库、销售单
        type = getIntent().getIntExtra("type", 0);
        requestType = getIntent().getStringExtra("requesttype");
        // Types 0 and 3 share the sales title; any other value leaves the toolbar title as it is.
        switch (type) {
            case 0://销售单
            case 3:
                setToolBarTitle("销售单");
                break;
            case 1://入库单
                setToolBarTitle("入库单");
                break;
        }

        // The fast path needs both a cached shop id and a matching row in the local shop table for
        // this user. If either is missing, the shop list is fetched instead, and that response
        // runs initView and the first page load itself.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId())) {
            if (ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                info = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId());
                initView();
                getSalesListData();
            } else {
                //请求门店信息
                sendUserIdRequest("7");
            }
        } else {
            //请求门店信息
            sendUserIdRequest("7");
        }

    }

    /**
     * 请求获取门店信息
     */
    private void sendUserIdRequest(final String fromType) {
        // All three callbacks below hide this dialog again.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // With no logged-in user, an empty id is sent instead of failing here.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        // Any earlier shop-list request still in flight is cancelled before the handle is
        // replaced.
        cancelHttpRequestHandle(getShipIdByUserIdRequest);
        getShipIdByUserIdRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            //解析门店列表
                            TypeToken<List<ShopsInfo>> typeToken = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                            if ((datas != null) && (datas.size() > 0)) {
                                //插入数据库
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                //取第一个状态为1的门店
                                String shopId = null;
                                // Picks the first shop whose state is "1"; for example, states
                                // "0","1","1" select the second shop. The whole list is saved
                                // first so that getShopInfo can read the chosen row back.
                                for (ShopsInfo info : datas) {
                                    if (info.getState().equals("1")) {
                                        shopId = info.getShopId();
                                        break;
                                    }
                                }
                                // Saving the id lets the next onCreate take the cached path. If no
                                // shop is active, the user is sent to the shop assistant screen
                                // instead, with code 3.
                                if (shopId != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopId);
                                    info = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
                                    initView();
                                    getSalesListData();
                                } else {
                                    IntentUtils.gotoShopAssistantActivity(mActivity, 3);
                                }
                            } else {
                                // A null or empty shop list means the user has no shop yet, so the
                                // shop-information form opens.
                                IntentUtils.gotoActivity(mActivity, FillShopsInformationActivity.class);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the dialog is hidden here; initView never runs, so the list stays empty.
            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    /**
     * Must run after info is resolved. It creates mAdapter, which every later list, filter and
     * swipe path depends on.
     */
    private void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recycleView.setHasFixedSize(true);
        recycleView.setSwipeMenuCreator(swipeMenuCreator);
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        mAdapter = new SaleAdapter(mActivity, type);
        // Shows up to ten cached rows (page 1) for this type and shop before the network reply
        // arrives. The query runs twice: once for the null check and once to add the rows.
        if (info != null) {
            if (CommodityInfoDaoInstance.getInstance().getCommodityInfoList(type, 1, 10, info.getShopId()) != null) {
                commodityInfos.addAll(CommodityInfoDaoInstance.getInstance().getCommodityInfoList(type, 1, 10, info.getShopId()));
            }
        }
        // The adapter is handed commodityInfos, the same list that the network callback and the
        // filter later work from.
        mAdapter.setDatas(commodityInfos);
        recycleView.setAdapter(mAdapter);
        loadLayout.setOnRefreshListener(this);
        loadLayout.setOnLoadMoreListener(this);
        //item点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //跳转到订单详情页面
                switch (type) {
                    case 0:
                    case 3:
                        // Sales orders pass requestType on as an int, with a missing or empty
                        // extra read as 0. Stock-in orders pass the screen type instead.
                        IntentUtils.gotoSaleOrderDetealsActivity(mActivity, mAdapter.getItem(position), Integer.parseInt((TextUtils.isEmpty(requestType)?"0":requestType)));
                        break;
                    case 1:
                        //type(0为销售，1为入库)
                        IntentUtils.gotoOrderDetealsActivity(mActivity, mAdapter.getItem(position), type);
                        break;
                }
            }
        });
        // When scrolling stops and the list cannot move further down, the layout is put into its
        // loading-more state, just as a pull-up gesture would.
        recycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {    // 当滑动停止
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {//已滑到底部
                        loadLayout.setLoadingMore(true);
                    }
                }
            }
        });
    }

    /**
     * 获取订单列表的数据
     */
    private void getSalesListData() {
        // Without a shop there is nothing to query, so a data-error toast is shown and nothing is
        // sent.
        if (info == null) {
            ToastUtil.TextToast(mActivity, "数据异常");
            return;
        }
        if (isShowDialog)
            showLoadingDialog();
        RequestParams params = new RequestParams();
        // For sales the user id goes in as userId; for stock-in the same id goes in as operator.
        params.put("userType", info.getEmpType());
        params.put("shopId", info.getShopId());
        switch (type) {
            case 0://销售
            case 3:
                params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
                break;
            case 1://入库
                params.put("operator", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
                break;
        }
        // The page number comes from pager, which onRefresh and onLoadMore set just before calling
        // in.
        params.put("page", pager);
        params.put("type", requestType);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getProdOrOperatorOrderList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Both the refresh and the load-more spinner are stopped on every outcome, so
                // either gesture can be used again.
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                if (response.has("list")) {
                    try {
                        String datastr = response.getString("list");
                        if (!TextUtils.isEmpty(datastr)) {
                            //解析订单列表
                            TypeToken<List<CommodityInfo>> typeToken = new TypeToken<List<CommodityInfo>>() {
                            };
                            List<CommodityInfo> datas = AppManager.getGson().fromJson(datastr, typeToken.getType());
                            if (datas != null) {
                                // Each parsed order is tagged with this screen's type and appended
                                // to commodityInfos. On page 1 the list is then cleared and
                                // refilled with just this page. For example, 25 loaded rows plus a
                                // 10-row page 1 leave exactly those 10 rows.
                                for (int i = 0; i < datas.size(); i++) {
                                    CommodityInfo info = datas.get(i);
                                    info.setType(type);
                                    commodityInfos.add(info);
                                }
                                if (pager == 1) {
                                    if (commodityInfos != null && commodityInfos.size() > 0) {
                                        commodityInfos.clear();
                                    }
                                    commodityInfos.addAll(datas);
                                    mAdapter.setDatas(commodityInfos);
                                    //保存到数据库
                                    CommodityInfoDaoInstance.getInstance().insertCommodityInfoList(commodityInfos,info.getShopId());
                                } else {
                                    // For later pages the rows were already appended above. An
                                    // empty page leaves the list unchanged and tells the user
                                    // there is no more data.
                                    if (datas != null && datas.size() > 0) {
                                        mAdapter.setDatas(commodityInfos);
                                    } else {
                                        //没有数据
                                        ToastUtil.TextToast(mActivity, "没有更多数据了");
                                    }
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
                // Undoes the increment from onLoadMore so the same page is asked for again. For
                // example, a failed page 3 leaves pager at 2, and the next load-more requests 3
                // again. Page 1 is never lowered.
                if (pager > 1) pager--;
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                ToastUtil.TextToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Transport failures roll the page back in the same way before showing the
                // network-error toast.
                if (pager > 1) pager--;
                ToastUtil.TextToast(getApplicationContext(), "网络异常");
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one red return button on its right side, as wide as the item_height
            // dimension and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("退货")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(addItem);
        }
    };

    /**
     * 菜单点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(final Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();//关闭被点击的菜单
            // A reason is asked for first only on type 0 screens whose shop reports isZhiYing.
            // Type 1 and type 3 orders, and other shops, are cancelled at once with a null remark.
            if (type == 0 && info.isZhiYing()) {//销售退货
                TipsDialog.getInstance().showEditDialog(mActivity, "请输入退货原因").setOnPosiBtnOnclick(new TipsDialog.OnPosiBtnOnclick() {
                    @Override
                    public void onClick(String text, DialogInterface dialog) {
                        // An empty reason keeps the dialog open and prompts the user to enter one.
                        if (!TextUtils.isEmpty(text)) {
                            //退货
                            cancelOrder(adapterPosition, text);
                            dialog.dismiss();
                        } else
                            ToastUtil.TextToast(mActivity, "请先输入退货原因");
                    }
                });
            } else
                cancelOrder(adapterPosition, null);
        }
    };

    /**
     * 撤单
     *
     * @param position 索引
     */
    private void cancelOrder(final int position, String remark) {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        // The order id is read from the adapter at the swiped position, so that position must
        // still match the rows on screen.
        params.put("orderId", mAdapter.getItem(position).getOrderId());
        params.put("comment",remark);
        String httpUrl = null;
        // Sales types 0 and 3 use the sales cancel endpoint, and type 1 uses the stock-in one.
        switch (type) {
            case 0:
            case 3:
                httpUrl = "/clouderp-shop-rest/api/shop/cancelSalesByOrderId";
                break;
            case 1:
                httpUrl = "/clouderp-shop-rest/api/shop/cancelStockByOrderId";
                break;
        }
        AppHttpRequests.getInstance().sendUserRequestPost(httpUrl, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                ToastUtil.TextToast(mActivity, "撤销订单成功");
                // On success the row is removed through the adapter; the local order table is not
                // changed here.
                mAdapter.deleteItem(position);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getApplicationContext(), "网络异常");
            }
        });
    }

    /**
     * The page is advanced before the request, and getSalesListData steps it back if the request
     * fails.
     */
    @Override
    public void onLoadMore() {
        isShowDialog = false;
        pager++;
        getSalesListData();

    }

    /**
     * Going back to page 1 makes the success handler replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        isShowDialog = false;
        pager = 1;
        getSalesListData();
    }

    /**
     * 绑定菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only sales screens get a filter. The add action from menu_main is reused as a text-only
        // filter item, with its icon removed.
        switch (type) {
            case 0:
            case 3:
                getMenuInflater().inflate(R.menu.menu_main, menu);
                MenuItem addMenuItem = menu.findItem(R.id.action_add);
                addMenuItem.setTitle("筛选");
                addMenuItem.setIcon(null);
                addMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // A new popup is built on every tap and given the root layout and the
                        // toolbar height to show against.
                        menuPopWindow = new MenuPopWindow(mActivity, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, menuItems, menuDrawers);
                        menuPopWindow.setItemOnClickListener(onItemOnClickListener);
                        menuPopWindow.show(mRootLayout, mToolbarActionbar.getHeight());
                        // Returning false lets the normal options-menu handling see the click too.
                        return false;
                    }
                });
                break;
            case 1:
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Position 0 shows every loaded order, and position 6 maps to status "-1". Any other position
     * p maps to status p-1; for example, position 2 (payment succeeded) filters on "1".
     */
    private MenuPopWindow.OnItemOnClickListener onItemOnClickListener = new MenuPopWindow.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            if (position == 0) {
                //显示全部
                mAdapter.setDatas(commodityInfos);
            } else if (position == 6) {
                getStateData("-1");
            } else {
                getStateData("" + (position - 1));
            }
        }
    };

    private void getStateData(final String status) {
        // With nothing loaded there is nothing to filter, and the current view is left unchanged.
        if (commodityInfos == null || commodityInfos.size() <= 0) {
            return;
        }
        //过滤线程池
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Matching runs on the background pool into a new list, leaving commodityInfos
                // intact so that the "all" choice can restore it. Statuses are compared as
                // strings, so a row with a null status never matches.
                final List<CommodityInfo> list = new ArrayList<>();
                for (int i = 0; i < commodityInfos.size(); i++) {
                    if (status.equals(commodityInfos.get(i).getStatus())) {
                        list.add(commodityInfos.get(i));
                    }
                }
                // The adapter must be updated on the main thread, so the filtered result is posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setDatas(list);
                    }
                });

            }
        });


    }

}
