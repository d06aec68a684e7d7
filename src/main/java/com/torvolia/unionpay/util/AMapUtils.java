/*
 * Thin static wrappers over the AMap SDK. getLoc builds and starts a new high-accuracy location
 * client with address lookup on every call. getDistance hands off to the map SDK's straight-line
 * distance.
 */
package com.torvolia.unionpay.util;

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
     * 持续定位，每次得到位置都回调 listener
     */
    public static void getLoc(AMapLocationListener listener) {
        getLoc(listener, false);
    }

    /**
     * 定位，结果回调 listener（主线程）
     *
     * @param isOnce true 只定位一次，false 持续定位
     */
    public static void getLoc(AMapLocationListener listener, boolean isOnce) {
        AMapLocationClient client = new AMapLocationClient(UnionPayApplication.getApplicaContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // false keeps the client reporting positions repeatedly, so the listener is called on
        // every update.
        option.setOnceLocation(isOnce);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    /**
     * 两点间距离（米），参数依次为经度、纬度
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // The parameters come longitude first, but LatLng takes latitude first, so each
        // constructor call swaps them.
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
    }
}
