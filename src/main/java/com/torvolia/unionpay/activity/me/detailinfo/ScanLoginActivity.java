/*
 * Runs a live barcode scanner on a CompoundBarcodeView through a CaptureManager, with three action
 * tiles below it: torch toggle, pick an image from the album, and open the user's own code.
 * onCreate builds the manager and starts decoding, and the activity lifecycle callbacks are
 * forwarded to it. Torch state is held in the torch tile's label text, which the TorchListener
 * callbacks rewrite and onClick reads. An album image is decoded as a QR code, and the value after
 * "?" in its text is handed to the simple-login screen.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.AppMediaManager;
import com.torvolia.unionpay.util.FileUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginActivity extends BaseActivity implements CompoundBarcodeView.TorchListener, View.OnClickListener {

    @Bind(R.id.zxing_barcode_scanner)
    CompoundBarcodeView mBarcodeScannerView;
    @Bind(R.id.switch_flashlight)
    LinearLayout mSwitchFlashlightLayout;
    @Bind(R.id.photo_lbum)
    LinearLayout mPhotoLbumLayout;
    @Bind(R.id.mine_barcode)
    LinearLayout mMineLayout;
    /**
     * Created in onCreate; onResume, onPause, onDestroy and onSaveInstanceState all dereference
     * it, so they rely on onCreate having run first.
     */
    private CaptureManager mCapture;
    /**
     * Parallel to mTexts and to the layouts array in initView: index 0 is the torch tile, 1 the
     * album tile and 2 the own-code tile, so the three orders must stay aligned.
     */
    private int[] mIcons = {R.mipmap.open_light_icon, R.mipmap.ablum_icon, R.mipmap.barcode_icon};
    private int[] mTexts = {R.string.turn_on_flashlight, R.string.photo_album, R.string.mine_code};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // Must follow setContentView and come before any use of the @Bind fields, which are null
        // until this call.
        ButterKnife.bind(this);
        // Registered before decoding starts so that every torch change updates the label that
        // onClick depends on.
        mBarcodeScannerView.setTorchListener(this);
        initView();
        // Without a flash the tile is hidden; its click listener is still attached, but a GONE
        // view cannot be tapped.
        if (!hasFlash()) {
            mSwitchFlashlightLayout.setVisibility(View.GONE);
        }
        mSwitchFlashlightLayout.setOnClickListener(this);
        mCapture = new CaptureManager(this, mBarcodeScannerView);
        mCapture.decode();
        initListeners();
    }


    /**
     * 初始化监听器
     */
    private void initListeners() {
        mPhotoLbumLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The request code 1001 is the same value onActivityResult checks to recognise the
                // picked image.
                AppMediaManager.getInstance().getImageFromAlbum(mActivity, 1001);
            }
        });

        mMineLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                IntentUtils.gotoMyQrcodeActivity(mActivity);
            }
        });
    }


    /**
     * 初始化界面
     */
    private void initView() {
        LinearLayout[] layouts = {mSwitchFlashlightLayout, mPhotoLbumLayout, mMineLayout};
        for (int i = 0; i < layouts.length; i++) {
            // Each tile layout must contain child views with ids item_icon_iv and item_content_tv,
            // or the lookups return null.
            ImageView itemIconIv = (ImageView) layouts[i].findViewById(R.id.item_icon_iv);
            itemIconIv.setImageResource(mIcons[i]);
            TextView itemTv = (TextView) layouts[i].findViewById(R.id.item_content_tv);
            itemTv.setText(getString(mTexts[i]));
        }
        setToolBarTitle(getString(R.string.have_a_scan));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager needs these lifecycle calls so the camera follows the activity's visibility
        // and state.
        mCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCapture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCapture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at each key; only keys it does not consume go to
        // the default handling.
        return mBarcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        // Reports whether the device declares a camera flash, which decides if the torch tile is
        // shown.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onTorchOn() {
        TextView switchTv = (TextView) mSwitchFlashlightLayout.findViewById(R.id.item_content_tv);
        // The "turn off" label is what onClick reads as "torch is on".
        switchTv.setText(R.string.turn_off_flashlight);
    }

    @Override
    public void onTorchOff() {
        TextView switchTv = (TextView) mSwitchFlashlightLayout.findViewById(R.id.item_content_tv);
        switchTv.setText(R.string.turn_on_flashlight);
    }

    @Override
    public void onClick(View v) {
        TextView switchTv = (TextView) mSwitchFlashlightLayout.findViewById(R.id.item_content_tv);
        // For example, if the label reads the turn_on_flashlight text, the torch is off, so it is
        // switched on; onTorchOn then changes the label and the next tap switches it off.
        if (getString(R.string.turn_on_flashlight).equals(switchTv.getText())) {
            mBarcodeScannerView.setTorchOn();
        } else {
            mBarcodeScannerView.setTorchOff();
        }
    }

    public static final int START_SCANCODE_CODE = 0X1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other result codes are ignored without any message.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1001) {
                Uri uri = data.getData();
                LogUtil.info("xxx", String.valueOf(uri));
                if (uri != null) {
                    // The URI is turned into a file path and decoded; a null result or empty text
                    // shows the qrcode_image_failed toast.
                    Result result = QrCodeGeneraterUtil.parseQRcodeBitmap(FileUtils.getRealPathFromURI(mActivity, uri));
                    if (result != null && !TextUtils.isEmpty(result.getText())) {
                        // For example, text "host/login?uuid=ab12" yields "ab12", while text
                        // without "?" yields "" and shows the qrcode_image_content_failed toast.
                        String randNumber = getLoginUUIDByUrl(result.getText());
                        if (!TextUtils.isEmpty(randNumber)) {
                            IntentUtils.gotoLoginSimpleAppActivity(mActivity, randNumber);
                        } else {
                            ToastUtil.TextToast(mActivity, getString(R.string.qrcode_image_content_failed));
                        }
                    } else {
                        ToastUtil.TextToast(mActivity, getString(R.string.qrcode_image_failed));
                    }
                }
            }
        }
    }
    /**
     * 取出地址中 "?" 之后第一个参数的值
     *
     * @param url 二维码中的地址
     * @return 参数值, 没有时为空字符串
     */
    public static String getLoginUUIDByUrl(String url) {
        // "?" is escaped because split takes a regular expression; only the part after the first
        // "?" is examined.
        String[] userPhoneStr = url.split("\\?");

        if (userPhoneStr.length > 1) {
            String[] keyValue = userPhoneStr[1].split("=");
            // The value is trimmed; "host?id" has no "=" and returns "".
            return keyValue.length > 1 ? keyValue[1].trim() : "";
        }
        return "";
    }

    /**
     * 从服务器中匹配联系人, 匹配到一个时打开其详情页
     */

    private void searchContactFromServer(String mobile) {
        // The loading dialog is hidden in each of the three callbacks, whatever the outcome.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("mobiles", mobile);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/matchMobiles", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // The "data" string is parsed with Gson into a list of ContactBean; the TypeToken
                // supplies the generic list type that Gson cannot infer on its own.
                if (response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        LogUtil.info("xx", dataStr);
                        if (dataStr != null) {
                            List<ContactBean> contactBeans = AppManager.getGson().fromJson(dataStr, new TypeToken<List<ContactBean>>() {
                            }.getType());
                            // The detail screen opens only on exactly one match; zero or several
                            // matches do nothing visible.
                            if (contactBeans != null && contactBeans.size() == 1) {
                                IntentUtils.gotoScanUserDetailActivity(mActivity, contactBeans.get(0));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only error code "100" shows the server's message; any other code just closes the
                // dialog.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }
}
