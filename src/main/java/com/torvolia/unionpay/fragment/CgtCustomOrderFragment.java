/*
 * Shows the product catalogue for ordering as a sectioned list: first a cart section with products
 * already in the current order, then one section per product filter key. initData either reuses
 * the filters and products cached in AppManager or, when either cache is empty, requests the
 * filters and then chains a product request. Both paths end in initCgtProducts, which builds
 * mProductTypeItems for the adapter. A side bar jumps to sections by letter, event bus subscribers
 * update or reset order quantities in the list, and a search screen returns a term that narrows
 * what the adapter shows.
 */
package com.torvolia.unionpay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.productmanage.ProductManageSearchActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卷烟订货页面：产品列表与检索
 *
 */
public class CgtCustomOrderFragment extends BaseFragment {

    /**
     * Request code for the search screen; onActivityResult acts only on results that carry this
     * code.
     */
    private final static int SEARCHDATA = 0x001;
    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar mSidrbar;
    @Bind(R.id.root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.order_lv)
    PinnedSectionListView mOrderLv;
    @Bind(R.id.prodmana_ll_prodsearch)
    LinearLayout prodmanaLlProdsearch; //检索入口

    /**
     * Created in initListeners over mProductTypeItems itself, so rows later appended to that list
     * appear once notifyDataSetChanged is called.
     */
    private OrderCgtAdapter mOrderCgtAdapter;

    /**
     * Filled from the cache in initData or appended in getProductFilter's success handler. Its
     * order sets the order of sections and what the side bar is given.
     */
    private List<ProductFilter> mFilters = new ArrayList<ProductFilter>();//过滤器列表
    /**
     * Flat list that mixes header rows (type 0, with a title and filter key) and product rows
     * (type 1, with a CgtProduct). It is never cleared here, so each initCgtProducts call appends
     * to it.
     */
    private List<ProductTypeItem> mProductTypeItems = new ArrayList<ProductTypeItem>(); //COPY数据，有多种类型数据的新集合

    /**
     * Read once in initData; its items decide which products are moved into the cart section.
     */
    private OrderDetail mOrderDetail; //当前订单
    private RequestHandle mGetProductFilterRequest;
    private RequestHandle mGetCgtRequest;
    private String mCustCode;

