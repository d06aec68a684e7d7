/*
 * Shows shops near the user on an AMap map with a pull-up list below it, and lets the user open a
 * shop, chat with its owner or draw a walking route to it. Location arrives through activate and
 * onLocationChanged. Only the first good fix centres the camera, fills the map and list from the
 * local database cache, and then calls getNierlyShop. getNierlyShop fetches fresh shops, stores
 * them, computes distances, sorts them and replaces the markers and list on the main thread.
 * Tapping a marker, or receiving a MainShopEvent, swaps the list panel for a single-shop card via
 * getWalkStreet, whose navigation toggle drives onWalkRouteSearched. Background work runs on a
 * small executor, and every view change is posted back to the UI thread.
 */
package com.torvolia.unionpay.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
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
import com.torvolia.unionpay.activity.shoptoc.ShopProductSearchActivity;
import com.torvolia.unionpay.adapter.DiscoverAdapter;
import com.torvolia.unionpay.adapter.shopadapter.MainShopAdapter;
import com.torvolia.unionpay.amap.overlay.WalkRouteOverlay;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.MainShopEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.logic.NearByShopListDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.yinglan.scrolllayout.ScrollLayout;
import com.zhy.m.permission.MPermissions;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面商圈的界面
 */

public class MainShopFragment extends BaseFragment implements LocationSource, AMapLocationListener, LocationSource.OnLocationChangedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, DiscoverAdapter.OnClickListener, RouteSearch.OnRouteSearchListener {

    @Bind(R.id.map)
    TextureMapView mMapView;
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
    ImageView shopIvNagative;    //导航按钮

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
    LinearLayout shopLlSearchbg;        //搜索框
    @Bind(R.id.item_contactshopman)
    TextView itemContactshopman;       //联系商户

    /**
     * Current shop list behind the markers and the list rows. It is replaced wholesale and handed
     * to the adapter, so the item click handler can read the shop at the tapped position.
     */
    private List<NearbyShops> datas = new ArrayList<>();

    private AMap aMap;
    private MainShopAdapter mAdapter;
    /**
     * True until the first successful location fix; it makes onLocationChanged act only once.
     */
    private boolean isFirstIn = true;
    private Bundle savedInstanceState;
    private double mCircle = 5000;
    /**
     * Whether the walking route to the shown shop is switched on. getWalkStreet resets it whenever
     * it shows a new shop.
     */
    private boolean isNagition = false;
    /**
     * A fixed pool of two threads used for JSON parsing, database reads and database writes. Each
     * job hands its result back through runOnUiThread before touching views or datas.
     */
    ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;
    private AMapLocation mapLocation;
    private GeocodeSearch geocoderSearch;

    /**
     * Set true only when the shop request fails or returns an error. onHiddenChanged uses it to
     * retry the load when the fragment is shown again with an empty list.
     */
    private boolean isLoadData = false;
    private WalkRouteOverlay walkRouteOverlay;
    private RouteSearch routeSearch;
    private String areaId;
    private RequestHandle getShopRequest;
    private RequestHandle saveProdInfoOrderRequest;
    /**
     * Becomes true after the first successful shop-admin request. After that,
     * saveProdInfoOrderRequest returns at once, so the call succeeds at most once per fragment
     * instance.
     */
    private boolean isNotification = false;

    //动态权限请求码
    private final int REQUECT_CODE_LOCATION = 940;

