/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (AMap's map SDK needs its native
 * library).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
