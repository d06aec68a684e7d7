/*
 * Shows where the courier of one order is on an AMap map, and lets the user confirm that the goods
 * have arrived. onCreate binds the MapView and reads the order number from the "data" intent
 * extra. It then configures the map and at once requests the courier's coordinates; a successful
 * reply puts a marker there and moves the camera to zoom 18. The activity also acts as the map's
 * location source: activate starts a continuous location client, and only the first fix without
 * error is passed to the map. The menu item posts an arrival confirmation for the same order, and
 * onDestroy cancels both requests and releases the location client and map view.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.LocalInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing LocationSource and AMapLocationListener lets the map call activate/deactivate on
 * this object, and lets the location client deliver its fixes back to the same object.
 */
public class QueryDeliveryAddressActivity extends BaseActivity implements
        AMap.OnMapLoadedListener, LocationSource, AMapLocationListener {
    /**
     * Filled by the ViewBinder during ButterKnife.bind, which is why it is not private; onDestroy
     * sets it to null.
     */
    @Bind(R.id.map)
    MapView mMapView;
    private UiSettings mUiSettings;
    private AMap aMap;
    /**
     * Order number sent as coNum by both requests; it is null when the intent has no "data" extra.
     */
    private String orderConum;
    /**
     * Handles to in-flight requests, kept so that a repeat call or onDestroy can cancel them.
     */
    private RequestHandle getCustDeliveryLogistics;
    private RequestHandle mStorageRequestHandle;
    /**
     * Listener supplied by the map in activate and cleared in deactivate; fixes are forwarded only
     * while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Never reset, so at most one fix per activity instance reaches mListener.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querydelads_layout);
        ButterKnife.bind(this);
        // bind must come first so mMapView is not null here, and initMap runs afterwards because
        // it reads the map from this created view.
        mMapView.onCreate(savedInstanceState);
        // initView must run before initMap, because initMap ends by sending the request that reads
        // orderConum.
        initView();
        initMap();
    }

    private void initView() {
        setToolBarTitle("配送员地址");
        orderConum = getIntent().getStringExtra("data");
    }

    public void initMap() {
        aMap = mMapView.getMap();
        aMap.setMapType(1);
        aMap.setMyLocationType(1);
        aMap.setOnMapLoadedListener(this);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);// 比例尺
        mUiSettings.setZoomPosition(112);
        mUiSettings.setAllGesturesEnabled(true);
        // Together with setMyLocationEnabled(true), this makes the map call activate, which starts
        // the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        // The courier lookup is sent from here, so it runs once per onCreate.
        getCustDeliveryLogistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight from either call before the location client and map
        // view are torn down.
        cancelHttpRequestHandle(mStorageRequestHandle, getCustDeliveryLogistics);
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Removes the courier marker, which addMarkersToMap does not keep a reference to.
        aMap.clear();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded each lifecycle step so that the map can resume, pause and save
        // its state along with the activity.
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 根据订单号获取定位
     */
    private void getCustDeliveryLogistics() {
        // Every callback branch below hides this dialog, so no outcome leaves it showing.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("coNum", orderConum);
        // Cancels an earlier lookup still in flight so that only the newest response updates the
        // map.
        cancelHttpRequestHandle(getCustDeliveryLogistics);
        getCustDeliveryLogistics = AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getCustDeliveryLogistics", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                try {
                    // Reads "data" as a string and parses it into LocalInfo with Gson; if the key
                    // is missing, getString throws JSONException, which is only printed, so no
                    // marker or camera move happens.
                    LocalInfo localInfo = AppManager.getGson().fromJson(response.getString("data"),LocalInfo.class);
                    addMarkersToMap(localInfo.getLatitude(),localInfo.getLongitude());
                    LatLng llA = new LatLng(localInfo.getLatitude(),localInfo.getLongitude());
                    // Centres on the courier at zoom 18; a fix at (31.2, 121.5) becomes the camera
                    // target at that zoom.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 18));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // onError shows the server's message, while onFailure shows a fixed network-error
                // text.
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * 前置仓已到货
     */
    private void getAIStorage() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // userId falls back to an empty string when getUserInfo returns null.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("coNum", orderConum);
        params.put("custCode", AppManager.getCgtCustInfo().getCustCode());
        // Cancels an earlier confirmation still in flight so that repeated taps leave only the
        // latest one active.
        cancelHttpRequestHandle(mStorageRequestHandle);
        mStorageRequestHandle = AppHttpRequests.getInstance().sendGoodsRequestPost("/clouderp-cgt-order-rest/api/cgt/other/frontStorageRequest", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                try {
                    // Only the code "000" counts as confirmed; any other code shows the reply's
                    // msg field.
                    if ("000".equals(response.getString("code"))) {
                        ToastUtil.TextToast(mActivity, "已确认到货");
                    } else {
                        ToastUtil.TextToast(mActivity, response.getString("msg"));
                    }
                    // The screen closes whether the code was "000" or not, so a failed
                    // confirmation only shows the server message.
                    finish();
                } catch (JSONException e) {
                    // If code or msg is missing, finish is skipped and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the order-detail edit menu and renames its edit_order item to the
        // arrival-confirmation label.
        getMenuInflater().inflate(R.menu.menu_order_detail_edit, menu);
        MenuItem changeIcon = menu.findItem(R.id.edit_order);
        changeIcon.setTitle("确认到货");
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getAIStorage();
                // Returning false leaves the click unconsumed, so normal menu handling such as
                // onOptionsItemSelected still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onMapLoaded() {

    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built only once; a second
        // activate while a client exists only swaps the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(
                    getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setNeedAddress(true);
            // Continuous, GPS-first locating with mock locations refused and address lookup
            // requested.
            mLocationOption.setOnceLocation(false);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setMockEnable(false);
            //设置为高精度定位模式
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();//开启定位
        }
    }

    @Override
    public void deactivate() {
        // Nulling the client after destroying it lets a later activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped after deactivate or when null; an error code of 0 marks a successful
        // fix.
        if (mListener != null && aMapLocation != null) {

            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Only the first good fix reaches the map, so the blue dot is placed once, and
                // later fixes are ignored while the client keeps running.
                if (isFirstIn) {
                    isFirstIn = false;
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                }
            }
        }
    }

    private void addMarkersToMap(double latitude, double longitude) {
        // 添加配送员位置标记
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        // A flat marker lies on the map surface; its icon is swapped to custdelivery_pic after it
        // has been added.
        markerOption.setFlat(true);
        Marker marker = aMap.addMarker(markerOption);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.custdelivery_pic));
    }
}
