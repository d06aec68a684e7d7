/*
 * Declares the presenter contract for a barcode screen. It takes the Activity and a Handler,
 * checks and parses key events from a scanner, and receives the screen's lifecycle calls. It also
 * takes barcode text through getCamareData and requests product lists, totals, order saves and
 * stock-in saves.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;

import java.util.List;

public interface ScanBarCodeByScannerPresenter {
    //设置上下文
    void setView(Activity mActivity);
    //获取是否是键盘扫描
    boolean isScanGunEvent(KeyEvent event);
    //获取键盘事件
    void analysisKeyEvent(KeyEvent event);
    //设置handler
    void setmHandle(Handler mHandle);

    void onResume();

    void onStop();

    void onDestroy();

    void closeBTConnect();

    void getCamareData(String barcodeStr);
    //获取商品
    void requestProdList();
    //更新商品信息
    void updateProdInfo(ProductInfo prod);
    //获取商品总价
    void getProducctTotalPrice(List<ProductTypeInfo> pTypelist, List<ProductInfo> list, String price);

    /**
     * The totals travel as separate doubles next to the product list rather than being recomputed
     * from it by this contract.
     */
    void requestSaveProdOrder(List<ProductInfo> listProduct, double totalPrice, double actualPrice);

    void requestSaveProdInSrock(List<ProductInfo> listProduct, double totalQuantity);
}
