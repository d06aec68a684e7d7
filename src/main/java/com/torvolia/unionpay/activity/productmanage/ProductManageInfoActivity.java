/*
 * Edits an existing product or creates one for a scanned barcode, then returns it to the caller
 * without saving it itself. onCreate picks the mode from the "prodmanage_data" extra and fills in
 * the fields. The save button runs getRequset, which validates the name, copies the field texts
 * into mProduct and returns the product as the activity result.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;

/**
 * 商品信息：修改已有商品（"prodmanage_data"）或按扫到的条码（"data"）新建商品，
 * 改好的商品以 "prodmanage_data" 返回，由商品列表保存到服务器
 */
public class ProductManageInfoActivity extends BaseActivity implements ProductManageInfoView {

    /**
     * The product passed in for editing, or a new one holding only the scanned barcode; getRequset
     * writes into this same object.
     */
    private ProductInfo mProduct;
    private EditText mNameEt;
    private EditText mRtlPriceEt;
    private EditText mCstPriceEt;
    private EditText mWarningStockEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage_info);
        mNameEt = (EditText) findViewById(R.id.prodinfo_et_name);
        mRtlPriceEt = (EditText) findViewById(R.id.prodinfo_et_rtlprice);
        mCstPriceEt = (EditText) findViewById(R.id.prodinfo_et_cstprice);
        mWarningStockEt = (EditText) findViewById(R.id.prodinfo_et_warningstock);

        mProduct = (ProductInfo) getIntent().getSerializableExtra("prodmanage_data");
        // Without a product extra the screen is in create mode, and the barcode comes from the
        // "data" extra.
        if (mProduct == null) {
            setToolBarTitle("新增商品");
            mProduct = new ProductInfo();
            mProduct.setBarCode(getIntent().getStringExtra("data"));
        } else {
            setToolBarTitle("商品信息");
            mNameEt.setText(mProduct.getProdName());
            mRtlPriceEt.setText(mProduct.getRtlPrice());
            mCstPriceEt.setText(mProduct.getCstPrice());
            mWarningStockEt.setText(mProduct.getWarningStock());
        }
        ((TextView) findViewById(R.id.prodinfo_tv_barcode)).setText("条码：" + mProduct.getBarCode());
        // 直营店的价格由总部定，不能改
        ShopsInfo shop = ShopsInfoDaoInstance.getInstance().getShopInfo(PreferenceManager.getInstance().getUserShopId());
        // A missing shop record leaves both price fields editable.
        if (shop != null && shop.isZhiYing()) {
            mRtlPriceEt.setEnabled(false);
            mCstPriceEt.setEnabled(false);
        }
        findViewById(R.id.prodinfo_tv_save).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getRequset();
            }
        });
    }

    @Override
    public void getRequset() {
        String name = mNameEt.getText().toString().trim();
        // Only the name is required; prices and warning stock are copied as trimmed text whether
        // they are empty or not.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.TextToast(mActivity, "请输入商品名称");
            return;
        }
        mProduct.setProdName(name);
        // Disabled price fields still hold their prefilled values, so those values are returned
        // unchanged.
        mProduct.setRtlPrice(mRtlPriceEt.getText().toString().trim());
        mProduct.setCstPrice(mCstPriceEt.getText().toString().trim());
        mProduct.setWarningStock(mWarningStockEt.getText().toString().trim());
        // This is the only place a result is set, so leaving the screen any other way returns no
        // product.
        setResult(RESULT_OK, new Intent().putExtra("prodmanage_data", mProduct));
        finish();
    }
}
