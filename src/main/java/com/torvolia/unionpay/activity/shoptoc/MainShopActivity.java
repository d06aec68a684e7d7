/*
 * Shows nearby shops on an AMap map, with a slide-up list and a single-shop card. onCreate binds
 * views, reads the intent extras and sets the activity as the map's location source; enabling the
 * location layer calls activate, which starts a continuous location client. The first successful
 * fix centres the camera and requests shops from the server. The response is parsed on a worker
 * pool, each shop gets its distance from the intent's "location" point, and the UI thread adds
 * markers and shows the distance-sorted list. Tapping a marker or receiving a new intent fills the
 * card, whose navigation icon toggles a walking route drawn by onWalkRouteSearched.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.adapter.DiscoverAdapter;
import com.torvolia.unionpay.adapter.shopadapter.MainShopAdapter;
import com.torvolia.unionpay.amap.overlay.WalkRouteOverlay;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.yinglan.scrolllayout.ScrollLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主界面(商店主要商品地图分布示意图)
 */

public class MainShopActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, LocationSource.OnLocationChangedListener,
        AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, DiscoverAdapter.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * These fields are filled by the generated binder by view id, so their names and types must
     * match what it assigns.
     */
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.recycle)
    ListView mRecyclerView;
    @Bind(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @Bind(R.id.alone_item)
    LinearLayout alone_item;
    @Bind(R.id.shopName)
    TextView mProName;
    @Bind(R.id.shopAddress)
    TextView mAddress;
    @Bind(R.id.item_head)
    ImageView mHead;
    @Bind(R.id.isCard)
    ImageView mCard;
    @Bind(R.id.shop_iv_nagative)
    ImageView shopIvNagative;
    @Bind(R.id.isPreferential)
    ImageView mPreferential;
    @Bind(R.id.advice_rb)
    RatingBar mAdvice_rb;
    @Bind(R.id.distance)
    TextView mDistance;
    @Bind(R.id.shopSubject)
    TextView mShopSubject;
    @Bind(R.id.advice)
    TextView mAdvice;
    @Bind(R.id.shop_ll_searchbg)
    LinearLayout shopLlSearchbg;
    @Bind(R.id.item_contactshopman)
    TextView itemContactshopman;
    @Bind(R.id.shop_tv_prodname)
    TextView shopTvProdname;
    /**
     * Set only when the intent carries an "action" extra; sent as the "code" request parameter and
     * otherwise stays null.
     */
    private String code;
    private RouteSearch routeSearch;//路线搜索
    private WalkRouteOverlay walkRouteOverlay;//路径Overly 覆盖AMap ,用于绘制
    /**
     * Holds the distance-sorted shops; list row clicks index into it, so its order must match what
     * the adapter shows.
     */
    private List<NearbyShops> datas = new ArrayList<>();
    private UiSettings mUiSettings;
    private AMap aMap;
    private MainShopAdapter mAdapter;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Makes only the first successful location fix trigger the camera move and the shop request;
     * later fixes are ignored.
     */
    private boolean isFirstIn = true;
    /**
     * Reference point for every shop distance, read from the intent's "location" extra rather than
     * from the device fix.
     */
    private LatLng lng;
    /* 当前位置 */
    private AMapLocation mapLocation;
    /**
     * Product name sent as "productName" and shown in the header; taken from either a string or a
     * ProdListBean "name" extra.
     */
    private String prodName;
    private double mCircle = 5000d;
    /* 是否处于路径规划中 */
    private boolean isNagition = false;
    // 店铺数据请求
    private RequestHandle getShopInfoRequest;
    /**
     * Sent as the "type" parameter: "2" by default and switched to "3" when an "action" extra is
     * present.
     */
    private String type = "2";
    /**
     * Fixed pool of two threads used to parse shop responses away from the main thread.
     */
    ExecutorService singleThreadExecutor = Executors
            .newFixedThreadPool(2);


    /**
     * setContentView must come before ButterKnife.bind, and bind before initMap, because initMap
     * writes shopTvProdname. mMapView.onCreate must run before initMap calls getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shop);
        ButterKnife.bind(this);
        setToolBarTitle("附近商店");
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        initView();
    }


    public void initMap() {
        lng = getIntent().getParcelableExtra("location");
        // An "action" extra selects the code-based query: "name" is then read as a plain string.
        // Otherwise "name" is read as a ProdListBean, and a missing bean leaves prodName null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            code = getIntent().getStringExtra("action");
            type = "3";
            prodName = getIntent().getStringExtra("name");
            shopTvProdname.setText(prodName);
        } else {
            NearbyShops.ProdListBean bean = (NearbyShops.ProdListBean) getIntent().getSerializableExtra("name");
            if (bean != null) {
                prodName = bean.getProductName();
                shopTvProdname.setText(prodName);
            }
        }
        //初始化地图控制器对象
        aMap = mMapView.getMap();
        //设置正常模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //设置定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        // Tapping empty map space returns to the list view, hides the shop card and gives the
        // selected marker its plain icon again.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mScrollLayout.setVisibility(View.VISIBLE);
                alone_item.setVisibility(View.GONE);
                if (selectMarker != null) {
                    selectMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker));
                }
            }
        });
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);//地图控件显示隐藏
        mUiSettings.setZoomPosition(112);
        mUiSettings.setAllGesturesEnabled(true);//地图所有手势开启
        // 设置定位监听
        aMap.setLocationSource(this);
        // Enabling the location layer makes the map call activate on this source, which starts the
        // location client.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * Sets up the bottom sheet and the list. The sheet starts fully collapsed with a transparent
     * background.
     */
    private void initView() {
        mAdapter = new MainShopAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // 设置最小滚动距离
        mScrollLayout.setMinOffset(0);
        // 设置最大滚动距离
        mScrollLayout.setMaxOffset((int) (ScreenUtils.getScreenHeight(this) * 0.5));
        // 设置退出界面时距离界面顶部距离
        mScrollLayout.setExitOffset(ScreenUtils.dip2px(this, 150));
        // 设置效果是否支持可以退出
        mScrollLayout.setIsSupportExit(true);
        // 在竖直方向能滚动时，相应触摸事件是否允许传递给子视图(mScrollerView)
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // 滚动到结束位置（退出界面位置）
        mScrollLayout.setToExit();
        mScrollLayout.getBackground().setAlpha(0);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the row position as an index into datas, which only works while the adapter
                // shows datas in the same order.
                IntentUtils.gotoShopDetailActivity(MainShopActivity.this, datas.get(position).getShopId(), datas.get(position));
            }
        });
        mAdapter.setOnNagaClickListener(new MainShopAdapter.OnNagiClickListener() {
            @Override
            public void onContactClick(NearbyShops nearbyShops) {
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("userId", nearbyShops.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * One handler for all four bound taps, dispatched by view id.
     */
    @OnClick({R.id.rootView, R.id.shop_ll_searchbg, R.id.alone_item, R.id.item_contactshopman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                // A tap on the root view collapses the sheet to its exit position.
                mScrollLayout.scrollToExit();
                break;
            case R.id.shop_ll_searchbg:
                finish();
                break;
            case R.id.alone_item:
                // The tag is set in getWalkStreet and is null until a shop has been chosen, so
                // both card actions do nothing before that.
                NearbyShops shop = (NearbyShops) alone_item.getTag();
                if (shop != null) {
                    IntentUtils.gotoShopDetailActivity(MainShopActivity.this, shop.getShopId(), shop);
                }
                break;
            case R.id.item_contactshopman:
                NearbyShops nShop = (NearbyShops) alone_item.getTag();
                if (nShop != null) {
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("userId", nShop.getUserId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取商店信息
     */
    private void getAreaShopProdInfo(String prodName, String prodTypeid, String stock) {
        // When called from onLocationChanged, prodTypeid and stock are null. areaId comes from
        // AppManager's current location, not from this screen's fix.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("productName", prodName);
        params.put("type", type);
        params.put("prodTypeId", prodTypeid);
        params.put("stock", stock);
        params.put("code", code);
        params.put("areaId", AppManager.getCurrentLocation());
        // The handle is kept so onDestroy can cancel a request still in flight.
        getShopInfoRequest = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/getAreaShopProdInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, final JSONObject response) {
                hideLoadingDialog();
                // Parsing and distance work run on the pool; any UI change is posted back with
                // runOnUiThread.
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only code "000" with a "data" key is handled; any other response
                            // ends here without a message.
                            if ("000".equals(response.getString("code")) && response.has("data")) {
                                String dataStr = response.getString("data");
                                LogUtil.error("dataStr", "" + dataStr);
                                if (!TextUtils.isEmpty(dataStr)) {
                                    java.lang.reflect.Type token = new TypeToken<List<NearbyShops>>() {
                                    }.getType();
                                    final List<NearbyShops> listBeans = AppManager.getGson().fromJson(dataStr, token);
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        // Coordinates arrive as strings. A non-numeric one throws
                                        // NumberFormatException, which the JSONException catch
                                        // below does not handle, so the worker task ends with no
                                        // UI update.
                                        LatLng lat = new LatLng(Float.parseFloat(listBeans.get(i).getLatitude()), Float.parseFloat(listBeans.get(i).getLongitude()));
                                        // Straight-line distance in metres from lng, truncated to
                                        // an int, e.g. 1234.9 becomes 1234.
                                        int distance = (int) AMapUtils.calculateLineDistance(lat, lng);
                                        listBeans.get(i).setDistance(distance);
                                    }
                                    // The sorted copy is built on the worker thread; markers are
                                    // added and datas replaced on the main thread.
                                    final List<NearbyShops> sorted = distanceSorting(listBeans);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The views can already be cleared by unbind if the
                                            // activity was destroyed while parsing, so the update
                                            // is skipped then.
                                            if (null != mScrollLayout && null != mAdapter) {
                                                // Markers are added in server order, while the list
                                                // gets the sorted copy.
                                                addMarkersToMap(listBeans);
                                                datas = sorted;
                                                mScrollLayout.setVisibility(View.VISIBLE);
                                                mAdapter.setDatas(datas, lng);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            // Server-reported errors are shown as a toast with the server's message.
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

    /**
     * Orders shops by ascending distance; equal distances compare as 0. For example, 300 m sorts
     * before 1200 m.
     */
    public static Comparator<NearbyShops> comparator = new Comparator<NearbyShops>() {
        @Override
        public int compare(NearbyShops o1, NearbyShops o2) {
            return o1.getDistance() > o2.getDistance() ? 1 : o1.getDistance() < o2.getDistance() ? -1 : 0;
        }


    };

    /**
     * Copies the input into a new list before sorting, so the caller's list keeps server order. A
     * null or empty input gives an empty list.
     */
    public static List<NearbyShops> distanceSorting(List<NearbyShops> nearbyShopses) {
        List<NearbyShops> shops = new ArrayList<>();
        if (null != nearbyShopses && nearbyShopses.size() > 0) {
            for (NearbyShops shop : nearbyShopses) {
                shops.add(shop);
            }
        }
        Collections.sort(shops, comparator);
        return shops;
    }

    /**
     * Fades the sheet background as it opens: alpha = 255 − 255 × progress, clamped to 0–255.
     * Progress 0.4 gives 102, so alpha is 153. Negative progress is ignored.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }
                mScrollLayout.getBackground().setAlpha(255 - (int) precent);
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
            }
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    //重写生命周期管理
    @Override
    protected void onPause() {
        // The MapView must receive the activity's lifecycle calls to pause and resume rendering.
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
        // Releases the location client, clears the map's markers and overlays while aMap is still
        // usable, cancels any pending shop request, destroys the MapView, then unbinds the views.
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        aMap.clear();
        cancelHttpRequestHandle(getShopInfoRequest);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        ButterKnife.unbind(this);
    }


    /**
     * Called by the map when the location layer is enabled. The client is created only once and
     * then delivers continuous, high-accuracy, GPS-first updates to onLocationChanged with mock
     * locations disabled.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置是否显示地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            //是否优先返回GPS定位结果
            mLocationOption.setGpsFirst(true);
            //设置是否允许模拟位置，不允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }

    }

    /**
     * Stops and destroys the client and clears it, so a later activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Acts only when the map listener is set and the fix has error code 0. The first such fix is
     * stored as mapLocation, which is the start point of walking routes. It is passed to the map's
     * location dot, the camera zooms to level 18 on it, and the shop request is sent. Later fixes
     * are not forwarded, so the dot stays at the first fix.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                if (isFirstIn) {
                    isFirstIn = false;
                    mapLocation = aMapLocation;
                    LatLng llA = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mListener.onLocationChanged(aMapLocation);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 18f));
                    getAreaShopProdInfo(prodName, null, null);
                }
            }
        }
    }

    /**
     * 逆地理编码，经纬度转换成地址
     */
    public void getAddress(LatLng latLonPoint) {
        //构造逆地理编码
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
    }

    /**
     * 经纬度转换
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Converts a search-service point into a map-model point with the same latitude and
        // longitude.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 经纬度转换
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Converts the other way, from a map-model LatLng to a search-service LatLonPoint.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(List<NearbyShops> list) {
        // Icon choice is checked in order: an IsExp of "1" wins, then an evaluation score of at
        // least 4, then the plain marker. For example, IsExp "0" with score "4.5" gets the score
        // icon.
        for (int i = 0; i < list.size(); i++) {
            BitmapDescriptor bitmap;
            if ("1".equals(list.get(i).getIsExp())) {
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.shoptest_pic);
            } else if (Float.parseFloat(list.get(i).getEvaluationScore()) >= 4) {
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.shopscore_pic);
            } else {
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker);
            }
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Float.parseFloat(list.get(i).getLatitude()), Float.parseFloat(list.get(i).getLongitude())));
            Marker marker = aMap.addMarker(markerOption);
            // Attaching the shop to its marker lets onMarkerClick recover it with getObject.
            marker.setObject(list.get(i));
            marker.setIcon(bitmap);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onCgtClick(String catgId) {
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * The most recently tapped marker; a map click resets its icon.
     */
    private Marker selectMarker = null;

    // 定义 Marker 点击事件监听
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 选中的Marke 高亮显示
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_click_marker));
        // A different, previously selected marker gets the pressed icon. Tapping the same marker
        // again keeps the highlighted icon.
        if (selectMarker != null && !selectMarker.getId().equals(marker.getId())) {
            selectMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker_pressed));
        }
        selectMarker = marker;
        NearbyShops shop = (NearbyShops) marker.getObject();
        getWalkStreet(shop);
        // Returning false leaves the tap to the map's default marker handling as well.
        return false;
    }

    /**
     * The "shop" extra is passed straight to getWalkStreet, which reads its fields, so the extra
     * must be present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NearbyShops nearbyShops = (NearbyShops) intent.getSerializableExtra("shop");
        getWalkStreet(nearbyShops);
    }

    /**
     * Fills the shop card and switches from the list to the card. A distance under 1000 m is shown
     * in metres, e.g. 850 → "850m". Otherwise it is rounded to one decimal in km: 1234 →
     * round(12.34) = 12 → "1.2km".
     */
    private void getWalkStreet(final NearbyShops shop) {
        alone_item.setVisibility(View.VISIBLE);
        alone_item.setTag(shop);
        mScrollLayout.setVisibility(View.GONE);
        mAddress.setText(shop.getAddress());
        mProName.setText(shop.getShopName());
        GlideUtil.setShopIcon(mActivity, shop.getImageUrl(), mHead);
        mAdvice_rb.setRating(Float.parseFloat(shop.getEvaluationScore()));
        mAdvice.setText(Float.parseFloat(shop.getEvaluationScore()) + "分");
        int distance = shop.getDistance();
        if (distance / 1000 == 0) {
            mDistance.setText(distance + "m");
        } else {
            mDistance.setText(Math.round(distance / 100.0) / 10.0 + "km");
        }
        shopIvNagative.setImageResource(R.mipmap.nagition_unselect_icon);
        // Each newly shown shop starts with navigation off and a new icon listener bound to that
        // shop.
        isNagition = false;
        shopIvNagative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the walking route: off removes any drawn overlay; on starts an
                // asynchronous walk search from mapLocation to the shop. That needs mapLocation,
                // which is set only by the first successful fix.
                if (isNagition) {
                    isNagition = false;
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    shopIvNagative.setImageResource(R.mipmap.nagition_unselect_icon);
                } else {
                    isNagition = true;
                    shopIvNagative.setImageResource(R.mipmap.nagition_select_icon);
                    final RouteSearch.FromAndTo f = new RouteSearch.FromAndTo(
                            new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()),
                            new LatLonPoint(Double.parseDouble(shop.getLatitude()), Double.parseDouble(shop.getLongitude())));

                    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(f, RouteSearch.WALK_DEFAULT);
                    // 异步路径规划步行模式查询
                    routeSearch.calculateWalkRouteAsyn(query);
                }
            }
        });
    }

    // 定义 Marker拖拽事件监听
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }


    /**
     * Back first closes an open shop card and returns to the list; only then does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (alone_item.getVisibility() == View.VISIBLE) {
            alone_item.setVisibility(View.GONE);
            mScrollLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // On success, the first returned path replaces any previously drawn walking overlay. Code
        // 3003 shows a "too far" toast, and any other code is shown as its number.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                } else if (walkRouteResult != null && walkRouteResult.getPaths() == null) {
                    ToastUtil.TextToast(mActivity, "搜索没有结果");
                }
            } else {
                ToastUtil.TextToast(mActivity, "搜索没有结果");
            }
        } else if (rCode == 3003) {
            ToastUtil.TextToast(mActivity, "搜索距离太远，请重新搜索");
        } else {
            ToastUtil.TextToast(mActivity, rCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
