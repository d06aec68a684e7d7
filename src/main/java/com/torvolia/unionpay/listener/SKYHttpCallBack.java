/*
 * Receives a response's data along with an error code and error text.
 */
package com.torvolia.unionpay.listener;

public interface SKYHttpCallBack {
    public void skyCallBack(String data, String error_code, String error_info);
}
