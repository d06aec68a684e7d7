/*
 * Shows the product catalogue as a pinned-section list of type title rows, each followed by that
 * type's product rows. From there the user can filter by type, sort within groups, search, edit
 * products, and enter barcodes by scanner or camera. Data is first read from the local database in
 * initData, and getProdInfoList later replaces it. Every rebuild goes through setGroupChildData,
 * which clears the adapter on the UI thread, builds rows on one background thread and posts them
 * back, tagged with loadGeneration so that only the latest load reaches the list. index and
 * prodType remember the chosen filter so that a refresh rebuilds the same view, and isSearchData
 * marks search results so that Back returns to the full list.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.MyBarCodeHandler;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenter;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenterImpl;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerView;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.adapter.ProdManaListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.logic.ProductInfoDaoInstance;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductManageListActivity extends BaseActivity implements ScanBarCodeByScannerView {
    @Bind(R.id.prodmanage_lv_item)
    PinnedSectionListView prodmanageLvItem;
    @Bind(R.id.prodmana_ll_prodsearch)
    LinearLayout prodmanaLlProdsearch;
    @Bind(R.id.prodmana_hsv_datacount)
    HorizontalScrollView prodmanaHsvDatacount;
    @Bind(R.id.prodmana_tv_prodsales)
    TextView prodmanaTvProdsales;
    @Bind(R.id.prodmana_tv_prodsalesprice)
    TextView prodmanaTvProdsalesprice;
    @Bind(R.id.prodmana_tv_prodstock)
    TextView prodmanaTvProdstock;
    @Bind(R.id.prodmanage_ll_bg)
    LinearLayout prodmanageLlBg;
    /**
     * Request codes passed when starting the camera, product-edit and search screens;
     * onActivityResult compares the returned code against them to pick a branch.
     */
    private static final int REQUESTCAMARE = 0x47E;
    private static final int UPDATEPRICE = 0x5f8;
    private static final int SEARCHDATA = 0x583;
    private Context ctx;
    private ScanBarCodeByScannerPresenter presenter;
    private ProdManaListAdapter prodManaListAdapter;
    private String shopId = "";
    /**
     * Products and types as last loaded; initData and getProdInfoList replace them wholesale, and
     * onDestroy sets productInfos to null, which setGroupChildData and onActivityResult replace
     * with empty lists.
     */
    private List<ProductInfo> productInfos = new ArrayList<>();
    private List<ProductTypeInfo> productTypeInfos = new ArrayList<>();
    /**
     * Sales-price totals keyed by type name, as delivered to getProdTotalPrice; only the
     * single-type summary reads it.
     */
    private Map<String, String> typeTotalPrice = new HashMap<>();
    private MyBarCodeHandler myHandler;
    @Bind(R.id.prodmanage_tv_pricesort)
    TextView prodmanageTvPricesort;
    @Bind(R.id.prodmanage_tv_stocksort)
    TextView prodmanageTvStocksort;
    @Bind(R.id.prodmanage_tv_salessort)
    TextView prodmanageTvSalessort;

    /**
     * True while the list shows search results; onBackPressed and onActivityResult branch on it.
     */
    private boolean isSearchData = false;

    /**
     * Tag of the chosen entry in the type popup: 0 is the all-products entry, n is the n-th entry
     * of productTypeInfos; it decides which entry is highlighted.
     */
    private int currentIndex = 0;
    /**
     * Created on first use in showPopwindow and reused after that.
     */
    private PopupWindow popupWindow;
    private int index = 1; // 1：全部商品，2：按类别查询并加载
    private String prodType = ""; // 商品类型

    /**
     * One thread, so setGroupChildData tasks run one after another; a task whose rows were
     * superseded by a later call does not post them.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    // Raised on every setGroupChildData call and at destroy; rows posted for older calls are dropped.
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prodmanagelist_layout);
        ButterKnife.bind(this);
        ctx = this;
        initView();
        // Created before initData, which passes it to the presenter; onResume clears its stop flag
        // and onStop sets it.
        myHandler = new MyBarCodeHandler(this);
        initData();
    }

    private void initView() {
        prodmanageLvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only product rows (type 1) open the edit screen; title rows (type 0) ignore
                // taps. The edited product comes back under UPDATEPRICE.
                if (((ContactsTypeItem) parent.getItemAtPosition(position)).getType() == 1) {
                    IntentUtils.gotoProdManageInfoActivity(ProductManageListActivity.this, ProductManageInfoActivity.class, ((ContactsTypeItem) parent.getItemAtPosition(position)).getProductInfo(), UPDATEPRICE);
                }
            }
        });

        prodmanaLlProdsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when products are loaded; with a null or empty list the tap
                // does nothing.
                if(productInfos != null && productInfos.size()>0){
                    IntentUtils.gotoActivity(mActivity, ProductManageSearchActivity.class, null, SEARCHDATA);
                }

            }
        });
    }

    private void initData() {
        mToolBarTitle.setText("全部商品");
        Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
        // setCompoundDrawables draws a drawable with its own bounds, so they are set to its
        // minimum size first; with the default empty bounds the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mToolBarTitle.setCompoundDrawables(null, null, null, drawable);

        isSearchData = false;
        // Both lists come from the local database before the presenter is built, so the first list
        // build has data without waiting for requestProdList.
        List<ProductInfo> prodList = ProductInfoDaoInstance.getInstance().getProductInfoList();
        List<ProductTypeInfo> productTypes = ProductTypeInfoDaoInstance.getInstance().getProductTypeInfoList();
        this.productTypeInfos = productTypes;
        this.productInfos = prodList;
        presenter = new ScanBarCodeByScannerPresenterImpl(this, myHandler);
        presenter.requestProdList();
        // The third argument is null here; the per-type map that comes back through
        // getProdTotalPrice is stored in typeTotalPrice.
        presenter.getProducctTotalPrice(productTypes, prodList, null);
        // The adapter starts empty and must exist before setGroupChildData, which clears it and
        // fills it from the background thread.
        prodManaListAdapter = new ProdManaListAdapter(this, new ArrayList<ContactsTypeItem>(), R.layout.productmana_item_layout);

        // selectType 1 builds the full grouped list from the lists just read.
        setGroupChildData(null, 1, null);

        prodmanageLvItem.setAdapter(prodManaListAdapter);

        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.target_top);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                // The popup opens only when at least one type is loaded.
                if (productTypeInfos != null && productTypeInfos.size() > 0) {
                    showPopwindow(v, productTypeInfos);
                }
            }
        });

    }

    @Override
    public void getResponse(String data, String shopId) {
        // Opens the edit screen with the data string; as with a list tap, the result returns under
        // UPDATEPRICE.
        IntentUtils.gotoActivity(this, ProductManageInfoActivity.class, data, UPDATEPRICE);
    }

    @Override
    public void getToastInfo(String data) {
        ToastUtil.TextToast(this, data);
    }

    @Override
    public void onScanSuccess(ProductInfo data) {
        IntentUtils.gotoProdManageInfoActivity(this, ProductManageInfoActivity.class, data, UPDATEPRICE);
    }

    @Override
    public void getProdInfoList(List<ProductInfo> info, List<ProductTypeInfo> typeInfoList) {
        // Replaces both lists and rebuilds with the current filter: index 1 gives the full list,
        // index 2 gives the single type named by prodType.
        productInfos = info;
        productTypeInfos = typeInfoList;
        if (index == 1) {
            setGroupChildData(null, 1, null);
        } else if (index == 2) {
            setGroupChildData(null, 2, prodType);
        }
    }

    @Override
    public void getSaveOrderResult(String amt, String imageurl, String orderId) {
    }

    @Override
    public void getProdSaveInSrockResult() {

    }

    @OnClick({R.id.prodmanage_tv_pricesort, R.id.prodmanage_tv_stocksort, R.id.prodmanage_tv_salessort})
    public void onClick(View view) {
        // Each header maps to a sortType: 1 price, 2 stock, 3 sales.
        switch (view.getId()) {
            case R.id.prodmanage_tv_pricesort: //价格排序
                sortDataDealwith(1);
                break;
            case R.id.prodmanage_tv_stocksort: //库存排序
                sortDataDealwith(2);
                break;
            case R.id.prodmanage_tv_salessort: //销量排序
                sortDataDealwith(3);
                break;
        }
    }

    private void sortDataDealwith(int sortType) {

        // Title rows stay in place; the product rows between them are sorted group by group.
        List<ContactsTypeItem> allData = prodManaListAdapter.getAllData();
        int start = 0;
        // The loop runs one step past the end so that the last group is sorted too. Example: rows
        // [T, a, b, T, c] give the sublists [0,0) before the first title, [1,3) for a and b, and
        // [4,5) for c; prodSorting leaves the empty one alone.
        for (int i = 0; i <= allData.size(); i++) {
            if (i == allData.size() || allData.get(i).getType() == 0) {
                // A subList is a view backed by allData, so sorting it reorders allData itself;
                // the return value of prodSorting is not needed.
                prodSorting(allData.subList(start, i), sortType);
                start = i + 1;
            }
        }
        prodManaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendBarCodeToHandler(String data) {
        // Scanned text goes to the presenter, the same path a camera result takes in
        // onActivityResult.
        presenter.getCamareData(data);
    }

    @Override
    public void getProdTotalPrice(int stock, int sales, double salesPrice, Map<String, String> map) {
        LogUtil.error("getProdTotalPrice", "获得遍历后的销售价格");
        // Only the per-type map is kept; stock, sales and salesPrice are not stored here.
        typeTotalPrice = map;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the presenter first. Enter and events the presenter marks as
        // scanner events are consumed here and never reach the focused view.
        presenter.analysisKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || presenter.isScanGunEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While search results are shown, Back rebuilds the full list instead of leaving the
        // screen.
        if (isSearchData) {
            isSearchData = false;
            setGroupChildData(null, 1, null);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        myHandler.setStop(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        myHandler.setStop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fields are cleared after super.onDestroy, and the presenter is destroyed after that.
        // Pool tasks work on their own list reference, and rows they post afterwards are dropped.
        loadGeneration++;
        // shutdownNow drops queued builds and interrupts the running one. A build already inside
        // its loop can still finish, so loadGeneration is raised before this call.
        singleThreadExecutor.shutdownNow();
        myHandler = null;
        productInfos = null;
        typeTotalPrice = null;
        presenter.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_barcodescanner_camare, menu);
        MenuItem changeIcon = menu.findItem(R.id.byscanner_iv_camarescan);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The camera scanner's result returns under REQUESTCAMARE.
                IntentUtils.gotoActivity(ProductManageListActivity.this, ScanCodeCamareActivity.class, REQUESTCAMARE);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error("onActivityResult", requestCode + "-" + resultCode + "-" + data);
        // Results other than RESULT_OK, and any other request code, are only logged.
        if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            // A camera result carries the scanned text under the key data and takes the same
            // presenter path as the hardware scanner.
            presenter.getCamareData(data.getStringExtra("data"));
        } else if (requestCode == UPDATEPRICE && resultCode == RESULT_OK) {
            ProductInfo info = (ProductInfo) data.getSerializableExtra("prodmanage_data");
            if (isSearchData) { // 说明是在搜索数据中的更新，只更新数据库和重新获取的查询数据
                presenter.updateProdInfo(info);
                // The adapter and presenter receive the edited product; productInfos is then
                // updated so that the full list shows the edit when Back rebuilds it.
                prodManaListAdapter.addItem(info);
                int index;
                if (productInfos == null) {
                    productInfos = new ArrayList<>();
                }
                // Matches by barcode text and replaces only the first match; with no match the
                // list is left unchanged.
                for (index = 0; index < productInfos.size(); index++) {
                    if (productInfos.get(index).getBarCode().equals("" + info.getBarCode())) {
                        productInfos.set(index, info);
                        break;
                    }
                }
            } else {
                prodManaListAdapter.addItem(info);
                presenter.updateProdInfo(info);
                if (productTypeInfos == null || productTypeInfos.size() < 1) {
                    productTypeInfos = new ArrayList<ProductTypeInfo>();
                }
                // Each type whose id matches the product's type id gets a new timestamp, and the
                // product is inserted once for each such match.
                for (ProductTypeInfo typeInfos : productTypeInfos) {
                    if (typeInfos.getProdTypeId().equals("" + info.getProdTypeId())) {
                        typeInfos.setTimeStamp("" + System.currentTimeMillis());
                        ProductInfoDaoInstance.getInstance().insertProductInfo(info);
                    }
                }
                // The product's own timestamp is refreshed and it is inserted again, so it is
                // written at least once even when no type matches.
                info.setTimeStamp("" + System.currentTimeMillis());
                ProductInfoDaoInstance.getInstance().insertProductInfo(info);
            }
        } else if (requestCode == SEARCHDATA && resultCode == RESULT_OK) {
            // The search screen returns a query string. Matching products are read from the
            // database and shown without titles (selectType 3), and isSearchData then sends Back
            // to the full list.
            String prodInfo = data.getStringExtra("prodmanage_data");
            List<ProductInfo> prodList = ProductInfoDaoInstance.getInstance().getProductInfoList(prodInfo);
            setGroupChildData(prodList, 3, null);
            isSearchData = true;
        }
    }

    /**
     * Prices are text, parsed with Float.parseFloat on every comparison. Equal prices compare as
     * 0, and Collections.sort is stable, so their earlier order is kept.
     */
    public static Comparator<ContactsTypeItem> priceComparator = new Comparator<ContactsTypeItem>() {
        @Override
        public int compare(ContactsTypeItem lhs, ContactsTypeItem rhs) {
            return Float.parseFloat(lhs.getProductInfo().getPrice()) < Float.parseFloat(rhs.getProductInfo().getPrice()) ? 1 //从大到小排序
                    : Float.parseFloat(lhs.getProductInfo().getPrice()) > Float.parseFloat(rhs.getProductInfo().getPrice()) ? -1 : 0;
        }
    };
    /**
     * Only product rows reach these comparators, because title rows mark the group bounds in
     * sortDataDealwith.
     */
    public static Comparator<ContactsTypeItem> stockComparator = new Comparator<ContactsTypeItem>() {
        @Override
        public int compare(ContactsTypeItem lhs, ContactsTypeItem rhs) {
            return lhs.getProductInfo().getStocke() < rhs.getProductInfo().getStocke() ? 1 : //　从大到小排序
                    lhs.getProductInfo().getStocke() > rhs.getProductInfo().getStocke() ? -1 : 0;
        }
    };
    /**
     * Example: sales of 5, 12 and 7 sort to 12, 7, 5.
     */
    public static Comparator<ContactsTypeItem> salesComparator = new Comparator<ContactsTypeItem>() {
        @Override
        public int compare(ContactsTypeItem lhs, ContactsTypeItem rhs) {
            return lhs.getProductInfo().getSales() < rhs.getProductInfo().getSales() ? 1 : //　从大到小排序
                    lhs.getProductInfo().getSales() > rhs.getProductInfo().getSales() ? -1 : 0;
        }
    };

    /**
     * 数据排序
     *
     * @param contactsTypeItems
     * @param sortType
     * @return
     */
    private static List<ContactsTypeItem> prodSorting(List<ContactsTypeItem> contactsTypeItems, int sortType) {
        // Null or empty lists are returned untouched, and a sortType outside 1 to 3 leaves the
        // order as it is. Sorting happens in place and the same reference is returned.
        if (contactsTypeItems != null && contactsTypeItems.size() > 0) {
            switch (sortType) {
                case 1:  // 价格排序
                    Collections.sort(contactsTypeItems, priceComparator);
                    break;
                case 2: // 库存排序
                    Collections.sort(contactsTypeItems, stockComparator);
                    break;
                case 3: // 销量
                    Collections.sort(contactsTypeItems, salesComparator);
                    break;
            }
        }
        return contactsTypeItems;
    }

    /**
     * Running totals for the single-type summary; they are summed on the pool thread and read when
     * the summary batch is posted.
     */
    private double prodSales = 0;
    private double prodStock = 0;

    /**
     * 初始化请求数据，数据加载线程在这里加载
     *
     * @param prodList
     * @param selectType
     * @param type
     */
    private void setGroupChildData(final List<ProductInfo> prodList, final int selectType, final String type) {
        // The adapter is cleared right away on the UI thread, and rows are added later from the
        // pool. Rows from an earlier call are dropped once a later call has cleared the adapter.
        prodManaListAdapter.clearAllItem();
        // Null lists, as onDestroy leaves productInfos, are replaced with empty ones so the
        // builders below can loop over them.
        if (productInfos == null) {
            productInfos = new ArrayList<>();
        }
        if (productTypeInfos == null) {
            productTypeInfos = new ArrayList<>();
        }
        // The task keeps this reference, so a later replacement of productInfos does not change
        // the list it builds from; productTypeInfos is read from the field inside the task.
        final List<ProductInfo> infos = productInfos;
        // Each call takes a new number, and a posted batch adds rows only if no later call or
        // destroy has raised loadGeneration since. Example: calls take 4 and then 5, so batches
        // from call 4 that arrive after call 5 return without adding.
        final int generation = ++loadGeneration;
        if (selectType == 1) {  //　全部商品
            // The summary strip belongs to a single type, so it is hidden for the full list.
            prodmanaHsvDatacount.setVisibility(View.GONE);
            prodmanageLlBg.setVisibility(View.GONE);
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // One title row per type, followed by that type's products matched by
                    // prodTypeId; a type with no products still gets its title. Each group is
                    // posted as soon as it is built, so the list fills group by group.
                    for (int i = 0; i < productTypeInfos.size(); i++) {
                        final ContactsTypeItem titleItem = new ContactsTypeItem();
                        titleItem.setType(0);
                        titleItem.setTitle(productTypeInfos.get(i).getProdTypeName());
                        final List<ContactsTypeItem> contacts = new ArrayList<ContactsTypeItem>();
                        for (int j = 0; j < infos.size(); j++) {
                            if (productTypeInfos.get(i).getProdTypeId().equals(infos.get(j).getProdTypeId())) {
                                ContactsTypeItem tmpProductItem = new ContactsTypeItem();
                                tmpProductItem.setType(1);
                                tmpProductItem.setProductInfo(infos.get(j));
                                contacts.add(tmpProductItem);
                            }
                        }

                        // The check runs on the UI thread, the same thread on which
                        // setGroupChildData and onDestroy change loadGeneration.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                prodManaListAdapter.addProdItem(titleItem);
                                prodManaListAdapter.addAllProdItem(contacts);
                            }
                        });

                    }
                }
            });

        } else if (selectType == 2) {
            presenter.getProducctTotalPrice(productTypeInfos, productInfos, prodType);
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Sales and stock totals are fields, not locals, so they are reset before each
                    // run. Runs do not overlap, as the pool has one thread.
                    prodSales = 0;
                    prodStock = 0;
                    // Only the first type whose name equals type is built; the break stops the
                    // loop after it. Example: sales of 3 and 4 add up to 7.0, shown with a decimal
                    // point because the totals are doubles.
                    for (int i = 0; i < productTypeInfos.size(); i++) {
                        if (!productTypeInfos.get(i).getProdTypeName().equals(type)) {
                            continue;
                        }
                        final ContactsTypeItem titleItem = new ContactsTypeItem();
                        titleItem.setType(0);
                        titleItem.setTitle(productTypeInfos.get(i).getProdTypeName());
                        final List<ContactsTypeItem> contacts = new ArrayList<ContactsTypeItem>();
                        for (int j = 0; j < infos.size(); j++) {
                            if (productTypeInfos.get(i).getProdTypeId().equals(infos.get(j).getProdTypeId())) {
                                ContactsTypeItem tmpProductItem = new ContactsTypeItem();
                                tmpProductItem.setType(1);
                                tmpProductItem.setProductInfo(infos.get(j));
                                contacts.add(tmpProductItem);
                                prodSales += infos.get(j).getSales();
                                prodStock += infos.get(j).getStocke();
                            }
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                prodmanaHsvDatacount.setVisibility(View.VISIBLE);
                                prodmanageLlBg.setVisibility(View.VISIBLE);
                                prodmanaTvProdsales.setText("" + prodSales);
                                // String concatenation shows the text null when the map has no
                                // entry for this name.
                                prodmanaTvProdsalesprice.setText("" + typeTotalPrice.get(type));
                                prodmanaTvProdstock.setText("" + prodStock);
                                prodManaListAdapter.addProdItem(titleItem);
                                prodManaListAdapter.addAllProdItem(contacts);
                            }
                        });

                        break;
                    }

                }
            });
        } else if (selectType == 3) {
            // Search results have no titles: each product becomes one type-1 row, kept in list
            // order and added in one batch. This branch needs a non-null prodList.
            prodmanaHsvDatacount.setVisibility(View.GONE);
            prodmanageLlBg.setVisibility(View.GONE);
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<ContactsTypeItem> contacts = new ArrayList<ContactsTypeItem>();
                    for (int j = 0; j < prodList.size(); j++) {
                        ContactsTypeItem tmpProductItem = new ContactsTypeItem();
                        tmpProductItem.setType(1);
                        tmpProductItem.setProductInfo(prodList.get(j));
                        contacts.add(tmpProductItem);
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != loadGeneration) {
                                return;
                            }
                            prodManaListAdapter.addAllProdItem(contacts);
                        }
                    });
                }
            });
        }
    }

    /**
     * 商品类型选择Popupwindow
     *
     * @param view
     * @param typeInfos
     */
    private void showPopwindow(View view, List<ProductTypeInfo> typeInfos) {
        // One PopupWindow is kept; an open one is dismissed before its content is rebuilt.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        } else {
            popupWindow.dismiss();
        }

        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The panel is 280 dp wide, converted to pixels for the current screen.
        params.width = ScreenUtils.dip2px(mActivity, 280);
        linearLayout.setBackgroundResource(R.drawable.prodmana_typebg);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (typeInfos != null) {
            // There is one entry more than there are types: tag 0 is the all-products entry and
            // tag i shows typeInfos.get(i - 1). Example: with types A and B, tags 0, 1 and 2 read
            // 全部, A and B.
            for (int i = 0; i < typeInfos.size() + 1; i++) {
                final TextView textView = new TextView(mActivity);
                textView.setTag(i + "");
                if (i == 0) {
                    textView.setText("全部");
                    paramsChild.topMargin = ScreenUtils.dip2px(mActivity, 8);
                } else {
                    textView.setText(typeInfos.get(i - 1).getProdTypeName());
                    paramsChild.topMargin = ScreenUtils.dip2px(mActivity, 0);
                }
                textView.setTextSize(17);
                paramsChild.height = ScreenUtils.dip2px(mActivity, 45);
                textView.setLayoutParams(paramsChild);
                textView.setGravity(Gravity.CENTER);
                // The entry whose tag equals currentIndex gets blue text and the prodtype_select
                // icon, so the last chosen filter stays marked when the popup opens again.
                if (i == currentIndex) {
                    textView.setTextColor(getResources().getColor(R.color.blue_normol));
                    Drawable drawable = getResources().getDrawable(R.mipmap.prodtype_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(ScreenUtils.dip2px(mActivity, 2));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black_normol));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView1 = (TextView) v;
                        // The tag holds the entry's position as text, so parsing it gives back the
                        // index.
                        currentIndex = Integer.parseInt(textView1.getTag() + "");
                        // Entry 0 restores the full list and clears the remembered type. Any other
                        // entry shows that type's group and stores its name, so getProdInfoList
                        // rebuilds the same view after a refresh.
                        if (currentIndex == 0) {
                            setGroupChildData(null, 1, textView1.getText().toString() + "");
                            mToolBarTitle.setText("全部商品");
                            index = 1;
                            prodType = null;
                        } else {
                            setGroupChildData(null, 2, textView1.getText().toString() + "");
                            mToolBarTitle.setText(textView1.getText().toString() + "");
                            index = 2;
                            prodType = textView1.getText().toString();
                        }
                        popupWindow.dismiss();
                    }
                });
                linearLayout.addView(textView);
            }

            popupWindow.setContentView(linearLayout);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Puts the bottom arrow back on the title whenever the popup closes, whether
                    // by a choice or by an outside touch.
                    Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            LogUtil.error("popupWindow", view.getWidth() / 2 + "--" + view.getHeight() + "--" + ScreenUtils.dip2px(mActivity, 30) + "--" + ScreenUtils.getScreenWidth(mActivity));
            // With NO_GRAVITY the offsets are used as given: a tenth of the screen width from the
            // left, and the anchor's height plus 35 dp from the top.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mActivity) / 10, view.getHeight() + ScreenUtils.dip2px(mActivity, 35));
        }
    }

}
