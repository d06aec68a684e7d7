/*
 * Shows the shops that carry a chosen product, fetched from the server, and lets the user narrow
 * or reorder them through three header tabs. onCreate binds the views and registers for events.
 * initData then builds the tab option lists, reads the product and the user location from the
 * intent, and runs the first query. Each query result gets a straight-line distance from that
 * location before it goes to the list adapter. A tapped tab opens one shared PopupWindow whose
 * item clicks either query again with a type or stock filter, or reorder the rows already shown.
 * The chosen positions are kept in fields so the popup reopens with them marked.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ShopResultPopAdapter;
import com.torvolia.unionpay.adapter.ShopSerResultAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.MainShopEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.shopprodsearch_et_name)
    EditText shopprodsearchEtName;
    @Bind(R.id.shopprodsearch_tv_cancel)
    TextView shopprodsearchTvCancel;
    @Bind(R.id.shopprodsearch_ll_bg)
    LinearLayout shopprodsearchLlBg;
    @Bind(R.id.shopresult_clv_item)
    ListView shopresultClvItem;
    @Bind(R.id.shopresult_tv_type)
    TextView shopresultTvType;
    @Bind(R.id.shopresult_tv_sort)
    TextView shopresultTvSort;
    @Bind(R.id.shopresult_tv_stocknum)
    TextView shopresultTvStocknum;
    @Bind(R.id.shopresult_ll_bg)
    LinearLayout shopresultLlBg;


    private List<ProductTypeInfo> prodTypeList;//顶部类型
    private List<ProductTypeInfo> prodSortList;//智能排序
    private List<ProductTypeInfo> prodStorageList;//匹配库存
    /**
     * Adapter for the shop rows; query results and sort choices all reach the list through its
     * setDatas.
     */
    private ShopSerResultAdapter mAdapter;
    /**
     * Created on the first tab tap and reused after that; it stays null until then, which onClick
     * checks.
     */
    private PopupWindow popupWindow;


    /**
     * Chosen positions in prodTypeList, prodSortList and prodStorageList; they are handed to the
     * popup adapter so the current choice is marked when the popup reopens.
     */
    private int prodType = 0;
    private int prodSort = 0;
    private int prodStorage = 0;//0 不限 1、自定义
    /**
     * Stock count typed in the stock popup, reported through OnNumListener; reset to 0 whenever a
     * popup opens and sent as the stock filter by the confirm button.
     */
    private int editStock = 0;
    /**
     * Product name from the intent; every query reuses it, so the filters only narrow this one
     * search.
     */
    private String prodName;


    /**
     * Handle of the latest query; each new query overwrites it, so onDestroy cancels only the most
     * recent one.
     */
    private RequestHandle getShopInfoRequest;//门店信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopprodresult_layout);
        // Views must be bound before initView and initData touch them; the event registration here
        // is undone in onDestroy.
        ButterKnife.bind(this);
        EventBusInstance.getInstance().registerEvent(this);
        initView();
        initData();

    }

    /**
     * Sets the activity itself as the click listener on five views, replacing the debounced
     * listeners the binder attached, so those clicks reach onClick directly.
     */
    private void initView() {
        shopresultTvType.setOnClickListener(this);
        shopresultTvSort.setOnClickListener(this);
        shopresultTvStocknum.setOnClickListener(this);
        shopprodsearchLlBg.setOnClickListener(this);
        shopprodsearchEtName.setOnClickListener(this);
        mAdapter = new ShopSerResultAdapter(this);
        shopresultClvItem.setAdapter(mAdapter);
    }


    /**
     * User location from the intent, used as the second point of every distance calculation, so it
     * must be read before the first query runs.
     */
    private LatLng lng;

    private void initData() {

        prodTypeList = ProductTypeInfoDaoInstance.getInstance().getProductTypeInfoList();
        if (prodTypeList == null) {
            prodTypeList = new ArrayList<>();
        }
        // The entry at index 0 stands for no type filter, which is why type position 0 queries
        // without a prodTypeId; the stored types shift up by one position.
        prodTypeList.add(0, new ProductTypeInfo(null, "全部分类", null));
        prodSortList = new ArrayList<>();
        prodStorageList = new ArrayList<>();
        // Sort options by position: 0 re-queries in server order, 1 sorts by distance, and 2 sorts
        // by stock, as the popup's item listener handles them.
        prodSortList.add(new ProductTypeInfo(null, "智能排序", null));
        prodSortList.add(new ProductTypeInfo(null, "离我最近", null));
        prodSortList.add(new ProductTypeInfo(null, "库存最多", null));

        // Stock options: 0 reloads without a stock filter, and 1 keeps the popup open for a typed
        // count.
        prodStorageList.add(new ProductTypeInfo(null, "不限", null));
        prodStorageList.add(new ProductTypeInfo(null, "匹配库存数量", null));

        // The intent must carry the product under the key name; its product name and type id drive
        // the first query and the notice below.
        NearbyShops.ProdListBean prodinfo = (NearbyShops.ProdListBean)
                getIntent().getSerializableExtra("name");
        prodName = prodinfo.getProductName();

        // Type id 1 shows a short notice before the results load.
        if ("1".equals(prodinfo.getProdTypeId())) {
            ToastUtil.TextToast(mActivity, "此内容含有烟草相关信息  未满十八岁禁止使用", Toast.LENGTH_SHORT);
        }
        lng = getIntent().getParcelableExtra("location");

        shopprodsearchEtName.setText(prodName);
        // First load with no type filter and no stock filter.
        getAreaShopProdInfo(prodName, null, null);


        shopresultClvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are NearbyShops, so the cast holds for each row.
                NearbyShops info = (NearbyShops) parent.getItemAtPosition(position);
                IntentUtils.gotoShopDetailActivity(mActivity, info.getShopId(), info);
            }
        });

        mAdapter.setOnNagaClickListener(new ShopSerResultAdapter.OnNagiClickListener() {
            @Override
            public void onClick(NearbyShops info) {

                // This activity is still registered, so its own onEditClickEvent also receives
                // this event and calls finish as well.
                EventBusInstance.getInstance().post(new MainShopEvent(info));
                finish();

            }

            @Override
            public void onContactClick(NearbyShops info) {
                // Chat opens only when the shop has a user id; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(info.getUserId())) {
                    IntentUtils.gotoChatActivity(mActivity, info.getUserId(), "1");
                }

            }
        });


    }

    /**
     * Any MainShopEvent posted while this screen is registered closes it, and delivery happens on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditClickEvent(MainShopEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view fields are null after unbind; the latest pending query is cancelled here too.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        cancelHttpRequestHandle(getShopInfoRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    //根据商品查询附近的商家
    private void getAreaShopProdInfo(String prodName, String prodTypeid, String stock) {
        // Builds a GET query by product name with type 2 and passes the optional prodTypeId and
        // stock as given. Every callback path hides the loading dialog shown here.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("productName", prodName);
        params.put("type", "2");
        params.put("prodTypeId", prodTypeid);
        params.put("stock", stock);
        // When the user identity equals this code, the same value is sent as areaId; otherwise no
        // area is sent.
        if ("0853".equals(AppManager.getUserIdentity())) {
            params.put("areaId", "0853");
        }

        getShopInfoRequest = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/getAreaShopProdInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only code 000 with a non-empty data field replaces the rows. Another code, a
                    // missing data field or an empty string leaves the current rows in place and
                    // shows no message.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            LogUtil.error("dataStr", dataStr);
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<NearbyShops>> all = new TypeToken<List<NearbyShops>>() {
                                };
                                List<NearbyShops> listBeans = AppManager.getGson().fromJson(dataStr,
                                        all.getType());
                                // Each shop's latitude and longitude strings are parsed, and its
                                // straight-line distance to lng is stored after the int cast
                                // truncates it, for example 152.8 becomes 152. The distance sort
                                // later reads these stored values.
                                for (int i = 0; i < listBeans.size(); i++) {

                                    LatLng lat = new LatLng(Float.parseFloat(listBeans.get(i).getLatitude()),
                                            Float.parseFloat(listBeans.get(i).getLongitude()));
                                    int distance = (int) AMapUtils.calculateLineDistance(lat, lng);
                                    listBeans.get(i).setDistance(distance);
                                }
                                // The new result set goes to the adapter in server order; an
                                // earlier sort choice is not applied again.
                                mAdapter.setDatas(listBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error leaves the list as it was, with the dialog already hidden.
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String resultCode, String error) {
                // Server-reported errors show the server's message, while transport failures below
                // show a fixed network notice.
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, error);
            }

            @Override
            public void onFailure(
                    int statusCode,
                    Header[] headers,
                    Throwable throwable,
                    JSONObject errorResponse
            ) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.shopresult_tv_type, R.id.shopresult_tv_sort,
            R.id.shopresult_tv_stocknum, R.id.shopprodsearch_ll_bg, R.id.shopprodsearch_et_name})
    @Override
    public void onClick(View v) {
        // While a popup is open, any tap on these views only closes it and resets the tabs, so
        // switching tabs takes two taps. In this state the search views also just close the popup
        // instead of leaving.
        if (popupWindow != null && popupWindow.isShowing()) {
            setTextStyle();
            popupWindow.dismiss();
        } else {
            switch (v.getId()) {
                case R.id.shopresult_tv_type:
                    clickType(1);
                    break;

                case R.id.shopresult_tv_sort:
                    clickType(2);
                    break;
                case R.id.shopresult_tv_stocknum:
                    clickType(3);
                    break;
                // Tapping the search bar or its text field leaves this screen instead of editing
                // here.
                case R.id.shopprodsearch_ll_bg:
                    finish();
                    break;
                case R.id.shopprodsearch_et_name:
                    finish();
                    break;
            }
        }
    }

    /**
     * Resets all three tabs, then marks the chosen one with the up arrow and the highlight colour
     * and opens its popup. The codes are 1 for type, 2 for sort and 3 for stock, the same codes
     * showPopuwindow switches on.
     */
    private void clickType(int type) {
        setTextStyle();
        Drawable drawableSelect = getResources().getDrawable(R.mipmap.shopprod_top_icon);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first.
        drawableSelect.setBounds(0, 0, drawableSelect.getMinimumWidth(), drawableSelect.getMinimumHeight());
        switch (type) {
            case 1:
                shopresultTvType.setCompoundDrawables(null, null, drawableSelect, null);
                shopresultTvType.setTextColor(getResources().getColor(R.color.blue_normol));
                showPopuwindow(prodTypeList, type);
                break;
            case 2:
                shopresultTvSort.setCompoundDrawables(null, null, drawableSelect, null);
                shopresultTvSort.setTextColor(getResources().getColor(R.color.blue_normol));
                showPopuwindow(prodSortList, type);
                break;
            case 3:
                shopresultTvStocknum.setCompoundDrawables(null, null, drawableSelect, null);
                shopresultTvStocknum.setTextColor(getResources().getColor(R.color.blue_normol));
                showPopuwindow(prodStorageList, type);
                break;
        }
    }

    //删除颜色 以及下拉的标记
    private void setTextStyle() {
        // Puts every tab back to the down arrow and the default colour; this runs before a tab is
        // highlighted and whenever the popup closes.
        Drawable drawable = getResources().getDrawable(R.mipmap.shopprod_bottom_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shopresultTvType.setCompoundDrawables(null, null, drawable, null);
        shopresultTvSort.setCompoundDrawables(null, null, drawable, null);
        shopresultTvStocknum.setCompoundDrawables(null, null, drawable, null);
        shopresultTvType.setTextColor(getResources().getColor(R.color.exchange_title));
        shopresultTvSort.setTextColor(getResources().getColor(R.color.exchange_title));
        shopresultTvStocknum.setTextColor(getResources().getColor(R.color.exchange_title));
    }


    private void showPopuwindow(final List<ProductTypeInfo> stringList, final int type) {
        // One PopupWindow is reused, and an open one is dismissed before its content is replaced.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        } else {
            popupWindow.dismiss();
        }
        // Clears any stock count typed in an earlier popup.
        editStock = 0;
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        View view = getLayoutInflater().inflate(R.layout.shopresult_pop_layout, null);


        ListView listView = (ListView) view.findViewById(R.id.shopresult_pop_slv_item);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.shopresult_pop_ll_bg);
        TextView shopresultPopTvReset = (TextView) view.findViewById(R.id.shopresult_pop_tv_reset);
        TextView
                shopresultPopTvCertain = (TextView) view.findViewById(R.id.shopresult_pop_tv_certain);
        // Confirm re-queries with the typed stock and no type filter, so typing 20 sends stock 20.
        // The bar holding this button is visible only in the stock popup.
        shopresultPopTvCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAreaShopProdInfo(prodName, null, editStock + "");
                popupWindow.dismiss();
            }
        });

        final ShopResultPopAdapter mAdapterPop = new ShopResultPopAdapter(mActivity, stringList,
                R.layout.item_shopresult_pop_layout);


        mAdapterPop.setOnNumListener(new ShopResultPopAdapter.OnNumListener() {
            @Override
            public void onListener(int s) {
                editStock = s;
            }

            @Override
            public void onItemClick(int position, ProductTypeInfo productTypeInfo) {
            }
        });
        // Reset asks the adapter to show 0; editStock changes only when the adapter reports a
        // value through OnNumListener.
        shopresultPopTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterPop.setEditNum(0);
            }
        });
        // The saved position for this tab is passed so its row is marked; only the stock popup
        // shows the reset and confirm bar.
        switch (type) {
            case 1:
                mAdapterPop.setAdapterData(stringList, prodType, type);
                linearLayout.setVisibility(View.GONE);
                break;
            case 2:
                mAdapterPop.setAdapterData(stringList, prodSort, type);
                linearLayout.setVisibility(View.GONE);
                break;
            case 3:
                mAdapterPop.setAdapterData(stringList, prodStorage, type);
                linearLayout.setVisibility(View.VISIBLE);
                break;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type and stock choices fall through to the shared close at the end, while the
                // sort cases close the popup themselves and return.
                switch (type) {
                    case 1:
                        prodType = position;
                        mAdapterPop.setAdapterData(stringList, prodType, type);
                        // Position 0 is the no-filter entry, so it queries without a type. Other
                        // positions send that row's prodTypeId, and any stock filter is dropped.
                        if (position == 0) {
                            getAreaShopProdInfo(prodName, null, null);
                        } else {
                            ProductTypeInfo prodTypeInfo =
                                    (ProductTypeInfo) parent.getItemAtPosition(position);
                            getAreaShopProdInfo(prodName, prodTypeInfo.getProdTypeId(), null);
                        }
                        break;
                    case 2:
                        prodSort = position;
                        mAdapterPop.setAdapterData(stringList, prodSort, type);
                        // The sort tab's label takes the name of the chosen option.
                        shopresultTvSort.setText(stringList.get(position).getProdTypeName());
                        switch (position) {
                            case 0:
                                getAreaShopProdInfo(prodName, null, null);
                                setTextStyle();
                                popupWindow.dismiss();
                                break;
                            // Reorders the rows already shown using the distances stored when they
                            // loaded; no new query is sent.
                            case 1:
                                //按距离重新排序
                                List<NearbyShops> listBeans =
                                        MainShopActivity.distanceSorting(mAdapter.getListData());
                                mAdapter.setDatas(listBeans);
                                setTextStyle();
                                popupWindow.dismiss();
                                break;
                            case 2:
                                // Sorts the adapter's own list in place by stock, highest first,
                                // then hands it back so the rows refresh.
                                List<NearbyShops> shops = mAdapter.getListData();
                                Collections.sort(shops, comparator);
                                mAdapter.setDatas(shops);
                                setTextStyle();
                                popupWindow.dismiss();
                                break;
                            default:
                                setTextStyle();
                                popupWindow.dismiss();
                                break;
                        }
                        return;
                    case 3:
                        switch (position) {
                            // Choosing the custom count returns before the popup closes, leaving
                            // it open so a number can be typed and confirmed.
                            case 1:
                                //自定义
                                return;
                            default:
                                // Any other stock option reloads without a stock filter.
                                getAreaShopProdInfo(prodName, null, null);
                                break;
                        }
                        break;
                }
                setTextStyle();
                popupWindow.dismiss();
            }
        });

        listView.setAdapter(mAdapterPop);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take input, such as the typed stock count.
        popupWindow.setFocusable(true);
        // The popup drops below the header container bound as shopresultLlBg.
        popupWindow.showAsDropDown(shopresultLlBg);
    }


    /**
     * 数量排序
     */
    public static Comparator<NearbyShops> comparator = new Comparator<NearbyShops>() {
        // A shared static instance with no state, used by the stock sort option.
        @Override
        public int compare(NearbyShops lhs, NearbyShops rhs) {
            // Orders by stock from highest to lowest: stocks 5, 12 and 3 sort as 12, 5, 3, and
            // equal stocks compare as 0. Comparing the values instead of subtracting them cannot
            // overflow.
            return lhs.getStock() > rhs.getStock() ? -1 : (lhs.getStock() < rhs.getStock() ? 1 : 0);
        }
    };

}
