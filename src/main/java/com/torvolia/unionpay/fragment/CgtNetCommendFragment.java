/*
 * Shows a recommended purchase list grouped under letter sections, with a side index bar that
 * scrolls to a section. initData takes product filters from AppManager or fetches them. It then
 * uses the stored shop id if the local database has that shop for the current user; otherwise it
 * fetches the user's shops, saves them and picks the first with state "1". The recommendation
 * response is merged with the current order: order items form a cart section at the top and are
 * removed from the recommendations, and the remainder is grouped by filter key into
 * mProductTypeItems, the list the adapter reads. Event bus subscribers change or clear order
 * quantities in place; registration is in initView and unregistration in onDestroyView.
 */
package com.torvolia.unionpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderCgtAdapter;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.ProductFilter;
import com.torvolia.unionpay.bean.ProductTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.CgtSelectModifyEvent;
import com.torvolia.unionpay.eventbus.CleanCgtEditEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.OrderChangedEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CgtNetCommendFragment extends BaseFragment {

    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar mSidrbar;
    @Bind(R.id.root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.no_data_tv)
    TextView mNodataTv;
    @Bind(R.id.order_lv)
    PinnedSectionListView mOrderLv;
    /**
     * Handles for in-flight requests, passed to cancelHttpRequestHandle before a new request of
     * the same kind replaces them.
     */
    private RequestHandle mGetProductFilterRequest;
    private RequestHandle mGetCgtRequest;

    /**
     * Filters that set both the side bar letters and the order of sections; initData may replace
     * the list with the one held by AppManager, and getProductFilter appends fetched filters to
     * it.
     */
    private List<ProductFilter> mFilters = new ArrayList<ProductFilter>();
    /**
     * Flattened adapter rows: type 0 is a section header with a title and filter key, type 1 holds
     * one product. The adapter is built on this same list, so rows are added and changed in place
     * and notifyDataSetChanged is called instead of handing the adapter a new list.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<ProductTypeItem>();
    /**
     * Holds every product from the recommendation responses; initCgtProducts removes from it the
     * products already in the current order.
     */
    List<CgtProduct> cgtProducts = new ArrayList<CgtProduct>();
    private OrderCgtAdapter mOrderCgtAdapter;
    /**
     * Order snapshot read from AppManager in initData; its items seed the cart section.
     */
    private OrderDetail mOrderDetail;

    @Override
    public void initView() {
        // Enables the @Subscribe methods at the end of this class; onDestroyView undoes it.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    public void initListeners() {
        // The adapter gets the fragment's own row list, so every later change to mProductTypeItems
        // is what the list view shows.
        mOrderCgtAdapter = new OrderCgtAdapter(mHostActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);
        initSliderBar();
    }

    private void initSliderBar() {
        // The side bar shows the touched letter in this dialog text view.
        mSidrbar.setTextView(mDialog);
        //设置右侧触摸监听
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mOrderCgtAdapter.getPositionByLetter(s.charAt(0) + "");
                if (position != -1) {
                    mOrderLv.setSelection(position);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Read before any request is sent, so the cart section reflects the order as it stood when
        // the data was loaded.
        mOrderDetail = AppManager.getOrderDetailInfo();
        //根据索引 生成字母索引目录
        if (AppManager.getProductFilters() != null && AppManager.getProductFilters().getFilter() != null) {
            // With cached filters the filter request is skipped and the flow goes straight to
            // choosing a shop.
            mFilters = AppManager.getProductFilters().getFilter();
            // A stored shop id is used only when it is non-empty and the local shop table has a
            // record for it under the current user; otherwise the shop list is fetched from the
            // server so one can be chosen.
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(),
                    PreferenceManager.getInstance().getUserShopId()) != null) {
                GetCgts(PreferenceManager.getInstance().getUserShopId());
            } else {
                sendUserIdRequest();
            }
        } else {
            getProductFilter();
        }
    }

    private void getProductFilter() {
        // The dialog shown here stays up through the chained requests and is hidden by the
        // callback of the request that follows, or by the failure and error callbacks below.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        cancelHttpRequestHandle(mGetProductFilterRequest);
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
                "/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        LogUtil.info("productFilter", response.toString());
                        try {
                            // Only a "000" code with a data field is handled; any other response
                            // leaves the list unchanged.
                            if ("000".equals(response.getString("code")) && response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<ProductFilter> type, so Gson builds elements of the
                                    // right class.
                                    TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                                    };
                                    List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());
                                    CgtProductFilter filter = new CgtProductFilter();
                                    filter.setFilter(tmpFilters);
                                    // Caching the parsed filters in AppManager makes later
                                    // initData calls take the cached branch; appending them to
                                    // mFilters makes them available to initCgtProducts for this
                                    // load.
                                    AppManager.putProductFilters(filter);
                                    mFilters.addAll(tmpFilters);

                                    // Same shop choice as in initData, made only once filters are
                                    // present so that the grouping step has sections to fill.
                                    if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(),
                                            PreferenceManager.getInstance().getUserShopId()) != null) {
                                        GetCgts(PreferenceManager.getInstance().getUserShopId());
                                    } else {
                                        sendUserIdRequest();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtil.TextToast(mHostActivity, msg);
                        hideLoadingDialog();
                    }
                });
    }

    private void sendUserIdRequest() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // With no user info an empty userId is sent instead of failing here.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> token = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                            if (datas != null && datas.size() > 0) {
                                // Saving every returned shop locally is what lets a later initData
                                // find the stored shop id in the database and skip this request.
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);//存到数据库中
                                String shopId = null;
                                for (ShopsInfo info : datas) {
                                    // Takes the first shop whose state is "1". For example, states
                                    // "0", "1", "1" select the second shop; its id is then stored
                                    // and used for the recommendation request.
                                    if (info.getState().equals("1")) {
                                        shopId = info.getShopId();//取第一个有效的shopID
                                        break;
                                    }
                                }
                                if (shopId != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopId);
                                    GetCgts(shopId);
                                } else {
                                    // No shop in state "1": the list area is hidden and the
                                    // empty-data text is shown.
                                    mRootLayout.setVisibility(View.GONE);
                                    mNodataTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty shop list gets the same empty-data view.
                                mRootLayout.setVisibility(View.GONE);
                                mNodataTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // An error response only closes the dialog, with no message and no change to the
                // views.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "获取推荐订单网络异常");
            }
        });
    }

    //开始分析产品数据
    private void initCgtProducts(List<CgtProduct> cgtProducts) {
        // Scans a copy, so removing matches from the passed list inside the loop does not disturb
        // the scan.
        List<CgtProduct> tmpCgtProducts = new ArrayList<CgtProduct>();
        tmpCgtProducts.addAll(cgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<CgtProduct>();//保存当前订单的产品
        // Each order item becomes a CgtProduct whose order count is the item's verified quantity,
        // so cart rows start with the amount already ordered.
        if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
            List<OrderItem> subItems = mOrderDetail.getItems();
            for (OrderItem item : subItems) {
                CgtProduct tmpCgtProduct = new CgtProduct();
                tmpCgtProduct.setHasCheckLimt(false);
                tmpCgtProduct.setImageUrl(item.getImageUrl());
                tmpCgtProduct.setIsColMutil(item.getIsColMulti());
                tmpCgtProduct.setPrice(item.getPrice());
                tmpCgtProduct.setProductCode(item.getProductCode());
                tmpCgtProduct.setQrCode(item.getBarCode());
                tmpCgtProduct.setShortCode(item.getShortCode());
                tmpCgtProduct.setUnit(item.getUnit());
                tmpCgtProduct.setOrderNum(item.getVfyQty());
                tmpCgtProduct.setRecommendNum(item.getRecommendNum());
                tmpCgtProduct.setProductName(item.getProductName());
                currentOrders.add(tmpCgtProduct);
                //从cgtProducts中去除已在订单中的数据
                if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
                    for (int i = 0; i < tmpCgtProducts.size(); i++) {
                        // Items with an empty product code remove nothing from the
                        // recommendations.
                        if (!TextUtils.isEmpty(item.getProductCode())) {
                            CgtProduct oldCgtProduct = tmpCgtProducts.get(i);
                            // Only the first recommendation with the same code is removed, because
                            // of the break; each order item drops at most one duplicate.
                            if (item.getProductCode().equals(oldCgtProduct.getProductCode())) {
                                cgtProducts.remove(oldCgtProduct);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The cart section gets key "#" and is placed ahead of every filter section. For example,
        // an order with two items adds three rows: one header, then two product rows.
        if (currentOrders != null && currentOrders.size() > 0) {
            ProductTypeItem typeItem = new ProductTypeItem();
            typeItem.setType(0);
            typeItem.setTitle("购物车");
            typeItem.setFilterKey("#");
            mProductTypeItems.add(typeItem);

            for (int i = 0; i < currentOrders.size(); i++) {
                ProductTypeItem typeItem1 = new ProductTypeItem();
                typeItem1.setType(1);
                typeItem1.setCgtProduct(currentOrders.get(i));
                mProductTypeItems.add(typeItem1);
            }
        }

        // Each filter with matching products adds a header followed by those products, in filter
        // order. A filter with no matches adds no header, so no empty section appears.
        if (mFilters != null && mFilters.size() > 0) {
            mSidrbar.setShowData(mFilters);
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filterItem = mFilters.get(i);
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filterItem.getFilterLabel());
                typeItem.setFilterKey(filterItem.getFilterKey());
                //构造productTypeItem[]
                List<ProductTypeItem> productTypeItemsByLetter = getByFilterLetter(cgtProducts, filterItem.getFilterKey());
                if (productTypeItemsByLetter != null && productTypeItemsByLetter.size() > 0) {
                    mProductTypeItems.add(typeItem);
                    mProductTypeItems.addAll(productTypeItemsByLetter);
                }
            }

            // Refreshes the list view from the rows added above.
            mOrderCgtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns product rows whose filter value equals key, in input order. A null or empty product
     * list yields an empty list, never null.
     */
    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> mCgtProducts, String key) {
        List<ProductTypeItem> typeItems = new ArrayList<ProductTypeItem>();
        if (mCgtProducts != null && mCgtProducts.size() > 0) {
            for (CgtProduct item : mCgtProducts) {
                if (key.equals(item.getFilter())) {
                    ProductTypeItem typeItem = new ProductTypeItem();
                    typeItem.setType(1);
                    typeItem.setCgtProduct(item);
                    typeItems.add(typeItem);
                }
            }
        }
        return typeItems;
    }

    private void GetCgts(String userShopId) {
        RequestParams params = new RequestParams();
        params.put("shopId", userShopId);
        // Stops a previous recommendation request, if any, so two responses do not both add rows.
        cancelHttpRequestHandle(mGetCgtRequest);
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestGet("/clouderp-shop-rest/api/shop/getRecommendOrder",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Hiding the dialog first covers every branch below, including a JSON
                        // parse failure.
                        hideLoadingDialog();

                        LogUtil.info("cgts", response.toString());
                        try {
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        TypeToken<List<CgtProduct>> token = new TypeToken<List<CgtProduct>>() {
                                        };

                                        List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, token.getType());
                                        // Products are appended, so each response adds to what
                                        // earlier ones left in cgtProducts and mProductTypeItems.
                                        cgtProducts.addAll(tmpCgtProducts);
                                        initCgtProducts(cgtProducts);
                                        // An empty result still goes through initCgtProducts,
                                        // which builds the cart and section rows, but posts no
                                        // event.
                                        if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
                                            //更新购物车状态
                                            EventBusInstance.getInstance().post(new OrderChangedEvent(null, true));
                                        }
                                    }
                                } else {
                                    // A "000" response with no data field is treated as having
                                    // nothing to show.
                                    mRootLayout.setVisibility(View.GONE);
                                    mNodataTv.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                        hideLoadingDialog();
                    }


                    @Override
                    public void onError(String code, String msg) {
                        // The null check covers an error arriving after unbind has cleared the
                        // views.
                        if (mRootLayout != null) {
                            mRootLayout.setVisibility(View.GONE);
                            mNodataTv.setVisibility(View.VISIBLE);
                        }
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, leaving the container to add the view.
        return inflater.inflate(R.layout.fragment_cgt_all, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view before initListeners and the callbacks use
        // them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops event delivery, so the subscribers no longer run
        // against views that are gone.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * 更新item数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CgtSelectModifyEvent event) {
        if (event != null && event.getCgtProduct() != null) {
            CgtProduct product = event.getCgtProduct();
            if (mProductTypeItems != null && mProductTypeItems.size() > 0) {
                for (int i = 0; i < mProductTypeItems.size(); i++) {
                    ProductTypeItem modefiedItem = mProductTypeItems.get(i);
                    // Only product rows are checked. The first row whose product code matches gets
                    // the new count and the scan stops there, so if a code appeared twice, only
                    // the earlier row would change.
                    if (1 == mProductTypeItems.get(i).getType()) {
                        CgtProduct modefiedPraduct = mProductTypeItems.get(i).getCgtProduct();
                        if (modefiedPraduct != null && modefiedPraduct.getProductCode().equals(product.getProductCode())) {
                            modefiedPraduct.setOrderNum(product.getOrderNum());
                            // The product is changed in place; writing it back into the row and
                            // the list keeps the same references.
                            modefiedItem.setCgtProduct(modefiedPraduct);
                            mProductTypeItems.set(i, modefiedItem);
                            mOrderCgtAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除界面商品的个数
     * 清除cgtProduct 的个数
     * 清除productTypeItems 的个数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanCgtEdit(CleanCgtEditEvent event) {
        if (event != null) {
            if (mProductTypeItems.size() > 0) {
                for (int i = 0; i < mProductTypeItems.size(); i++) {
                    ProductTypeItem productTypeItem = mProductTypeItems.get(i);
                    // Rows without a product, such as headers, are skipped. Every product with a
                    // positive count is reset to 0, and the adapter is refreshed once after the
                    // loop.
                    if (productTypeItem.getCgtProduct() != null && productTypeItem.getCgtProduct().getOrderNum() > 0) {
                        CgtProduct tmpProduct = productTypeItem.getCgtProduct();
                        tmpProduct.setOrderNum(0);
                        productTypeItem.setCgtProduct(tmpProduct);
                        mProductTypeItems.set(i, productTypeItem);
                    }
                }
                mOrderCgtAdapter.notifyDataSetChanged();
            }
        }
    }
}
