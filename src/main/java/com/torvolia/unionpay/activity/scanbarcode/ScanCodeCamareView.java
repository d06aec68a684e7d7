/*
 * Declares the callback that delivers a camera scan result to the screen.
 */
package com.torvolia.unionpay.activity.scanbarcode;

/**
 * 扫码展示
 */

public interface ScanCodeCamareView {
    void returnResult(String data);

}
