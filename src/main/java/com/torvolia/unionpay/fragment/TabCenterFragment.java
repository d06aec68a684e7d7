/*
 * Shows three grids of shortcut tiles with four, six and three items, each built from parallel
 * image and string resource arrays and laid out four columns wide. A tap is dispatched on the
 * tile's string resource id. It either opens an activity directly, posts a TabSwitchEvent, or
 * first runs a network lookup. Two lookups exist: customer info, which is cached in AppManager and
 * gates the order and settlement tiles, and the user's shop list, which is stored locally and
 * gates the retail tile. A string id passed into each lookup tells its callback which screen to
 * open once the response arrives. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.torvolia.unionpay.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.bankcard.MyBankCardActivity;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.productmanage.ProductManageListActivity;
import com.torvolia.unionpay.activity.productstorage.ProductStorageActivity;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.activity.storemanager.FillShopsInformationActivity;
import com.torvolia.unionpay.adapter.discover.CenterAdapter;
import com.torvolia.unionpay.adapter.discover.DragAdapter;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.DiscoverNewItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.drag.RecycleCallBack;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.TabSwitchEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabCenterFragment extends BaseFragment {

    /**
     * These fields are filled by the generated view binder when onCreateView calls
     * ButterKnife.bind. They are null before that call and after onDestroyView.
     */
    @Bind(R.id.frist_rv)
    RecyclerView mFristRv;
    @Bind(R.id.second_rv)
    RecyclerView mSecondRv;
    @Bind(R.id.thrid_rv)
    RecyclerView mThridRv;
    /**
     * Each grid has its own list and adapter. The click callbacks index the list with the adapter
     * position, so each list must stay the one its adapter was built from.
     */
    private CenterAdapter mFristAdapter;
    private DragAdapter mSecondAdapter;
    private DragAdapter mThirdAdapter;
    private List<DiscoverNewItem> mFristList;
    private List<DiscoverNewItem> mSecondList;
    private List<DiscoverNewItem> mThirdList;

    /**
     * Handles for the two lookups are kept so that a newer request, or view teardown, can check
     * the previous one.
     */
    private RequestHandle mCgtRequestHandle;

    /**
     * Each row is one grid: row 0 feeds the first, row 1 the second, row 2 the third. imgs and
     * titles must keep the same shape, because initView reads titles[s][i] for every index of
     * imgs[s]. A shorter titles row would throw ArrayIndexOutOfBoundsException.
     */
    private int[][] imgs = {{R.mipmap.online_order, R.mipmap.online_settlement,
            R.mipmap.online_distribution, R.mipmap.online_marketing},
            {R.mipmap.xiaofeizhe, R.mipmap.lingshouhu, R.mipmap.yingxiaoyuan,
                    R.mipmap.wuliuyuan, R.mipmap.zhuanmaiyuan, R.mipmap.gongyedaibiao},
            {R.mipmap.safe, R.mipmap.question, R.mipmap.e_mail}};
    /**
     * The string ids also serve as tile identity. The click handlers match on getResStr() rather
     * than on position, so reordering a row does not change what a tap does.
     */
    private int[][] titles = {{R.string.online_order, R.string.online_settlement,
            R.string.online_distribution, R.string.online_marketing},
            {R.string.xiaofeizhe, R.string.lingshouhu, R.string.yingxiaoyuan,
                    R.string.wuliuyuan, R.string.zhuanmaiyuan, R.string.gongyedaibiao},
            {R.string.safe, R.string.question, R.string.e_mail}};
    private RequestHandle getShipIdByUserIdRequest;

    /**
     * Request code handed to MPermissions when the camera permission is requested after the shop
     * list loads.
     */
    private static final int REQUECT_CODE_PRODMANAGE = 2;

    /**
     * Reads the bound RecyclerViews, so it needs onCreateView to have run ButterKnife.bind first.
     */
    @Override
    public void initView() {
        // Pairs image and string by index. For example, index 2 of row 0 yields a tile with
        // online_distribution as both image and title.
        mFristList = new ArrayList<>();
        for (int i = 0; i < imgs[0].length; i++) {
            DiscoverNewItem item = new DiscoverNewItem();
            item.setResImg(imgs[0][i]);
            item.setResStr(titles[0][i]);
            item.setFlag(1);
            mFristList.add(item);
        }

        mSecondList = new ArrayList<>();
        for (int i = 0; i < imgs[1].length; i++) {
            DiscoverNewItem item = new DiscoverNewItem();
            item.setResImg(imgs[1][i]);
            item.setResStr(titles[1][i]);
            item.setFlag(1);
            mSecondList.add(item);
        }

        mThirdList = new ArrayList<>();
        for (int i = 0; i < imgs[2].length; i++) {
            DiscoverNewItem item = new DiscoverNewItem();
            item.setResImg(imgs[2][i]);
            item.setResStr(titles[2][i]);
            item.setFlag(1);
            mThirdList.add(item);
        }
        // With four columns, the first grid fills one row. The second grid's six tiles fill a row
        // of four and a row of two. The third grid leaves one cell of its single row empty.
        mFristRv.setLayoutManager(new GridLayoutManager(mHostActivity, 4));
        mFristAdapter = new CenterAdapter(mFristList);
        RecycleCallBack myCallBack = new RecycleCallBack() {
            @Override
            public void itemOnClick(int pos, View v) {
                DiscoverNewItem item = mFristList.get(pos);
                // custCodde stays empty unless a cached CgtCustInfo has a non-empty customer code.
                // An empty code makes the order and settlement tiles fetch customer info before
                // navigating.
                String custCodde = "";
                if (AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
                    custCodde = AppManager.getCgtCustInfo().getCustCode();
                }
                // == is correct here because resource ids are ints. The ifs are independent, but
                // at most one matches, since each row holds distinct string resources.
                if (item.getResStr() == R.string.online_order) {
                    if (!TextUtils.isEmpty(custCodde)) {
                        IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                    } else {
                        // "2" makes getCgtCustInfo open OrderHistoryActivity on success. The "3"
                        // below opens MyBankCardActivity instead.
                        getCgtCustInfo("2");
                    }
                }
                if (item.getResStr() == R.string.online_settlement) {
                    if (!TextUtils.isEmpty(custCodde)) {
                        IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
                    } else {
                        getCgtCustInfo("3");
                    }
                }
                if (item.getResStr() == R.string.online_distribution) {
                    IntentUtils.gotoSalesListActivity(mHostActivity, 0, null);

                }

                if (item.getResStr() == R.string.online_marketing) {
                    // Switches tabs rather than opening an activity; whichever subscriber receives
                    // TabSwitchEvent interprets the number.
                    EventBusInstance.getInstance().post(new TabSwitchEvent(3));
                }
            }

            @Override
            public void onMove(int position1, int position2) {

            }
        };
        mFristAdapter.setRecycleClick(myCallBack);
        mFristRv.setAdapter(mFristAdapter);

        mSecondRv.setLayoutManager(new GridLayoutManager(mHostActivity, 4));
        mSecondAdapter = new DragAdapter(mSecondList);
        RecycleCallBack myCallBack2 = new RecycleCallBack() {
            @Override
            public void itemOnClick(int pos, View v) {
                DiscoverNewItem item = mSecondList.get(pos);
                if (item.getResStr() == R.string.xiaofeizhe) {
                    EventBusInstance.getInstance().post(new TabSwitchEvent(1));
                }
                if (item.getResStr() == R.string.lingshouhu) {
                    // The store manager opens directly only when a shop id is saved and a local
                    // ShopsInfo row exists for it and the current user. Otherwise the shop list is
                    // fetched with "7", which stores the list and then opens the store manager.
                    if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId())
                            || ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId()
                            , PreferenceManager.getInstance().getUserShopId()) == null) {
                        sendUserIdRequest("7");
                    } else {
                        IntentUtils.gotoStoreManagerActivity(mHostActivity, PreferenceManager.getInstance().getUserShopId());
                    }
                }
                if (item.getResStr() == R.string.yingxiaoyuan) {
                    Bundle bundle = new Bundle();
                    // RuleActivity receives a fixed address and a title under the keys "url" and
                    // "title".
                    bundle.putString("url", "http://erp.example:20080/clouderp-mas-web/api/questionnaire/getTopic?type=4");
                    bundle.putString("title", "发现");
                    startActivity(RuleActivity.class, bundle);
                }
                if (item.getResStr() == R.string.wuliuyuan) {
                    IntentUtils.gotoTaskOfCourierActivity(mHostActivity);
                }
                if (item.getResStr() == R.string.zhuanmaiyuan) {
                    IntentUtils.gotoActivity(mHostActivity, ContactsActivity.class);
                }
                if (item.getResStr() == R.string.gongyedaibiao) {
                    IntentUtils.gotoActivity(mHostActivity, ContactsActivity.class);
                }
            }

            @Override
            public void onMove(int position1, int position2) {

            }
        };
        mSecondAdapter.setRecycleClick(myCallBack2);
        mSecondRv.setAdapter(mSecondAdapter);

        // The third grid follows the same pattern as the second, with its own DragAdapter and
        // list.
        mThridRv.setLayoutManager(new GridLayoutManager(mHostActivity, 4));
        mThirdAdapter = new DragAdapter(mThirdList);
        RecycleCallBack myCallBack3 = new RecycleCallBack() {
            @Override
            public void itemOnClick(int pos, View v) {
                DiscoverNewItem item = mThirdList.get(pos);

                if (item.getResStr() == R.string.safe) {
                    EventBusInstance.getInstance().post(new TabSwitchEvent(4));
                }
                if (item.getResStr() == R.string.question) {
                    IntentUtils.gotoChatActivity(mHostActivity, "-5", 1, "");
                }
                if (item.getResStr() == R.string.e_mail) {
                    IntentUtils.gotoActivity(mHostActivity, ContactsActivity.class);
                }
            }

            @Override
            public void onMove(int position1, int position2) {

            }
        };
        mThirdAdapter.setRecycleClick(myCallBack3);
        mThridRv.setAdapter(mThirdAdapter);
    }

    /**
     * attachToRoot is false, so the inflated view is returned unattached and the fragment
     * machinery adds it to the container.
     */
    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_center, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding right after the base class creates the view fills the RecyclerView fields before
        // initView or any click handler reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 获取 Cgt 客户信息
     */
    private void getCgtCustInfo(final String id) {
        // Every outcome callback (success, error and failure) hides this dialog again.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // An empty userId is sent when no user info is loaded.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        // On success, id picks the destination: "1" opens the auth success screen, "2" order
        // history, "3" bank cards, and "6" product storage. Any other id only caches the result.
        // Example: tapping the order tile with no cached code calls this with "2". A reply with
        // data caches the info and opens OrderHistoryActivity, and later taps go straight there.
        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // A reply without a "data" key only closes the dialog: nothing is cached and
                // nothing opens.
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                        // This cache is what makes custCodde non-empty on later taps, provided the
                        // parsed customer code is not empty.
                        AppManager.putCgtCustInfo(cgtCustInfo);
                        if ("1".equals(id)) {
                            IntentUtils.gotoAuthSucActivity(mHostActivity);
                        } else if ("2".equals(id)) {
                            IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                        } else if ("3".equals(id)) {
                            IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
                        } else if ("6".equals(id)){
                            IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);

                        }
                    } catch (JSONException e) {
                        // If reading "data" throws JSONException, the exception is only printed.
                        // The cache stays unchanged and no screen opens.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Clearing the cache on any error makes the next tap on a gated tile repeat the
                // lookup.
                AppManager.putCgtCustInfo(null);
                // For the two listed codes, ids "1" to "3" go to auth login with an auth_login
                // value naming the flow. Example: code "1011002" with id "3" puts "mybankcard".
                // Any other id or code shows the server message as a toast.
                if ("1011001".equals(code) || "1011002".equals(code)) {
                    Bundle bundle = new Bundle();
                    if ("1".equals(id)) {
                        bundle.putString("auth_login", "order");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("2".equals(id)) {
                        bundle.putString("auth_login", "myorder");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("3".equals(id)) {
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
                // Transport failures show a generic toast and leave the cached customer info as it
                // was.
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    /**
     * 根据用户 ID 获取店铺信息
     */
    private void sendUserIdRequest(final String id) {
        // As with the customer lookup, the dialog is closed in all three outcome callbacks.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        if (getShipIdByUserIdRequest != null && getShipIdByUserIdRequest.isFinished()) {
            getShipIdByUserIdRequest.cancel(true);
        }
        // In this file, only the retail tile calls this, with id "7".
        getShipIdByUserIdRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    // Asks for the camera permission on each successful response, before the data
                    // is parsed, unless MPermissions reports that a rationale should be shown.
                    if (!MPermissions.shouldShowRequestPermissionRationale(mHostActivity, Manifest.permission.CAMERA, REQUECT_CODE_PRODMANAGE)) {
                        MPermissions.requestPermissions(mHostActivity, REQUECT_CODE_PRODMANAGE, Manifest.permission.CAMERA);
                    }
                    // A missing "data" key or an empty data string ends here without any
                    // navigation.
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> typeToken = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> shopInfoDatas = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                            if (shopInfoDatas != null && shopInfoDatas.size() > 0) {
                                // The whole list is stored locally before a shop is chosen, so the
                                // retail tile's local lookup can find the row on later taps.
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(shopInfoDatas);
                                String shopId = null;
                                // The first shop whose state is "1" wins. Example: states "0",
                                // "1", "1" save the second shop's id.
                                for (ShopsInfo item : shopInfoDatas) {
                                    if (item.getState().equals("1")) {
                                        shopId = item.getShopId();
                                        break;
                                    }
                                }
                                if (shopId != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopId);
                                    // id picks the destination once a shop id is saved: "6"
                                    // product storage, "4" product management, "5" barcode
                                    // scanner, and "7" the store manager for that shop.
                                    if ("6".equals(id)) {
                                        IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                                    } else if ("4".equals(id)) {
                                        IntentUtils.gotoActivity(mHostActivity, ProductManageListActivity.class);
                                    } else if ("5".equals(id)) {
                                        IntentUtils.gotoActivity(mHostActivity, ScanBarCodeByScannerActivity.class);
                                    }else if ("7".equals(id)){
                                        IntentUtils.gotoStoreManagerActivity(mHostActivity, shopId);
                                    }
                                } else {
                                    // Shops were returned, but none has state "1", so the shop
                                    // assistant screen opens with 3.
                                    IntentUtils.gotoShopAssistantActivity(mHostActivity, 3);
                                }
                            } else {
                                // An empty or null parsed list sends the user to enter shop
                                // information.
                                IntentUtils.gotoActivity(mHostActivity, FillShopsInformationActivity.class);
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
                // Only the retail tile's request with code "100" leads to the shop information
                // form. Other errors just close the dialog, without a toast.
                if ("7".equals(id)&&code.equals("100")){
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the three RecyclerView fields through the generated binder's
        // unbind.
        ButterKnife.unbind(this);
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
    }
}
