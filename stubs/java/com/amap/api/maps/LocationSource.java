/*
 * Stand-in for AMap's com.amap.api.maps.LocationSource (AMap's map SDK needs its native library):
 * what feeds the map's my-location layer; the map activates it when my-location is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
