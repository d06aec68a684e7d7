/*
 * Lets a merchant pick up to four images from the gallery or the camera and upload them for merId
 * as Base64 text in one request. A button click stores its slot (1 to 4) in type and opens a
 * chooser. The chooser asks for permissions, MPermissions routes the outcome through the proxy to
 * doPic, TakePhoto crops and compresses, and takeSuccess passes the file to showImg. showImg reads
 * type to pick the button and fills picPath, which submitPic turns into a JSON list.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.UnipayWxUploadPicBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StorageUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.alertview.AlertView;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnipayWxUploadPic extends BaseActivity {
    @Bind(R.id.unipay_btn_shoplogo)
    Button unipayIvShoplogo;
    @Bind(R.id.unipay_btn_shoperpositive)
    Button unipayTvShoperpositive;
    @Bind(R.id.unipay_btn_shopernegative)
    Button unipayTvShopernegative;
    @Bind(R.id.unipay_btn_shoperidpic)
    Button unipayTvShoperidpic;
    @Bind(R.id.unipay_tv_submitpic)
    TextView unipayTvSubmitpic;
    /**
     * Slot that the next picked image belongs to: 0 before any choice, 1 to 4 after a button
     * click. takeSuccess and showImg both read it, so it must be set before either runs.
     */
    private int type = 0;
    /**
     * Base64 PNG text per slot, filled by showImg and read by submitPic; it is not put in the
     * saved state and is rebuilt from picFiles instead.
     */
    private Map<Integer, String> picPath = new HashMap<>();
    /** Picked image file per slot (1 to 4); small, so it can be kept in the saved state. */
    private HashMap<Integer, String> picFiles = new HashMap<>();
    private String merId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unipaywxuploadpic_layout);
        ButterKnife.bind(this);
        // Merchant id from the "data" extra, sent unchanged as merId; it stays null if the extra
        // is absent.
        merId = getIntent().getStringExtra("data");
        if (savedInstanceState != null) {
            // Rebuilds each slot from its picked file; showImg refills picPath and the button.
            HashMap<Integer, String> files = (HashMap<Integer, String>) savedInstanceState.getSerializable("picFiles");
            if (files != null) {
                for (Map.Entry<Integer, String> e : files.entrySet()) {
                    // Files deleted since the state was saved are skipped, so their slots stay
                    // empty; type is pointed at each slot in turn because showImg chooses the
                    // button from that field.
                    if (new File(e.getValue()).exists()) {
                        type = e.getKey();
                        picFiles.put(type, e.getValue());
                        showImg(e.getValue());
                    }
                }
            }
            // Restored after the loop, which has left type on the last rebuilt slot, so a pick
            // still in progress lands in the slot the user chose.
            type = savedInstanceState.getInt("type", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels an upload that is still pending.
        cancelHttpRequestHandle(mUnipayWXSubPicRequestHandle);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.unipay_btn_shoplogo, R.id.unipay_btn_shoperpositive, R.id.unipay_btn_shopernegative, R.id.unipay_btn_shoperidpic, R.id.unipay_tv_submitpic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unipay_btn_shoplogo:
                // Each button records its slot before the chooser opens, because the callbacks
                // that finish the pick run later and rely on this value.
                type = 1;
                showSelectDialog();
                break;

            case R.id.unipay_btn_shoperpositive:
                type = 2;
                showSelectDialog();

                break;

            case R.id.unipay_btn_shopernegative:
                type = 3;
                showSelectDialog();

                break;

            case R.id.unipay_btn_shoperidpic:
                type = 4;
                showSelectDialog();

                break;

            case R.id.unipay_tv_submitpic:
                // Sends whatever slots are filled; with none picked, imgCode is an empty JSON
                // list.
                submitPic();

                break;

            default:
                break;
        }
    }

    private void showSelectDialog() {
        AlertView alertView = new AlertView(null, null, getResources().getString(R.string.button_cancel),
                null, new String[]{getResources().getString(R.string.photo_album), getResources().getString(R.string.attach_take_pic)}, mActivity,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    // 打开相册
                    case 0:
                        // Position 0 is the gallery. The request is made here only when
                        // shouldShowRequestPermissionRationale returns false; when it returns
                        // true, the request is left to the rationale path, where whyNeedWriteLocal
                        // asks again.
                        if (!MPermissions.shouldShowRequestPermissionRationale(mActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                REQUECT_CODE_LOCALIMAGE)) {
                            MPermissions.requestPermissions(mActivity,
                                    REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    // 拍照
                    case 1:
                        // Position 1 is the camera. It returns early only when both checks return
                        // true, and the second check runs only if the first one does; otherwise
                        // camera and storage are requested together under code 1.
                        if (MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA,
                                REQUECT_CODE_CRAMER) &&
                                MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        REQUECT_CODE_CRAMER)) {
                            return;
                        }
                        MPermissions.requestPermissions(mActivity,
                                REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto keeps its own pending state in the bundle; type and picFiles are saved with it
        // so a result can still be matched to its slot after recreation.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("picFiles", picFiles);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results go to TakePhoto first, which reports back through
        // takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getPath();
        // Stored under the current slot, replacing any earlier pick for that slot.
        picFiles.put(type, path);
        showImg(path);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Codes 1 and 2 must match the cases the permission proxy switches on; each annotation below
     * ties a method to one of them.
     */
    private final static int REQUECT_CODE_CRAMER = 1;//相机
    private final static int REQUECT_CODE_LOCALIMAGE = 2;//相册

    @ShowRequestPermissionRationale(REQUECT_CODE_CRAMER)
    public void whyNeedCramer() {
        // Asks again for both permissions under the same code, so a grant still reaches
        // requestCramerSuccess.
        MPermissions.requestPermissions(mActivity, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_CRAMER)
    public void requestCramerSuccess() {
        try {
            // Exceptions from starting the capture are printed and otherwise dropped, so the user
            // sees no message.
            doPic(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionDenied(REQUECT_CODE_CRAMER)
    public void requestCramerFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_LOCALIMAGE)
    public void whyNeedWriteLocal() {
        // Asks again under code 2, so a grant reaches requestWriteLocalSuccess.
        MPermissions.requestPermissions(mActivity, REQUECT_CODE_LOCALIMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalSuccess() {
        doPic(2);
    }

    @PermissionDenied(REQUECT_CODE_LOCALIMAGE)
    public void requestWriteLocalFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    /**
     * @param type 1 表示拍照剪切，2表示从图库中剪切图片
     */
    private void doPic(int type) {
        // Target file in a temp folder under the cache directory, named by the current time in
        // milliseconds so that separate picks get separate files; missing folders are created
        // first.
        File file = new File(StorageUtils.getCacheDirectory(this), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        //设置压缩参数
        CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();

        // Aspect 1 to 1 makes the crop square on TakePhoto's own crop screen; together with the
        // config above, the result is capped at 50 * 1024 = 51200 bytes and 800 pixels.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // This type is the parameter (1 for camera, 2 for gallery), not the slot field it hides;
        // any other value starts nothing.
        if (type == 1) {
            getTakePhoto().onEnableCompress(config, false);
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (type == 2) {
            getTakePhoto().onEnableCompress(config, false);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions reads the result and, through the proxy, calls the annotated grant or
        // denied method for the code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showImg(String imagePath) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels: an 800 by 800 crop
        // becomes 400 by 400, both on the button and in the upload.
        option.inSampleSize = 2;
        Bitmap mBitmap = BitmapFactory.decodeFile(imagePath, option);
        Drawable d = new BitmapDrawable(mBitmap);
        // The slot comes from the type field, not from the path, so callers must set type first;
        // for 0 or any other value no button changes, but an entry is still stored in picPath.
        switch (type) {
            case 1:
                unipayIvShoplogo.setBackgroundDrawable(d);
                break;
            case 2:
                unipayTvShoperpositive.setBackgroundDrawable(d);
                break;
            case 3:
                unipayTvShopernegative.setBackgroundDrawable(d);
                break;
            case 4:
                unipayTvShoperidpic.setBackgroundDrawable(d);
                break;
            default:
                break;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 35 is ignored; the Base64.DEFAULT text below also
        // contains line breaks.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos);
        byte[] tempIcon = bos.toByteArray();
        picPath.put(type, Base64.encodeToString(tempIcon, Base64.DEFAULT));

    }

    private RequestHandle mUnipayWXSubPicRequestHandle;

    private void submitPic() {
        RequestParams params = new RequestParams();
        params.put("merId", merId);
        List<UnipayWxUploadPicBean> picCodelist = new ArrayList<>();
        // Entries are read by slots 1 to 4, in that order, skipping empty slots. Slot 1 is tagged
        // "02" and the rest "00".
        for (int i = 1; i <= 4; i++) {
            // For example, with slots 1 and 3 filled, the list is ("02", slot 1 text) and then
            // ("00", slot 3 text), and slots 2 and 4 are left out.
            if (picPath.get(i) == null) continue;
            if (i == 1) {
                picCodelist.add(new UnipayWxUploadPicBean("02", picPath.get(i)));
            } else {
                picCodelist.add(new UnipayWxUploadPicBean("00", picPath.get(i)));
            }
        }
        //Gson转JSON
        params.put("imgCode", AppManager.getGson().toJson(picCodelist));

        // Any earlier upload still pending is cancelled, so only the newest response acts on the
        // screen.
        cancelHttpRequestHandle(mUnipayWXSubPicRequestHandle);

        mUnipayWXSubPicRequestHandle = AppHttpRequests
                .getInstance()
                .sendUnipayWxRequestPost("/clouderp-unionpay-web/api/uploadImg/UploadImg",
                        params, new AppHttpCallBack() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                LogUtil.info(TAG, response.toString());
                                hideLoadingDialog();
                                // On success the server's respMsg is shown,
                                // UniPayWxRegisterSucActivity is opened and this activity
                                // finishes; if respMsg is missing, getString throws, the exception
                                // is printed and the user stays here.
                                try {
                                    ToastUtil.TextToast(mActivity, "" + response.getString("respMsg"));
                                    IntentUtils.gotoActivity(mActivity, UniPayWxRegisterSucActivity.class);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                // Server errors show their message and keep the screen open for
                                // another try.
                                hideLoadingDialog();
                                ToastUtil.TextToast(mActivity, msg);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                // Transport failures only hide the dialog and show the user no
                                // message.
                                hideLoadingDialog();
                            }
                        }
                );
    }


}