    /**
     * Runs after the layout is inflated and bound. initMap comes last, after the adapter and
     * scroll panel that its location callbacks feed have been set up.
     */
    @Override
    public void initView() {
        // Requests both location permissions under code 940 unless the rationale check returns
        // true for both of them.
        if (!MPermissions.shouldShowRequestPermissionRationale(mHostActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION, REQUECT_CODE_LOCATION) || !MPermissions.shouldShowRequestPermissionRationale(mHostActivity, android.Manifest.permission.ACCESS_FINE_LOCATION, REQUECT_CODE_LOCATION)) {
            MPermissions.requestPermissions(mHostActivity, REQUECT_CODE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        EventBusInstance.getInstance().registerEvent(this);
        areaId = AppManager.getCurrentLocation();
        mAdapter = new MainShopAdapter(mHostActivity);
        mRecyclerView.setAdapter(mAdapter);
        // Panel offsets are fully open at 0, half-open at half the screen height (a 1920-pixel
        // screen gives 960) and the exit position at 150 dp. Exit is allowed, and the panel starts
        // in the exit state.
        mScrollLayout.setMinOffset(0);
        mScrollLayout.setMaxOffset((int) (ScreenUtils.getScreenHeight(mHostActivity) * 0.5));
        mScrollLayout.setExitOffset(ScreenUtils.dip2px(mHostActivity, 150));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollLayout.setToExit();
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, passing both the shop id and the
                // whole shop object.
                IntentUtils.gotoShopDetailActivity(mHostActivity, datas.get(position).getShopId(), datas.get(position));
            }
        });
        mAdapter.setOnNagaClickListener(new MainShopAdapter.OnNagiClickListener() {
            @Override
            public void onContactClick(NearbyShops datas) {
                // Chat opens only when the shop has a non-empty user id; the "1" argument is
                // passed through unchanged.
                if (!TextUtils.isEmpty(datas.getUserId())) {
                    IntentUtils.gotoChatActivity(mHostActivity, datas.getUserId(), "1");
                }
            }
        });
        initMap();
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for initMap, which must hand the same bundle to the map view's onCreate.
        this.savedInstanceState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_mainshop_layout, container, false);
    }

    public void initMap() {
        // The map view must get onCreate before getMap is called. The fragment's onPause,
        // onResume, onSaveInstanceState and onDestroyView forward the other lifecycle calls it
        // needs.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setMyLocationType(1);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        // Tapping empty map closes the single-shop card and brings the list panel back, but only
        // when there is a list to show.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (datas != null && datas.size() > 0) {
                    mScrollLayout.setVisibility(View.VISIBLE);
                    alone_item.setVisibility(View.GONE);
                }
            }
        });
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomPosition(112);
        mUiSettings.setAllGesturesEnabled(true);
        // Registering this fragment as the location source and enabling the location layer makes
        // the map call activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        routeSearch = new RouteSearch(mHostActivity);
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * Handles the three clicks bound by the view binder, telling them apart by view id.
     */
    @OnClick({R.id.shop_ll_searchbg, R.id.alone_item,R.id.item_contactshopman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_ll_searchbg:
                // The search screen receives the user's position from the first fix. Before any
                // fix has arrived, it receives a fixed fallback coordinate instead.
                if (mapLocation != null) {
                    startActivity(new Intent(mHostActivity, ShopProductSearchActivity.class).putExtra("data", new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude())));
                } else {
                    startActivity(new Intent(mHostActivity, ShopProductSearchActivity.class).putExtra("data", new LatLng(26.57, 106.71)));
                }
                break;
            case R.id.alone_item:
                // alone_item's tag holds the shop last shown by getWalkStreet. The tag is null
                // until a marker tap or event has shown a shop, and then the click does nothing.
                NearbyShops datas = (NearbyShops) alone_item.getTag();
                if (datas != null) {
                    IntentUtils.gotoShopDetailActivity(mHostActivity, datas.getShopId(), datas);
                }
                break;
            case R.id.item_contactshopman:
                // The contact button uses the same tagged shop and also needs a non-empty user id.
                NearbyShops data = (NearbyShops) alone_item.getTag();
                if (data!=null&&!TextUtils.isEmpty(data.getUserId())) {
                    IntentUtils.gotoChatActivity(mHostActivity, data.getUserId(), "1");
                }
                break;
        }
    }

    /**
     * 获取附近的商户
     */
    private void getNierlyShop(final LatLng lat) {
        // The position is posted as strings. areaId is sent only when it equals "0853", matching
        // the cache choice in onLocationChanged.
        RequestParams params = new RequestParams();
        params.put("longitude", "" + lat.longitude);
        params.put("latitude", "" + lat.latitude);
        if ("0853".equals(areaId)) {
            params.put("areaId", areaId);
        }
        // The handle is kept so onDestroy can cancel a request that is still in flight.
        getShopRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getAreaShopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // Parsing, distance computation and database writes run on the executor rather
                // than on the callback thread.
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A response is used only when its code is "000" and its non-empty
                            // data field parses as a list. Anything else is dropped silently, and
                            // a JSONException is only printed.
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    LogUtil.error("dataStr", dataStr);
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        TypeToken<List<NearbyShops>> token = new TypeToken<List<NearbyShops>>() {
                                        };
                                        final List<NearbyShops> dats = (List<NearbyShops>) AppManager.getGson().fromJson(dataStr, token.getType());
                                        if (dats != null && mAdapter != null) {
                                            for (int i = 0; i < dats.size(); i++) {
                                                // Each shop gets its straight-line distance in
                                                // metres to the queried position, truncated to an
                                                // int (1234.9 m becomes 1234). It is written to the
                                                // local store before the UI update.
                                                LatLng lng = new LatLng(Float.parseFloat(dats.get(i).getLatitude()), Float.parseFloat(dats.get(i).getLongitude()));
                                                int distance = (int) AMapUtils.calculateLineDistance(lng, lat);
                                                dats.get(i).setDistance(distance);
                                                NearByShopListDaoInstance.getInstance().insertNearByShopList(dats.get(i));
                                            }
                                            // Markers are added and datas replaced on the main
                                            // thread.
                                            mHostActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Skips the update if the bound views or the adapter
                                                    // are already gone.
                                                    if (mScrollLayout != null && mAdapter != null) {
                                                        // Markers are redrawn only when there were none
                                                        // before or the shop count changed. If the count
                                                        // matches, the markers from the earlier list stay
                                                        // and keep the shop objects they were tagged with.
                                                        if (datas == null || datas.size() <= 0 || datas.size() != dats.size()) {
                                                            addMarkersToMap(dats);
                                                        }
                                                        // Sorts the new list in place, nearest first, and
                                                        // makes it the current list, so list rows and datas
                                                        // positions agree.
                                                        datas = distanceSorting(dats);
                                                        if (datas != null && datas.size() > 0) {
                                                            // If the nearest shop is within 5000 m, the
                                                            // shop-admin request is sent for it. For example,
                                                            // 4200 m triggers the request and 5001 m does not.
                                                            if (datas.get(0).getDistance() <= 5000) {
                                                                saveProdInfoOrderRequest(datas.get(0).getShopId());
                                                            }
                                                        }
                                                        mScrollLayout.setVisibility(View.VISIBLE);
                                                        mAdapter.setDatas(datas, lat);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mHostActivity, msg);
                // Marks that a retry is wanted; onHiddenChanged acts on this flag.
                isLoadData = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mHostActivity, "网络异常");
                isLoadData = true;
            }
        });
    }

    /**
     * Sends the user id, or an empty string when there is no user, together with the shop id. Only
     * a success sets isNotification; errors and failures leave it false, so the next list load
     * tries again.
     */
    private void saveProdInfoOrderRequest(final String shopId) {
        if (isNotification) {
            return;
        }
        // Cancels any earlier request of this kind before starting a new one, so at most one is
        // pending.
        cancelHttpRequestHandle(saveProdInfoOrderRequest);
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("shopId", shopId);
        saveProdInfoOrderRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getAreaShopAdmin", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                isNotification = true;
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        });
    }


    /**
     * Sorts the given list in place and returns the same list. Null or empty input comes back
     * unchanged.
     */
    public static List<NearbyShops> distanceSorting(List<NearbyShops> nearbyShopses) {
        if (nearbyShopses != null && nearbyShopses.size() > 0) {
            Collections.sort(nearbyShopses, comparator);
        }
        return nearbyShopses;
    }


    /**
     * Orders shops by ascending distance, and equal distances compare as 0. Because
     * Collections.sort is stable, tied shops keep their original order. Comparing with < and >
     * instead of subtracting cannot overflow.
     */
    public static Comparator<NearbyShops> comparator = new Comparator<NearbyShops>() {

        @Override
        public int compare(NearbyShops lhs, NearbyShops rhs) {
            return (lhs.getDistance() > rhs.getDistance()) ? 1 : ((lhs.getDistance() < rhs.getDistance()) ? -1 : 0);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The map view needs the fragment's pause and resume forwarded to it.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, shops are reloaded only if an earlier load failed
            // and the list is still empty. The query uses the position of the first fix.
            if (isLoadData && (datas == null || datas.size() < 1)) {
                LatLng llA = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                getNierlyShop(llA);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the bundle it later receives through onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shop-list request if it is still in flight.
        cancelHttpRequestHandle(getShopRequest);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes initView: the event subscription ends, and the location client and map view are
        // destroyed. mMapView is nulled so the destroyed view is not used again.
        EventBusInstance.getInstance().unRegisterEvent(this);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener so fixes can be drawn as the location layer. The client is
        // built only once; a later activate with a live client only swaps the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mHostActivity);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            mLocationOption.setGpsFirst(true);           // 设置是否优先返回GPS定位结果

            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            // High-accuracy mode combines GPS with network positioning, and the results arrive in
            // onLocationChanged(AMapLocation).
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and clears the listener and client references, so the next
        // activate builds a new client from scratch.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only when the map is listening and its error code is 0; failed fixes are
        // ignored.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (isFirstIn) {  //只在第一次定位成功时移动地图并加载商户
                    isFirstIn = false;
                    // The first fix is stored as mapLocation and later serves the search screen,
                    // the walking route, addMarkersToMap and onHiddenChanged.
                    mapLocation = aMapLocation;
                    final LatLng llA = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mListener.onLocationChanged(aMapLocation);// 显示系统图标
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llA, 18));
                    // Reads the cached shops off the main thread: the area-specific list when
                    // areaId is "0853", otherwise the general list.
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final List<NearbyShops> cached;
                            if ("0853".equals(areaId)) {
                                cached = NearByShopListDaoInstance.getInstance().getAreaNearByShopList(areaId);
                            } else {
                                cached = NearByShopListDaoInstance.getInstance().getNearByShopList();
                            }
                            mHostActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the cached shops at once, with the distances stored
                                    // alongside them, before the network result arrives.
                                    if (mScrollLayout != null && mAdapter != null && cached != null) {
                                        datas = cached;
                                        addMarkersToMap(datas);
                                        mScrollLayout.setVisibility(View.VISIBLE);
                                        mAdapter.setDatas(datas, llA);
                                        if (datas.size() > 0 && datas.get(0).getDistance() <= 5000) {
                                            saveProdInfoOrderRequest(datas.get(0).getShopId());

                                        }
                                    }
                                    // The network load runs whether or not a cache existed. When
                                    // it returns, getNierlyShop replaces datas and may redraw the
                                    // markers.
                                    getNierlyShop(llA);
                                }
                            });
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onCgtClick(String fromType) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectMarker = marker;
        // The shop is the object addMarkersToMap attached to this marker.
        NearbyShops shop = (NearbyShops) marker.getObject();
        getWalkStreet(shop);
        // Returning false leaves AMap's default marker-click handling in place.
        return false;
    }

    /**
     * Swaps the list panel for the single-shop card, fills the card from the shop and stores the
     * shop as the card's tag for onClick.
     */
    private void getWalkStreet(final NearbyShops shop) {
        alone_item.setVisibility(View.VISIBLE);
        alone_item.setTag(shop);
        mScrollLayout.setVisibility(View.GONE);
        mAddress.setText(shop.getAddress());
        mProName.setText(shop.getShopName());
        GlideUtil.setShopIcon(mHostActivity, shop.getImageUrl(), mHead);
        // The score string feeds both the rating bar and the label; for example, "4.5" gives 4.5
        // stars and the text "4.5分".
        mAdvice_rb.setRating(Float.parseFloat(shop.getEvaluationScore()));
        mAdvice.setText(Float.parseFloat(shop.getEvaluationScore()) + "分");
        int distance = shop.getDistance();
        // Below 1000 m the distance is shown in metres, so 850 gives "850m". From 1000 m on it is
        // shown in kilometres with one decimal: 2345 / 100.0 = 23.45, which rounds to 23, and 23 /
        // 10.0 gives "2.3km"; 1000 gives "1.0km".
        if (distance / 1000 == 0) {
            mDistance.setText(distance + "m");
        } else {
            mDistance.setText(Math.round(distance / 100.0) / 10.0 + "km");
        }
        // Each newly shown shop starts with navigation off. The new click listener captures this
        // shop and replaces the previous listener.
        shopIvNagative.setImageResource(R.mipmap.nagition_unselect_icon);
        isNagition = false;
        shopIvNagative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapLocation == null) {
                    ToastUtil.TextToast(mHostActivity, "请先开启定位权限");
                    return;
                }
                // Toggling off removes the drawn route. Toggling on asks for a walking route from
                // the first fix to the shop, and onWalkRouteSearched draws the result later.
                if (isNagition) {
                    isNagition = false;
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    shopIvNagative.setImageResource(R.mipmap.nagition_unselect_icon);
                } else {
                    isNagition = true;
                    shopIvNagative.setImageResource(R.mipmap.nagition_select_icon);
                    RouteSearch.FromAndTo f = new RouteSearch.FromAndTo(new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()), new LatLonPoint(Double.parseDouble(shop.getLatitude()), Double.parseDouble(shop.getLongitude())));
                    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(f, 0);
                    routeSearch.calculateWalkRouteAsyn(query);
                }
            }
        });
    }

    public void getAddress(final LatLng latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Converts between the map's LatLng and the search API's LatLonPoint, keeping latitude and
     * longitude in the same order.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    private void addMarkersToMap(List<NearbyShops> list) {
        // clear removes every marker and overlay, including any drawn walking route. The stored
        // first fix is then passed to the location listener again.
        aMap.clear();
        if (mListener != null) {
            mListener.onLocationChanged(mapLocation);
        }
        BitmapDescriptor bitmap;
        for (int i = 0; i < list.size(); i++) {
            // Icon precedence: a shop whose isExp is "1" gets the test icon whatever its score.
            // Otherwise a score of at least 4 gets the score icon ("4.0" qualifies, "3.9" does
            // not), and all other shops get the default marker.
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
            if (marker != null) {
                // Each marker carries its shop so onMarkerClick can find it.
                marker.setObject(list.get(i));
                marker.setIcon(bitmap);
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }


    // 滚动的监听
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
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

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // On success, only the first path is drawn, replacing any route already on the map. An
        // empty path list draws nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    WalkPath walkPath = result.getPaths()
                            .get(0);
                    walkRouteOverlay = new WalkRouteOverlay(mHostActivity, aMap, walkPath,
                            result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.addToMap();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.TextToast(mHostActivity, "搜索没有结果");
                }

            } else {
                // A null result or a null path list counts as no result.
                ToastUtil.TextToast(mHostActivity, "搜索没有结果");
            }
        } else if (errorCode == 3003) {
            // Error 3003 gets its own distance message; every other error code is shown as the
            // bare number.
            ToastUtil.TextToast(mHostActivity, "搜索距离太远，请重新搜索");
        } else {
            ToastUtil.TextToast(mHostActivity, errorCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }


    private Marker selectMarker = null;

    /**
     * Delivered on the main thread, so it can change views directly. A shop in the event opens its
     * card, and a message of "1" scrolls the list back to the top and slides the panel to its exit
     * position; both can happen for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditClickEvent(MainShopEvent event) {
        if (event.getNearbyShops() != null) {
            getWalkStreet(event.getNearbyShops());
        }
        if ("1".equals(event.getMsg())) {
            mRecyclerView.setSelection(0);
            mScrollLayout.scrollToExit();
        }
    }
}
