/*
 * Builds a sectioned product list for a recommended order. It first takes product filters from the
 * AppManager cache or fetches them, then fetches recommended products for a customer code. It then
 * arranges them in mProductTypeItems: a leading cart section made from the current order's items,
 * then one header and its product rows per filter key. The adapter reads that same list, and a
 * side bar of filter letters scrolls the list to a section. Event-bus events later change or zero
 * the ordered quantities in place, and views bound in onCreateView are unbound and the subscriber
 * is unregistered in onDestroyView.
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

public class CgtRecommendFragment extends BaseFragment {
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
     * Built over the shared mProductTypeItems list, so rows appended to that list appear only
     * after notifyDataSetChanged is called.
     */
    private OrderCgtAdapter mOrderCgtAdapter;
    /**
     * Filter definitions in display order; each supplies a key matched against
     * CgtProduct.getFilter() and a label used as the section title.
     */
    private List<ProductFilter> mFilters = new ArrayList<>();
    /**
     * Kept so that a repeated GetCgts call cancels the pending request before it starts another.
     */
    private RequestHandle mGetCgtRequest;
    /**
     * The order read in initData; its items become the cart section that initCgtProducts puts
     * ahead of the filter sections.
     */
    private OrderDetail mOrderDetail;
    /**
     * Flat row list for the adapter: type 0 rows are section headers and type 1 rows carry a
     * CgtProduct.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<>();
    private RequestHandle mGetProductFilterRequest;

    @Override
    public void initView() {

        // Paired with the unregister in onDestroyView, so the two @Subscribe handlers receive
        // events only while the view exists.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    public void initListeners() {
        // The adapter must exist before initCgtProducts runs, because that method calls
        // notifyDataSetChanged on it.
        mOrderCgtAdapter = new OrderCgtAdapter(mHostActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);
        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched string is looked up; a result of -1
                // leaves the list where it is.
                int position = mOrderCgtAdapter.getPositionByLetter(s.charAt(0) + "");
                if (position != -1) {
                    mOrderLv.setSelection(position);
                }
            }
        });
    }


    @Override
    public void initData() {
        // Read before any request is sent, so initCgtProducts already sees the order when the
        // recommendation response arrives.
        mOrderDetail = AppManager.getOrderDetailInfo();

        // Filters are fetched only when no cached list exists. With a cached list, products load
        // only if customer info is present; otherwise the list stays empty.
        if (AppManager.getProductFilters() == null || AppManager.getProductFilters().getFilter() == null) {
            getProductFilter();

        } else {
            mFilters = AppManager.getProductFilters().getFilter();
            if (AppManager.getCgtCustInfo() != null) {
                GetCgts(AppManager.getCgtCustInfo().getCustCode());
            }
        }
    }

    private void getProductFilter() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Cancelling first prevents two pending responses from both appending into mFilters.
        cancelHttpRequestHandle(mGetProductFilterRequest);
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info("productFilter", response.toString());
                // Unless GetCgts is started, the loading dialog is hidden here; otherwise the
                // GetCgts callbacks hide it.
                try {
                    // Filters are stored only for code "000" with a non-empty data string; any
                    // other response falls through to hideLoadingDialog below.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                                };
                                List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());
                                CgtProductFilter filter = new CgtProductFilter();
                                filter.setFilter(tmpFilters);
                                // Caching the filters makes later initData calls take the cached
                                // branch and skip this request.
                                AppManager.putProductFilters(filter);
                                mFilters.addAll(tmpFilters);
                                if (AppManager.getCgtCustInfo() != null) {
                                    GetCgts(AppManager.getCgtCustInfo().getCustCode());
                                    // Returning here skips hideLoadingDialog, so the dialog stays
                                    // up until the GetCgts callbacks close it.
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mHostActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mHostActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Fetches the user's shop list, sending an empty userId when no user info exists. It stores
     * the list through the DAO and loads recommendations for the first shop whose state is "1",
     * passing that shop id as the customer code. An empty list or no matching shop shows the
     * no-data text instead.
     */
    private void sendUserIdRequest() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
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
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                String shopId = null;
                                for (ShopsInfo shopsInfo : datas) {
                                    // The first shop in list order with state "1" wins, and its id
                                    // is also saved as the user's shop id.
                                    if (shopsInfo.getState().equals("1")) {
                                        shopId = shopsInfo.getShopId();
                                        break;
                                    }
                                }
                                if (shopId != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopId);
                                    GetCgts(shopId);
                                } else {
                                    mRootLayout.setVisibility(View.GONE);
                                    mNodataTv.setVisibility(View.VISIBLE);
                                }

                            } else {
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
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "获取推荐订单网络异常");

            }
        });
    }

    /**
     * Accumulates every product returned by GetCgts. initCgtProducts removes the entries that are
     * already in the order, so afterwards this list holds only the products outside the cart.
     */
    List<CgtProduct> cgtProducts = new ArrayList<>();

    private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {
        // The matching loop below walks this copy while removing from tmpCgtProducts; iterating
        // the list being shrunk would shift its indexes and skip entries.
        List<CgtProduct> copyCgtProducts = new ArrayList<>();
        copyCgtProducts.addAll(tmpCgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<>();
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
                // The cart row's quantity comes from the order item's getVfyQty, not from the
                // recommendation.
                tmpCgtProduct.setOrderNum(item.getVfyQty());
                tmpCgtProduct.setRecommendNum(item.getRecommendNum());
                tmpCgtProduct.setProductName(item.getProductName());
                currentOrders.add(tmpCgtProduct);

                // Example: order item codes A and B with recommendations A, C and D give cart rows
                // A and B, and tmpCgtProducts ends as C and D. The break removes at most one entry
                // per order item, and an item with an empty product code removes nothing.
                if (copyCgtProducts != null && copyCgtProducts.size() > 0) {
                    for (int i = 0; i < copyCgtProducts.size(); i++) {
                        if (!TextUtils.isEmpty(item.getProductCode())) {
                            CgtProduct oldCgtProduct = copyCgtProducts.get(i);
                            if (item.getProductCode().equals(oldCgtProduct.getProductCode())) {
                                tmpCgtProducts.remove(oldCgtProduct);
                                break;
                            }
                        }
                    }
                }

            }
        }


        if (currentOrders != null && currentOrders.size() > 0) {

            // The cart header carries filter key "#", separate from the keys supplied by mFilters.
            ProductTypeItem typeItem = new ProductTypeItem();
            typeItem.setType(0);
            typeItem.setTitle("购物车");
            typeItem.setFilterKey("#");
            mProductTypeItems.add(typeItem);
            for (int i = 0; i < currentOrders.size(); i++) {
                ProductTypeItem orderTypeItem = new ProductTypeItem();
                orderTypeItem.setType(1);
                orderTypeItem.setCgtProduct(currentOrders.get(i));
                mProductTypeItems.add(orderTypeItem);
            }
        }
        // Filter sections are built only when filters exist and the view is still bound. Otherwise
        // any cart rows added above are not followed by a notifyDataSetChanged call here.
        if (mFilters != null && mFilters.size() > 0 && mSidrbar != null) {
            //加载索引
            mSidrbar.setShowData(mFilters);
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filter = mFilters.get(i);
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filter.getFilterLabel());
                typeItem.setFilterKey(filter.getFilterKey());
                // A filter key with no matching products adds no header, so empty sections never
                // appear; for example, with keys A, B and C and products only under A and C,
                // section B is omitted.
                List<ProductTypeItem> productTypeItemsByLetter = getByFilterLetter(tmpCgtProducts, filter.getFilterKey());
                if (productTypeItemsByLetter != null && productTypeItemsByLetter.size() > 0) {
                    mProductTypeItems.add(typeItem);
                    mProductTypeItems.addAll(productTypeItemsByLetter);
                }
            }
            // One notification is sent after all rows are appended, rather than one per section.
            mOrderCgtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据首字母，封装productTypeItme
     */
    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> tmpCgtProducts, String key) {
        // Products match by exact equality of the key with getFilter(), so a product whose filter
        // matches no key appears in no section. A null key would throw on key.equals.
        List<ProductTypeItem> productTypeItems = new ArrayList<ProductTypeItem>();
        if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
            for (CgtProduct cgtProduct : tmpCgtProducts) {
                if (key.equals(cgtProduct.getFilter())) {
                    ProductTypeItem tmpTypeItem = new ProductTypeItem();
                    tmpTypeItem.setType(1);
                    tmpTypeItem.setCgtProduct(cgtProduct);
                    productTypeItems.add(tmpTypeItem);
                }
            }
        }
        return productTypeItems;
    }

    /**
     * Requests recommended products for the given customer code and passes them to
     * initCgtProducts.
     */
    private void GetCgts(String custCode) {
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        cancelHttpRequestHandle(mGetCgtRequest);
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestGet("/clouderp-shop-rest/api/shop/getRecommendOrderV1", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The dialog is hidden on every success, whatever the response contains.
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
                                // Results are appended to the field rather than replacing it, and
                                // initCgtProducts then processes the whole accumulated list.
                                cgtProducts.addAll(tmpCgtProducts);
                                initCgtProducts(cgtProducts);
                                if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
                                    // OrderChangedEvent is posted only when this response held at
                                    // least one product.
                                    EventBusInstance.getInstance().post(new OrderChangedEvent(null, true));
                                }
                            }
                        } else {
                            // The no-data text appears only when the "data" key is missing; an
                            // empty data string or an empty list leaves the list view showing.
                            if (mRootLayout != null) {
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
                // An error response hides the list and shows the no-data text, whereas a network
                // failure below only shows a toast.
                if (mRootLayout != null) {
                    mRootLayout.setVisibility(View.GONE);
                    mNodataTv.setVisibility(View.VISIBLE);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mHostActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, as a fragment's view must be.
        return inflater.inflate(R.layout.fragment_cgt_all,
                container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills the @Bind fields from the returned view, and the
        // listeners and data code rely on those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are null after this, and callbacks arriving later must not touch them.
        // initCgtProducts checks mSidrbar and GetCgts's callbacks check mRootLayout.
        ButterKnife.unbind(this);
        // Unregistering here pairs with the registration in initView, so no event handler runs
        // against the unbound views.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CgtSelectModifyEvent event) {
        // Copies the new quantity into the first product row whose code matches, then refreshes
        // the list once. Header rows are skipped by the type check, and nothing changes if no code
        // matches.
        if (event != null && event.getCgtProduct() != null) {
            CgtProduct product = event.getCgtProduct();
            if (mProductTypeItems != null && mProductTypeItems.size() > 0) {
                for (int i = 0; i < mProductTypeItems.size(); i++) {
                    ProductTypeItem modefiedItem = mProductTypeItems.get(i);
                    if (1 == mProductTypeItems.get(i).getType()) {
                        CgtProduct modefiedPraduct = mProductTypeItems.get(i).getCgtProduct();
                        if (modefiedPraduct != null && modefiedPraduct.getProductCode().equals(product.getProductCode())) {
                            modefiedPraduct.setOrderNum(product.getOrderNum());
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
     * 清空该页面下的编辑数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanCgtEdit(CleanCgtEditEvent event) {
        // Sets every positive quantity back to 0 and skips rows with no product. The list is
        // refreshed once at the end, even when no quantity changed.
        if (event != null && mProductTypeItems.size() > 0) {
            for (int i = 0; i < mProductTypeItems.size(); i++) {
                ProductTypeItem productTypeItem = mProductTypeItems.get(i);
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
