/*
 * Holds one shared camera for scanning. init creates the single instance and get returns it.
 * Callers open the camera onto a SurfaceHolder, start the preview, request single frames and
 * finally close it. mPreviewing makes repeated start or stop calls do nothing, and closeDriver
 * stops the preview before releasing the camera.
 */
package com.torvolia.unionpay.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机：打开后置相机并把预览画到 SurfaceHolder 上，按需取一帧预览数据，开关闪光灯
 */
public final class CameraManager {
    private static CameraManager sCameraManager;
    private Camera mCamera;
    private boolean mPreviewing;

    /**
     * The instance is created once, and get returns null until init has run.
     */
    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            try {
                // Camera.open returns the first back-facing camera or null; a failure to connect
                // throws RuntimeException, which is rethrown as IOException.
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable", e);
            }
            if (mCamera == null) {
                throw new IOException("no back camera");
            }
            // 竖屏扫码
            mCamera.setDisplayOrientation(90);
        }
        // Runs on every call, so a new surface can be attached to a camera that is already open.
        mCamera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears any pending one-shot callback so it is not delivered after the preview stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * 下一帧预览数据交给 callback（在打开相机的线程上回调）
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (mCamera != null && mPreviewing) {
            // A one-shot callback fires once, so callers must request again for each frame they
            // want.
            mCamera.setOneShotPreviewCallback(callback);
        }
    }

    public void setTorch(boolean on) {
        if (mCamera != null) {
            // Reads the whole parameter set, changes the flash mode and writes it all back.
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }
}
