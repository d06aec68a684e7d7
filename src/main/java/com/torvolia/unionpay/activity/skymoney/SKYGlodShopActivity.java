/*
 * Shows the coin exchange catalogue in a grid with the user's gold and silver balances. onCreate
 * binds the views, fills the balances from the copy cached in AppManager and requests the product
 * list. A successful reply is appended to the grid's list and written to the local database, while
 * an error or failure reloads the list from that database instead. Each onResume asks the server
 * for fresh balances, caches them in AppManager and shows them if the views are still bound, and a
 * tapped item opens either an exchange dialog or an H5 page, chosen by its type code.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.GoldShopAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.GlodShop;
import com.greendao.dblib.logic.GlodShopDaoInstance;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪乐币商城
 */

public class SKYGlodShopActivity extends BaseActivity {

    //1:购物卡  2：移动话费 3：保险 4：银联（积分） 5：公司虚拟币（比如:乐币）
    //5：闪乐币
    public static final String SHOP_TYPE_VIRTUALCOIN = "5";
    //1：购物卡
    public static final String SHOP_TYPE_CARD = "1";
    //2：移动话费
    public static final String SHOP_TYPE_PAIDPHONE = "2";
    //4：银联
    public static final String SHOP_TYPE_UNIPAY = "4";
    //3：保险
    public static final String SHOP_TYPE_INSURANCE = "3";

    /**
     * Filled by the generated ViewBinder in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.recycle)
    GridView mRecyclerView;
    @Bind(R.id.balance_gold)
    TextView balance_gold;
    @Bind(R.id.balance_silver)
    TextView balance_silver;
    private GoldShopAdapter mAdapter;

    /**
     * Backing list handed to the adapter in initView; every change to it is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private List<GlodShop> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skyglod_shop);
        // Must run before initView, which reads the bound text views and grid.
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.fuc_glodshop));
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so the balance request runs on the first display as well
        // as on every return to this screen.
        super.onResume();
        //请求用户金币
        doSynUserCoins(AppManager.getUserInfo().getUserId());
    }

    /**
     * Shows the cached balances at once; doSynUserCoins overwrites them when the server answers.
     */
    private void initView() {
        //金币
        balance_gold.setText(AppManager.getSkyInfo().getGoldenCoin());
        //银币
        balance_silver.setText(AppManager.getSkyInfo().getSolverCoin());

        mAdapter = new GoldShopAdapter(SKYGlodShopActivity.this, datas, R.layout.item_gold_shop);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getType must not return null here, since a switch on a null String throws
                // NullPointerException. Types 5, 1, 2 and 4 open the exchange dialog with the
                // tapped item, type 3 opens a web page, and any other code does nothing.
                switch (datas.get(position).getType()) {
                    //1:购物卡  2：移动话费 3：保险 4：银联积分 5：闪乐币（比如:乐币）
                    case SHOP_TYPE_VIRTUALCOIN:
                    case SHOP_TYPE_CARD:
                    case SHOP_TYPE_PAIDPHONE:

                        IntentUtils.gotoExchangeDialogActivity(SKYGlodShopActivity.this, datas.get(position));
                        break;
                    case SHOP_TYPE_UNIPAY:

                        IntentUtils.gotoExchangeDialogActivity(SKYGlodShopActivity.this, datas.get(position));
                        break;
                    // The page address is the item's extData with the user id appended, so extData
                    // "/page?p=1" and user 42 give "/page?p=1&userId=42"; the "&" separator
                    // assumes extData already carries a query part.
                    case SHOP_TYPE_INSURANCE:

                        //跳转到h5页面
                        IntentUtils.gotoH5Activity(SKYGlodShopActivity.this, datas.get(position).getExtData() + "&userId=" + AppManager.getUserInfo().getUserId(), datas.get(position).getProdName());
                        break;
                }
            }
        });
    }

    private void initData() {
        // Each of the three callbacks below starts by hiding this dialog.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/getCoinExchangeProdList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response != null) {
                    if (response.has("data")) {
                        String dataStr;
                        try {
                            dataStr = response.getString("data");
                            // An absent or empty data field leaves the grid unchanged.
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<GlodShop>> typeToken = new TypeToken<List<GlodShop>>() {
                                };
                                List<GlodShop> list = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                // Appended without clearing, unlike the two fallback paths below,
                                // which clear the list before loading the database copy.
                                datas.addAll(list);
                                mAdapter.notifyDataSetChanged();

                                // This saved copy is what onError and onFailure reload when a
                                // later request does not succeed.
                                GlodShopDaoInstance.getInstance().insertGlodShopList(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                LogUtil.info("xxx", msg);

                // Clearing first keeps database rows from being added on top of entries already
                // shown.
                if (datas.size() > 0)
                    datas.clear();
                // A null result leaves the grid empty, since the list was just cleared.
                List<GlodShop> list = GlodShopDaoInstance.getInstance().getGlodShopList();
                if (list != null) {
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                String msg = (null == throwable) ? "" : throwable.toString();

                if (datas.size() > 0)
                    datas.clear();
                List<GlodShop> list = GlodShopDaoInstance.getInstance().getGlodShopList();
                if (list != null) {
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game_shop, menu);
        MenuItem menuItem = menu.findItem(R.id.action_game);
        // Opens a fixed H5 shop page; returning false leaves the click unconsumed for normal menu
        // dispatch.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentUtils.gotoH5Activity(mActivity, "http://shop.example:20080/page/sys/forsilver.html", "云超市商城");
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only gold_detail reaches here, through the ViewBinder's debounced listener, and it opens the
     * detail activity.
     */
    @OnClick({R.id.gold_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gold_detail:
                IntentUtils.gotoSKYDetealActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the view fields are null, which the balance callback checks because its reply
        // can arrive after the screen is closed.
        ButterKnife.unbind(this);
    }

    //用户金币接口
    private void doSynUserCoins(String userId) {
        // An empty or null user id sends no request, leaving the cached balances on screen.
        if (!TextUtils.isEmpty(userId)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", userId);
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/getUserCoins", requestParams, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null && response.has("data")) {
                        try {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                // The data field holds JSON text that is parsed a second time; a
                                // missing goldenCoin or silverCoin key throws JSONException, which
                                // is caught below while cache and views stay unchanged.
                                JSONObject jsonObject = new JSONObject(dataStr);

                                String goldenCoin = jsonObject.getString("goldenCoin");
                                String solverCoin = jsonObject.getString("silverCoin");
                                SkyInfo info = new SkyInfo();
                                info.setGoldenCoin(goldenCoin);
                                info.setSolverCoin(solverCoin);
                                // Cached before the view check, so AppManager gets the new
                                // balances even when the screen has already been destroyed.
                                AppManager.putSkyInfo(info);

                                if (balance_gold == null || balance_silver == null) {
                                    return;
                                }
                                balance_gold.setText(goldenCoin);
                                balance_silver.setText(solverCoin);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    // Errors are only logged; the previous balances stay shown.
                    LogUtil.info("xxx", msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    String msg = (null == throwable) ? "" : throwable.toString();
                }
            });
        }

    }

}
