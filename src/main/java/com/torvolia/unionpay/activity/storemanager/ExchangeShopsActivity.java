/*
 * Lists the current user's shops and switches the active one. initView fills the shared mShopMores
 * list from the local database so the screen shows something at once. initData runs on every
 * onStart, replaces that list with the server's getshopList result and marks the entry whose id
 * matches the stored shop id. Tapping a shop whose state is not "3" checks only that entry, stores
 * its id as the user's shop id, deletes the local product list, saves the shop and opens
 * StoreManagerActivity with the id in "exch". The menu item opens FillShopsInformationActivity.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ExChangeShopsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ProductInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作：：切换当前店铺
 */
public class ExchangeShopsActivity extends BaseActivity {
    @Bind(R.id.recycleView)
    RecyclerView mRecycleView;

    private ExChangeShopsAdapter mAdapter;
    /**
     * Shared by initView, the item click handler and initData; each one changes it in place and
     * passes it to the adapter again with setDatas.
     */
    private List<ShopsInfo> mShopMores = new ArrayList<>();

    private RequestHandle getShopRequest;
    /**
     * Only picks the toolbar title; values other than 0 and 1 leave the title unset.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_shops);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                setToolBarTitle("切换店铺");
                break;
            case 1:
                setToolBarTitle("店铺审核");
                break;
        }

        initView();
    }


    /**
     * Reloads from the server each time the activity becomes visible, so coming back from another
     * screen refreshes the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL));
        mAdapter = new ExChangeShopsAdapter(mActivity);
        List<ShopsInfo> list = ShopsInfoDaoInstance.getInstance().getShopsInfos(AppManager.getUserInfo().getUserId());
        // A null or empty local result leaves the list empty until initData gets a reply.
        if (list != null && list.size() > 0) {
            mShopMores.addAll(list);
        }
        mAdapter.setDatas(mShopMores);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 状态为"3"的店铺不可切换
                if (!mShopMores.get(position).getState().equals("3")) {
                    // Checks the tapped entry and clears every other one, so tapping position 2 of
                    // four shops leaves only entry 2 checked.
                    for (int i = 0; i < mShopMores.size(); i++) {
                        if (position == i) {
                            mShopMores.get(i).setIsChecd(true);
                        } else {
                            mShopMores.get(i).setIsChecd(false);
                        }
                    }
                    mAdapter.setDatas(mShopMores);
                    // All three updates run before StoreManagerActivity starts, so it finds the
                    // new shop id in preferences and no products from the previous shop in the
                    // local database.
                    PreferenceManager.getInstance().setUserShopId(mShopMores.get(position).getShopId());
                    ProductInfoDaoInstance.getInstance().deleteProdList();
                    ShopsInfoDaoInstance.getInstance().insertShopsInfo(mShopMores.get(position));
                    startActivity(new Intent(mActivity, StoreManagerActivity.class).putExtra("exch", mShopMores.get(position)
                            .getShopId()));
                }

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exchange, menu);
        MenuItem item = menu.findItem(R.id.action_exchange);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override

            public boolean onMenuItemClick(MenuItem menuItem) {
                IntentUtils.gotoActivity(mActivity, FillShopsInformationActivity.class);

                // Returning false leaves the click unconsumed, so normal menu handling such as
                // onOptionsItemSelected still runs.
                return false;

            }

        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 获取商铺列表
     */
    private void initData() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // An empty userId is sent when no user is logged in.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        getShopRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        try {
                            // Only a 000 code with non-empty data replaces the list; any other
                            // reply keeps the current list.
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {

                                        TypeToken<List<ShopsInfo>> typeToken = new TypeToken<List<ShopsInfo>>() {
                                        };
                                        List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                        // Clearing first stops entries from initView, or from an
                                        // earlier onStart, from being shown twice.
                                        if (mShopMores.size() > 0) {
                                            mShopMores.clear();
                                        }
                                        mShopMores.addAll(datas);
                                        for (int i = 0; i < mShopMores.size(); i++) {
                                            // Example: with stored shop id B and shops A (state
                                            // 1), B and C (state 3), B is checked, A is saved to
                                            // the local database and C is only shown. The checked
                                            // shop is not saved in this loop.
                                            if (mShopMores.get(i).getShopId().equals(PreferenceManager.getInstance().getUserShopId())) {
                                                mShopMores.get(i).setIsChecd(true);
                                            } else {
                                                mShopMores.get(i).setIsChecd(false);
                                                if (mShopMores.get(i).getState().equals("1")) {
                                                    ShopsInfoDaoInstance.getInstance().insertShopsInfo(mShopMores.get(i));
                                                }

                                            }
                                        }
                                        mAdapter.setDatas(mShopMores);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Server-side errors show the message from the reply, while transport
                        // failures show a fixed network error text.
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                            errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a list request still in flight, then releases the bound RecyclerView.
        cancelHttpRequestHandle(getShopRequest);
        ButterKnife.unbind(this);
    }


}
