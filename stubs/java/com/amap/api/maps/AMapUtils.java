/*
 * Stand-in for AMap's com.amap.api.maps.AMapUtils (AMap's map SDK needs its native library).
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

    /** Distance in metres between two points on the earth (geodesic, as android.location computes it). */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        float[] result = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result);
        return result[0];
    }
}