    @Override
    public void initView() {
        // Paired with unRegisterEvent in onDestroy; the two @Subscribe methods below receive
        // events only between these calls.
        EventBusInstance.getInstance().registerEvent(this);
        prodmanaLlProdsearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        //初始化Adapter
        mOrderCgtAdapter = new OrderCgtAdapter(mHostActivity, mProductTypeItems);
        mOrderLv.setAdapter(mOrderCgtAdapter);
        // Must run after the adapter exists, because the letter listener asks mOrderCgtAdapter for
        // positions.
        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means the adapter has no position for it, and the list stays where it is.
                int position = mOrderCgtAdapter.getPositionByLetter(String.valueOf(letter.charAt(0)));
                if (position != -1) {
                    mOrderLv.setSelection(position);
                }
            }
        });
    }

    /**
     * Collects every product loaded, whether from the cache path in initData or from GetCgts'
     * success handler.
     */
    List<CgtProduct> cgtProducts = new ArrayList<>();

    @Override
    public void initData() {
        //1、获取是全局的订单项中的是否已经订的产品（目的是删除列表中的已被选中的）
        mOrderDetail = AppManager.getOrderDetailInfo();
        //2、获取缓存的客户编码
        mCustCode = AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "";
        //3、缓存的过滤器和产品是否为空<第一次需要获取>
        if (AppManager.getProductFilters() == null || AppManager.getProductFilters().getFilter() == null || AppManager.getProductFilters().getFilter().size() <= 0
                || AppManager.getCgtProductBaseInfo() == null || AppManager.getCgtProductBaseInfo().getProducts() == null || AppManager.getCgtProductBaseInfo().getProducts().size() <= 0) {
            //4、获取产品过滤器 <成功后会继续获取产品信息>
            getProductFilter();
        } else {
            //5、过滤器筛选产品
            mFilters = AppManager.getProductFilters().getFilter();
            // initCgtProducts removes cart products from the list it is passed, so this list, not
            // cgtProducts, is the one that gets trimmed.
            List<CgtProduct> tmpCgtProducts = AppManager.getCgtProductBaseInfo().getProducts();
            cgtProducts.addAll(tmpCgtProducts);
            //6、取出购物车商品数据
            initCgtProducts(tmpCgtProducts);
        }
    }

    /**
     * 初始化产品信息<进入页面时、请求产品列表接口成功后调用该方法>
     *
     * @param tmpCgtProducts
     */
    private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {
        // The loop walks this copy while matches are removed from tmpCgtProducts, so removals
        // never shift the indices being walked.
        List<CgtProduct> copyCgtProducts = new ArrayList<>();
        copyCgtProducts.addAll(tmpCgtProducts);
        List<CgtProduct> currentOrders = new ArrayList<>();
        //取出购物车商品数据
        if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
            List<OrderItem> subItems = mOrderDetail.getItems();
            for (OrderItem item : subItems) {
                //在产品列表中查找已订产品
                if (copyCgtProducts != null && copyCgtProducts.size() > 0) {
                    for (int i = 0; i < copyCgtProducts.size(); i++) {
                        if (!TextUtils.isEmpty(item.getProductCode())) {
                            CgtProduct tmpCgtProduct = copyCgtProducts.get(i);
                            if (item.getProductCode().equals(tmpCgtProduct.getProductCode())) {
                                tmpCgtProduct.setOrderNum(item.getVfyQty()); //核定数量
                                tmpCgtProduct.setRecommendNum(item.getRecommendNum()); //建议订货数量
                                currentOrders.add(tmpCgtProduct);
                                tmpCgtProducts.remove(tmpCgtProduct);
                                break;
                            }
                        }
                    }
                }
            }
        }
        //有多种类型的列表<购物车、相同的产品筛选列表>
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

        // Sections follow the order of mFilters, and a filter with no remaining products gets no
        // header. For example, filters A and B with products only under B yield [header B, B's
        // products]. With no filters, nothing more is added and the adapter is not notified.
        if (mFilters != null && mFilters.size() > 0) {
            mSidrbar.setShowData(mFilters);
            for (int i = 0; i < mFilters.size(); i++) {
                ProductFilter filterItem = mFilters.get(i);
                //头部
                ProductTypeItem typeItem = new ProductTypeItem();
                typeItem.setType(0);
                typeItem.setTitle(filterItem.getFilterLabel());
                typeItem.setFilterKey(filterItem.getFilterKey());

                //子项
                List<ProductTypeItem> productTypeItemsByLetter = getByFilterLetter(tmpCgtProducts, filterItem.getFilterKey());

                if (productTypeItemsByLetter == null || productTypeItemsByLetter.size() <= 0) {
                    continue;
                }
                mProductTypeItems.add(typeItem);
                mProductTypeItems.addAll(productTypeItemsByLetter);
            }
            mOrderCgtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取产品过滤器
     */
    private void getProductFilter() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        cancelHttpRequestHandle(mGetProductFilterRequest);
        // Sent with no parameters. The loading dialog shown above stays visible through the
        // chained product request, and GetCgts' handlers hide it.
        mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info("productFilter", response.toString());
                try {
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");

                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<ProductFilter>> token = new TypeToken<List<ProductFilter>>() {
                                };
                                // The filters are appended to mFilters, and the product request is
                                // chained only after a "000" code with non-empty data. On any
                                // other outcome the loading dialog is hidden once the response
                                // has been handled.
                                List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, token.getType());
                                CgtProductFilter filter = new CgtProductFilter();
                                filter.setFilter(tmpFilters);
                                mFilters.addAll(tmpFilters);
                                //获取产品列表
                                GetCgts(mCustCode);
                                // This return skips hideLoadingDialog below, leaving the dialog
                                // for GetCgts to close.
                                return;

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
                // The server reported an error, so its message is shown and no product request
                // follows; the list stays empty.
                ToastUtil.TextToast(mHostActivity, msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Transport failure: a fixed message is shown and, as with onError, products are
                // not requested.
                ToastUtil.TextToast(mHostActivity, "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Returns product rows (type 1) whose filter value equals key, kept in the order of
     * tmpCgtProducts. A null or empty input gives an empty list, never null, and the caller uses
     * an empty result to skip that section's header.
     */
    private List<ProductTypeItem> getByFilterLetter(List<CgtProduct> tmpCgtProducts, String key) {
        List<ProductTypeItem> typeItems = new ArrayList<>();
        if (tmpCgtProducts != null && tmpCgtProducts.size() > 0) {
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

    /**
     * 获取产品列表
     */
    private void GetCgts(String custCode) {
        RequestParams params = new RequestParams();
        // The customer code cached in initData is sent; it is an empty string when no customer is
        // cached.
        params.put("custCode", custCode);
        cancelHttpRequestHandle(mGetCgtRequest);
        mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getProduct", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The dialog is hidden first, so it closes on any successful HTTP response. A code
                // other than "000", empty data or a parse error leaves the list unchanged and
                // shows no message.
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
                                // Products are recorded in cgtProducts before initCgtProducts
                                // removes cart products from tmpCgtProducts, so cgtProducts still
                                // holds the full set.
                                cgtProducts.addAll(tmpCgtProducts);
                                CgtProductBase productBase = new CgtProductBase();
                                productBase.setProducts(tmpCgtProducts);
                                //加载数据
                                initCgtProducts(tmpCgtProducts);
                            }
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
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated without attaching to container; the layout must hold every id that the
        // generated binder looks up.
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
        //初始化视图绑定
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, but the event subscribers stay registered
        // until onDestroy.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CgtSelectModifyEvent event) {
        // Finds the first product row with the same product code, copies only the event's order
        // quantity into it, then refreshes the adapter and stops. The event's product object
        // itself is never put into the list.
        if (event == null || event.getCgtProduct() == null) {
            return;
        }
        CgtProduct product = event.getCgtProduct();
        if (mProductTypeItems == null || mProductTypeItems.size() <= 0) {
            return;
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanCgtEdit(CleanCgtEditEvent event) {
        if (event == null) {
            return;
        }
        // Each row whose product has a positive order quantity is reset to 0, including cart rows.
        // Rows stay in place, and the adapter is refreshed once after the loop.
        if (mProductTypeItems.size() > 0) {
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

    /*
  * 检索
  *
  */
    @OnClick(R.id.prodmana_ll_prodsearch)
    public void OnClick(View v) {
        // Only the search entry is routed here, through the listener set by the generated binder.
        switch (v.getId()) {
            case R.id.prodmana_ll_prodsearch:
                Intent intent = new Intent(mHostActivity, ProductManageSearchActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with SEARCHDATA.
                startActivityForResult(intent, SEARCHDATA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. An OK result without the
        // "prodmanage_data" extra gives the adapter the full list again, undoing any earlier
        // narrowing.
        if (requestCode == SEARCHDATA && Activity.RESULT_OK == resultCode) {
            if (data == null || data.getStringExtra("prodmanage_data") == null) {
                mOrderCgtAdapter.setDatas(mProductTypeItems);
                return;
            }
            String prodInfo = data.getStringExtra("prodmanage_data");
            // The search always runs over the full mProductTypeItems, so successive searches do
            // not narrow each other.
            mOrderCgtAdapter.setDatas(search(prodInfo, mProductTypeItems));

        }

    }

    /***
     * 检索
     *
     * @param name 检索条件
     * @param list 待检索的列表
     * @return 匹配的产品项
     */
    public List<ProductTypeItem> search(String name, List<ProductTypeItem> list) {
        // Only product rows are ever added, so the returned list never contains headers and has no
        // section titles.
        List results = new ArrayList();
        //按字面文本匹配，检索条件中的特殊字符不作正则解释
        Pattern pattern = Pattern.compile(Pattern.quote(name));

        // A product row matches when the term occurs anywhere in its name, code or help code, with
        // case kept. For example, "12" matches the code "6901234".
        for (int i = 0; i < list.size(); i++) {
            //根据商品的名称、编码或助记码检索需要的商品
            if (list.get(i).getType() == 1) {
                Matcher matcher = pattern.matcher(list.get(i).getCgtProduct().getProductName());
                Matcher matCode = pattern.matcher(list.get(i).getCgtProduct().getProductCode());
                //助记码可为空，所以为空时给一个空字符串
                String helpCode = list.get(i).getCgtProduct().getHelpCode();
                if (TextUtils.isEmpty(helpCode)) {
                    helpCode = "";
                }
                Matcher matHelpCode = pattern.matcher(helpCode);
                if (matcher.find() || matCode.find() || matHelpCode.find()) {
                    results.add(list.get(i));
                }

            }


        }
        return results;
    }
}
