/*
 * Shows a map centred on the device's location with a list of nearby points of interest, and
 * returns the chosen address to the caller. activate builds a location client and asks for fine
 * location permission; the grant starts location, and the first good fix stops it, centres the map
 * and searches for points within 2000 m. Each finished camera move reverse-geocodes the new
 * centre, and that city drives a new search around it. Results refill the list with the first
 * entry selected, taps move the selection, and the menu action returns it through setResult.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ClickLocationAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.MyPoiItem;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.ArrayList;
import java.util.List;

public class ClickLocationActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {


    /**
     * The request code ties the permission annotations below to case 0 in the proxy's switch
     * statements, so changing it here breaks that routing.
     */
    private static final int LOCATION_CODE_PHONE = 0;
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    private ClickLocationAdapter mAdapter;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Centre of the next nearby search; doSearchQuery does nothing while this is null.
     */
    private LatLonPoint point;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation aLocation;
    /**
     * Kept so onPoiSearched can ignore results that belong to an earlier search.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面
    private List<MyPoiItem> poiItems = new ArrayList<>();
    private PoiSearch poiSearch;
    /**
     * address, Longitude, Latitude and adCode hold the current selection that the menu action
     * returns; the first fix, the first search result and list taps each overwrite them.
     */
    private String address = "";
    private double Longitude;// 经度
    private double Latitude;// 纬度
    private GeocodeSearch geocoderSearch = null;
    private String adCode;
    private String citycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_location);
        ButterKnife.bind(this);
        setToolBarTitle("选择地址");
        // The map view receives the saved state before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initMap();
        initView();
    }

    private void initView() {
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置分隔线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, ScreenUtils.
                dip2px(mActivity, 2), getResources().getColor(R.color.div)));
        mAdapter = new ClickLocationAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the tapped position is checked and every other item is cleared, so at most
                // one entry is selected. The address is the province, city, district name and
                // snippet joined with no separators.
                for (int i = 0; i < poiItems.size(); i++) {
                    if (position == i) {
                        poiItems.get(i).setChecd(true);
                        address = poiItems.get(position).getPoiItem().getProvinceName() + poiItems.get(position).getPoiItem().getCityName() + poiItems.get(position).getPoiItem().getAdName() + poiItems.get(position).getPoiItem().getSnippet();
                        Longitude = poiItems.get(position).getPoiItem().getLatLonPoint().getLongitude();
                        Latitude = poiItems.get(position).getPoiItem().getLatLonPoint().getLatitude();
                        adCode = poiItems.get(position).getPoiItem().getAdCode();
                    } else {
                        poiItems.get(i).setChecd(false);
                    }
                }
                // The same list is handed back so the adapter redraws the new checked states.
                mAdapter.setDatas(poiItems);
            }
        });
    }

    public void initMap() {
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//显示普通类型地图
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);//设置地图移动结束监听
        aMap.setMyLocationEnabled(true);// 显示系统小蓝点
        mUiSettings = aMap.getUiSettings();
        // LOCATION_TYPE_LOCATE moves the map to the location once, so later panning by the user is
        // not undone.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        //实例化地理编码查询
        geocoderSearch = new GeocodeSearch(this);
        // 设置搜索地址监听
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_click, menu);
        MenuItem item = menu.findItem(R.id.action_click);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //返回地址 经 纬 AdCode
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("code", adCode);
                // Coordinates are sent as strings, so 31.2 becomes "31.2". With no fix and no
                // selection they stay 0.0 and are sent as "0.0", and "code" stays null.
                intent.putExtra("lat", Latitude + "");
                intent.putExtra("lot", Longitude + "");
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 counts as success. Other codes are logged, and the client keeps
            // running.
            if (aMapLocation.getErrorCode() == 0) {
                // Continuous location is configured, but it is stopped after the first good fix.
                // Later position changes come from camera moves instead.
                if (mlocationClient != null) {
                    //定位完成停止定位
                    mlocationClient.stopLocation();
                }
                aLocation = aMapLocation;
                //更新经度纬度
                Latitude = aMapLocation.getLatitude();
                Longitude = aMapLocation.getLongitude();
                //改变具体街道--区域
                adCode = aMapLocation.getAdCode();
                LatLng llA = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //地图移动到指定经度纬度
                aMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(llA, 19));
                //设置自定义定位蓝点
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(llA);
                //指定定位点图片
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
                markerOptions.icon(descriptor);
                aMap.addMarker(markerOptions);

                //更新城市码
                citycode = aMapLocation.getCityCode();
                //设置定位范围圆圈
                aMap.addCircle(new CircleOptions()
                        .center(llA)
                        .radius(40)
                        .strokeColor(Color.argb(0, 1, 1, 1))
                        .fillColor(Color.argb(10, 1, 1, 1))
                        .strokeWidth(15));
                // point must be set before doSearchQuery, which skips the search while point is
                // null.
                point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //根据定位到的城市和经纬度进行周边poi搜索
                doSearchQuery(aMapLocation.getCity());
            } else {
                //定位失败时
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built only once per activation; deactivate sets it to null so the next
        // activate builds it again.
        if (mlocationClient == null) {

            // 初始化定位
            mlocationClient = new AMapLocationClient(this);
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            mlocationClient.setLocationListener(this);
            // 需要返回地址信息，持续定位
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(false);
            // 不允许模拟位置
            mLocationOption.setMockEnable(false);
            // 设置优先返回GPS定位结果
            mLocationOption.setGpsFirst(true);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // When a rationale is due, no request is made here. whyNeedCramer, reached through the
            // proxy's rationale method for code 0, makes the request instead.
            if (!MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_CODE_PHONE)) {
                MPermissions.requestPermissions(mActivity, LOCATION_CODE_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * 响应地图移动 之后 经纬度动态变化
     */
    public void getAddress(final LatLng latLonPoint) {
        // Storing the camera centre here makes the search started from onRegeocodeSearched run
        // around that centre and not around the original fix.
        point = new LatLonPoint(latLonPoint.latitude, latLonPoint.longitude);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 异步逆地理编码请求

    }

    /**
     * 经纬度转化
     */
    public LatLng convertToLatLng(LatLonPoint latlon) {
        return new LatLng(latlon.getLatitude(), latlon.getLongitude());
    }

    /**
     * 经纬度转化
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    @Override
    public void deactivate() {
        // The client is stopped before it is destroyed. The field is then set to null in every
        // case, so requestCramerSuccess does nothing after deactivation.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onPause() {
        // The map view gets each lifecycle event from the activity here and in the methods below.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys a client that deactivate has not already released.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @ShowRequestPermissionRationale(LOCATION_CODE_PHONE)
    public void whyNeedCramer() {
        MPermissions.requestPermissions(mActivity, LOCATION_CODE_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to MPermissions lets it call requestCramerSuccess or
        // requestCramerFailed through the proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(LOCATION_CODE_PHONE)
    public void requestCramerSuccess() {
        // The grant can arrive after deactivate has cleared the client, so location starts only if
        // a client still exists.
        if (mlocationClient != null) {
            mlocationClient.startLocation();// 启动定位
        }
    }

    @PermissionDenied(LOCATION_CODE_PHONE)
    public void requestCramerFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String city) {
        aMap.setOnMapClickListener(null);
        // Every search restarts at page 1.
        currentPage = 1;
        // The keyword is empty and no type is given, so the search is limited only by city and by
        // the bound set below.
        query = new PoiSearch.Query("", null, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // Without a city limit, points across the city boundary within the radius can be returned.
        query.setCityLimit(false);
        if (point != null) {

            poiSearch = new PoiSearch(this, query);
            // The search covers a circle of 2000 m around point.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 2000, true));// 设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();// 异步搜索
            poiSearch.setOnPoiSearchListener(this);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // Only code 1000 is handled; any other code leaves the list and the selection unchanged
        // with no message.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A search started later replaces query, so results from an earlier, slower search
                // fail this check and are dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    //获取解析完毕的数据列表 封装到自定义子条目类里
                    if (poiItems != null) {
                        poiItems.clear();
                    }
                    // If no points come back, the list stays cleared and shown empty, but address,
                    // coordinates and adCode keep their previous values.
                    for (int i = 0; i < poiResult.getPois().size(); i++) {
                        MyPoiItem myPoiItem = new MyPoiItem();
                        // The first result becomes the default selection, so the menu action
                        // returns something sensible without any tap.
                        if (i == 0) {
                            myPoiItem.setChecd(true);
                            //更新地址
                            address = poiResult.getPois().get(i).getProvinceName() + poiResult.getPois().get(i).getCityName() + poiResult.getPois().get(i).getAdName() + poiResult.getPois().get(i).getSnippet();
                            //同步默认选中项的经纬度及区域码
                            if (poiResult.getPois().get(i).getLatLonPoint() != null) {
                                Longitude = poiResult.getPois().get(i).getLatLonPoint().getLongitude();
                                Latitude = poiResult.getPois().get(i).getLatLonPoint().getLatitude();
                            }
                            adCode = poiResult.getPois().get(i).getAdCode();
                        } else {
                            myPoiItem.setChecd(false);
                        }
                        myPoiItem.setPoiItem(poiResult.getPois().get(i));
                        poiItems.add(myPoiItem);
                    }
                    mAdapter.setDatas(poiItems);
                }
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        //改变变量保存的经纬度坐标
        getAddress(cameraPosition.target);

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) { //地图API请求正确返回
            // A result without a formatted address is reported like a failed request, and no
            // search is started.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {//该坐标点API存在 具体位置
                //根据具体位置，搜素具体展示位置
                doSearchQuery(result.getRegeocodeAddress().getCity());
            } else {
                ToastUtil.TextToast(mActivity, "网络错误");
            }
        } else {
            ToastUtil.TextToast(mActivity, "网络错误");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }


}
