/*
 * Declares the calls the pay-method screen makes: loading pay types and barcode pay data,
 * requesting an online payment, and saving a scanned code.
 */
package com.torvolia.unionpay.activity.receivemoney;

public interface Receive_Step1_Presenter {
    void requestPayType(String payType, String orderid, String BaseOrderID, String money);

    void getBarCodePay();

    void addBarCode(String type, String code, String id);

    void requestSetReceiveType();

    void onDestroy();

    void onResume();
}
