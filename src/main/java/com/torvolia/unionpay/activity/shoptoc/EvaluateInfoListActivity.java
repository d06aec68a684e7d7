/*
 * Shows a shop's comments page by page in a RecyclerView inside a SwipeToLoadLayout. The shop id
 * arrives as the "data" string extra, and the first page is fetched right after setup.
 * Pull-to-refresh resets the page counter to 1 and load-more advances it, and both call the same
 * fetch. That fetch's callbacks clear both loading indicators and then either rebuild the shown
 * list from mEvaInfos or step the counter back.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ShopEltInfoListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ShopEvaInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateInfoListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView recycleView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    private ShopEltInfoListAdapter infoListAdapter;
    /**
     * 1-based page index sent as pageIndex; failures only step it back while it is above 1, and
     * refresh resets it to 1, so it never drops below 1.
     */
    private int pager = 1;
    private String shopId;
    /**
     * Kept so that onDestroy can cancel a fetch still in flight.
     */
    private RequestHandle getEvalteInfoListRequest;
    /** 已加载的各页评论 */
    private List<ShopEvaInfo> mEvaInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluateinfolist_layout);
        ButterKnife.bind(this);
        initView();
        // Fetched only after initView, which reads shopId and creates the adapter the callbacks
        // use.
        getEvalteInfoList();
    }


    private void initView() {
        shopId = getIntent().getStringExtra("data");
        setToolBarTitle("店铺评论");
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recycleView.setHasFixedSize(false);
        infoListAdapter = new ShopEltInfoListAdapter(mActivity);
        recycleView.setAdapter(infoListAdapter);
        loadLayout.setOnRefreshListener(this);
        loadLayout.setOnLoadMoreListener(this);
        // Start loading more once the list has been scrolled to the bottom
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 asks whether the list can scroll further down, so false means the
                // bottom has been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    loadLayout.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbind keeps a late response from touching views that unbind is about
        // to null.
        cancelHttpRequestHandle(getEvalteInfoListRequest);
        recycleView.clearOnScrollListeners();
        ButterKnife.unbind(this);
    }


    private void getEvalteInfoList() {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        requestParams.put("pageIndex", pager);
        // The page size is fixed at 10.
        requestParams.put("pageSize", 10);
        getEvalteInfoListRequest = AppHttpRequests.getInstance()
                .sendRequestGet("/clouderp-shop-rest/api/shop/getShopCommentList", requestParams, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // Both indicators are reset whether a refresh or a load-more started this
                        // fetch.
                        loadLayout.setRefreshing(false);
                        loadLayout.setLoadingMore(false);
                        try {
                            List<ShopEvaInfo> shopEvaInfos = AppManager.GsonToList(response.getString("data"), ShopEvaInfo.class);
                            // Page 1 starts the list again; a later page is added below the ones
                            // already shown.
                            if (pager == 1) mEvaInfos.clear();
                            // A null data list leaves the accumulated comments untouched, and an
                            // empty or null page still leaves pager at its advanced value.
                            if (shopEvaInfos != null) mEvaInfos.addAll(shopEvaInfos);
                            // The adapter gets the whole accumulated list each time, not just the
                            // new page.
                            infoListAdapter.setDatas(mEvaInfos);

                        } catch (JSONException e) {
                            // A malformed response is only printed; the indicators were already
                            // reset above, so the list does not stay in a loading state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Example: a failed load-more for page 3 puts pager back to 2, so the next
                        // load-more asks for 3 again, while a failed page-1 fetch leaves it at 1.
                        if (pager > 1) pager--;
                        loadLayout.setRefreshing(false);
                        loadLayout.setLoadingMore(false);
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (pager > 1) pager--;
                        hideLoadingDialog();
                        loadLayout.setRefreshing(false);
                        loadLayout.setLoadingMore(false);
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        pager = 1;
        // The adapter is emptied at once, but mEvaInfos is cleared only when page 1 comes back
        // successfully.
        infoListAdapter.clearData();
        getEvalteInfoList();
    }

    @Override
    public void onLoadMore() {
        // The page counter advances before the request and is rolled back on failure, so a
        // failed page is requested again on the next load-more.
        pager++;
        getEvalteInfoList();
    }
}
