/*
 * Presenter contract: send a payment frame to the reader, follow the lifecycle and report results.
 */
package com.torvolia.unionpay.activity.mposreceivables;

public interface MPosReceiPresenter {


    void sendMessage(String type, String barcode);

    void onResume();

    void onDestroy();

    void onSendPayReslut(String orderId, String cardNumber);
}
