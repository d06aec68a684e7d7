/*
 * Shows the current shop's stock rows in a swipe-to-load list filled from a stock query endpoint.
 * onCreate resolves the shop from the stored shop id and the logged-in user, then builds the list
 * and sends the first query. A pull-to-refresh resets the page to 1 and queries again without the
 * loading dialog. Each response is parsed into the shared commodityInfos list, which is handed to
 * the adapter. Tapping a row opens a detail screen for that row. A swipe-menu click closes the
 * menu and posts a cancel request for that row, removing the row on success.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MakeProdStockAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.MakeProdStockInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.torvolia.unionpay.widget.swipe.Closeable;
import com.torvolia.unionpay.widget.swipe.OnSwipeMenuItemClickListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenu;
import com.torvolia.unionpay.widget.swipe.SwipeMenuCreator;
import com.torvolia.unionpay.widget.swipe.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：制作库存列表
 */
public class MakeProdStockListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by the generated binder from the layout's swipe container; it carries both the
     * refresh indicator and the load-more indicator.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    /**
     * Rows shown by the adapter; the same list instance is passed to setDatas after every
     * successful parse.
     */
    private List<MakeProdStockInfo> commodityInfos = new ArrayList<>();
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView recycleView;
    private MakeProdStockAdapter mAdapter;
    /**
     * Passed to the adapter as its mode and switched on in cancelOrder to choose the cancel
     * endpoint.
     */
    private int type = 4;

    /**
     * Handle of the latest stock query, kept so a new query or onDestroy can cancel it first.
     */
    private RequestHandle quTakeSrock;
    /**
     * Checked in the response handler: 1 means the list is replaced, any other value means it is
     * extended. Only onRefresh assigns it.
     */
    private int pager = 1;
    private int number = 10;
    /**
     * Shop record resolved in onCreate; quTakeSrock sends its shop id, and shows a toast and
     * returns without a request when it is null.
     */
    private ShopsInfo info;
    /**
     * True for the first query only; onRefresh clears it, so refreshes show the swipe indicator
     * instead of the dialog.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleslist);
        // Must run after setContentView so the binder can find the bound views in the inflated
        // layout.
        ButterKnife.bind(this);
        setToolBarTitle("");
        // Setup runs only when a stored shop id exists and a shop record matches it for the
        // current user; otherwise the list is never configured and no query is sent.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
            info = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId());
            initView();
            quTakeSrock();
        }
    }


    private void initView() {
        // Vertical, non-reversed list with a divider between rows.
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new RecycleViewDivider(this, OrientationHelper.VERTICAL));
        recycleView.setHasFixedSize(true);
        recycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        mAdapter = new MakeProdStockAdapter(mActivity, type);
        recycleView.setAdapter(mAdapter);
        // The activity itself receives the refresh and load-more callbacks.
        loadLayout.setOnRefreshListener(this);
        loadLayout.setOnLoadMoreListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Sends the tapped row as the data extra, which compiles only because
                // MakeProdStockInfo is serializable or parcelable.
                startActivity(new Intent(mActivity, MakeProdStockDetailActivity.class).putExtra("data", mAdapter.getItem(position)));
            }
        });
        recycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 checks downward scrolling, so the load-more indicator turns on
                    // once scrolling stops at the bottom of the list; onLoadMore turns it off
                    // again.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        loadLayout.setLoadingMore(true);
                    }
                }
            }
        });
    }


    /**
     * 库存接口
     */
    private void quTakeSrock() {
        // Cancels any earlier query so only the most recent one is left running.
        cancelHttpRequestHandle(quTakeSrock);
        if (info == null) {
            ToastUtil.TextToast(mActivity, "数据异常");
            return;
        }
        if (isShowDialog) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams();
        // Only the shop id is sent with the query.
        params.put("shopId", info.getShopId());
        quTakeSrock = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStock/quTakeSrock", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // All three outcomes hide the dialog and stop both indicators, so the layout does
                // not stay in a loading state.
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                // A response without a data key leaves the list as it was.
                if (response.has("data")) {
                    try {
                        String datastr = response.getString("data");
                        if (!TextUtils.isEmpty(datastr)) {
                            // The anonymous TypeToken subclass keeps the List element type, so
                            // Gson builds MakeProdStockInfo objects.
                            TypeToken<List<MakeProdStockInfo>> token = new TypeToken<List<MakeProdStockInfo>>() {
                            };
                            List<MakeProdStockInfo> datas = AppManager.getGson().fromJson(datastr, token.getType());
                            if (datas != null) {
                                // Each parsed row is appended first. On page 1 the list is then
                                // cleared and refilled with only this response, so 3 old rows plus
                                // 5 new ones become 5.
                                for (int i = 0; i < datas.size(); i++) {
                                    MakeProdStockInfo info = datas.get(i);
                                    commodityInfos.add(info);
                                }
                                if (pager == 1) {
                                    if (commodityInfos != null && commodityInfos.size() > 0) {
                                        commodityInfos.clear();
                                    }
                                    commodityInfos.addAll(datas);
                                    mAdapter.setDatas(commodityInfos);
                                } else {
                                    // On other pages the appended rows stay, and an empty response
                                    // shows a toast instead of updating the adapter.
                                    if (datas != null && datas.size() > 0) {
                                        mAdapter.setDatas(commodityInfos);
                                    } else {
                                        ToastUtil.TextToast(mActivity, "没有更多数据了");
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        // A JSONException from getString is only printed; the list stays unchanged
                        // and the indicators are already stopped.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Server-reported errors show the server's message after the same cleanup as a
                // success.
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                ToastUtil.TextToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Transport failures show a fixed toast; the cleanup matches the other two
                // callbacks.
                ToastUtil.TextToast(getApplicationContext(), "网络异常");
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
                hideLoadingDialog();
            }
        });
    }


    /**
     * Posts a cancel for the row at position. It sends the row's id as orderId, plus the current
     * user id, or an empty string when no user info is present.
     */
    private void cancelOrder(final int position) {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("orderId", mAdapter.getItem(position).getId());
        String httpUrl = null;
        // A type of 0 picks the sales cancel path and 1 picks the stock cancel path.
        switch (type) {
            case 0:
                httpUrl = "/clouderp-shop-rest/api/shop/cancelSalesByOrderId";
                break;
            case 1:
                httpUrl = "/clouderp-shop-rest/api/shop/cancelStockByOrderId";
                break;
            default:
                break;
        }

        AppHttpRequests.getInstance().sendUserRequestPost(httpUrl, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {

                ToastUtil.TextToast(mActivity, "撤销订单成功");
                // Removes the row by the position captured when the request was sent, so rows must
                // not shift before the response arrives.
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
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            //如果设置高度为MATCH_PARENT，就是和item保持一致
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // A single red delete item whose width reuses the item_height dimension.
            SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // The item goes only in the right-hand menu.
            swipeRightMenu.addMenuItem(addItem);
        }
    };


    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是 0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // menuPosition and direction are ignored, so any menu item cancels the row at
            // adapterPosition.
            cancelOrder(adapterPosition);
        }
    };


    @Override
    public void onLoadMore() {
        // Load-more only stops its indicator; no further page is requested.
        loadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // pager is set back to 1 so the response replaces the list instead of extending it.
        isShowDialog = false;
        pager = 1;
        quTakeSrock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending query before unbinding, since the callbacks use loadLayout, which
        // unbind sets to null.
        cancelHttpRequestHandle(quTakeSrock);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
