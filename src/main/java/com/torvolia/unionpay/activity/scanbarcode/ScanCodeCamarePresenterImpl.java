/*
 * Runs the camera scan screen. It opens the camera once the preview surface exists, requests one
 * preview frame at a time, and tries ZXing on each frame until one decodes. onResume either starts
 * the camera at once or waits for surfaceCreated, with hasSurface tracking which case applies.
 * Each missed frame requests the next, so decoding runs as a single-frame loop that stops at the
 * first hit. Decoded text and camera open failures both go to the view's returnResult.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torvolia.unionpay.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：相机预览帧逐帧交给 ZXing 解码，解出来的文字交给界面；相机打不开时返回空串（扫码失败）
 */
public class ScanCodeCamarePresenterImpl implements ScanCodeCamarePresenter, SurfaceHolder.Callback, Camera.PreviewCallback {

    private ScanCodeCamareActivity mView;
    private SurfaceHolder mHolder;
    private boolean hasSurface;
    private boolean isLightOn;
    private final MultiFormatReader mReader = new MultiFormatReader();

    public ScanCodeCamarePresenterImpl(ScanCodeCamareActivity view) {
        mView = view;
        // TRY_HARDER makes the reader spend more effort on each frame in exchange for better
        // recognition.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    @Override
    public void onResume(SurfaceView surfaceView) {
        mHolder = surfaceView.getHolder();
        // A surface that survived the pause is used at once. Otherwise the callback is registered
        // and surfaceCreated opens the camera.
        if (hasSurface) {
            initCamera();
        } else {
            mHolder.addCallback(this);
        }
    }

    private void initCamera() {
        try {
            CameraManager.get().openDriver(mHolder);
            CameraManager.get().startPreview();
            // Only the first frame is requested here; later frames are requested only from
            // onPreviewFrame after a miss.
            CameraManager.get().requestPreviewFrame(this);
            mView.drawViewfinder();
        } catch (IOException e) {
            mView.returnResult("");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Decodes the whole preview frame, not just the viewfinder area, without a horizontal flip
        // (last argument false).
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // No next frame is requested on success, so scanning stops with this result.
            mView.returnResult(result.getText());
        } catch (ReaderException e) {
            // 这一帧没有可识别的码，取下一帧
            CameraManager.get().requestPreviewFrame(this);
        } finally {
            // Resets the reader after every frame, whether it decoded or not.
            mReader.reset();
        }
    }

    @Override
    public void onPause() {
        // The callback is removed only if onResume registered it and surfaceCreated never fired.
        if (!hasSurface && mHolder != null) {
            mHolder.removeCallback(this);
        }
        // Reset so that the first toggle after the camera reopens asks for the light to be on.
        isLightOn = false;
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void camareLightState() {
        isLightOn = !isLightOn;
        CameraManager.get().setTorch(isLightOn);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera at
        // once.
        hasSurface = false;
    }
}
