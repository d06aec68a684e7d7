/*
 * Declares the callbacks a barcode screen receives: product and type lists, computed totals with a
 * price map, scanned barcodes, server response codes, save results and toast text.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;

import java.util.List;
import java.util.Map;

public interface ScanBarCodeByScannerView {
    void getProdInfoList(List<ProductInfo> mProductList, List<ProductTypeInfo> mProductTypeList);

    void getProdTotalPrice(int totalrBadge, int count, double sumPrice, Map<String, String> priceMap);

    void sendBarCodeToHandler(String barCode);

    void getResponse(String reCode, String message);

    void getProdSaveInSrockResult();

    void getToastInfo(String message);
    void onScanSuccess(ProductInfo prod);
    void getSaveOrderResult(String orderNo, String accountTime, String actualPrice);
}
