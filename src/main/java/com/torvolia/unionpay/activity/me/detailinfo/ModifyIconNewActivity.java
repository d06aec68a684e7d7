/*
 * Lets the user replace their avatar. The camera or album button asks for permissions through
 * MPermissions, and a grant calls doPic, which has TakePhoto capture or pick a picture, crop it
 * square and compress it. takeSuccess passes the result path to showImg, which previews the image
 * and keeps it as Base64 PNG text in mStrPath. The toolbar item uploads that text with modifyIcon,
 * and modifyUserIcon saves the returned path to the profile, updates the cached user, posts an
 * event and closes the screen. Lifecycle and result callbacks are forwarded to TakePhoto so its
 * state and results reach this screen.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ModifyUserInfoSucEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.StorageUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 修改头像
 */

public class ModifyIconNewActivity extends BaseActivity implements View.OnClickListener, InvokeListener {

    @Bind(R.id.show_img_iv)
    ImageView mShowImgIv;
    @Bind(R.id.camare_tv)
    TextView mCamareTv;
    @Bind(R.id.pic_tv)
    TextView mPicTv;

    /**
     * Request codes are shared with the permission proxy and the annotations below: 1 asks for
     * camera plus storage, 2 for storage only. doPic uses the same numbers to choose between
     * camera and album.
     */
    private static final int REQUECT_CODE_CRAMER = 1;
    private static final int REQUECT_CODE_LOCALIMAGE = 2;
    private TakePhoto takePhoto;
    /**
     * Holds Base64 text of the chosen image, not a file path. It is null until showImg runs, and
     * the save item refuses to upload while it is empty.
     */
    private String mStrPath = null;
    /**
     * Decoded preview bitmap, recycled in onDestroy.
     */
    private Bitmap mBitmap = null;


