/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationListener (AMap's location SDK needs a
 * device and its service).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
