/*
 * Implements the scan interactor's camera open and close operations.
 */
package com.torvolia.unionpay.activity.scanbarcode;

/**
 * 扫码获取实现
 */

public class ScanCodeCamareInteractorImpl implements ScanCodeCamareInteractor {
    @Override
    public void openCamare() {

    }

    @Override
    public void closeCamare() {

    }
}
