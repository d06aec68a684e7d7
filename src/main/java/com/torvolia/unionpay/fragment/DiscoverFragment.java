/*
 * Builds a discovery screen with an image carousel and a vertical list of grouped function
 * shortcuts. initView shows banners cached in the local database, then always asks the server for
 * a fresh list; a non-empty result replaces the shared banner list, is cached again and rebuilds
 * the carousel. initListeners turns the parallel heading, image and title arrays into groups and
 * routes each shortcut tap by a string type code. Shop types "4" to "7" need a locally stored shop
 * for the saved shop id, otherwise they fetch the shop list first. Other types need a cached
 * customer with a code, otherwise they fetch the customer first. onDestroy cancels whichever
 * requests are still running.
 */
package com.torvolia.unionpay.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.allure.lbanners.LMBanners;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.bankcard.MyBankCardActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.productmanage.ProductManageListActivity;
import com.torvolia.unionpay.activity.productstorage.ProductStorageActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.activity.storemanager.FillShopsInformationActivity;
import com.torvolia.unionpay.adapter.DisCoverItemAdapter;
import com.torvolia.unionpay.adapter.descoverviewpager.OnPagerItemClickListener;
import com.torvolia.unionpay.adapter.descoverviewpager.ParallaxTransformer;
import com.torvolia.unionpay.adapter.descoverviewpager.UrlImgAdapter;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.DiscoverFucItem;
import com.torvolia.unionpay.bean.FucItemInfo;
import com.torvolia.unionpay.bean.ShufflingData;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.bean.Shuff;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.greendao.dblib.logic.ShuffDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends BaseFragment {
    /**
     * Package-private so the generated binder in the same package can assign it.
     */
    @Bind(R.id.banners)
    LMBanners viewPager;
    @Bind(R.id.functiton_recview)
    RecyclerView functitonRecview;
    DisCoverItemAdapter mGridAdapter;
    /**
     * Handle of the latest customer request, kept so onDestroy can cancel it.
     */
    private RequestHandle mCgtRequestHandle;
    /**
     * One entry per heading, appended by initListeners and handed to the list adapter.
     */
    private List<FucItemInfo> fucItemInfos = new ArrayList<>();

    /**
     * Its length sets the number of groups, and index i lines up with row i of imgs and titles.
     */
    private String[] itemTitleName = new String[]{"烟银通", "店铺应用",
            "我的应用"};
    /**
     * Each row of titles must be at least as long as the matching row here: the inner loop runs
     * over imgs[i].length and indexes titles[i][j]. Rows of 3, 5 and 2 give ten shortcuts.
     */
    private int[][] imgs = new int[][]{
            {R.mipmap.fuc_order, R.mipmap.fuc_my_card, R.mipmap.fuc_my_order},
            {R.mipmap.fuc_money, R.mipmap.fuc_storage, R.mipmap.fuc_goods, R.mipmap.fuc_shopmanage, R.mipmap.fun_scangds},
            {R.mipmap.fuc_skyshop, R.mipmap.fuc_shopc}};
    private int[][] titles = new int[][]{
            {R.string.fuc_order, R.string.fuc_my_card, R.string.fuc_my_order},
            {R.string.fuc_money, R.string.fuc_storage, R.string.fuc_goods, R.string.fuc_shopmanage, R.string.fuc_qdbuy},
            {R.string.fuc_glodshop, R.string.fuc_shopc}};

    private static final int REQUECT_CODE_RECEI = 1;
    /**
     * Request code passed to MPermissions when the camera permission is requested after a
     * shop-list response.
     */
    private static final int REQUECT_CODE_PRODMANAGE = 2;

    /**
     * Shared banner list: the carousel adapter is given this same object, and initViewPagerData
     * clears and refills it in place.
     */
    private List<ShufflingData> shufflingDatas = new ArrayList<>();
    /**
     * Handle of the latest shop-list request, cancelled in onDestroy if it is unfinished.
     */
    private RequestHandle getShipIdByUserIdRequest;

    /**
     * Opens RuleActivity with the tapped banner's link under the "url" key and a fixed title.
     */
    private OnPagerItemClickListener onPagerItemClickListener = new OnPagerItemClickListener() {
        @Override
        public void OnPagerItemClick(int position, String shuffUrl) {
            Bundle bundle = new Bundle();
            bundle.putString("url", shuffUrl);
            bundle.putString("title", "发现");
            startActivity(RuleActivity.class, bundle);
        }
    };

    @Override
    public void initView() {
        // Cached banners are mapped into the shared list and shown before the network answers;
        // with an empty or null cache the carousel is set up only after a non-empty server
        // response.
        List<Shuff> shuffList = ShuffDaoInstance.getInstance().getShuffList();
        if (shuffList != null && shuffList.size() > 0) {
            for (Shuff shuff : shuffList) {
                ShufflingData shufflingData = new ShufflingData();
                shufflingData.setShuffImage(shuff.getImageUrl());
                shufflingData.setShuffUrl(shuff.getUrl());
                shufflingDatas.add(shufflingData);
            }
            initViewPager();
        }
        // Runs whether or not the cache had entries, so the server list always supersedes the
        // cached one.
        initViewPagerData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Builds one group per heading, e.g. i = 1 gives a group with the five images and titles
        // of the second rows.
        for (int i = 0; i < itemTitleName.length; i++) {
            FucItemInfo fucItemInfo = new FucItemInfo();
            fucItemInfo.setItemName(itemTitleName[i]);
            List<DiscoverFucItem> discoverFucItems = new ArrayList<DiscoverFucItem>();
            for (int j = 0; j < imgs[i].length; j++) {
                DiscoverFucItem discoverFucItem = new DiscoverFucItem();
                discoverFucItem.setResImg(imgs[i][j]);
                discoverFucItem.setResStr(titles[i][j]);
                discoverFucItems.add(discoverFucItem);
            }
            fucItemInfo.setFucItems(discoverFucItems);
            fucItemInfos.add(fucItemInfo);
        }
        functitonRecview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Separates groups with a 10dp divider drawn in the background colour.
        functitonRecview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(getActivity(), 10), getResources().getColor(R.color.background)));
        mGridAdapter = new DisCoverItemAdapter(mHostActivity, fucItemInfos);
        mGridAdapter.setListener(new DisCoverItemAdapter.OnClickListener() {
            @Override
            public void onCgtClick(final String fromtype) {
                // 商城商品管理，商品入库，扫码订货，店铺管理
                if ("5".equals(fromtype) || "4".equals(fromtype) || "6".equals(fromtype) || "7".equals(fromtype)) {
                    // A shop counts as usable only when a shop id is saved and the local database
                    // holds a shop with that id for the current user. Otherwise the shop list is
                    // fetched, which also picks and saves a shop id.
                    if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                        if ("6".equals(fromtype)) {
                            IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                        } else if ("4".equals(fromtype)) { // 商品管理
                            IntentUtils.gotoActivity(mHostActivity, ProductManageListActivity.class);
                        } else if ("5".equals(fromtype)) { // 扫码订货
                            IntentUtils.gotoActivity(mHostActivity, ScanBarCodeByScannerActivity.class);
                        } else if ("7".equals(fromtype)) {
                            IntentUtils.gotoStoreManagerActivity(mHostActivity, PreferenceManager.getInstance().getUserShopId());
                        } else if ("8".equals(fromtype)) {
                            IntentUtils.gotoActivity(mHostActivity, Receive_step2_Activity.class);
                        }
                    } else {
                        sendUserIdRequest(fromtype);
                    }
                } else {

                    // A cached customer with a non-empty code lets types 1 to 3 and 8 open directly.
                    // Otherwise the customer is fetched first, and navigation continues in the
                    // callback.
                    if (AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
                        if ("1".equals(fromtype)) {
                            IntentUtils.gotoAuthSucActivity(mHostActivity);
                        } else if ("2".equals(fromtype)) {
                            IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                        } else if ("3".equals(fromtype)) {
                            IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
                        } else if ("8".equals(fromtype)) {
                            IntentUtils.gotoActivity(mHostActivity, Receive_step2_Activity.class);
                        }
                    } else {
                        // Navigation for this tap then happens in the request's callback, not
                        // here.
                        getCgtCustInfo(fromtype);
                    }

                }
            }
        });
        functitonRecview.setAdapter(mGridAdapter);
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_three, viewGroup, false);
    }

    /**
     * Shows a loading dialog and posts the user id, or an empty string when there is no user. A
     * success caches the parsed customer and opens the screen for types 1, 2, 3, 6 or 8; any other
     * type only updates the cache.
     */
    private void getCgtCustInfo(final String fromType) {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();

        requestParams.put("userId", (AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : ""));
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }


        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // With a null response or no data field, only the dialog is hidden: no navigation,
                // and the cache is left as it was.
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        // The customer is cached even if its code is empty, and in that case the
                        // click handler's code check sends the next tap back here.
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                        AppManager.putCgtCustInfo(cgtCustInfo);
                        if ("1".equals(fromType)) {
                            IntentUtils.gotoAuthSucActivity(mHostActivity);
                        } else if ("2".equals(fromType)) {
                            IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                        } else if ("3".equals(fromType)) {
                            IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
                        } else if ("6".equals(fromType)) {
                            IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                        } else if ("8".equals(fromType)) {
                            IntentUtils.gotoActivity(mHostActivity, Receive_step2_Activity.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Clearing the cache makes the next tap of a non-shop type fetch the customer
                // again instead of opening directly.
                AppManager.putCgtCustInfo(null);
                // For either of these two codes, types 1 to 3 open the auth login screen with an
                // "auth_login" value naming the destination; every other type, and every other
                // code, shows the server's message.
                if ("1011001".equals(code) || "1011002".equals(code)) {
                    Bundle bundle = new Bundle();
                    if ("1".equals(fromType)) {
                        bundle.putString("auth_login", "order");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("2".equals(fromType)) {
                        bundle.putString("auth_login", "myorder");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("3".equals(fromType)) {
                        bundle.putString("auth_login", "mybankcard");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else {
                        ToastUtil.TextToast(mHostActivity, msg);
                    }
                } else {
                    ToastUtil.TextToast(mHostActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                // Transport failures show a fixed message and leave the cached customer untouched.
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }


    /**
     * Fetches the user's shop list, stores it locally, picks an active shop, saves its id and then
     * opens the screen for type 4, 5, 6 or 7. It has no dialog-hiding path other than the three
     * callbacks.
     */
    private void sendUserIdRequest(final String fromType) {
        showLoadingDialog();
        RequestParams mParams = new RequestParams();
        mParams.put("userId", (AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : ""));

        getShipIdByUserIdRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", mParams, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    // Runs on every successful response, before the data is inspected and whatever
                    // the type. The camera permission is requested only when
                    // shouldShowRequestPermissionRationale returns false.
                    boolean b1 = MPermissions.shouldShowRequestPermissionRationale(mHostActivity, Manifest.permission.CAMERA, REQUECT_CODE_PRODMANAGE);
                    if (!b1)
                        MPermissions.requestPermissions(mHostActivity, REQUECT_CODE_PRODMANAGE, Manifest.permission.CAMERA);

                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> typeToken = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> shopsInfoList = AppManager.getGson().fromJson(dataStr, typeToken.getType());

                            // No shops at all leads to the shop-information form, and the return
                            // skips storing, selection and the saved id.
                            if (shopsInfoList == null || shopsInfoList.size() <= 0) {
                                IntentUtils.gotoActivity(mHostActivity, FillShopsInformationActivity.class);
                                return;
                            }
                            // Storing the shops is what lets the local check in the click handler
                            // pass on later taps, as long as the saved id is among them.
                            ShopsInfoDaoInstance.getInstance().insertShopsInfoList(shopsInfoList);
                            // Prefer the previously selected shop if it is still active, else the last active one
                            String shopId = null;
                            String shopIdStr = PreferenceManager.getInstance().getUserShopId();
                            // Each active shop overwrites shopId, and a match with the saved id
                            // stops the loop. With the saved id "B" and shops A(1), B(0), C(1),
                            // the result is C. With A(1), B(1) the result is B. With no shop in
                            // state "1", shopId stays null.
                            for (ShopsInfo shopsInfo : shopsInfoList) {
                                if (shopsInfo.getState().equals("1") && shopsInfo.getShopId().equals(shopIdStr)) {
                                    shopId = shopIdStr;
                                    break;
                                }
                                if (shopsInfo.getState().equals("1")) {
                                    shopId = shopsInfo.getShopId();
                                }
                            }

                            if (shopId != null) {
                                // Saving the chosen id means the next shop-type tap passes the
                                // local check without a request; type 7 also receives the id
                                // directly.
                                PreferenceManager.getInstance().setUserShopId(shopId);
                                if ("6".equals(fromType)) {
                                    IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                                } else if ("4".equals(fromType)) { // 商品管理
                                    IntentUtils.gotoActivity(mHostActivity, ProductManageListActivity.class);
                                } else if ("5".equals(fromType)) { // 扫码订货
                                    IntentUtils.gotoActivity(mHostActivity, ScanBarCodeByScannerActivity.class);
                                } else if ("7".equals(fromType)) {
                                    IntentUtils.gotoStoreManagerActivity(mHostActivity, shopId);
                                }
                            } else {
                                // Reached when shops exist but none is active; opens the shop
                                // assistant screen with the argument 3.
                                IntentUtils.gotoShopAssistantActivity(mHostActivity, 3);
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
                // Only type 7 with code "100" leads anywhere, to the shop form. Every other error
                // just closes the dialog without a message.
                if ("7".equals(fromType) && code.equals("100")) {
                    IntentUtils.gotoActivity(mHostActivity, FillShopsInformationActivity.class);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }


    /**
     * Fixes the carousel height at 135dp and attaches a new adapter over the shared list.
     * Autoplay, looping, indicators and the parallax transformer on R.id.id_image are then
     * configured. It can run twice, once from the cache and once after the server list, and
     * reapplies every setting each time.
     */
    private void initViewPager() {
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(), 135)));
        UrlImgAdapter urlImgAdapter = new UrlImgAdapter(getActivity(), onPagerItemClickListener);
        viewPager.setAdapter(urlImgAdapter, shufflingDatas);
        viewPager.setAutoPlay(true);
        viewPager.setVertical(false);
        viewPager.setCanLoop(true);
        viewPager.setSelectIndicatorRes(R.drawable.page_indicator_select);
        viewPager.setUnSelectUnIndicatorRes(R.drawable.page_indicator_unselect);
        viewPager.setIndicatorWidth(5);
        viewPager.setHoriZontalCustomTransformer(new ParallaxTransformer(R.id.id_image));
        viewPager.setDurtion(2000);
        viewPager.showIndicatorLayout();
        viewPager.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
    }


    /**
     * Posts link group "1" to the banner endpoint. Unlike the other two requests, it shows no
     * loading dialog.
     */
    private void initViewPagerData() {
        RequestParams reqParams = new RequestParams();
        reqParams.put("linkGroupId", "1");
        if (mShufflingRequest != null && mShufflingRequest.isFinished()) {
            mShufflingRequest.cancel(true);
        }
        mShufflingRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/common/link/getAdvList", reqParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Only code "000" with a data field is used; any other code is ignored here
                    // without a message.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String result = response.getString("data");
                        if (!TextUtils.isEmpty(result)) {
                            TypeToken<List<ShufflingData>> typeToken = new TypeToken<List<ShufflingData>>() {
                            };
                            List<ShufflingData> list = AppManager.getGson().fromJson(result, typeToken.getType());
                            // Clearing in place keeps the object the carousel adapter already
                            // holds. An empty server list leaves the shared list empty, and
                            // neither the cache write nor the carousel setup runs.
                            if (shufflingDatas.size() > 0)
                                shufflingDatas.clear();
                            shufflingDatas.addAll(list);
                            if (shufflingDatas.size() > 0) {
                                // Cache the banner list locally
                                List<Shuff> shuffList = new ArrayList<>();
                                for (int i = 0; i < shufflingDatas.size(); i++) {
                                    Shuff shuff = new Shuff();
                                    shuff.setImageUrl(shufflingDatas.get(i).getShuffImage());
                                    shuff.setUrl(shufflingDatas.get(i).getShuffUrl());
                                    shuffList.add(shuff);
                                }

                                // The stored list is what initView reads on the next creation of
                                // the fragment.
                                ShuffDaoInstance.getInstance().insertShuffList(shuffList);
                                initViewPager();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Server errors show the server's message; neither the cache nor the shared list
                // is touched.
                ToastUtil.TextToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }

    /**
     * Handle of the latest banner request; the field's position after its use has no effect in
     * Java.
     */
    private RequestHandle mShufflingRequest;


    /**
     * Cancels pending customer, shop and banner requests so their callbacks don't run against a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each handle stays null until its request has been sent once, hence the null checks.
        if (mCgtRequestHandle != null && !mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }

        if (getShipIdByUserIdRequest != null && !getShipIdByUserIdRequest.isFinished()) {
            getShipIdByUserIdRequest.cancel(true);
        }

        if (mShufflingRequest != null && !mShufflingRequest.isFinished()) {
            mShufflingRequest.cancel(true);
        }
    }
}
