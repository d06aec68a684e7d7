/*
 * Lets a shop user record a sign-in or sign-out together with the current location. onCreate asks
 * for fine location permission and hooks both layouts to signInOut through
 * OnNoDoubleClickListener. signInOut requests a location fix, then posts shop id, user id, type,
 * coordinates and address to the saveDutySignIn path, showing a loading dialog until one of the
 * three callbacks hides it and shows a toast. The result of a permission grant comes back through
 * the permission proxy class to requestFindLocation.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.AMapUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AttendanceManagerActivity extends BaseActivity {

    /**
     * Must stay equal to case 10001 in the permission proxy, which is how a grant reaches
     * requestFindLocation.
     */
    private static final int REQUEST_FIND_LOCATION = 10001;
    @Bind(R.id.ll_sign_in)
    LinearLayout llSignIn;
    @Bind(R.id.ll_sign_out)
    LinearLayout llSignOut;
    /**
     * Handle of the latest sign request; it is passed to cancelHttpRequestHandle before a new
     * request replaces it, so the previous request can be cancelled first.
     */
    private RequestHandle signInOut;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_manager);
        ButterKnife.bind(this);
        setToolBarTitle("考勤管理");
        requestLocationPermission();
        llSignIn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                signInOut(true);
            }
        });
        llSignOut.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                signInOut(false);
            }
        });
    }

    /**
     * Does nothing when the location callback receives null. With error code 0 it sends the
     * request; otherwise it only shows a toast asking for location permission, without showing the
     * loading dialog.
     */
    private void signInOut(final boolean isSignIn) {
        AMapUtils.getLoc(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        String address = aMapLocation.getAddress();
                        showLoadingDialog();
                        cancelHttpRequestHandle(signInOut);
                        RequestParams params = new RequestParams();
                        params.put("shopId", PreferenceManager.getInstance().getUserShopId());
                        // Missing user info sends an empty user id rather than failing.
                        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
                        // Type 1 records a sign-in and 2 a sign-out.
                        params.put("type", isSignIn ? 1 : 2);
                        // Coordinates are sent as strings, so for example 31.2 becomes "31.2".
                        params.put("longitude", "" + longitude);
                        params.put("latitude", "" + latitude);
                        params.put("locationAddress", address);
                        signInOut = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveDutySignIn", params,
                                new AppHttpCallBack() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                        // Each of the three callbacks hides the loading dialog
                                        // shown above, so it does not stay open after a reply.
                                        ToastUtil.TextToast(mActivity, isSignIn ? "签到成功" : "签退成功");
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        ToastUtil.TextToast(mActivity, "" + msg);
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                        ToastUtil.TextToast(mActivity, "网络异常");
                                        hideLoadingDialog();
                                    }
                                });
                    } else {
                        ToastUtil.TextToast(mActivity, "位置信息获取失败，请授权应用位置信息后重试");
                    }
                }
            }
        }, true);
    }

    private void requestLocationPermission() {
        // The permission request is made only when this call returns false; a true result skips
        // it.
        boolean hasPermission = MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION,
                REQUEST_FIND_LOCATION);
        if (!hasPermission) {
            MPermissions.requestPermissions(this, REQUEST_FIND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Called by the permission proxy on a grant for code 10001; its body is empty, so a grant
     * changes nothing here.
     */
    @PermissionGrant(REQUEST_FIND_LOCATION)
    public void requestFindLocation() {

    }
}
