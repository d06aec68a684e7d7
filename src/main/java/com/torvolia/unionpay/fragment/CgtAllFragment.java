/*
 * Builds a product list for one customer, grouped under section headers, with a side index bar for
 * jumping to a section. initData either reuses the filter and product lists cached in AppManager,
 * or fetches the filters first and only then the products, so the two requests run one after the
 * other behind one loading dialog. initCgtProducts turns the products into flat rows: a cart
 * section for products already in the current order, then one section per filter key that has
 * products. The row list is shared with the adapter and changed in place by two event-bus handlers
 * that edit or clear order quantities.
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

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderCgtAdapter;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.CgtProductBase;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.ProductFilter;
import com.torvolia.unionpay.bean.ProductTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.CgtSelectModifyEvent;
import com.torvolia.unionpay.eventbus.CleanCgtEditEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购通
 */
public class CgtAllFragment extends BaseFragment {

    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar mSidrbar;
    @Bind(R.id.root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.order_lv)
    PinnedSectionListView mOrderLv;

    private OrderCgtAdapter mOrderCgtAdapter;
    /**
     * Holds filter keys in display order; they set both the side bar letters and the order of the
     * sections. It is replaced by the cached list or filled by the filter request.
     */
    private List<ProductFilter> mFilters = new ArrayList<>();
    /**
     * Flat row list handed to the adapter: type 0 rows are section headers with a title and filter
     * key, and type 1 rows carry one product.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<>();
    private RequestHandle mGetProductFilterRequest;
    private RequestHandle mGetCgtRequest;

    /**
     * Empty string when AppManager has no customer info; it is sent as custCode in the product
     * request.
     */
    private String mCustCode;
    private OrderDetail mOrderDetail;

