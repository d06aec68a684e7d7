/*
 * Hosts a camera barcode scan. onCreate initialises CameraManager with the application context and
 * builds the presenter, onResume hands the preview SurfaceView to the presenter, and onPause and
 * onDestroy forward teardown to it. The presenter reports back through returnResult, which closes
 * the screen in every case.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.zxing.camera.CameraManager;
import com.torvolia.unionpay.zxing.view.ViewfinderView;

/**
 *     扫码结果返回
 * intent.putExtra("data", res);
 */
public class ScanCodeCamareActivity extends BaseActivity implements ScanCodeCamareView {
    private ScanCodeCamarePresenter scanCodePresenter;
    private ViewfinderView viewfinderView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scancode_layout);
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        scanCodePresenter = new ScanCodeCamarePresenterImpl(this);
        // The btn_manual button is wired only to the presenter's light-state call.
        findViewById(R.id.btn_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCodePresenter.camareLightState();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanCodePresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface is looked up again on every resume, so the presenter receives it after each
        // pause.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        scanCodePresenter.onResume(surfaceView);
    }

    @Override
    protected void onDestroy() {
        scanCodePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void returnResult(String result) {
        LogUtil.error("returnResult",""+result);
        // An empty result shows a failure toast and sets no result, so the caller gets the default
        // RESULT_CANCELED; any other text is returned with RESULT_OK.
        if(result.equals("")){
            ToastUtil.TextToast(this,"Scan Faild");
        }else{
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", result+"");
            setResult(RESULT_OK,resultIntent);
        }
        finish();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Redraws the viewfinder overlay by delegating to the bound ViewfinderView.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
