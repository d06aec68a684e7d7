/*
 * Builds up a sale from scanned products and sends it to checkout. Key events from a scanner gun
 * go to the presenter, which reports each product it finds through onScanSuccess; the product is
 * added both to the card pager byscannerVpBg and to the swipe-to-delete list behind swipeAdapter.
 * The adapter's sum callback keeps the total and discounted price text current. Discounts,
 * products and camera scans come back through onActivityResult from DiscountProdPriceActivity,
 * UpdateProdPriceActivity and ScanCodeCamareActivity. Checkout passes the list and prices to the
 * presenter, and getSaveOrderResult opens the payment screen. An unfinished sale can be kept as
 * JSON in preferences when leaving, and initData restores it.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.ZoomCardPageTransformer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;
import com.torvolia.unionpay.adapter.SwipeAdapter;
import com.torvolia.unionpay.adapter.scanviewpageradapter.PagerViewModelAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.SwipeMenu;
import com.torvolia.unionpay.bean.SwipeMenuItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.slideview.SwipeMenuCreator;
import com.torvolia.unionpay.widget.slideview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ProductInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫码枪扫码
 */

public class ScanBarCodeByScannerActivity extends BaseActivity implements ScanBarCodeByScannerView
        , View.OnClickListener {

    @Bind(R.id.byscanner_tv_sumprice)
    TextView byscannerTvSumprice;
    @Bind(R.id.byscanner_tv_currentprice)
    TextView byscannerTvCurrentprice;
    @Bind(R.id.byscanner_tv_specialprice)
    TextView byscannerTvSpecialprice;
    @Bind(R.id.byscanner_vp_bannerbg)
    ImageView byscannerVpBannerbg;

    /**
     * Handler shared with the presenter; onResume clears its stop flag and onStop sets it.
     */
    private MyBarCodeHandler myHandler;
    private ScanBarCodeByScannerPresenter presenter;

    private Activity activity;
    private Context ctx;
    private PagerViewModelAdapter viewModelAdapter;
    /**
     * Set to the selected page in onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Points to the live activity from onCreate until onDestroy clears it, so it is null outside
     * that span.
     */
    public static ScanBarCodeByScannerActivity instance = null;

    @Bind(R.id.byscanner_vp_bg)
    CustomViewPager byscannerVpBg;
    @Bind(R.id.byscanner_smv_item)
    SwipeMenuListView byscannerSmvItem;
    @Bind(R.id.byscanner_btn_add)
    Button byscannerBtnAdd;
    @Bind(R.id.byscanner_btn_checkout)
    Button byscannerBtnCheckout;
    /**
     * Size-24 text appearance applied to the first character of each price text.
     */
    private TextAppearanceSpan tSpan;
    private SpannableStringBuilder spanBuilder;
    /**
     * Request codes that onActivityResult uses to tell which started screen answered.
     */
    private static final int REQUESTCAMARE = 1150;
    private static final int UPDATEPRICE = 1215;
    private static final int ADDPRODUCT = 1216;

    private SwipeAdapter swipeAdapter;
    private ShopsInfo shopsInfo;


    @Bind(R.id.byscanner_ll_deleteview)
    LinearLayout byscannerLlDeleteview;
    @Bind(R.id.byscanner_iv_deleteview)
    ImageView byscannerIvDeleteview;
    @Bind(R.id.byscanner_ll_itembg)
    LinearLayout byscannerLlItembg;


    /**
     * Gives each list row one red 50dp "删除" item, which the menu click listener receives as index
     * 0.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            openItem.setBackground(R.color.red);
            openItem.setWidth(ScreenUtils.dip2px(ctx, 50));
            openItem.setTitle("删除");
            openItem.setTitleSize(12);
            openItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(openItem);
        }

    };
    private String shopId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanbarcode_layout);
        // Views must be bound before initView touches any field below.
        ButterKnife.bind(this);
        ctx = this;
        instance = this;
        activity = this;
        myHandler = new MyBarCodeHandler(this);
        // The handler is created first so the presenter receives a non-null one.
        presenter = new ScanBarCodeByScannerPresenterImpl(this, 1, myHandler);
        // initView registers listeners that use swipeAdapter, which only initData creates; this
        // works because those listeners only fire on later user input.
        initView();
        initData();
    }

    private void initView() {
        setToolBarTitle("出货收款");
        shopId = PreferenceManager.getInstance().getUserShopId();
        // shopsInfo may be null; onClick checks for that before allowing a product to be added.
        shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(shopId);
        byscannerBtnAdd.setOnClickListener(this);
        byscannerBtnCheckout.setOnClickListener(this);
        byscannerTvSpecialprice.setOnClickListener(this);
        // The pager gets the delete icon; the long-press callbacks below show and hide the
        // container that holds it.
        byscannerVpBg.addDeleteView(byscannerIvDeleteview);
        tSpan = new TextAppearanceSpan(null, 0, 24, null, null);
        presenter.requestProdList();
        byscannerSmvItem.setMenuCreator(creator);


        byscannerSmvItem.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item creator builds; the row is removed from the list
                // and the pager card at the same position, which keeps both in step.
                switch (index) {
                    case 0:
                        swipeAdapter.removeSelfItem(position);
                        byscannerVpBg.removeChildByLv(position);
                        break;
                }

                return false;
            }
        });

        byscannerSmvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductInfo productInfo = (ProductInfo) parent.getItemAtPosition(position);

                // The edited product comes back under UPDATEPRICE and is handled in
                // onActivityResult.
                IntentUtils.gotoProdManageInfoActivity(ScanBarCodeByScannerActivity.this, UpdateProdPriceActivity.class, productInfo, UPDATEPRICE);
            }
        });

        byscannerVpBg.setClickListener(new CustomViewPager.onItemClickListener() {
            @Override
            public void itemClickListener(ProductInfo info) {
                IntentUtils.gotoProdManageInfoActivity(ScanBarCodeByScannerActivity.this, UpdateProdPriceActivity.class, info, UPDATEPRICE);
            }
        });

        // A long press on a card shows the delete area and cancelling hides it; on removal only
        // the list is updated here, and the pager passes just the index.
        byscannerVpBg.setLongListener(new CustomViewPager.onLongListener() {
            @Override
            public void longListerner(MotionEvent ev, boolean isFirstRunning) {
                byscannerLlDeleteview.setVisibility(View.VISIBLE);
            }

            @Override
            public void longListernerCancel(MotionEvent ev) {
                byscannerLlDeleteview.setVisibility(View.GONE);
            }

            @Override
            public void removeItem(int index) {
                swipeAdapter.removeItem(index);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // With any products in the list, leaving is replaced by the save prompt, so the sale can
        // be kept.
        if (swipeAdapter.getDatas().size() > 0) {
            ShowSaveDialog(swipeAdapter.getDatas());
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {
        List<ProductInfo> list = new ArrayList<>();
        swipeAdapter = new SwipeAdapter(ctx, list, R.layout.scanbarbyscanner_item_layout);
        byscannerSmvItem.setAdapter(swipeAdapter);
        swipeAdapter.setOnProdSumListener(new SwipeAdapter.OnProdSumListener() {
            @Override
            public void sumListener(double sum) {
                // Net price is total minus discount, e.g. a total of 30 and a discount of 5 show ￥
                // followed by 25 in the current-price text, with the first character styled by
                // tSpan.
                prodSumPrice = sum;
                spanBuilder = new SpannableStringBuilder(StringUtils.getSumPrice(
                        "￥" + StringUtils.numberFormat(prodSumPrice)));
                spanBuilder.setSpan(tSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                byscannerTvSumprice.setText(spanBuilder);
                String discountPrice = "￥" + StringUtils.numberFormat(prodSumPrice - prodDiscountPrice);
                spanBuilder = new SpannableStringBuilder(StringUtils.getSumPrice(discountPrice));
                spanBuilder.setSpan(tSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                byscannerTvCurrentprice.setText(spanBuilder);
            }

            @Override
            public void numSumListener(double num) {

            }

            @Override
            public void saveInStocke(double inSum) {

            }
        });

        viewModelAdapter = new PagerViewModelAdapter(this);
        byscannerVpBg.setAdapter(viewModelAdapter);
        byscannerVpBg.setPageTransformer(true, new ZoomCardPageTransformer(byscannerVpBg, false));

        // Keeps up to five pages on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping.
        byscannerVpBg.setOffscreenPageLimit(5);
        byscannerVpBg.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //获取每一页数据
                currentIndex = position;
                // Tells the list which item matches the card now shown.
                swipeAdapter.getCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        String dataList = PreferenceManager.getInstance().getUserUserSaveSalesData();
        LogUtil.error("缓存的离线数据", "--" + dataList);
        // An empty or missing saved string skips restoring, and JSON that parses to null adds
        // nothing.
        if (!TextUtils.isEmpty(dataList)) {
            List<ProductInfo> prodList = AppManager.getGson().fromJson(dataList, new TypeToken<List<ProductInfo>>() {
            }.getType());
            if (prodList != null) {
                for (ProductInfo productInfo : prodList) {
                    // Each saved product goes into the pager and the list in the same order, so
                    // their positions match.
                    byscannerVpBg.addProdInfo(productInfo);
                    swipeAdapter.addItem(productInfo);
                }
            }

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.error("dispatchKeyEvent", "" + event.getKeyCode());
        // Every key reaches the presenter first, which builds the barcode from scanner keystrokes.
        presenter.analysisKeyEvent(event);
       /*
        * 回车键和扫码枪事件不再继续传递，防止输入结束时自动弹出其他窗口*/
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || presenter.isScanGunEvent(event) ? true : super.dispatchKeyEvent(event);
    }

    /**
     * The presenter's handler and view are set again on every resume, and the handler is
     * restarted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        presenter.setmHandle(myHandler);
        presenter.setView(this);
        myHandler.setStop(false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the handler while the screen is not visible.
        myHandler.setStop(true);
    }


    @Override
    protected void onDestroy() {
        // The presenter is torn down before the handler is dropped and the views are unbound.
        presenter.onDestroy();
        super.onDestroy();
        myHandler = null;
        instance = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void getResponse(String data, String shopId) {
        // The product screen's answer returns under UPDATEPRICE.
        IntentUtils.gotoActivity(this, UpdateProdPriceActivity.class, data, UPDATEPRICE);
    }

    @Override
    public void getToastInfo(String data) {
        hideLoadingDialog();
        // The save-success message is not shown; any other text is shown as a toast after the
        // loading dialog closes.
        if (!"保存或修改商品成功".equals(data)) {
            ToastUtil.TextToast(this, data);
        }
    }

    @Override
    public void onScanSuccess(ProductInfo pInfo) {
        // If the barcode is already in the list, the new count adds to the existing one: scanned
        // num when positive, otherwise 1, so an existing 2 with num 0 gives 3.
        boolean isChange = true;
        for (ProductInfo info : swipeAdapter.getDatas()) {
            if (info.getBarCode().equals(pInfo.getBarCode())) {
                if (pInfo.getNum() > 0) {
                    pInfo.setProdNumber(info.getProdNumber() + pInfo.getNum());

                } else {
                    pInfo.setProdNumber(info.getProdNumber() + 1);
                }
                isChange = false;

                break;
            }

        }
        // A barcode not yet listed starts at num when positive, otherwise 1.
        if (isChange || swipeAdapter.getDatas().size() <= 0) {
            if (pInfo.getNum() > 0) {
                pInfo.setProdNumber(pInfo.getNum());
            } else {
                pInfo.setProdNumber(1);
            }

        }

        // Sales is cleared on every add path in this class before the product goes into the pager
        // and the list.
        pInfo.setSales(null);
        byscannerVpBg.addProdInfo(pInfo);
        swipeAdapter.addItem(pInfo);


    }

    @Override
    public void getProdInfoList(List<ProductInfo> info, List<ProductTypeInfo> typeInfoList) {

    }

    @Override
    public void getSaveOrderResult(String amt, String imageurl, String orderId) {
        hideLoadingDialog();
        // "state" is "1", and the amount, image url and order id come straight from the
        // presenter's result.
        Intent intent = new Intent(ctx, Receive_Step1_Acitivity.class);
        intent.putExtra("state", "1");
        intent.putExtra("data", amt);
        intent.putExtra("imageurl", imageurl);
        intent.putExtra("orderid", orderId);
        startActivity(intent);
    }

    @Override
    public void getProdSaveInSrockResult() {

    }

    @Override
    public void sendBarCodeToHandler(String data) {
        LogUtil.error("sendBarCodeToHandler", "" + data);
        Log.e("sendBarCodeToHandler", "" + data);
        // Scanner codes take the same presenter entry point as camera scan results.
        presenter.getCamareData(data);
    }

    @Override
    public void getProdTotalPrice(int stock, int sales, double salesPrice, Map<String,String> map) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.byscanner_btn_add:
                // Adding a product is blocked when no shop info was found or the shop isZhiYing.
                if (null == shopsInfo || shopsInfo.isZhiYing()) {
                    return;
                } else {
                    IntentUtils.gotoActivity(this, UpdateProdPriceActivity.class, null, UPDATEPRICE);
                }
                break;
            case R.id.byscanner_tv_specialprice:
                // Total and discount are sent as strings; the chosen discount returns under
                // ADDPRODUCT.
                startActivityForResult(new Intent(this, DiscountProdPriceActivity.class).
                        putExtra("sumprice", "" + prodSumPrice).putExtra("disprice", "" + prodDiscountPrice), ADDPRODUCT);
                break;
            case R.id.byscanner_btn_checkout://结算
                // Checkout needs a positive net amount, e.g. a total of 20 and a discount of 20
                // gives 0 and shows the toast.
                if ((prodSumPrice - prodDiscountPrice) > 0) {
                    showLoadingDialog();
                    // The Bluetooth connection is closed before the order request is sent.
                    presenter.closeBTConnect();

                    presenter.requestSaveProdOrder(swipeAdapter.getDatas(),prodSumPrice,prodDiscountPrice);
                } else {
                    ToastUtil.TextToast(mActivity, "销售金额必须大于0");
                }

                break;
        }
    }




    /**
     * Total of all listed products, written only by the adapter's sumListener.
     */
    private double prodSumPrice = 0d;

    /**
     * Discount taken from DiscountProdPriceActivity's result; stays 0 until one is chosen.
     */
    private double prodDiscountPrice = 0d;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_barcodescanner_camare, menu);
        MenuItem changeIcon = menu.findItem(R.id.byscanner_iv_camarescan);

        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The camera's barcode returns under REQUESTCAMARE.
                IntentUtils.gotoActivity(activity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error("onActivityResult", "" + requestCode + resultCode);
        if (requestCode == ADDPRODUCT && resultCode == Activity.RESULT_OK) {
            // parseDouble throws NumberFormatException on non-numeric text and
            // NullPointerException if the extra is absent.
            prodDiscountPrice = Double.parseDouble(data.getStringExtra("data"));
            if (prodDiscountPrice > 0) {
                byscannerTvCurrentprice.setVisibility(View.VISIBLE);
                // 设置中划线
                byscannerTvSumprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                byscannerTvCurrentprice.setVisibility(View.GONE);
                byscannerTvSumprice.getPaint().setFlags(0);
            }

            // The net value goes in unformatted, e.g. 30 and 5 give the text "25.0" before
            // getSumPrice and the ￥ prefix.
            spanBuilder = new SpannableStringBuilder("￥" + StringUtils.getSumPrice("" + (prodSumPrice - prodDiscountPrice)));
            spanBuilder.setSpan(tSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            byscannerTvCurrentprice.setText(spanBuilder);
        } else if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            presenter.getCamareData(data.getStringExtra("data"));
        } else if (requestCode == UPDATEPRICE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getSerializableExtra("prodmanage_data") != null) {
                List<ProductInfo> productInfoList = (List<ProductInfo>) data.getSerializableExtra("prodmanage_data");
                for (ProductInfo pInfo : productInfoList) {
                    // Barcodes starting with "z" also go through the presenter and are stored
                    // locally with the current time as timestamp.
                    if (pInfo.getBarCode() != null && pInfo.getBarCode().startsWith("z")) {
                        presenter.updateProdInfo(pInfo);
                        pInfo.setSales(null);
                        byscannerVpBg.addProdInfo(pInfo);
                        swipeAdapter.addItem(pInfo);
                        pInfo.setTimeStamp("" + System.currentTimeMillis());
                        ProductInfoDaoInstance.getInstance().insertProductInfo(pInfo);
                    } else {
                        pInfo.setSales(null);
                        byscannerVpBg.addProdInfo(pInfo);
                        swipeAdapter.addItem(pInfo);
                    }
                }


                // Asks for the position just past the last page, moving the pager to its end so
                // the newest card shows.
                byscannerVpBg.setCurrentItem(byscannerVpBg.getAdapter().getCount());
            }

        }
    }


    /**
     * Passes the product under "prodmanage_data", the key onActivityResult reads back.
     */
    private void gotoProdManageInfoActivity(Class<?> activity, ProductInfo info, int request) {
        Intent intent = new Intent(this, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("prodmanage_data", info);
        intent.putExtras(bundle);
        startActivityForResult(intent, request);
    }

    /**
     * 携带数据的跳转
     *
     * @param activity 具体的类
     * @param data     携带的数据
     */
    private void gotoActivity(Class<?> activity, String data, int request) {
        // The string travels under "data", the same key the camera and discount results are read
        // from.
        startActivityForResult(new Intent(this, activity).putExtra("data", data), request);
    }


    private void ShowSaveDialog(final List<ProductInfo> productInfoList) {
        final Dialog dialog = new Dialog(this, R.style.LoadingDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.salesprod_savedialog, null);
        dialog.setContentView(view);
        dialog.show();
        // Cancel only closes the dialog, so the user stays on the sale.
        view.findViewById(R.id.salesprodsave_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.salesprodsave_btn_notsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not saving clears the stored sale, so initData restores nothing next time.
                PreferenceManager.getInstance().setUserSaveSalesData("");
                dialog.dismiss();
                finish();
            }
        });

        view.findViewById(R.id.salesprodsave_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The list is stored as JSON, the form initData parses back into ProductInfo
                // objects.
                PreferenceManager.getInstance().setUserSaveSalesData(AppManager.getGson().toJson(productInfoList));
                finish();

            }
        });
    }

}
