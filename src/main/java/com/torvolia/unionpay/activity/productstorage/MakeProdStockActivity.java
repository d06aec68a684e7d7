/*
 * Runs a stocktake screen: the user picks a counting mode, scans or taps products, enters a
 * counted quantity for each, and submits the count to a server. Startup restores either a cached
 * offline session or the "faild" session from AppManager and creates the scanner presenter. A
 * fresh session opens a new take with saveTakeSrock, whose reply sets takeId and triggers
 * quTakeStockItem to reload items already saved. The presenter delivers the catalogue to
 * getProdInfoList and scans to getResponse or onScanSuccess; a match opens showProdDialog, and
 * saving there posts one item with saveTakeSrockItem and adds it to the adapter on success.
 * currentIndex, ctProdType, productInfos, takeId and the isSubmit, isStockAll and isRefreshData
 * flags are shared between UI callbacks, network callbacks and the two-thread executor.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.productmanage.ProductManageSearchActivity;
import com.torvolia.unionpay.activity.scanbarcode.MyBarCodeHandler;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenter;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenterImpl;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerView;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.adapter.MakeStockSwipeAdapter;
import com.torvolia.unionpay.adapter.SwipeAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.MakeProdStockInfo;
import com.torvolia.unionpay.bean.SwipeMenu;
import com.torvolia.unionpay.bean.SwipeMenuItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.slideview.SwipeMenuCreator;
import com.torvolia.unionpay.widget.slideview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘货
 */

public class MakeProdStockActivity extends BaseActivity implements ScanBarCodeByScannerView {
    /**
     * Request code for the camera scan screen; onActivityResult hands its result to the presenter.
     */
    private static final int REQUESTCAMARE = 1;
    /**
     * Request code for the product search screen; onActivityResult filters the list with its
     * result.
     */
    private static final int SEARCHDATA = 1411;

    @Bind(R.id.prodstorage_lv_item)
    SwipeMenuListView prodstorageLvItem;
    @Bind(R.id.prodstorage_rl_bg)
    RelativeLayout prodstorageRlBg;
    @Bind(R.id.prodstorage_tv_time)
    TextView prodstorageTvTime;
    @Bind(R.id.prodstorage_tv_stock)
    TextView prodstorageTvStock;
    @Bind(R.id.prodstorage_tv_prodnumtip)
    TextView prodstorageTvProdnumtip;
    @Bind(R.id.prodstorage_tv_prodnum)
    TextView prodstorageTvProdnum;
    @Bind(R.id.prodstorage_tv_makestock)
    TextView prodstorageTvMakestock;
    @Bind(R.id.prodstorage_tv_save)
    TextView prodstorageTvSave;
    @Bind(R.id.ll_stock_search)
    LinearLayout llStockSearch;
    /**
     * Rows of the first-level mode popup: three entries with ids "18", "19" and "20", built from
     * mItems in initData.
     */
    private List<ProductTypeInfo> productTypeInfos;
    private MyBarCodeHandler myHandler;
    private PopupWindow popupWindow;
    private View clickView;
    /**
     * Product categories, first read from the local database in initView and replaced in
     * getProdInfoList when the presenter supplies a type list. The code feeds them to the
     * second-level category popup and uses them to label the title in category mode.
     */
    private List<ProductTypeInfo> productTypeInfoList;

    /**
     * Counting mode: 18, 19 or 20, each equal to an mItems index plus 18 (whole store, single
     * item, category). It starts at 18 and changes from restored data or from popup taps.
     */
    private int currentIndex = 18;
    /**
     * Category id used in mode 20. It stays empty until a category is chosen or restored.
     */
    private String ctProdType = "";
    private String[] mItems = {"全场盘点", "单品盘点", "类别盘点"};

