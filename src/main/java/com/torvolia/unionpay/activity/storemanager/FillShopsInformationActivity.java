/*
 * Collects a shop owner's name, phone, shop name, map-picked location and a square shop photo,
 * then posts them to save a new shop or update an existing one. onCreate binds the views and
 * prefills the form, and the presence of a "shopinfo" intent extra selects edit mode. The photo
 * goes through a permission request, a TakePhoto capture or gallery pick with crop and
 * compression, then takeSuccess and showImg, which keeps the image as Base64 in mStrPath. Apply
 * uploads that image first when one is set and then submits the form with the returned URL;
 * otherwise it submits at once.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StorageUtils;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.alertview.AlertView;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ShopsInfo;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FillShopsInformationActivity extends BaseActivity {
    @Bind(R.id.input_name)
    EditText input_name;
    @Bind(R.id.input_phone)
    EditText input_phone;
    @Bind(R.id.input_shopname)
    EditText input_shopname;
    @Bind(R.id.input_address)
    TextView input_address;
    @Bind(R.id.input_detealaddress)
    EditText input_detealaddress;
    @Bind(R.id.add_shops_photo)
    ImageView add_shops_photo;
    @Bind(R.id.apply_btn)
    TextView applyBtn;
    /**
     * Request code for ClickLocationActivity, whose result fills lat, lot, aCode and localAddress.
     */
    private static final int REQUEST_CODE_ACTIVITY = 100;//选择店铺地址
    /**
     * lat, lot and aCode stay null until a location is picked, and ApplyShopMethrod refuses to
     * submit while any of them is null.
     */
    private String lat;//纬度
    private String lot;//经度
    private String aCode;//地区代码
    private String localAddress;//当前地址
    /**
     * Codes 1 and 2 are the ones the permission proxy switches on, so changing them here means
     * changing the proxy too.
     */
    private static final int REQUECT_CODE_CRAMER = 1;//调用摄像机的请求码
    private static final int REQUECT_CODE_LOCALIMAGE = 2;//调用本地图库的请求码
    private static final int LOCATION_CODE_PHONE = 0;
    /**
     * Holds Base64 text of the compressed photo, not a file path. It is null until showImg runs,
     * and that null check decides whether apply uploads first.
     */
    private String mStrPath = null;
    private Bitmap mBitmap = null;
    /**
     * Null for a new shop and sent that way. In edit mode it is set from the passed ShopsInfo so
     * the server updates that shop.
     */
    private String shopId = null;

    /**
     * Holds whichever request was sent last, upload or save, so onDestroy cancels only that one.
     */
    private RequestHandle mApplyShopHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_shops_information);
        // Binding must follow setContentView, because the binder looks views up in that layout. It
        // must also come before initView, which writes into those views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A non-null extra means edit mode; without it the screen applies for a new shop.
        ShopsInfo shopsInfo = (ShopsInfo) getIntent().getSerializableExtra("shopinfo");
        ClientUser user = AppManager.getUserInfo();
        if (shopsInfo != null) {
            setToolBarTitle("修改店铺信息");
            applyBtn.setText("立即修改");
            input_name.setText(shopsInfo.getUserName());
            // The phone comes from the logged-in user rather than from shopsInfo, and a null
            // mobile becomes an empty string.
            input_phone.setText(user.getMobile()==null?"":user.getMobile());
            input_shopname.setText(shopsInfo.getShopName());
            // The stored image URL is relative and gets APP_URL as a prefix, and a failed load
            // shows the default shop icon. mStrPath stays null, so saving without picking a new
            // photo sends a null imageUrl.
            Glide.with(mActivity).load(HttpContants.APP_URL + shopsInfo.getImageUrl()).error(R.mipmap.ic_shops_icon).into(add_shops_photo);
            shopId = shopsInfo.getShopId();
        } else {
            setToolBarTitle("申请店铺");
            if (user != null) {
                // Falls back to the mobile number when the user has no name.
                input_name.setText(user.getUserName()!=null?user.getUserName():user.getMobile());
                input_phone.setText(user.getMobile()==null?"":user.getMobile());
                if (AppManager.getCgtCustInfo() != null) {
                    // The default shop name is the cgt customer address when it is non-empty,
                    // otherwise the user's name or mobile plus "的小店". For example, a null name and
                    // mobile "abc" give "abc的小店".
                    input_shopname.setText(TextUtils.isEmpty(AppManager.getCgtCustInfo().getAddress()) ? (user.getUserName() != null ? user.getUserName() : user.getMobile()) + "的小店" : "" + AppManager.getCgtCustInfo().getAddress());
                } else {
                    input_shopname.setText((user.getUserName() != null ? user.getUserName() : user.getMobile()) + "的小店");
                }
            }
        }
    }

    @OnClick({R.id.input_address, R.id.add_shops_photo, R.id.apply_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_address://输入店铺地址
                // The picked location comes back in onActivityResult under REQUEST_CODE_ACTIVITY.
                IntentUtils.gotoActivity(mActivity, ClickLocationActivity.class, REQUEST_CODE_ACTIVITY);
                break;
            case R.id.add_shops_photo://添加店铺门面图片
                // Sheet position 0 is the album and position 1 is the camera; the cancel button is
                // outside this array.
                new AlertView(null, null, getResources().getString(R.string.button_cancel), null, new String[]{getResources().getString(R.string.photo_album), getResources().getString(R.string.attach_take_pic)}, mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0://打开图库
                                // When the rationale check returns false, storage permission is
                                // requested with code 2, and its grant callback opens the gallery.
                                // When the check returns true, this handler does nothing more.
                                if (!(MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_LOCALIMAGE))) {
                                    MPermissions.requestPermissions(mActivity, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    return;
                                }
                                break;
                            case 1://打开相机
                                // The camera needs both CAMERA and storage under code 1, and the
                                // request goes out unless both checks return true.
                                if (!(MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA, REQUECT_CODE_CRAMER) && MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_CRAMER))) {
                                    MPermissions.requestPermissions(mActivity, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    return;
                                }
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.apply_btn://点击  申请/修改  按钮
                // A selected photo must be uploaded first to get its URL; without one the form is
                // submitted with a null image URL.
                if (mStrPath != null) {
                    modifyIcon(mStrPath);
                } else {
                    ApplyShopMethrod(null);
                }
                break;
        }
    }

    private void showImg(String imagePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so an 800x800 file decodes to 400x400, a quarter of
        // the pixels.
        option.inSampleSize = 2;
        mBitmap = BitmapFactory.decodeFile(imagePath, option);
        add_shops_photo.setImageBitmap(mBitmap);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 35 is ignored. The Base64 result is what
        // modifyIcon uploads.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos);
        mStrPath = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }


    /**
     * 上传图片到服务器，成功后提交店铺信息
     *
     * @param userHead Base64编码的图片
     */
    private void modifyIcon(String userHead) {
        // Every callback below hides this dialog before ApplyShopMethrod can show its own.
        showLoadingDialog();
        //构建RequestParams参数集合
        RequestParams params = new RequestParams();
        params.put("fileStr", userHead == null ? null : userHead);
        params.put("fileType", "png");
        params.put("type", "user");
        // On success the response's "data" string is taken as the uploaded image URL and passed to
        // ApplyShopMethrod, chaining the upload into the save.
        mApplyShopHandle = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-upload-rest/api/upload/upload", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] mHeaders, JSONObject response) {
                hideLoadingDialog();
                // A response without "data" just closes the dialog, and no shop is saved.
                if (response.has("data")) {
                    try {
                        String headUrl = response.getString("data");
                        if (headUrl != null)
                            ApplyShopMethrod(headUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoadingDialog();
                ToastUtil.TextToast(getApplicationContext(), message);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getApplicationContext(), "网络异常");
                hideLoadingDialog();
            }
        });

    }

    /**
     * 提交到服务器申请开店
     */
    public void ApplyShopMethrod(String headUrl) {
        // The checks run in order, and the first empty or invalid field shows its toast and stops;
        // the request is built only when all of them pass.
        String name = input_name.getText().toString();
        String phone = input_phone.getText().toString();
        String shopName = input_shopname.getText().toString();
        String address = input_address.getText().toString();
        String detealAddress = input_detealaddress.getText().toString();
        if (TextUtils.isEmpty(name) || name.equals("")) {
            ToastUtil.TextToast(mActivity, "请输入用户姓名");
        } else if (TextUtils.isEmpty(phone) || phone.equals("")) {
            ToastUtil.TextToast(mActivity, "请输入联系电话");
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtil.TextToast(mActivity, "请输入有效电话号码");
        } else if (TextUtils.isEmpty(shopName) || shopName.equals("")) {
            ToastUtil.TextToast(mActivity, "请输入店铺名称");
        } else if (TextUtils.isEmpty(address) || address.equals("") || aCode == null || lot == null || lat == null) {
            ToastUtil.TextToast(mActivity, "请选择店铺地址");
        } else if (TextUtils.isEmpty(detealAddress) || detealAddress.equals("")) {
            ToastUtil.TextToast(mActivity, "请输入店铺详细地址");
        } else {
            //打开加载动画
            showLoadingDialog();
            //构建RequestParams参数集合
            RequestParams params = new RequestParams();
            // An empty user id is sent when no user is logged in.
            params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");//用户的id
            params.put("shopName", shopName);//店铺的名称
            params.put("userName", name);//用户的输入的姓名
            params.put("imageUrl", headUrl);//店铺的头像地址
            params.put("address", detealAddress);//店铺的详细地址
            params.put("mobile", phone);//电话
            params.put("longitude", lot);//店铺的经度
            params.put("latitude", lat);//店铺的纬度
            params.put("locationAddress", localAddress);//当前地址
            // The area id sent is the app's current location, not the aCode from the picker.
            params.put("areaId", AppManager.getCurrentLocation());//选择的地区id（区域id）
            params.put("shopId", shopId);//店铺id
            // The handle is kept so onDestroy can cancel a pending save; the upload request is
            // tracked the same way.
            mApplyShopHandle = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveShopInfo", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] mHeaders, JSONObject response) {
                    hideLoadingDialog();
                    // After a save, the shop assistant screen opens with 0 and this screen
                    // finishes, so Back does not return to the form.
                    IntentUtils.gotoShopAssistantActivity(mActivity, 0);
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, message);
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, "网络异常");
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state before the activity's, so a capture in progress survives
        // the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the location picker's result is handled here, and only when it returns OK with
        // data.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ACTIVITY:
                    localAddress = data.getStringExtra("address");
                    input_address.setText(localAddress);
                    // The picked address also prefills the detailed address field, which the user
                    // can then refine.
                    input_detealaddress.setText(localAddress);
                    lat = data.getStringExtra("lat");
                    lot = data.getStringExtra("lot");
                    aCode = data.getStringExtra("code");
                    // Clearing the compound drawables removes the field's icons once an address is
                    // set.
                    input_address.setCompoundDrawables(null, null, null, null);
                    LogUtil.error("RESULT_OK", "地址:" + localAddress + "精度：" + lot + "纬度:" + lat + "地区:" + aCode);
                    LogUtil.error("LOCAL", data.getStringExtra("local"));
                    break;
            }
        }
        // Every result is still forwarded to TakePhoto, which handles camera and gallery results
        // and then calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The path points to the cropped and compressed image that TakePhoto wrote.
        this.showImg(result.getImage().getPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
        Log.w("info", "用户取消");
    }


    /**
     * ------------------------------------------------------动态权限申请----------------------------------------------------------------
     */
    //1.调用摄像机
    @ShowRequestPermissionRationale(REQUECT_CODE_CRAMER)
    public void whyNeedCramer() {
        // Sends the same request as the camera sheet item: code 1 with both permissions.
        MPermissions.requestPermissions(mActivity, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_CRAMER)
    public void requestCramerSuccess() {
        try {
            // Exceptions from starting the capture are caught and printed, so a failure leaves the
            // form as it was.
            doPic(REQUECT_CODE_CRAMER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionDenied(REQUECT_CODE_CRAMER)
    public void requestCramerFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    //2.调用本地图片读取
    @ShowRequestPermissionRationale(REQUECT_CODE_LOCALIMAGE)
    public void whyNeedWriteLocal() {
        MPermissions.requestPermissions(mActivity, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalSuccess() {
        // Starts the gallery pick with crop once storage permission is granted.
        doPic(REQUECT_CODE_LOCALIMAGE);
    }

    @PermissionDenied(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    //照相或者选择图片业务逻辑
    private void doPic(int RequestCode) {
        // A timestamped name under the cache's temp folder gives each pick a fresh output file,
        // and mkdirs creates the folder on first use.
        File file = new File(StorageUtils.getCacheDirectory(this), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // 50 * 1024 = 51200 bytes is the size limit and 800 is the pixel limit for the compressed
        // output.
        CompressConfig compresConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(); // 压缩
        // An aspect of 1 by 1 gives a square crop, done on TakePhoto's own crop screen.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();//这个参数是裁剪操作
        // Only codes 1 and 2 start a pick; any other code does nothing.
        if (RequestCode == REQUECT_CODE_CRAMER) {
            getTakePhoto().onEnableCompress(compresConfig, false);
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (RequestCode == REQUECT_CODE_LOCALIMAGE) {
            getTakePhoto().onEnableCompress(compresConfig, false);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);//从图库去读取文件 ，并且剪切
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the permission library first, which dispatches them through the proxy to
        // the grant or denied methods.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the decoded photo so its pixel memory is released along with the screen.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }

        // Clears the bound view fields after super.onDestroy.
        ButterKnife.unbind(this);
        // Stops a pending upload or save so its callback does not run against a destroyed activity.
        cancelHttpRequestHandle(mApplyShopHandle);
    }
}