    private InvokeParam invokeParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto gets the saved bundle here, which restores the state it wrote in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_icon_new);
        // Binding must follow setContentView so the required views exist, and initView and
        // initListener both use the bound fields.
        ButterKnife.bind(this);
        setToolBarTitle("修改头像");
        initView();
        initListener();
    }

    private void initView() {
        // A cached user with a non-empty head path is loaded from APP_URL plus that path, with
        // no_pic as the error image. Otherwise no_pic is shown with CENTER_INSIDE, which centers
        // it and only scales it down.
        if(AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getHeadUrl())){
            Glide.with(this).load(HttpContants.APP_URL + AppManager.getUserInfo().getHeadUrl()).error(R.mipmap.no_pic).into(mShowImgIv);
        }else{
            mShowImgIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mShowImgIv.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.no_pic));
        }
    }

    private void initListener() {
        mCamareTv.setOnClickListener(this);
        mPicTv.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_modify_icon, menu);
        MenuItem changeIcon = menu.findItem(R.id.change_icon);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Nothing is uploaded until showImg has filled mStrPath, so pressing save before
                // choosing a picture only shows a toast.
                if(!TextUtils.isEmpty(mStrPath)){
                    //调用修改接口
                    modifyIcon(mStrPath);
                }else{
                    ToastUtil.TextToast(getApplicationContext(),"请先修改头像");
                }
                // Returning false lets normal menu handling continue after this listener.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void modifyIcon(final String userHead){
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // fileStr carries the Base64 image text, while fileType and type are fixed to png and
        // user.
        params.put("fileStr", (userHead == null ? null : userHead));
        params.put("fileType","png");
        params.put("type","user");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-upload-rest/api/upload/upload",
                params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // The data string of the upload response is taken as the stored path of
                        // the new image and passed to modifyUserIcon. A response without data ends
                        // the flow with only the loading dialog hidden.
                        if (response.has("data")) {
                            try {
                                String headUrl = response.getString("data");
                                if(headUrl != null){
                                    modifyUserIcon(headUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(getApplicationContext(),"网络异常");
                        hideLoadingDialog();
                    }
                });
    }

    private void modifyUserIcon(final String userIcon){
        RequestParams params = new RequestParams();
        // With no cached user, the userId sent is the empty string.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId():"");
        params.put("headUrl",userIcon);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/updateUserInfo",
                params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The cached user takes the path that was sent, not one read from the
                        // response. It is saved, announced with event type "1" (the name screen
                        // uses "0"), and stored as APP_URL plus the path as the current avatar URL
                        // before the screen closes.
                        ClientUser mClientUser = AppManager.getUserInfo();
                        mClientUser.setHeadUrl(userIcon);
                        AppManager.putUserInfo(mClientUser);
                        EventBusInstance.getInstance().post(new ModifyUserInfoSucEvent("1",userIcon));
                        ToastUtil.TextToast(getApplicationContext(),"头像已保存");
                        PreferenceManager.getInstance().setCurrentUserAvatar(HttpContants.APP_URL + userIcon);
                        ModifyIconNewActivity.this.finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtil.TextToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after recycle, so a second pass here finds null and skips
        // recycling.
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        ButterKnife.unbind(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the bundle before the superclass writes the rest.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results go to TakePhoto first, which then reports through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void takeSuccess(TResult result) {
        // Only the image path is used: the file written by the pick-and-crop flow that doPic
        // started.
        showImg(result.getImage().getPath());
    }
    @Override
    public void takeFail(TResult result, String msg) {
    }
    @Override
    public void takeCancel() {
        // A cancelled pick only logs a warning, and the current preview and mStrPath stay
        // unchanged.
        Log.w("info", "用户取消");
    }

    private void showImg(String imagePath){
        //压缩imagePath，显示在ImageView上
        BitmapFactory.Options option = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so an 800x600 file decodes as 400x300 with a
        // quarter of the pixels.
        option.inSampleSize = 2;
        mBitmap = BitmapFactory.decodeFile(imagePath, option);
        mShowImgIv.setImageBitmap(mBitmap);
        //转换为base64
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Android ignores the quality argument for PNG because the format is lossless, so the byte
        // count follows the decoded pixel count.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos);
        // Base64.DEFAULT breaks lines every 76 characters, and the text is sent with those breaks.
        mStrPath = Base64.encodeToString(bos.toByteArray(),Base64.DEFAULT);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camare_tv://相机
                // Because of the &&, the storage check runs only when the camera check returns
                // true. The direct request below is skipped only when both checks return true,
                // which leaves the request to whyNeedCramer, which asks for the same two
                // permissions.
                if(!(MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA, REQUECT_CODE_CRAMER)
                        && MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_CRAMER))){
                    MPermissions.requestPermissions(this, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.pic_tv://相册
                // When the storage check returns true, the request is left to whyNeedWriteLocal,
                // which asks for the same permission.
                if(!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_LOCALIMAGE)){
                    MPermissions.requestPermissions(this, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            default:
                break;
        }
    }

    private void doPic(int index){
        // Each call names a new file by the current time in milliseconds under the cache
        // directory's temp folder, and creates that folder first if it is missing.
        File file = new File(StorageUtils.getCacheDirectory(this), "/temp/"+System.currentTimeMillis() + ".jpg");
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        //压缩配置
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50*1024)
                .setMaxPixel(800)
                .create();
        //裁剪配置
        CropOptions cropOptions = new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setWithOwnCrop(true)
                .create();

        // Index 1 opens the camera and 2 the gallery, and any other value builds the configs but
        // starts nothing. Both sources use the same compression, at most 50*1024 = 51200 bytes and
        // 800 pixels, and a 1:1 crop by TakePhoto's own cropper written to imageUri.
        if(index == 1){//相机
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromCaptureWithCrop(imageUri,cropOptions);
        }else if(index == 2){//相册
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri,cropOptions);
        }
    }


    /**
     * @return 裁剪参数
     */
    private CropOptions getCropOptions(){
        // Builds crop options with an 800 by 800 output size and TakePhoto's own cropper.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions routes the result through the permission proxy's grant and denied switches
        // to the annotated methods below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @ShowRequestPermissionRationale(REQUECT_CODE_CRAMER)
    public void whyNeedCramer() {
        // Asks again for the same two permissions without showing any explanation, so either
        // branch in onClick ends in a request.
        MPermissions.requestPermissions(this, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    @PermissionGrant(REQUECT_CODE_CRAMER)
    public void requestCramerSuccess() {
        // A failure while starting the camera flow is caught and only logged, so the screen stays
        // open.
        try {
            doPic(1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @PermissionDenied(REQUECT_CODE_CRAMER)
    public void requestCramerFailed() {
        // A denial only shows a toast, and nothing is retried.
        ToastUtil.TextToast(this,"权限获取失败");
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_LOCALIMAGE)
    public void whyNeedWriteLocal() {
        MPermissions.requestPermissions(this, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    @PermissionGrant(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalSuccess() {
        // The album path needs only storage, and here doPic runs without the try/catch used on the
        // camera path.
        doPic(2);
    }
    @PermissionDenied(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalFailed() {
        ToastUtil.TextToast(this,"权限获取失败");
    }
}