    private MakeStockSwipeAdapter swipeAdapter;
    private ScanBarCodeByScannerPresenter presenter;
    /**
     * True when the last code came from the camera screen, false when it came from the hardware
     * scanner.
     */
    private boolean isCamareScan = false;
    /**
     * Full product catalogue from the presenter. Scans are matched against it, and it is filtered
     * into the adapter.
     */
    private List<ProductInfo> productInfos = new ArrayList<>();
    /**
     * Two-thread pool for catalogue scans and filtering. Every task posts its UI changes back with
     * runOnUiThread.
     */
    ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);
    /**
     * Server id of the current stocktake. It is null until saveTakeSrock succeeds or a session is
     * restored, and it is sent with every item save, submit and item query.
     */
    private String takeId = null;

    /**
     * Describes a swipe menu with one red delete action 50dp wide. As the only item it would have
     * index 0, the index the list's menu click handler acts on.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
            openItem.setBackground(R.color.red);
            openItem.setWidth(ScreenUtils.dip2px(mActivity, 50));
            openItem.setTitle("删除");
            openItem.setTitleSize(12);
            openItem.setTitleColor(-1);
            menu.addMenuItem(openItem);
        }
    };

    /**
     * ButterKnife.bind must run before initView, which uses the bound views. The handler must
     * exist before initData passes it to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeprodstockactivity_layout);
        ButterKnife.bind(this);
        myHandler = new MyBarCodeHandler(this);
        initView();
        initData();
    }

    /**
     * Sets the date label and the list listeners, makes the toolbar title open the mode popup, and
     * loads categories from the DAO. initData then reads productTypeInfoList to label the title,
     * so this method has to run first.
     */
    private void initView() {
        prodstorageTvTime.setText("日期:" + DateDistance.getCurrentDate());
        prodstorageLvItem.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only menu index 0 is handled; it removes that row from the adapter.
                switch (index) {
                    case 0:
                        swipeAdapter.removeSelfItem(position);
                        break;
                }
                return false;
            }
        });
        prodstorageLvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the quantity dialog for that row's product, the same dialog
                // a scan opens.
                ProductInfo info= ( ProductInfo) parent.getItemAtPosition(position);
                showProdDialog(info);
            }
        });
        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the arrow under the title to the "top" drawable while the popup is
                // open; the popup's dismiss listener switches it back. setBounds is required
                // because setCompoundDrawables draws with the drawable's existing bounds.
                Drawable drawable = getResources().getDrawable(R.mipmap.target_top);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                // productTypeInfos is filled with three rows in initData, so this check fails only
                // before initData has run.
                if (productTypeInfos != null && productTypeInfos.size() > 0) {
                    showPopwindow(v, productTypeInfos, "0");
                }

            }
        });

        productTypeInfoList = ProductTypeInfoDaoInstance.getInstance().getProductTypeInfoList();
    }

    /**
     * Restores or starts a session, then builds the mode rows, the title, the adapter and the save
     * and search click handlers.
     */
    private void initData() {
        productTypeInfos=new ArrayList<>();

        String data=getIntent().getStringExtra("data");

          // Rows the adapter starts with; only a restored offline list fills it.
          List<ProductInfo> list=new ArrayList<>();
        // With the "faild" extra the failed-session cache is restored through setFaildData and the
        // offline cache is not read.
        if("faild".equals(data)){
            setFaildData();
        }else {
            String dataList = AppManager.getMakeStorageHis();
            LogUtil.error("缓存的离线数据", "--" + dataList);
            // Parsing runs before the emptiness check. Gson returns null for a null or empty
            // string, and the info != null test covers that case.
            MakeProdStockInfo info = AppManager.getGson().fromJson(dataList, MakeProdStockInfo.class);
            if (!TextUtils.isEmpty(dataList) && info != null) {
                productInfos = AppManager.getGson().fromJson(info.getProdLists(), new TypeToken<List<ProductInfo>>() {
                }.getType());
                // An offline record with no products counts as no session: a fresh whole-store
                // take ("18") is opened and the presenter is built with 0.
                if (productInfos == null || productInfos.size() < 1) {
                    productInfos = new ArrayList<>();
                    saveTakeSrock("18");
                    presenter = new ScanBarCodeByScannerPresenterImpl(this, 0, myHandler);
                } else {
                    // Restored session: the presenter is built with 1 and the list shows the
                    // cached products. A stored id of "18" or "19" sets the mode directly. Any
                    // other id is a category id: it sets ctProdType and mode 20.
                    presenter = new ScanBarCodeByScannerPresenterImpl(this, 1, myHandler);
                    list.addAll(productInfos);

                    takeId=info.getTakeId();
                    if("18".equals(info.getId())||"19".equals(info.getId())) {
                        currentIndex = Integer.parseInt(info.getId());
                    }else{
                        ctProdType=info.getId();
                        currentIndex=20;
                    }
                    prodstorageRlBg.setVisibility(View.VISIBLE);
                    prodstorageLvItem.setVisibility(View.VISIBLE);
                }
            } else {
                // No cached record: open a new whole-store take on the server.
                saveTakeSrock("18");
                presenter = new ScanBarCodeByScannerPresenterImpl(this, 0, myHandler);
            }
        }

        // Builds the three mode rows with ids i+18 and titles the toolbar with the row whose id
        // equals currentIndex. Example: currentIndex 19 matches i = 1, so the title becomes
        // "单品盘点".
        for (int i=0;i<mItems.length;i++){
            productTypeInfos.add(new ProductTypeInfo(""+(i+18),mItems[i],""));
            if (currentIndex==18+i){
                mToolBarTitle.setText(""+ mItems[i]);
                Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
            }
        }
        // Then the title is replaced by the name of any category whose id equals ctProdType, which
        // gives category mode its category name.
        if(productTypeInfoList!=null){
            for (int i=0;i<productTypeInfoList.size();i++){
                if (ctProdType.equals(productTypeInfoList.get(i).getProdTypeId())){
                    mToolBarTitle.setText(""+productTypeInfoList.get(i).getProdTypeName());
                    Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                }
            }
        }

        swipeAdapter = new MakeStockSwipeAdapter(this, list, R.layout.makeprodstock_item_layout);
        prodstorageLvItem.setAdapter(swipeAdapter);

        // The adapter reports the counted total and the stock total. The counted-total callback
        // also updates the row count.
        swipeAdapter.setOnProdMakeStockListener(new SwipeAdapter.OnProdMakeStockListener() {
            @Override
            public void prodMakeStockListener(double sum) {
                prodstorageTvMakestock.setText("" + sum);
                prodstorageTvProdnum.setText("" + swipeAdapter.getDatas().size());
            }

            @Override
            public void prodStockListener(double sum) {
                prodstorageTvStock.setText("" + sum);
            }
        });

        prodstorageTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the tap does nothing. The offline cache is cleared before the
                // submit is attempted. Modes 18 and 20 submit only when getMakeState passes; mode
                // 19 submits directly.
                if(swipeAdapter.getDatas().size()>0){
                       AppManager.putMakeStorageHis("");
                    if(currentIndex==18||currentIndex==20) {
                        if (getMakeState()) {
                            upTakeSrock();
                        } else {
                            ToastUtil.TextToast(mActivity, "需要盘库所有商品才能提交");
                        }
                    }else{
                        upTakeSrock();
                    }
                }
            }
        });
        // Opens the search screen. Its result comes back in onActivityResult under SEARCHDATA.
        llStockSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.gotoActivity(mActivity, ProductManageSearchActivity.class,null,SEARCHDATA);
            }
        });
    }
    /**
     * Reads the failed session from AppManager, stores its saved item records in shopDetelInfo,
     * builds the presenter with 0, and takes takeId and the mode from the stored type. The mode
     * rule matches initData's: "18" or "19" set currentIndex, anything else becomes ctProdType
     * with mode 20.
     */
    private void setFaildData() {
        String dataList = AppManager.getUnMakeStorage();

        MakeProdStockInfo info = AppManager.getGson().fromJson(dataList, MakeProdStockInfo.class);
        TypeToken<List<ShopDetelInfo>> token = new TypeToken<List<ShopDetelInfo>>() {
        };
        shopDetelInfo= AppManager.getGson().fromJson(info.getProdLists(),token.getType());
        presenter = new ScanBarCodeByScannerPresenterImpl(this, 0, myHandler);
        takeId=info.getTakeId();
        if("18".equals(info.getType())||"19".equals(info.getType())) {
            currentIndex = Integer.parseInt(info.getType());
        }else{
            ctProdType = info.getType();
            currentIndex=20;
        }

    }
    /**
     * Three-button leave dialog. Cancel only closes it. "Not save" clears the offline cache and
     * finishes. "Save" writes the given products, takeId and a mode id as JSON into the offline
     * cache that initData reads back, then finishes.
     */
    private void ShowSaveDialog(final List<ProductInfo> productInfoList){
        final Dialog dialog=new Dialog(MakeProdStockActivity.this, R.style.LoadingDialogTheme);
        View view=LayoutInflater.from(this).inflate(R.layout.salesprod_savedialog,null);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.salesprodsave_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.salesprodsave_btn_notsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.putMakeStorageHis("");
                dialog.dismiss();
                MakeProdStockActivity.this.finish();

            }
        });
        view.findViewById(R.id.salesprodsave_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MakeProdStockInfo info=new MakeProdStockInfo();
                info.setProdLists( AppManager.getGson().toJson(productInfoList));
                info.setTakeId(takeId);
                // The stored id is what initData later compares with "18" and "19" to restore the
                // mode.
                if("18".equals(info.getType())||"19".equals(info.getType())) {
                    info.setId("" + currentIndex);
                }else{
                    ctProdType = info.getType();
                    info.setId("" + ctProdType);
                }
                AppManager.putMakeStorageHis(AppManager.getGson().toJson(info));

                MakeProdStockActivity.this.finish();
            }
        });
    }


    /** 保存盘点明细
     */
    private void saveTakeSrockItem(final ProductInfo info) {
        // Each item save runs to completion on its own. The field keeps the handle of the latest
        // one.
        RequestParams params=new RequestParams();
        // Posts one counted quantity for a barcode under the current takeId. The product is added
        // to the adapter only on success, so a failed save leaves the list unchanged and shows a
        // toast.
        params.put("shopId", PreferenceManager.getInstance().getUserShopId());
        params.put("takeId",takeId);
        params.put("takeNumber",info.getMakeStock());
        params.put("barCode",info.getBarCode());
        saveTakeSrockItem= AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStockItem/saveTakeSrockItem", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                swipeAdapter.addItem(info);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.error("getProdInfoByShopIdRequest", msg);
                ToastUtil.TextToast(mActivity, "" + msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtil.error("getProdInfoByShopIdRequest", "" + statusCode);
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * 保存盘点
     */
    private void saveTakeSrock(String type) {
        // takeId is cleared first, so the request carries a null takeId. Until the reply arrives,
        // any item save or submit also sends null. A still-pending start request is cancelled
        // before the new one.
        takeId=null;
        cancelHttpRequestHandle(saveTakeSrock);
        RequestParams params=new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("shopId",PreferenceManager.getInstance().getUserShopId());
        params.put("type",type);
        params.put("takeId",takeId);
        saveTakeSrock= AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStock/saveTakeSrock", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
              // The reply's data object supplies the new takeId. A status other than "1" sets
              // isSubmit, which blocks the quantity dialog and submitting; status "1" clears it.
              // Either way quTakeStockItem then reloads items saved under the new id. A
              // JSONException skips all of this.
              try {
                  JSONObject obj=response.getJSONObject("data");
                  takeId= obj.getString("takeId");
                  String status = obj.getString("status");
                  if(!"1".equals(status)){
                      isSubmit=true;
                      ToastUtil.TextToast(mActivity, "您今天已经提交过该类商品的盘库",0);
                  }else{
                      isSubmit=false;
                  }
                  quTakeStockItem();

              } catch (JSONException e) {
                  e.printStackTrace();
              }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.error("getProdInfoByShopIdRequest", msg);
                ToastUtil.TextToast(mActivity, "" + msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtil.error("getProdInfoByShopIdRequest", "" + statusCode);
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * 提交当前盘库信息
     */
    private void upTakeSrock() {
        // Refused while isSubmit is set. Otherwise a pending submit is cancelled and takeId is
        // posted. Success zeroes the three totals and sets isSubmit, so later dialogs and submits
        // are refused. Every outcome hides the loading dialog.
        if(isSubmit){
            ToastUtil.TextToast(mActivity, "您今天已经提交过该类商品的盘库",0);
        }else {
            showLoadingDialog();
            cancelHttpRequestHandle(upTakeSrock);
            RequestParams params = new RequestParams();
            params.put("takeId", takeId);
            upTakeSrock = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStock/upTakeSrock", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    prodstorageTvMakestock.setText("0");
                    prodstorageTvProdnum.setText("0");
                    prodstorageTvStock.setText("0");
                    isSubmit = true;
                    ToastUtil.TextToast(mActivity, "盘库成功");
                    hideLoadingDialog();
                }

                @Override
                public void onError(String code, String msg) {
                    LogUtil.error("getProdInfoByShopIdRequest", msg);
                    ToastUtil.TextToast(mActivity, "" + msg);
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    LogUtil.error("getProdInfoByShopIdRequest", "" + statusCode);
                    ToastUtil.TextToast(mActivity, "网络异常");
                    hideLoadingDialog();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the handles of the latest item-save, start and submit requests after the views
        // are unbound.
        cancelHttpRequestHandle(saveTakeSrockItem,saveTakeSrock,upTakeSrock);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows a dropdown that lists typeInfos. Type "0" is the mode menu (ids 18 to 20) and "1" is
     * the category menu. The window is created once and reused: an existing one is dismissed and
     * refilled. Each row carries its type id as its tag, which the click handler reads.
     */
    private void showPopwindow(final View view, final List<ProductTypeInfo> typeInfos, final String type) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        } else {
            popupWindow.dismiss();
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ScrollView scrollView = new ScrollView(mActivity);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollViewParams.width = ScreenUtils.dip2px(mActivity, 300);
        scrollView.setLayoutParams(scrollViewParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ScreenUtils.dip2px(mActivity, 300);
        scrollView.setBackgroundResource(R.drawable.prodmana_typebg);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(params);
        scrollView.addView(linearLayout);
        LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (typeInfos != null) {
            for (int i = 0; i < typeInfos.size(); i++) {
                TextView textView = new TextView(mActivity);


                textView.setTag("" + typeInfos.get(i).getProdTypeId());//设置标记
                textView.setText(typeInfos.get(i).getProdTypeName());
                paramsChild.topMargin = ScreenUtils.dip2px(mActivity, 0);
                textView.setTextSize(17);
                paramsChild.height = ScreenUtils.dip2px(mActivity, 45);
                textView.setLayoutParams(paramsChild);
                textView.setGravity(Gravity.CENTER);
                // Only in the mode menu, the row whose position plus 18 equals currentIndex is
                // highlighted. Example: currentIndex 20 highlights the third row.
                if ((i+18) == currentIndex&&"0".equals(type)) {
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
                        TextView textView = (TextView) v;
                        // Mode row: if the first list row is already counted, isRefreshData is
                        // set; then the mode is read from the tag and popClickRefreshData updates
                        // the list. Choosing 20 with categories available opens the category popup
                        // and returns, so no take starts until a category is picked. Category row:
                        // sets ctProdType, clears isStockAll and filters the catalogue.
                        if("0".equals(type)) {
                            if(getMakeProdState()){
                                isRefreshData=true;
                            }
                            currentIndex = Integer.parseInt("" + textView.getTag());
                            mToolBarTitle.setText("" + textView.getText().toString());
                            popClickRefreshData();
                            if (currentIndex == 20) {
                                if (productTypeInfoList != null && productTypeInfoList.size() > 0) {
                                    showPopwindow(mToolBarTitle, productTypeInfoList, "1");
                                    return;
                                }
                            }
                        }else{
                            mToolBarTitle.setText("" + textView.getText().toString());
                            ctProdType="" + textView.getTag();
                            isStockAll=false;
                            filterProdType(ctProdType);
                        }
                        // Starts a new take typed with the tapped row's tag: "18" or "19" for
                        // those modes, "20" when no categories exist, otherwise the category id.
                        saveTakeSrock("" + textView.getTag());
                        popupWindow.dismiss();
                    }
                });
                View div = new View(mActivity);
                div.setBackgroundResource(R.color.divider);
                div.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(textView);
                linearLayout.addView(div);
            }
            popupWindow.setContentView(scrollView);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            LogUtil.error("popupWindow", view.getWidth() / 2 + "--" + view.getHeight() + "--" + ScreenUtils.dip2px(mActivity, 30) + "--" + ScreenUtils.getScreenWidth(mActivity));
            // Placed in screen coordinates: one tenth of the screen width from the left, and the
            // anchor's height plus 30dp from the top.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mActivity) / 10, view.getHeight() + ScreenUtils.dip2px(mActivity, 30));
        }
    }

/**
 * Mode 18 sets isStockAll, titles the screen "全部商品" and fills the list from the catalogue. Mode 19
 * empties the list and zeroes the three totals. Mode 20 leaves the list unchanged here.
 */
private void popClickRefreshData(){

    if(currentIndex==18){
        isStockAll=true;
        mToolBarTitle.setText("全部商品");
        setAdapterData();
    }else if(currentIndex==19){
        isStockAll=false;
        swipeAdapter.clearData();
        prodstorageTvMakestock.setText("0");
        prodstorageTvProdnum.setText("0");
        prodstorageTvStock.setText("0");
    }
}

    /**
     * Runs on the pool: collects catalogue products whose type id equals prodType and clears their
     * counted quantity on the shared objects. On the UI thread the matches replace the adapter
     * data, and the last match is then also passed to addItem. With no matches only setData runs.
     */
    private void filterProdType(final String prodType) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
        final        List<ProductInfo> info=new ArrayList<>();
                for (int i=0;i<productInfos.size();i++){
                    if (prodType.equals(productInfos.get(i).getProdTypeId())){
                        ProductInfo infos=productInfos.get(i);
                        infos.setMakeStock(null);
                        info.add(infos);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeAdapter.setData(info);
                        if(info!=null&&info.size()>0) {
                            swipeAdapter.addItem(info.get(info.size() - 1));
                        }
                    }
                });
            }
        });

    }
    /**
     * Set when a mode is tapped while the first row is counted. The next getProdInfoList call then
     * uses popClickRefreshData instead of its own mode switch and clears the flag.
     */
    private boolean isRefreshData=false;

    /**
     * Refused once isSubmit is set. Otherwise it shows the product's details and uses its counted
     * quantity as the hint when that parses above 0. Saving requires a non-blank entry.
     */
    private void showProdDialog(final ProductInfo productInfo){

        if(isSubmit){
            ToastUtil.TextToast(mActivity, "您今天已经提交过该类商品的盘库",0);
        }else {
            final Dialog dialog = new Dialog(MakeProdStockActivity.this, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.makeprodstock_dialog_layout, null);
            initProdDialogView(view, productInfo);
            final EditText makestockTvProdmkstock = (EditText) view.findViewById(R.id.makestock_tv_prodmkstock);
            if (Double.parseDouble(""+productInfo.getMakeStock()) > 0) {
                makestockTvProdmkstock.setHint(productInfo.getMakeStock());
            }


            view.findViewById(R.id.makestock_btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //保存
            view.findViewById(R.id.makestock_btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank entry keeps the dialog open. A number is saved and the dialog
                    // closes.
                    if (!TextUtils.isEmpty(makestockTvProdmkstock.getText().toString().trim())) {
                        double stock = Double.parseDouble(makestockTvProdmkstock.getText().toString());
                        saveProductInfo(stock, productInfo);
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Focus is requested after show so the keyboard opens straight into the quantity
            // field.
            makestockTvProdmkstock.setFocusable(true);
            makestockTvProdmkstock.setFocusableInTouchMode(true);
            makestockTvProdmkstock.requestFocus();
            showSoftKeyboard(makestockTvProdmkstock);
        }
    }


    private void initProdDialogView(View v, final ProductInfo productInfo) {

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.makestock_ll_textbg);
        TextView makestockTvProdname = (TextView) v.findViewById(R.id.makestock_tv_prodname);
        TextView makestockTvProdbarcode = (TextView) v.findViewById(R.id.makestock_tv_prodbarcode);
        TextView makestockTvProdspec = (TextView) v.findViewById(R.id.makestock_tv_prodspec);
        TextView makestockTvProdstock = (TextView) v.findViewById(R.id.makestock_tv_prodstock);

        makestockTvProdname.setText(productInfo.getProdName());
        makestockTvProdbarcode.setText(productInfo.getBarCode());
        makestockTvProdspec.setText("" + productInfo.getSpec());
        makestockTvProdstock.setText("" + productInfo.getStocke());

    }

    /**
     * The quantity is stored on the product as text, for example 3 becomes "3.0", before the item
     * request. That request adds the product to the list on success. Both list views are made
     * visible at once.
     */
    private void saveProductInfo(double makeStock, ProductInfo productInfo) {
        productInfo.setMakeStock(""+makeStock);
        saveTakeSrockItem(productInfo);
        prodstorageRlBg.setVisibility(View.VISIBLE);
        prodstorageLvItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void getToastInfo(String data) {

    }

    /**
     * Hardware-scan path: on the pool it finds the first catalogue product with the scanned
     * barcode. Modes 18 and 19 open its dialog. Mode 20 opens it only when the product's type
     * equals ctProdType; a wrong type ends the search without a dialog. No match does nothing.
     */
    @Override
    public void getResponse(final String data, String shopId) {

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switch (currentIndex) {
                    case 18:
                    case 19:
                        for (int i=0;i<productInfos.size();i++){
                            if(productInfos.get(i).getBarCode().equals(data)){
                                final ProductInfo info= productInfos.get(i);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProdDialog(info);
                                    }
                                });
                                break;
                            }
                        }
                        break;
                    case 20:
                        for (int i=0;i<productInfos.size();i++){
                            if(productInfos.get(i).getBarCode().equals(data)){
                                if(productInfos.get(i).getProdTypeId().equals(ctProdType)) {
                                    final ProductInfo info = productInfos.get(i);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProdDialog(info);
                                        }
                                    });
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Scanned-product path: in modes 18 and 19 the dialog opens for the passed product when its
     * barcode is in the catalogue. In mode 20 its type must also equal ctProdType. The dialog
     * shows the passed object, not the catalogue entry.
     */
    @Override
    public void onScanSuccess(final ProductInfo data) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switch (currentIndex) {
                    case 18:
                    case 19:

                        for (int i=0;i<productInfos.size();i++){
                            if(productInfos.get(i).getBarCode().equals(data.getBarCode())){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    showProdDialog(data);
                                    }
                                });
                                break;
                            }
                        }
                        break;
                    case 20:
                        if(TextUtils.equals(data.getProdTypeId(), ctProdType)) {
                            for (int i = 0; i < productInfos.size(); i++) {
                                if (productInfos.get(i).getBarCode().equals(data.getBarCode())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProdDialog(data);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Catalogue callback from the presenter; a null list is ignored. It replaces productInfos and,
     * when given, the category list. It then fills the list for the current mode, or through
     * popClickRefreshData when isRefreshData is set, and finally reloads items saved under takeId.
     */
    @Override
    public void getProdInfoList(List<ProductInfo> info, List<ProductTypeInfo> typeInfoList) {
      if(info!=null){
    productInfos.clear();
          productInfos.addAll(info);
          if(productTypeInfoList==null){
              productTypeInfoList=new ArrayList<>();
          }
          if(typeInfoList!=null){
              productTypeInfoList.clear();

              productTypeInfoList.addAll(typeInfoList);
          }

          if(isRefreshData){
              isRefreshData=false;
              popClickRefreshData();
          }else {


              switch (currentIndex) {
                  case 18:
                      isStockAll=true;
                      setAdapterData();
                      break;
                  case 19:
                      isStockAll=false;
                      swipeAdapter.clearData();
                      break;
                  case 20:
                      isStockAll=false;
                      filterProdType(ctProdType);
                      break;
              }
          }
          quTakeStockItem();
      }

    }

    @Override
    public void getSaveOrderResult(String amt, String imageurl, String orderId) {

    }

    @Override
    public void getProdSaveInSrockResult() {

    }

    @Override
    public void sendBarCodeToHandler(String data) {
        // Hardware scanner path: clears isCamareScan before handing the code to the presenter.
        isCamareScan = false;
        presenter.getCamareData(data);
    }

    @Override
    public void getProdTotalPrice(int stock, int sales, double salesPrice, Map<String, String> map) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_barcodescanner_camare, menu);
        //扫描图标设置点击事件
        MenuItem changeIcon = menu.findItem(R.id.byscanner_iv_camarescan);
        // Opens the camera screen. Its result arrives in onActivityResult under REQUESTCAMARE.
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera codes go through the same presenter call as hardware scans, marked by
        // isCamareScan.
        if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            isCamareScan = true;
            presenter.getCamareData(data.getStringExtra("data"));
        } else if (requestCode == SEARCHDATA && resultCode == RESULT_OK) {
            String prodInfo = data.getStringExtra("prodmanage_data");
            List<ProductInfo> datas;
            if(isStockAll){
              datas=productInfos;
            }else{
                datas=swipeAdapter.getDatas();
            }
            List<ProductInfo> search = search(prodInfo, datas);
            swipeAdapter.setData(search);
            if (search != null && search.size() > 0) {
                swipeAdapter.addItem(search.get(search.size() - 1));
            }
        }
    }


    /**
     * Rebuilds the list from every catalogue product whose isStockZero is false and clears each
     * one's counted quantity first. Counts stored on those shared objects are therefore dropped.
     */
    private void setAdapterData(){
        swipeAdapter.clearData();
        for (int i = 0; i < productInfos.size(); i++) {
            ProductInfo info= productInfos.get(i);
            if(!info.isStockZero()){
                info.setMakeStock(null);
                swipeAdapter.addNewItem(info);
            }
        }
    }
    /**
     * Set when the server reports the take as already submitted or after a successful submit. It
     * blocks the quantity dialog and submitting until saveTakeSrock reports status "1" again.
     */
    private boolean isSubmit = false;

    /**
     * 当前是否为全部商品盘点
     */
    private boolean isStockAll=true;

    /** 全部商品的全部盘库判断
     */
    private boolean getMakeState() {
        // True when the list is non-empty and its last row's count text is not "未盘库"; only the
        // last row is checked.
        if (swipeAdapter.getDatas() != null && swipeAdapter.getDatas().size() > 0 && !"未盘库".equals(swipeAdapter.getDatas().get(swipeAdapter.getDatas().size() - 1).getMakeStockText())) {
            return true;
        }
        return false;
    }

    /**
     * 单个及单类的盘库判断
     */
    private boolean getMakeProdState(){
   // The same test applied to the first row instead of the last.
   if(swipeAdapter.getDatas() != null && swipeAdapter.getDatas().size() > 0 && !"未盘库".equals(swipeAdapter.getDatas().get(0).getMakeStockText())){
       return true;
   }
        return false;
    }
    /**
     * Handles of the latest request of each kind, kept so a repeat call can cancel the previous
     * request and onDestroy can cancel pending ones.
     */
    private RequestHandle saveTakeSrockItem,saveTakeSrock,upTakeSrock,quTakeStockItem;


    /**
     * Saved item records, either from the server or from the failed session, matched to catalogue
     * products by barcode.
     */
    private List<ShopDetelInfo> shopDetelInfo =new ArrayList<>();
    /**
     * Shows the loading dialog, cancels a pending query and asks for the items saved under takeId.
     * On code "000" with a non-empty data list, a pool task copies each record's takeNumber onto
     * every catalogue product with the same barcode and adds that product to the adapter on the UI
     * thread. Error code "100" shows an unknown-product toast; other errors show the server
     * message.
     */
    private void quTakeStockItem() {
        showLoadingDialog();
        cancelHttpRequestHandle(quTakeStockItem);
        RequestParams params=new RequestParams();
        params.put("takeId",takeId);
        params.put("shopId",PreferenceManager.getInstance().getUserShopId());
        quTakeStockItem= AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStockItem/quTakeStockItem", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            LogUtil.error("response", dataStr);
                            if(!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<ShopDetelInfo>> token = new TypeToken<List<ShopDetelInfo>>() {
                                };
                                List<ShopDetelInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                                shopDetelInfo = datas;
                                if (shopDetelInfo != null && shopDetelInfo.size() > 0) {
                                    singleThreadExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<ProductInfo> makeStockList = new ArrayList<>();
                                            for (int i = 0; i < productInfos.size(); i++) {
                                                for (int j = 0; j < shopDetelInfo.size(); j++) {
                                                    if (productInfos.get(i).getBarCode().equals(shopDetelInfo.get(j).getBarCode())) {
                                                        final ProductInfo pInfo = productInfos.get(i);
                                                        pInfo.setMakeStock(shopDetelInfo.get(j).getTakeNumber());
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                swipeAdapter.addItem(pInfo);
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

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
                if (code.equals("100")) {
                    ToastUtil.TextToast(mActivity, "未知商品");
                }else{
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });

    }


    /**
     * Case-sensitive substring search. Pattern.quote makes the text literal, so "." or "*" match
     * only themselves. A product is kept if its name, barcode or help code contains the text; an
     * empty help code becomes "". A null list gives an empty result, and empty search text matches
     * every product.
     */
    public static List<ProductInfo> search(String name,List<ProductInfo> list) {
        List<ProductInfo> results = new ArrayList<ProductInfo>();
        if (list != null) {
            Pattern pattern = Pattern.compile(Pattern.quote(name));    //编译正则表达式
            Matcher matcher;
            Matcher matCode;
            Matcher matHelpCode;
            for (int i = 0; i < list.size(); i++) {//遍历查询数组
                //判断名称、条码或助记码中是否包含搜索的字符
                matcher = pattern.matcher(list.get(i).getProductName());
                matCode = pattern.matcher(list.get(i).getBarCode());
                String helpCode = list.get(i).getHelpCode();
                if(TextUtils.isEmpty(helpCode)){
                    helpCode="";
                }
                matHelpCode = pattern.matcher(helpCode);

                if (matcher.find() || matCode.find() || matHelpCode.find()) {
                    results.add(list.get(i)); //如果该数组元素包含，则添加到临时数组中

                }

            }
        }

        return results;
    }


}
