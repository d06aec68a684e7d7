/*
 * Shows the shop's cash deposit records as a paged list that supports pull-to-refresh and
 * load-more. onCreate binds the views, sets up the list and the swipe listeners, and then fetches
 * page 1. Refresh resets pageIndex to 1 and load-more increments it, and both then call
 * getShopSaleAmtRecordList. That method cancels any request still running and posts shopId,
 * pageIndex and pageSize. On success it clears the adapter only for page 1 and appends the
 * returned rows, and every callback hides the loading dialog and stops both swipe indicators.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SaveCashAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.greendao.dblib.bean.CashSaveInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCashListActivity extends BaseActivity {

    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView lvSavecash;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;

    /**
     * Handle of the latest list request, kept so that a new fetch or onDestroy can cancel it.
     */
    private RequestHandle mRecordListRequest;

    // 页码
    private int pageIndex = 1;
    //每页记录数
    private int pageSize = 10;
    /**
     * Holds the rows from all pages loaded so far, and is emptied only when a page-1 response
     * arrives.
     */
    private SaveCashAdapter saveCashAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_cash_list);
        ButterKnife.bind(this);
        initView();
        setToolBarTitle("现金缴存记录");
        // pageIndex starts at 1, so this first response replaces the adapter contents.
        getShopSaleAmtRecordList();

    }

    private void initView() {

        lvSavecash.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        lvSavecash.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        lvSavecash.setHasFixedSize(true);
        saveCashAdapter = new SaveCashAdapter(mActivity);
        saveCashAdapter.addData(new ArrayList<CashSaveInfo>());
        lvSavecash.setAdapter(saveCashAdapter);

        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback clear the old rows before it
                // adds the fresh ones.
                pageIndex = 1;
                getShopSaleAmtRecordList();
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request and is not lowered on failure or on
                // an empty page, so the next load-more asks for the page after it.
                pageIndex = pageIndex + 1;
                getShopSaleAmtRecordList();
            }
        });
        saveCashAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        lvSavecash.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is the idle scroll state. canScrollVertically with direction 1 returning
                // false means the list can't move further down, so stopping at the bottom puts the
                // layout into its loading-more state.
                if (newState == 0) {
                    //到底时的操作
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        loadLayout.setLoadingMore(true);
                    }
                }
            }
        });
    }

    /**
     * 获取现金缴存记录
     */
    private void getShopSaleAmtRecordList() {
        // The dialog is shown once for each request and hidden again in each of the three
        // callbacks.
        showLoadingDialog();
        // Cancelling first stops an older response from landing after a newer one, for example a
        // slow load-more reply arriving after a refresh.
        cancelHttpRequestHandle(mRecordListRequest);
        RequestParams params = new RequestParams();
        params.put("shopId", PreferenceManager.getInstance().getUserShopId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        mRecordListRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getShopSaleAmtRecordList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // getString throws a JSONException when "data" is absent. The catch below
                    // swallows it, and the list stays as it was.
                    if (!TextUtils.isEmpty(response.getString("data"))) {
                        List<CashSaveInfo> result_shopInfo = AppManager.GsonToList(response.getString("data"), CashSaveInfo.class);
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // page 1 of 10 rows followed by a page 2 of 4 rows shows 14 rows.
                        if (pageIndex == 1) saveCashAdapter.clear();
                        if (result_shopInfo != null && result_shopInfo.size() > 0)
                            saveCashAdapter.addData(result_shopInfo);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits after the try/catch, so the dialog and indicators are reset even when
                // parsing throws.
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
            }

            @Override
            public void onError(String error, String msg) {
                // Concatenating with "" turns a null msg into the text "null" instead of passing
                // null to the toast.
                ToastUtil.TextToast(mActivity, "" + msg);
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
                loadLayout.setRefreshing(false);
                loadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled after the views are released, so that a late callback does not
        // reach the loading dialog or the swipe layout.
        cancelHttpRequestHandle(mRecordListRequest);
        ButterKnife.unbind(this);
    }

}
