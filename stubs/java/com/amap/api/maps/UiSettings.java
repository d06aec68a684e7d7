/*
 * Stand-in for AMap's com.amap.api.maps.UiSettings (AMap's map SDK needs its native library):
 * keeps the map's control settings; MapView pans only while gestures are on.
 */
package com.amap.api.maps;

public final class UiSettings {
    int zoomPosition;
    boolean scaleControlsEnabled;
    boolean scrollGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;

    UiSettings() {
    }

    /**
     * The value is only stored; no zoom buttons are ever drawn, unlike AMap.
     */
    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }
}
