/*
 * Declares the camera open and close operations for the scan flow.
 */
package com.torvolia.unionpay.activity.scanbarcode;

/**
 * 扫码
 */

public interface ScanCodeCamareInteractor {
    void openCamare();
    void closeCamare();
}
