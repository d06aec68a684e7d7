/*
 * Shows a sectioned, letter-indexed product list for an order. initData reads the order detail and
 * the product filters from AppManager, fetching the filters from the server when none are cached,
 * and then GetCgts fetches the products. initCgtProducts builds the flat row list that the adapter
 * shows: header rows (type 0) followed by product rows (type 1), first a section for the items
 * already in the order and then one section per filter key. Two EventBus subscribers, registered
 * in initView and unregistered in onDestroy, change order quantities in that list in place.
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

public class CgtHardFragment extends BaseFragment {

    /**
     * The binder fills these fields in onCreateView and nulls them in onDestroyView, so code
     * running outside that window sees null.
     */
    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar mSidrbar;
    @Bind(R.id.root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.order_lv)
    PinnedSectionListView mOrderLv;

    /**
     * Request handles are kept so that each new call can cancel the previous request of the same
     * kind through cancelHttpRequestHandle.
     */
    private RequestHandle mGetProductFilterRequest;
    private RequestHandle mGetCgtRequest;

    /**
     * The order read in initData; its items become the cart section at the top of the list.
     */
    private OrderDetail mOrderDetail;

    /**
     * Each filter supplies a section title and the key that products are matched against. initData
     * replaces this list with the cached one, or the server reply is appended to it.
     */
    private List<ProductFilter> mFilters = new ArrayList<>();
    /**
     * The adapter gets this same list instance, so rows are appended in place and the adapter is
     * refreshed with notifyDataSetChanged rather than rebuilt.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<>();
    private OrderCgtAdapter mOrderCgtAdapter;

    /**
     * Every successful GetCgts reply is appended here as the full, unfiltered product list.
     */
    List<CgtProduct> cgtProducts = new ArrayList<>();

    @Override
    public void initView() {
        // The @Subscribe handlers below only receive events between this registration and
        // unRegisterEvent in onDestroy.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    public void initListeners() {
        // initCgtProducts later calls notifyDataSetChanged on this adapter, so it must exist
        // before a product reply arrives.
        mOrderCgtAdapter = new OrderCgtAdapter(mHostActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);
        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. The adapter returns
                // -1 when no section has that key, and the list then keeps its position. For
                // example, touching "B" when no product matched B changes nothing.
                int position = mOrderCgtAdapter.getPositionByLetter("" + s.charAt(0));
                if (position != -1) {
                    mOrderLv.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        mOrderDetail = AppManager.getOrderDetailInfo();
        // With cached filters the filter request is skipped and products load at once. Otherwise
        // getProductFilter loads and caches the filters, then calls GetCgts.
        if (AppManager.getProductFilters() != null && AppManager.getProductFilters().getFilter() != null) {
            mFilters = AppManager.getProductFilters().getFilter();
            GetCgts();
        } else {
            getProductFilter();
        }
    }

    private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {
        // Matches are removed from tmpCgtProducts itself while this snapshot is searched, so the
        // removals do not disturb the search. The caller's list is changed as a result.
        List<CgtProduct> copyCgtProducts = new ArrayList<>();
        copyCgtProducts.addAll(tmpCgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<CgtProduct>();
        if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
            List<OrderItem> subItems = mOrderDetail.getItems();
            for (OrderItem item : subItems) {
                // Each order item becomes a new product whose order quantity comes from getVfyQty
                // and whose QR code comes from the item's bar code.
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
                //移除已经选中的
                if (copyCgtProducts != null && copyCgtProducts.size() > 0) {
                    // The inner break means at most one product is removed per order item: the
                    // first one with the same product code. An item with an empty product code
                    // removes nothing. For example, with order code A and products A, B and C, the
                    // lettered sections show only B and C, while A appears in the cart section.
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

        //首先加入清单
        if (currentOrders != null && currentOrders.size() > 0) {
            // The cart section is a header keyed "#" followed by one row per order item. It is
            // added only when the order has items.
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

        // Rows are appended to whatever mProductTypeItems already holds. Lettered sections need
        // both filters and a bound side bar. Without them no section is added and the adapter is
        // not notified, even if cart rows were added. The side bar receives every filter, but a
        // header is added only for a filter with at least one matching product, so a letter can
        // exist with no section.
        if (mFilters != null && mFilters.size() > 0 && mSidrbar != null) {
            mSidrbar.setShowData(mFilters);
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filterItem = mFilters.get(i);
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filterItem.getFilterLabel());
                typeItem.setFilterKey(filterItem.getFilterKey());
                List<ProductTypeItem> productTypeItemsByLetter = getByFilterLetter(tmpCgtProducts, filterItem.getFilterKey());
                if (productTypeItemsByLetter != null && productTypeItemsByLetter.size() > 0) {
                    mProductTypeItems.add(typeItem);
                    mProductTypeItems.addAll(productTypeItemsByLetter);
                }
            }
            mOrderCgtAdapter.notifyDataSetChanged();
        }

    }

    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> tmpCgtProducts, String key) {
        List<ProductTypeItem> typeItems = new ArrayList<>();
        if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
            for (CgtProduct item : tmpCgtProducts) {
                // Matching is exact string equality between the key and the product's getFilter
                // value, and products keep their order from the list. A product whose filter
                // equals no key appears in no section.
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

    private void getProductFilter() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        cancelHttpRequestHandle(mGetProductFilterRequest);
        // Any earlier filter request is cancelled first, so only one is in flight. The loading
        // dialog shown here is hidden by GetCgts on success, by onSuccess when the reply has no
        // data, or by the error callbacks.
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info("productFilter", response.toString());
                try {
                    // Only code "000" with a non-empty data field continues; a reply without
                    // data hides the dialog, loads nothing and shows no error.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                            };
                            // The parsed filters are cached in AppManager for the next initData,
                            // appended to mFilters, and only then are the products requested.
                            List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());
                            CgtProductFilter tmpProductFilter = new CgtProductFilter();
                            tmpProductFilter.setFilter(tmpFilters);
                            AppManager.putProductFilters(tmpProductFilter);
                            mFilters.addAll(tmpFilters);
                            GetCgts();
                        } else {
                            hideLoadingDialog();
                        }

                    } else {
                        hideLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // onError shows the message from the server's reply, while onFailure below shows a
                // fixed network message. Both hide the dialog.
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

    private void GetCgts() {
        cancelHttpRequestHandle(mGetCgtRequest);
        // This is a GET with no parameters, and any earlier product request is cancelled first.
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestGet("/clouderp-shop-rest/api/shop/getTightPinSmoke", null, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The dialog is hidden on every success reply before parsing, so a reply without
                // data ends the loading with no rows added.
                hideLoadingDialog();
                LogUtil.info("cgts", response.toString());
                try {
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<CgtProduct>> token = new TypeToken<List<CgtProduct>>() {
                            };
                            List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, token.getType());
                            cgtProducts.addAll(tmpCgtProducts);
                            // cgtProducts already holds the full list here. The same list is then
                            // passed on, and initCgtProducts removes the ordered products from it.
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
        });
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView below binds the views on the root returned by super.onCreateView.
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
        // Binding needs the root view, so it must follow super.onCreateView. ButterKnife.unbind in
        // onDestroyView nulls the fields again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 选中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CgtSelectModifyEvent event) {
        // Finds the first product row whose product code equals the event's and copies only its
        // order quantity; the event's product object is not stored. The list then refreshes once
        // and the search stops. If nothing matches, the list is not touched.
        if (event != null && event.getCgtProduct() != null) {
            CgtProduct product = event.getCgtProduct();
            if (mProductTypeItems != null && mProductTypeItems.size() > 0) {
                for (int i = 0; i < mProductTypeItems.size(); i++) {
                    ProductTypeItem modefiedItem = mProductTypeItems.get(i);
                    // Header rows (type 0) carry no product and are skipped.
                    if (1 == mProductTypeItems.get(i).getType()) {
                        CgtProduct modefiedPraduct = mProductTypeItems.get(i).getCgtProduct();
                        if (modefiedPraduct != null && modefiedPraduct.getProductCode().equals(product.getProductCode())) {
                            modefiedPraduct.setOrderNum(product.getOrderNum());
                            modefiedItem.setCgtProduct(modefiedPraduct);
                            mProductTypeItems.set(i, modefiedItem);
                            mOrderCgtAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 清空未转单的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanCgtEdit(CleanCgtEditEvent event) {
        // Every row whose product has a positive order quantity is reset to 0, cart rows included.
        // Rows stay in the list, and the adapter is refreshed once after the loop.
        if (event != null && mProductTypeItems.size() > 0) {
            for (int i = 0; i < mProductTypeItems.size(); i++) {
                ProductTypeItem productTypeItem = mProductTypeItems.get(i);
                if (productTypeItem.getCgtProduct() != null && productTypeItem.getCgtProduct().getOrderNum() > 0L) {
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
