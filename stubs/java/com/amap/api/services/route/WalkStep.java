/*
 * Stand-in for AMap's com.amap.api.services.route.WalkStep (AMap's search SDK needs its web
 * service): one leg of a walking path, with the points it passes.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
