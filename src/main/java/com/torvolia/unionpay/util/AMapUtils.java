/*
 * Wraps the AMap location client and distance helper. getLoc builds a high-accuracy client that
 * also asks for an address and passes each fix to the caller's listener. In one-shot mode it
 * destroys the client right after the first callback. getDistance measures the straight-line
 * distance between two points given longitude first.
 */
package com.torvolia.unionpay.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.torvolia.unionpay.UnionPayApplication;

/**
 * 高德定位工具：取当前位置、计算两点距离
 */
public class AMapUtils {

    /**
     * 持续定位，每次得到位置都回调 listener；返回的客户端由调用方在不再需要时 onDestroy
     */
    public static AMapLocationClient getLoc(AMapLocationListener listener) {
        return getLoc(listener, false);
    }

    /**
     * 定位，结果回调 listener（主线程）
     *
     * @param isOnce true 只定位一次（回调后客户端即销毁），false 持续定位
     */
    public static AMapLocationClient getLoc(final AMapLocationListener listener, final boolean isOnce) {
        // Built on the application context, so the client holds no reference to the screen that
        // asked for it.
        final AMapLocationClient client = new AMapLocationClient(UnionPayApplication.getApplicaContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // The SDK's one-shot option and the destroy in the callback below both follow isOnce, so
        // they stay in step.
        option.setOnceLocation(isOnce);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                listener.onLocationChanged(location);
                if (isOnce) {
                    // The caller's listener has already run when this destroys the client, so it
                    // still receives the location. The reference getLoc returned now points at a
                    // destroyed client.
                    client.onDestroy();
                }
            }
        });
        // Starts before returning, so a fix can reach the listener at any time after the call.
        client.startLocation();
        return client;
    }

    /**
     * 两点间距离（米），参数依次为经度、纬度
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // LatLng takes latitude first, so each pair is swapped from this method's longitude-first
        // order. For example, getDistance(106.71512, 26.57376, 106.71389, 26.56841) builds
        // LatLng(26.57376, 106.71512) and LatLng(26.56841, 106.71389).
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
    }
}
