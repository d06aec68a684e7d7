/*
 * Runs the ordering screen: a sectioned product list with a side index, running totals, a clear
 * action and a submit button that passes the built order on to the detail screen. Products and
 * their filter groups come from AppManager's cache when both are present. Otherwise two POST
 * requests run in sequence, filters first and then products. Either path ends in initCgtProducts,
 * which fills the list behind the adapter. Quantity changes arrive as an OrderChangedEvent on the
 * main thread, and the handler rebuilds every total and mOrderDetail from itemMap.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderCgtAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.CgtProductBase;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.OrderSubItem;
import com.torvolia.unionpay.bean.ProductFilter;
import com.torvolia.unionpay.bean.ProductTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.OrderChangedEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


public class OrderCgtActivity extends BaseActivity {

    @Bind(R.id.order_lv)
    PinnedSectionListView mOrderLv;
    @Bind(R.id.submit_tv)
    TextView mSubmitTv;
    @Bind(R.id.sum_price_tv)
    TextView mSumPriceTv;

    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar mSidrbar;
    @Bind(R.id.cgt_cata_tv)
    TextView mCgtCataTv;
    @Bind(R.id.cgt_sum_tv)
    TextView mCgtSumTv;
    @Bind(R.id.un_cgt_sum_tv)
    TextView mUnCgtSumTv;

    private OrderCgtAdapter mOrderCgtAdapter;
    private OrderDetail mOrderDetail;
    /**
     * Products in the current order, keyed by product code. initCgtProducts seeds it from the
     * incoming order, order-change events replace or remove entries, and the clear action empties
     * it. It is the only source the event handler sums over.
     */
    private Map<String, CgtProduct> itemMap = new HashMap<>();
    private List<OrderSubItem> itemList = new ArrayList<>();
    /**
     * Running totals that the event handler rebuilds from itemMap. They are the amount rounded to
     * two decimals, the total quantity, the quantity of products whose multi flag is "1", and the
     * number of distinct products.
     */
    private double ordAmtSum = 0.00;
    private int ordQtySum = 0;
    private int unCgtFlag = 0;
    private int cgtCataSum = 0;
    private RequestHandle mGetCgtRequest;
    private RequestHandle mGetCustLimitRequest;
    private RequestHandle mInsertRequest;
    private RequestHandle mGetProductFilterRequest;
    private List<ProductFilter> mFilters = new ArrayList<>();
    /**
     * The adapter's backing list. The adapter receives this same instance in initListener, so the
     * code appends to it and calls notifyDataSetChanged rather than passing a new list. Entries of
     * type 0 are section titles with a filter key; entries of type 1 wrap one product.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<>();
    private List<CgtProduct> mProducts = new ArrayList<>();
    private String mCustCode;
    private int mCoqtyLmt = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cgt);
        ButterKnife.bind(this);
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("订货");
        // The launching intent must carry extras. The OrderDetail extra may be absent, which
        // leaves mOrderDetail null until the first order change.
        mOrderDetail = (OrderDetail) getIntent().getExtras().getSerializable("OrderDetail");
        if (mOrderDetail != null && mOrderDetail.getOrdQtySum() > 0) {
            // Seeding the quantity from the passed order lets an unchanged existing order pass the
            // submit check without any edit.
            ordQtySum = mOrderDetail.getOrdQtySum();
        }
        // initListener must run before initDatas. With cached data, initDatas fills the list at
        // once and calls the adapter and side bar, so the adapter has to exist first.
        initView();
        initListener();
        initDatas();
    }

    private void initDatas() {
        // An empty customer code is used when no customer info is cached. That code is sent with
        // the product request and stored on the order.
        mCustCode = AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "";

        // The cache path is taken only when filters and products are both present and non-empty.
        // If either is missing, both are fetched again, filters first.
        if (AppManager.getProductFilters() != null && AppManager.getProductFilters().getFilter() != null && AppManager.getProductFilters().getFilter().size() > 0
                && AppManager.getCgtProductBaseInfo() != null && AppManager.getCgtProductBaseInfo().getProducts() != null
                && AppManager.getCgtProductBaseInfo().getProducts().size() > 0) {
            mFilters = AppManager.getProductFilters().getFilter();
            List<CgtProduct> tmpCgtProducts = AppManager.getCgtProductBaseInfo().getProducts();
            initCgtProducts(tmpCgtProducts);
        } else {
            getProductFilter();
        }
    }

    private void initListener() {
        mOrderCgtAdapter = new OrderCgtAdapter(mActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);
        mSubmitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both refusal cases show the same toast. On success the order is cached in
                // AppManager and this activity finishes, so it no longer sits on the back stack.
                if (ordQtySum <= 0) {
                    ToastUtil.TextToast(mActivity, "订购总量不能为0");
                } else {
                    if (mOrderDetail == null) {
                        ToastUtil.TextToast(mActivity, "订购总量不能为0");
                    } else {
                        AppManager.putOrderDetailInfo(mOrderDetail);
                        IntentUtils.gotoOrderDetailActivity(mActivity, mOrderDetail, 1);
                        OrderCgtActivity.this.finish();
                    }
                }
            }
        });

        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Only the first character of the touched label is looked up. A result of
                        // -1 means the adapter has no section for it, and the list then stays
                        // where it is.
                        int position = mOrderCgtAdapter.getPositionByLetter("" + s.charAt(0));
                        if (position != -1) {
                            mOrderLv.setSelection(position);
                        }

                    }
                });
    }

    private void initView() {
        if (mOrderDetail != null) {
            // The header values come straight from the passed order. Items whose multi flag is "1"
            // are counted into mUnCgtSumTv, and the rest of the order total goes into mCgtSumTv.
            // For example, a total of 10 with 4 flagged units shows 4 and 6.
            mSumPriceTv.setText(String.format("¥%.2f", mOrderDetail.getOrdAmtSum()));
            if (mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
                mCgtCataTv.setText("已定种类：" + mOrderDetail.getItems().size() + "种");
            }
            List<OrderItem> subItems = mOrderDetail.getItems();
            unCgtFlag = 0;
            if (subItems != null && subItems.size() > 0) {
                for (OrderItem item :
                        subItems) {
                    if ("1".equals(item.getIsColMulti())) {
                        unCgtFlag += item.getOrdQty();
                    }
                }
            }
            mUnCgtSumTv.setText("非异型烟：" + unCgtFlag + "条");
            mCgtSumTv.setText("异型烟：" + (mOrderDetail.getOrdQtySum() - unCgtFlag) + "条");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the menu_register resource and retitles its action_next item as the clear action.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        MenuItem resetMenu = menu.findItem(R.id.action_next);
        resetMenu.setTitle("清空");
        resetMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Does nothing before products are loaded. Otherwise it drops the cached order
                // detail, zeroes the order number on every product row that has one, resets all
                // totals and both collections, and redraws. mOrderDetail itself is kept, but with
                // ordQtySum at 0 submit refuses.
                if (mProductTypeItems.size() > 0) {
                    AppManager.putOrderDetailInfo(null);
                    for (int i = 0; i < mProductTypeItems.size(); i++) {
                        ProductTypeItem productTypeItem = mProductTypeItems.get(i);
                        if (productTypeItem.getCgtProduct() != null && (productTypeItem.getCgtProduct().getOrderNum() > 0)) {
                            CgtProduct tmpProduct = productTypeItem.getCgtProduct();
                            tmpProduct.setOrderNum(0);
                            productTypeItem.setCgtProduct(tmpProduct);
                            mProductTypeItems.set(i, productTypeItem);
                        }
                    }
                    ordAmtSum = 0.00;
                    ordQtySum = 0;
                    unCgtFlag = 0;
                    cgtCataSum = 0;
                    itemMap.clear();
                    itemList.clear();
                    mSumPriceTv.setText(String.format("¥%.2f", ordAmtSum));
                    mUnCgtSumTv.setText("非异型烟：" + unCgtFlag + "条");
                    mCgtSumTv.setText("异型烟：" + (ordQtySum - unCgtFlag) + "条");
                    mCgtCataTv.setText("已定种类：" + cgtCataSum + "种");
                    mOrderCgtAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        // Cancelling pending requests keeps their callbacks from acting on a screen that is gone.
        cancelHttpRequestHandle(mGetCgtRequest, mGetCustLimitRequest, mInsertRequest, mGetProductFilterRequest);
    }

    private void GetCgts(String custCode) {
        final RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        // Cancels any earlier product request, so only the latest response builds the list.
        cancelHttpRequestHandle(mGetCgtRequest);
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProduct", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                try {
                    // Only a "000" code with a non-empty data string is used. Any other code, or a
                    // JSONException, leaves the list empty, although the loading dialog has
                    // already been hidden.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {

                            TypeToken<List<CgtProduct>> token = new TypeToken<List<CgtProduct>>() {
                            };
                            List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, token.getType());
                            CgtProductBase productBase = new CgtProductBase();
                            productBase.setProducts(tmpCgtProducts);
                            // Caching the parsed products lets the next opening of this screen
                            // take the cache path in initDatas.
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
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });

    }

    private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {
        // Iterating over a copy keeps indexes stable while matched products are removed from
        // tmpCgtProducts. Each matched product therefore appears in the cart section and not in
        // its filter section.
        List<CgtProduct> copyCgtProducts = new ArrayList<>();
        copyCgtProducts.addAll(tmpCgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<>();
        // Products already in the order move out of the regular list into the cart section
        if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
            List<OrderItem> subItems = mOrderDetail.getItems();
            for (OrderItem item :
                    subItems) {
                if (copyCgtProducts != null && copyCgtProducts.size() > 0) {
                    for (int i = 0; i < copyCgtProducts.size(); i++) {
                        if (!TextUtils.isEmpty(item.getProductCode())) {
                            CgtProduct tmpCgtProduct = copyCgtProducts.get(i);
                            // The first product with a matching code takes the order item's
                            // verified quantity, joins the cart and is recorded in itemMap. The
                            // break stops after one match per order item.
                            if (item.getProductCode().equals(tmpCgtProduct.getProductCode())) {
                                tmpCgtProduct.setOrderNum(item.getVfyQty());
                                currentOrders.add(tmpCgtProduct);
                                tmpCgtProducts.remove(tmpCgtProduct);
                                itemMap.put(tmpCgtProduct.getProductCode(), tmpCgtProduct);
                                if ("1".equals(tmpCgtProduct.getIsColMutil())) {
                                    unCgtFlag += tmpCgtProduct.getOrderNum();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (currentOrders != null && currentOrders.size() > 0) {
            ProductTypeItem typeItem = new ProductTypeItem();
            typeItem.setType(0);
            typeItem.setTitle("购物车");
            // The cart section is added before any filter section, so it is always the first
            // section, and it gets the key "#".
            typeItem.setFilterKey("#");
            mProductTypeItems.add(typeItem);
            for (int i = 0; i < currentOrders.size(); i++) {
                ProductTypeItem currentTypeItem = new ProductTypeItem();
                currentTypeItem.setType(1);
                currentTypeItem.setCgtProduct(currentOrders.get(i));
                mProductTypeItems.add(currentTypeItem);
            }
        }

        // Sections follow the order of mFilters, and a product whose filter key matches none of
        // them is not listed. The adapter is notified only inside this branch, so with no filters
        // the cart rows added above are not redrawn yet.
        if (mFilters != null && mFilters.size() > 0) {
            mSidrbar.setShowData(mFilters);
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filterItem = mFilters.get(i);
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filterItem.getFilterLabel());
                typeItem.setFilterKey(filterItem.getFilterKey());
                mProductTypeItems.add(typeItem);
                mProductTypeItems.addAll(getByFilterLetter(tmpCgtProducts, filterItem.getFilterKey()));
            }
            mOrderCgtAdapter.notifyDataSetChanged();
        }

    }

    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> tmpCgtProducts, String key) {
        // Keeps the input order of the matching products and returns an empty list for a null or
        // empty input. The key must be non-null, since equals is called on it.
        List<ProductTypeItem> typeItems = new ArrayList<>();
        if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
            for (CgtProduct item :
                    tmpCgtProducts) {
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
        final RequestParams params = new RequestParams();
        cancelHttpRequestHandle(mGetProductFilterRequest);
        // Passes null parameters, unlike GetCgts. The loading dialog shown here is hidden by the
        // product request's callback once products are requested, and here in every other case.
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                boolean requested = false;
                try {
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {

                            TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                            };
                            List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());
                            CgtProductFilter filter = new CgtProductFilter();
                            filter.setFilter(tmpFilters);
                            AppManager.putProductFilters(filter);
                            // On this path mFilters is still the empty initial list, because
                            // initDatas assigns it only in the cache branch. Products are
                            // requested only after filters arrive, because initCgtProducts needs
                            // both.
                            mFilters.addAll(tmpFilters);
                            GetCgts(mCustCode);
                            requested = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!requested) {
                        hideLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderChangedEvent event) {
        if (event != null && event.getCgtProduct() != null) {
            CgtProduct cgtProduct = event.getCgtProduct();
            String productCode = cgtProduct.getProductCode();
            if (!TextUtils.isEmpty(productCode)) {
                // A quantity of zero or less removes the product. Otherwise the event's product
                // replaces any entry with the same code.
                if (cgtProduct.getOrderNum() <= 0) {
                    if (itemMap.containsKey(productCode)) {
                        itemMap.remove(productCode);
                    }
                } else {
                    itemMap.put(productCode, cgtProduct);
                }
                Set<Map.Entry<String, CgtProduct>> entries = itemMap.entrySet();
                // Every total is rebuilt from itemMap rather than adjusted by the change. For
                // example, products at 12.5 × 3 and 20 × 2 give an amount of 77.5, a quantity of 5
                // and 2 kinds.
                ordAmtSum = 0.00;
                ordQtySum = 0;
                unCgtFlag = 0;
                cgtCataSum = itemMap.size();
                itemList.clear();
                List<OrderItem> orderItems = new ArrayList<>();
                // HashMap iteration order is unspecified, so the built order items follow no fixed
                // order.
                for (Map.Entry<String, CgtProduct> entry : entries) {
                    CgtProduct product = entry.getValue();
                    ordAmtSum += (product.getPrice() * product.getOrderNum());
                    ordQtySum += product.getOrderNum();
                    OrderItem orderItem = new OrderItem();
                    orderItem.setImageUrl(product.getImageUrl());
                    orderItem.setIsColMulti(product.getIsColMutil());
                    orderItem.setOrdAmt(product.getPrice() * product.getOrderNum());
                    orderItem.setOrdQty(product.getOrderNum());
                    orderItem.setPrice(product.getPrice());
                    orderItem.setProductCode(product.getProductCode());
                    // The requested, ordered and verified quantities all take the same order
                    // number.
                    orderItem.setReqQty(product.getOrderNum());
                    orderItem.setProductName(product.getProductName());
                    orderItem.setUnit(product.getUnit());
                    orderItem.setVfyQty(product.getOrderNum());
                    orderItems.add(orderItem);
                    if ("1".equals(product.getIsColMutil())) {
                        unCgtFlag += product.getOrderNum();
                    }
                }
                // new BigDecimal(double) keeps the exact binary value, and rounding half-up to two
                // places trims float error. For example, 0.1 × 3 sums to 0.30000000000000004 and
                // becomes 0.3.
                BigDecimal amount = new BigDecimal(ordAmtSum);
                ordAmtSum = amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mSumPriceTv.setText(String.format("¥%.2f", ordAmtSum));
                mUnCgtSumTv.setText("非异型烟：" + unCgtFlag + "条");
                mCgtSumTv.setText("异型烟：" + (ordQtySum - unCgtFlag) + "条");
                mCgtCataTv.setText("已定种类：" + cgtCataSum + "种");
                // Creating the detail on the first change lets submit pass its null check.
                if (mOrderDetail == null) {
                    mOrderDetail = new OrderDetail();
                }
                mOrderDetail.setIsCurrentOrder(false);
                mOrderDetail.setOrdAmtSum(ordAmtSum);
                // Uses the code resolved in initDatas, where a missing customer falls back to an
                // empty code.
                mOrderDetail.setCustCode(mCustCode);
                mOrderDetail.setOrdQtySum(ordQtySum);
                // The state date is the device's local time in yyyy-MM-dd HH:mm:ss form.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String dataStr = formatter.format(curDate);
                mOrderDetail.setStateDate(dataStr);
                mOrderDetail.setVfyQtySum(ordQtySum);
                mOrderDetail.setItems(orderItems);
            }
        }
    }
}
