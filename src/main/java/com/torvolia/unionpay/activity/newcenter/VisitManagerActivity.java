/*
 * Shows a map for recording shop visits. On creation it loads the user's past sign-in points from
 * the server and draws them as markers joined by a line, and it also gets a location fix that
 * centers the map and marks the current position. Tapping a row sets signFlag and opens a scanner.
 * onActivityResult then derives a 12-character customer code and, depending on signFlag and the
 * stored SignBean, posts a record through saveShopSignin. That method's response handler reads
 * signFlag again, saves or clears the SignBean, and resets the flag to "-1".
 */
package com.torvolia.unionpay.activity.newcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ShopSignInfo;
import com.torvolia.unionpay.bean.SignBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.SignEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.AMapUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in initMap as the map's load listener and as its location source.
 */
public class VisitManagerActivity extends BaseActivity implements AMap.OnMapLoadedListener, LocationSource {

    @Bind(R.id.visitmana_ll_qiantui)
    LinearLayout visitmanaLlQiantui;
    @Bind(R.id.visitmana_ll_qiandao)
    LinearLayout visitmanaLlQiandao;
    @Bind(R.id.map)
    MapView mMapView;

    private AMap aMap;

    /**
     * Holds the pending action: onClick sets it, and both onActivityResult and the saveShopSignin
     * response handler read it. "-1" means nothing is pending, and onActivityResult ignores scans
     * while the flag holds that value.
     */
    private String signFlag = "-1";
    /**
     * These stay 0.0, and address stays null, until the first location fix arrives; until then
     * onClick opens no scan.
     */
    private double latitude;
    private double longitude;
    private  String address;
    /**
     * Handle of the latest sign-in-points request, kept so that a repeat call or onDestroy can
     * pass it to cancelHttpRequestHandle.
     */
    private RequestHandle getShopSignIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitmana_layout);
        // Binding must come before initMap, because mMapView stays null until ButterKnife assigns
        // it.
        ButterKnife.bind(this);
        setToolBarTitle("拜访管理");

        initMap(savedInstanceState);
    }

    /** 初始化AMap对象*/
    public void initMap(Bundle savedInstanceState) {
        // The MapView needs onCreate with the saved state before getMap is called; the matching
        // resume, pause, save and destroy calls are forwarded further down.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//矢量地图模式
        //显示定位的结果
        aMap.setMyLocationType(1);//设置定位的类型
        aMap.setOnMapLoadedListener(this);
        //显示比例尺和缩放按钮
        UiSettings mUiSettings = aMap.getUiSettings();
        //设置比例尺
        mUiSettings.setScaleControlsEnabled(true);
        //设置缩放位置
        mUiSettings.setZoomPosition(112);
        //设置地图上是否显示所有手势交互
        mUiSettings.setAllGesturesEnabled(true);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        // Two asynchronous loads start here and can finish in either order. Both move the camera,
        // so whichever callback runs last decides the final view.
        getShopSignIn();
        getLocation();
    }


    /** 定位之后将Marker添加到地图上*/
    private void  getLocation(){
         /*
         * 获取位置
         */
                 AMapUtils.getLoc(new AMapLocationListener() {
                     @Override
                     public void onLocationChanged(AMapLocation amapLocation) {
                         // A null location or a nonzero error code leaves latitude, longitude and
                         // address unchanged, so onClick keeps refusing to open the scanner.
                         if (amapLocation != null) {
                             if (amapLocation.getErrorCode() == 0) {
                                 latitude = amapLocation.getLatitude();
                                 longitude = amapLocation.getLongitude();
                                 address = amapLocation.getAddress();
                                 // Centers the camera on the fix at zoom level 18.
                                 LatLng llA = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                                 //将AMap对象移动到指定位置  还可以设置展示的地图的比例尺大小
                                 aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 18));
                                 //自定义的定位的小蓝点的图标
                                 BitmapDescriptor bitmap = BitmapDescriptorFactory
                                         .fromResource(R.mipmap.navi_map_gps_locked);
                                 //添加Marker用到的Option
                                 MarkerOptions markerOption = new MarkerOptions();
                                 // Each successful callback adds one more marker with the custom
                                 // icon; markers from earlier fixes stay on the map.
                                 LatLng latLngTemp = new LatLng(latitude, longitude);
                                 markerOption.position(latLngTemp);
                                 Marker marker = aMap.addMarker(markerOption);//将Marker添加到地图上，并返回Marker
                                 // Stores the LatLng on the marker, whereas the sign-in point
                                 // markers store their ShopSignInfo.
                                 marker.setObject(latLngTemp);//将模型对象保存到Marker中
                                 marker.setIcon(bitmap);





                             }
                         }
                     }
                 },true);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }


    @OnClick({R.id.visitmana_ll_qiantui, R.id.visitmana_ll_qiandao})
    public void onClick(View view) {
        // When both coordinates are exactly 0.0 there is no fix yet: the user gets a toast asking
        // to grant location permission, and no scan starts.
        if (latitude == 0 && longitude == 0) {
            ToastUtil.TextToast(mActivity, "位置信息获取失败，请授权应用位置信息后重试");
            return;
        }
        // Only the flag differs between the two rows; both open the same scan screen, whose result
        // comes back through onActivityResult.
        switch (view.getId()) {
            case R.id.visitmana_ll_qiantui://签退
                signFlag = "1";
                IntentUtils.gotoScanLoginActivity(this);
                break;
            case R.id.visitmana_ll_qiandao://签到
                signFlag = "0";
                IntentUtils.gotoScanLoginActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the outstanding sign-in-points handle to cancelHttpRequestHandle before the map
        // view is destroyed.
        cancelHttpRequestHandle(getShopSignIn);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive each lifecycle call of its host activity (create, resume,
        // pause, save state, destroy) to render and release its resources correctly.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 获取签到点
     */
    private void getShopSignIn(){
        // Passes any earlier handle to cancelHttpRequestHandle before the field is replaced with
        // the new request.
        cancelHttpRequestHandle(getShopSignIn);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        //获取当前用户所属的所有出货点用户签到信息
        params.put("userId",AppManager.getUserInfo()!=null?AppManager.getUserInfo().getUserId():"");
        getShopSignIn = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getShopSignIn", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();
                    // A missing or empty data field, or an empty list, leaves the map without
                    // sign-in markers and tells the user nothing.
                    if (response.has("data")){
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)){
                            // GsonToList turns the data string into ShopSignInfo items, and
                            // addMarkersToMap is called only when there is at least one item.
                            List<ShopSignInfo> shopSignInfos = AppManager.GsonToList(dataStr, ShopSignInfo.class);
                            if (shopSignInfos!=null&&shopSignInfos.size()>0){
                                addMarkersToMap(shopSignInfos);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from getString is only logged; the loading dialog was
                    // already hidden at the top of the try block.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Server-reported errors only close the loading dialog, whereas onFailure also
                // shows a network-error toast.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });
    }


    /**
     * 在地图上添加签到点marker并连线
     * @param list
     */
    private void addMarkersToMap(List<ShopSignInfo> list) {
        // Collects each point's position in list order, so the polyline joins the visits in the
        // order the server returned them.
        List<LatLng>  latLngs = new ArrayList<LatLng>();
        // Holds the last point after the loop, so the camera ends on the final list entry at zoom
        // 18; it is non-null because the caller passes a non-empty list.
        LatLng latLngTemp = null;
        //签到点的图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.visitshop_icon);
        for (int i=0;i<list.size();i++){
            //添加多个Marker的Options
            MarkerOptions markerOption = new MarkerOptions();
            // The title shows the customer name, and the snippet shows the step count and creation
            // time on two lines.
            markerOption.title("客户名称:"+list.get(i).getCustName()).snippet("当前步数:"+list.get(i).getStepNumber()+"\n时间:"+list.get(i).getCreateTime());
            // Coordinates arrive as strings and are parsed with Float.parseFloat; a null or
            // non-numeric value throws and stops the loop partway.
            latLngTemp = new LatLng(Float.parseFloat(list.get(i).getLatitude()),Float.parseFloat(list.get(i).getLongitude()));
            latLngs.add(latLngTemp);
            markerOption.position(latLngTemp);
            Marker marker = aMap.addMarker(markerOption);//将Marker添加到地图上，并返回Marker
            marker.setObject(list.get(i));//将模型对象保存到Marker中
            marker.setIcon(bitmap);
        }
        //绘制连接各签到点的折线
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(Color.BLUE));
        //最后将AMap对象移动到指定位置  还可以设置展示的地图的比例尺大小
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngTemp, 18));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that don't come from the scan integration,
        // so other results fall through untouched.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                data);
        // A scan is accepted only when its content is exactly 12 characters or contains
        // scanType=2, and only while an action is pending; anything else is ignored without a
        // message.
        if (intentResult != null && intentResult.getContents() != null
                && (intentResult.getContents().length() == 12
                || intentResult.getContents().contains("scanType=2"))
                && !"-1".equals(signFlag)) {
            String custCodes = "";
            // A 12-character content is used as the customer code as it stands. Otherwise the
            // first 12 characters are taken, so a 30-character content containing scanType=2
            // yields only its leading 12.
            if (intentResult.getContents().length() == 12) {
                custCodes = intentResult.getContents();
            }else if (intentResult.getContents().contains("scanType=2")){

                //扫客户的二维码
                custCodes = intentResult.getContents().substring(0, 12);
            }
            // Copied into a final local so the dialog listener below can use it.
            final String custCode = custCodes;
            if (SignEvent.SIGN_IN.equals(signFlag)){//签到
                SignBean signBean = AppManager.getSignId();
                // A stored SignBean with an id means an earlier sign-in has no sign-out yet. The
                // user must confirm before a new sign-in is sent, and the return leaves the
                // request to the dialog's confirm button.
                if (signBean!=null&&!TextUtils.isEmpty(signBean.getId())){
                    //之前签到后还未签退，弹出提示框让用户确认
                    TipsDialog.showDialog(mActivity, "提示", "您上次签到后还未签退，请确认是否继续签到？", "确认", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Sign-in always sends an empty id. The coordinates become strings by
                            // concatenation, so 116.3 becomes "116.3".
                            saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), custCode, longitude+"", latitude+"", address);
                        }
                    });
                    return;
                }else {
                    saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), custCode, longitude+"", latitude+"", address);
                }
            }else if (SignEvent.SIGN_OUT.equals(signFlag)) {//签退
            // Sign-out needs the stored sign-in id and sends it as id; without one it only shows a
            // toast and posts nothing.
            SignBean signBean = AppManager.getSignId();
            if (signBean!=null&&!TextUtils.isEmpty(signBean.getId())){

                saveShopSignin(signBean.getId(),AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(),custCode,longitude+"",latitude+"",address);
            }else {
                ToastUtil.TextToast(mActivity,"必须先签到，才能进行签退");
            }
            }else if (SignEvent.SIGN_IN_MEN.equals(signFlag)){//点签到

                // Posts without checking for a stored sign-in. If the scanned content starts with
                // "52", it also opens a web page for the customer code.
                saveShopSignin("", AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(), custCode, longitude+"", latitude+"", address);
                if (intentResult.getContents().startsWith("52")){

                    IntentUtils.gotoH5Activity(mActivity,"http://erp.example:20080/clouderp-platform-web/Honest/personInfo/"+custCode,"商户信息");
                }

            }else if (SignEvent.SIGN_OUT_MEN.equals(signFlag)){//点签退
                // Unlike plain sign-out, this still posts when no id is stored, sending an empty
                // id.
                SignBean signBean = AppManager.getSignId();
                if (signBean!=null&&!TextUtils.isEmpty(signBean.getId())){

                    saveShopSignin(signBean.getId(),AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(),custCode,longitude+"",latitude+"",address);
                }else {
                    saveShopSignin("",AppManager.getUserInfo().getUserId(), AppManager.getUserInfo().getMobile(),custCode,longitude+"",latitude+"",address);
                }

                if (intentResult.getContents().startsWith("52")){

                    IntentUtils.gotoH5Activity(mActivity,"http://erp.example:20080/clouderp-platform-web/Honest/personInfo/"+custCode,"商户信息");
                }
            }


        }

    }

    /**
     * 提交签到/签退信息
     */
    private void saveShopSignin(String id,String userId,String mobile,final String custCode,String longitude,String latitude,String locationAddress) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("custCode", custCode);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // The step count and shop id come from shared app state rather than from parameters, and
        // ""+ turns the shop id into a string.
        params.put("stepNumber", AppManager.getStepNum());
        params.put("locationAddress", locationAddress);
        params.put("shopId",""+ PreferenceManager.getInstance().getUserShopId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveShopSignin", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();

                // The response is handled according to signFlag as it stands when the response
                // arrives; a response without data leaves signFlag unchanged.
                if (response!=null&&response.has("data")){

                    // Only plain sign-in stores a new SignBean, holding the server-issued id and
                    // the scanned customer code; later sign-outs send that id back.
                    if (SignEvent.SIGN_IN.equals(signFlag)){//签到
                        try {
                            JSONObject objData = response.getJSONObject("data");
                            if (objData!=null&&objData.has("id")){
                                String id = objData.getString("id");
                                ToastUtil.TextToast(mActivity,"签到成功");
                                SignBean bean = new SignBean();
                                bean.setId(id);
                                bean.setCustCode(custCode);
                                AppManager.putSignId(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (SignEvent.SIGN_OUT.equals(signFlag)) {//签退

                        // Clearing the stored bean closes the open visit, so the next sign-in
                        // skips the confirmation dialog.
                        AppManager.putSignId(null);
                        ToastUtil.TextToast(mActivity,"签退成功");
                    }else if (SignEvent.SIGN_IN_MEN.equals(signFlag)){//点签到

                    }else if (SignEvent.SIGN_OUT_MEN.equals(signFlag)){//点签退

                    }
                    // After the reset, later scans are ignored until a row is tapped again.
                    signFlag = "-1";

                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,msg);
                // Errors and failures also reset the flag, so a retry needs a fresh tap on a row.
                signFlag = "-1";
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"网络异常");
                signFlag = "-1";
            }
        });
    }
}
