/*
 * Declares the camera scan presenter: lifecycle calls carrying the preview surface, plus light
 * control.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.view.SurfaceView;

/**
 * 扫码
 */

public interface ScanCodeCamarePresenter {
    void onResume(SurfaceView surfaceView);

    void onPause();

    void onDestroy();

    void camareLightState();

}