    @Override
    public void initView() {
        // This registration is undone in onDestroy.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    public void initListeners() {
        // Must be set up before initCgtProducts runs, since that method uses both this adapter and
        // the side bar.
        mOrderCgtAdapter = new OrderCgtAdapter(mHostActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);

        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is looked up; a result of -1
                // leaves the list where it is.
                int position = mOrderCgtAdapter.getPositionByLetter("" + letter.charAt(0));
                if (position != -1) {
                    mOrderLv.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {

        mOrderDetail = AppManager.getOrderDetailInfo();
        mCustCode = AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "";
        // 有缓存数据
        if (AppManager.getProductFilters() != null
                && AppManager.getProductFilters().getFilter() != null
                && AppManager.getProductFilters().getFilter().size() > 0
                && AppManager.getCgtProductBaseInfo() != null
                && AppManager.getCgtProductBaseInfo().getProducts() != null
                && AppManager.getCgtProductBaseInfo().getProducts().size() > 0) {
            // 使用缓存数据初始化
            mFilters = AppManager.getProductFilters().getFilter();
            // The full list goes into cgtProducts before initCgtProducts strips cart items from
            // tmpCgtProducts, so cgtProducts still holds every product.
            List<CgtProduct> tmpCgtProducts = AppManager.getCgtProductBaseInfo().getProducts();
            cgtProducts.addAll(tmpCgtProducts);
            initCgtProducts(tmpCgtProducts);
        } else {
            // 无缓存 请求服务器
            getProductFilter();
        }
    }

    /**
     * 暂存所有采购通数据
     */
    List<CgtProduct> cgtProducts = new ArrayList<>();

    // 初始采购通列表
    private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {

        // 暂存采购通数据
        List<CgtProduct> copyCgtProducts = new ArrayList<>();
        // Matching loops over this copy while matched products are removed from tmpCgtProducts, so
        // the removals never shift the loop's indices.
        copyCgtProducts.addAll(tmpCgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<>();
        // 从采购通数据中过滤出购物车数据
        if (mOrderDetail != null
                && mOrderDetail.getItems() != null
                && mOrderDetail.getItems().size() > 0) {
            // Example: with order items A and C and products A, B and C, the cart gets A then C,
            // in order-item order, and only B is left for the filter sections.
            List<OrderItem> subItems = mOrderDetail.getItems();
            // Each order item takes the first product with the same code, copies in its verified
            // and recommended quantities, and moves it from tmpCgtProducts to currentOrders. The
            // copy keeps the product, so a second order item with the same code matches it again.
            for (OrderItem item : subItems) {
                if (copyCgtProducts != null
                        && copyCgtProducts.size() > 0) {
                    for (int i = 0; i < copyCgtProducts.size(); i++) {
                        if (!TextUtils.isEmpty(item.getProductCode())) {
                            CgtProduct tmpCgtProduct = copyCgtProducts.get(i);
                            if (item.getProductCode().equals(tmpCgtProduct.getProductCode())) {
                                tmpCgtProduct.setOrderNum(item.getVfyQty());
                                tmpCgtProduct.setRecommendNum(item.getRecommendNum());
                                currentOrders.add(tmpCgtProduct);

                                tmpCgtProducts.remove(tmpCgtProduct);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 初始化购物车
        if (currentOrders != null
                && currentOrders.size() > 0) {
            // The cart section always comes first, under a header whose filter key is "#".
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

        if (mFilters != null
                && mFilters.size() > 0) {

            mSidrbar.setShowData(mFilters);

            // A filter whose key matches no remaining product adds no header, so empty sections
            // never appear.
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filterItem = mFilters.get(i);
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filterItem.getFilterLabel());
                typeItem.setFilterKey(filterItem.getFilterKey());

                List<ProductTypeItem> productTypeItemsByLetter = getByFilterLetter(tmpCgtProducts, filterItem.getFilterKey());
                if (productTypeItemsByLetter != null
                        && productTypeItemsByLetter.size() > 0) {
                    mProductTypeItems.add(typeItem);
                    mProductTypeItems.addAll(productTypeItemsByLetter);
                }
            }
            // Reached only when at least one filter exists.
            mOrderCgtAdapter.notifyDataSetChanged();
        }
    }

    // 获取字母筛选
    private void getProductFilter() {
        // On success this dialog stays open until the product request's callbacks hide it.
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        // The previous handle goes to cancelHttpRequestHandle before a new request is issued, so
        // only the latest one is tracked.
        cancelHttpRequestHandle(mGetProductFilterRequest);
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
                "/clouderp-cgt-order-rest/api/cgt/order/getProductFilter",
                null,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        LogUtil.info("productFilter", response.toString());
                        try {
                            // Only code "000" with a non-empty data field continues; a reply
                            // without data hides the dialog and loads nothing.
                            if ("000".equals(response.getString("code"))
                                    && response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                                    };
                                    // The parsed filters are cached for the next initData and
                                    // appended to mFilters, which on this path is still the empty
                                    // initial list.
                                    List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());

                                    CgtProductFilter filter = new CgtProductFilter();
                                    filter.setFilter(tmpFilters);
                                    AppManager.putProductFilters(filter);

                                    mFilters.addAll(tmpFilters);

                                    // The product request runs only after the filters are stored,
                                    // because initCgtProducts needs mFilters to build the
                                    // sections.
                                    GetCgts(mCustCode);
                                    // Returning skips the hideLoadingDialog below, so the dialog
                                    // spans both requests.
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A JSONException also ends here, leaving the list empty.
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
     * Wraps each product whose filter equals key as a type 1 row, in list order. It returns an
     * empty list, never null, when the product list is null or empty.
     */
    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> tmpCgtProducts, String key) {

        List<ProductTypeItem> typeItems = new ArrayList<>();
        if (tmpCgtProducts != null
                && tmpCgtProducts.size() > 0) {
            for (CgtProduct item : tmpCgtProducts) {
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

    // 获取采购通数据
    private void GetCgts(String custCode) {
        RequestParams requestParams = new RequestParams();
        // May be the empty string when no customer info was stored.
        requestParams.put("custCode", custCode);
        cancelHttpRequestHandle(mGetCgtRequest);
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
                "/clouderp-cgt-order-rest/api/cgt/order/getProduct",
                requestParams,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Hidden as soon as any success reply arrives, whatever its code.
                        hideLoadingDialog();
                        LogUtil.info("cgts", response.toString());

                        try {
                            if ("000".equals(response.getString("code"))
                                    && response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    TypeToken<List<CgtProduct>> token = new TypeToken<List<CgtProduct>>() {
                                    };
                                    List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, token.getType());

                                    // The list is added to cgtProducts and cached before
                                    // initCgtProducts removes cart items from it.
                                    cgtProducts.addAll(tmpCgtProducts);
                                    CgtProductBase productBase = new CgtProductBase();
                                    productBase.setProducts(tmpCgtProducts);
                                    AppManager.putCgtProductBaseInfo(productBase);

                                    initCgtProducts(tmpCgtProducts);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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
                }
        );
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cgt_all, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class builds the root view fills the four @Bind fields;
        // onDestroyView clears them again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CgtSelectModifyEvent event) {
        // Only the first type 1 row whose product code matches gets the new order quantity,
        // followed by one refresh and a return. If nothing matches, nothing changes.
        if (null != event
                && event.getCgtProduct() != null) {
            CgtProduct product = event.getCgtProduct();
            if (mProductTypeItems != null
                    && mProductTypeItems.size() > 0) {
                for (int i = 0; i < mProductTypeItems.size(); i++) {
                    ProductTypeItem modefiedItem = mProductTypeItems.get(i);
                    if (1 == mProductTypeItems.get(i).getType()) {
                        CgtProduct modefiedPraduct = mProductTypeItems.get(i).getCgtProduct();
                        if (modefiedPraduct != null
                                && modefiedPraduct.getProductCode().equals(product.getProductCode())) {
                            modefiedPraduct.setOrderNum(product.getOrderNum());
                            modefiedItem.setCgtProduct(modefiedPraduct);
                            // Stores the same row object back at its index.
                            mProductTypeItems.set(i, modefiedItem);
                            mOrderCgtAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanCgtEdit(CleanCgtEditEvent event) {
        if (event != null
                && mProductTypeItems.size() > 0) {

            // Every row whose product has an order quantity above zero is reset to 0, and rows
            // without a product are skipped. One refresh follows, and only when the list has rows.
            for (int i = 0; i < mProductTypeItems.size(); i++) {
                ProductTypeItem productTypeItem = mProductTypeItems.get(i);
                if (productTypeItem.getCgtProduct() != null
                        && productTypeItem.getCgtProduct().getOrderNum() > 0L) {
                    CgtProduct tmpProduct = productTypeItem.getCgtProduct();
                    tmpProduct.setOrderNum(0L);
                    productTypeItem.setCgtProduct(tmpProduct);
                    mProductTypeItems.set(i, productTypeItem);
                }
            }

            mOrderCgtAdapter.notifyDataSetChanged();
        }
    }

}
