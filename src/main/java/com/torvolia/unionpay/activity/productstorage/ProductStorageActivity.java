/*
 * Builds a stock-in list from scanned barcodes and submits it as one batch. Barcodes come either
 * from a scan gun, as key events that dispatchKeyEvent feeds into the presenter, or from the
 * camera screen through onActivityResult. The presenter looks each code up and calls back
 * onScanSuccess for a known product, or getResponse when the shop lacks it; getResponse opens
 * product creation, and the new product comes back through the same addProduct path. The adapter
 * reports quantity and cost totals through its listener, which are cached here and shown together.
 * The save button sends the rows with the cached cost total, and a successful save closes the
 * screen.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.productmanage.ProductManageInfoActivity;
import com.torvolia.unionpay.activity.scanbarcode.MyBarCodeHandler;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenter;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerPresenterImpl;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerView;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.adapter.StorageSwipeAdapter;
import com.torvolia.unionpay.adapter.SwipeAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品入库：扫码枪或相机扫商品，每扫一次数量加一，长按删除，确认后批量入库
 */
public class ProductStorageActivity extends BaseActivity implements ScanBarCodeByScannerView {

    /**
     * Request codes that let onActivityResult tell a camera scan result from a newly created
     * product; the two values only need to differ from each other.
     */
    private static final int REQUESTCAMARE = 0x47F;
    private static final int ADDPRODUCT = 0x5f9;

    /**
     * Created in onCreate, so it exists before any key event, resume or result reaches this
     * activity.
     */
    private ScanBarCodeByScannerPresenter presenter;
    /**
     * Its stop flag is cleared in onResume and set in onStop, so it follows the time the screen is
     * visible.
     */
    private MyBarCodeHandler myHandler;
    private StorageSwipeAdapter mAdapter;
    private TextView mSumTv;
    /**
     * Last totals pushed by the adapter, kept in fields because each listener callback brings only
     * one of the two and showSum needs both.
     */
    private double mQuantity;
    private double mCstSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_storage);
        setToolBarTitle("商品入库");
        mSumTv = (TextView) findViewById(R.id.storage_tv_sum);
        myHandler = new MyBarCodeHandler(this);
        // The handler is built first because the presenter is constructed around it.
        presenter = new ScanBarCodeByScannerPresenterImpl(this, myHandler);

        ListView storageLv = (ListView) findViewById(R.id.storage_lv);
        mAdapter = new StorageSwipeAdapter(this, new ArrayList<ProductInfo>(), R.layout.item_product_storage);
        storageLv.setAdapter(mAdapter);
        mAdapter.setOnProdSumListener(new SwipeAdapter.OnProdSumListener() {
            @Override
            public void sumListener(double sum) {
            }

            @Override
            public void numSumListener(double quntity) {
                mQuantity = quntity;
                showSum();
            }

            @Override
            public void saveInStocke(double inSum) {
                mCstSum = inSum;
                showSum();
            }
        });
        storageLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no ordinary item click follows the
                // removal.
                mAdapter.removeSelfItem(position);
                return true;
            }
        });
        findViewById(R.id.storage_tv_save).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty list never reaches the presenter; the user gets a prompt instead.
                if (mAdapter.getDatas().isEmpty()) {
                    ToastUtil.TextToast(mActivity, "请先扫描要入库的商品");
                } else {
                    // Sends the current rows with the cost total last reported by the adapter, not
                    // a newly computed one.
                    presenter.requestSaveProdInSrock(mAdapter.getDatas(), mCstSum);
                }
            }
        });
    }

    /** 件数与进货金额：适配器先后报两者，顺序随增删而不同 */
    private void showSum() {
        mSumTv.setText("共" + StringUtils.numberFormat(mQuantity) + "件，进货金额 ¥" + StringUtils.numberFormat(mCstSum));
    }

    /** 同一商品再扫一次数量加一 */
    private void addProduct(ProductInfo prod) {
        // Trace: the first scan of a barcode finds no match and keeps 1. If the list already holds
        // that barcode with quantity 2, the new object gets 3. Only the first matching row counts,
        // and what addItem does with an existing row of the same code is up to the adapter.
        double number = 1;
        for (ProductInfo item : mAdapter.getDatas()) {
            // Every row in the list needs a non-null barcode, or this comparison throws.
            if (item.getBarCode().equals(prod.getBarCode())) {
                number = item.getProdNumber() + 1;
                break;
            }
        }
        prod.setProdNumber(number);
        mAdapter.addItem(prod);
    }

    @Override
    public void onScanSuccess(ProductInfo prod) {
        addProduct(prod);
    }

    /** 本店还没有这个商品：先建商品 */
    @Override
    public void getResponse(String barCode, String shopId) {
        // shopId is not used here. The barcode is passed with ADDPRODUCT so the created product
        // returns through onActivityResult.
        IntentUtils.gotoActivity(this, ProductManageInfoActivity.class, barCode, ADDPRODUCT);
    }

    @Override
    public void getProdSaveInSrockResult() {
        // A successful batch save ends the screen; no local state needs resetting.
        finish();
    }

    @Override
    public void getToastInfo(String message) {
        ToastUtil.TextToast(this, message);
    }

    @Override
    public void sendBarCodeToHandler(String barCode) {
        // Barcodes gathered by the handler go to the same lookup as camera results.
        presenter.getCamareData(barCode);
    }

    /**
     * Part of the shared scanner view interface; this screen does not use product lists, totals or
     * orders, so these three callbacks do nothing.
     */
    @Override
    public void getProdInfoList(List<ProductInfo> mProductList, List<ProductTypeInfo> mProductTypeList) {
    }

    @Override
    public void getProdTotalPrice(int totalrBadge, int count, double sumPrice, Map<String, String> priceMap) {
    }

    @Override
    public void getSaveOrderResult(String orderNo, String accountTime, String actualPrice) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the presenter first so it can assemble scan-gun input. Enter,
        // and events the presenter marks as scan-gun input, are then consumed so they never reach
        // the focused view or the default handling.
        presenter.analysisKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || presenter.isScanGunEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_barcodescanner_camare, menu);
        menu.findItem(R.id.byscanner_iv_camarescan).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                IntentUtils.gotoActivity(ProductStorageActivity.this, ScanCodeCamareActivity.class, REQUESTCAMARE);
                // Returning false leaves the click unconsumed, so the activity's normal menu item
                // handling still runs after the camera screen is started.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            // The camera screen returns the decoded text under the "data" extra.
            presenter.getCamareData(data.getStringExtra("data"));
        } else if (requestCode == ADDPRODUCT && resultCode == RESULT_OK) {
            ProductInfo info = (ProductInfo) data.getSerializableExtra("prodmanage_data");
            // The new product goes to the presenter first and is then added with the same counting
            // rule as a scan.
            presenter.updateProdInfo(info);
            addProduct(info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Lets the handler act on input again after onStop paused it.
        myHandler.setStop(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the handler while the screen is hidden; onResume turns it back on.
        myHandler.setStop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
