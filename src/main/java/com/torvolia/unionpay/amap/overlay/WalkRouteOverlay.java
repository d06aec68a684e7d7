/*
 * Draws one walking route on an AMap map. The constructor converts the searched start and target
 * into map coordinates. addToMap builds a single polyline from the start, through every step's
 * points, to the target, and adds start and end markers. removeFromMap takes off exactly the
 * shapes this overlay created, using the handles it kept.
 */
package com.torvolia.unionpay.amap.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：在地图上画出起点、终点标记和沿途折线
 */
public class WalkRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF6DB74D;
    private static final float ROUTE_WIDTH = 18f;

    private final AMap aMap;
    private final WalkPath walkPath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(target);
    }

    /**
     * 添加步行路线到地图
     */
    public void addToMap() {
        // The line begins at the requested start and ends at the target, with the step points in
        // between in order, so the line always touches both markers.
        PolylineOptions options = new PolylineOptions().add(startPoint).width(ROUTE_WIDTH).color(ROUTE_COLOR);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(toLatLng(point));
            }
        }
        options.add(endPoint);
        polyline = aMap.addPolyline(options);
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")));
    }

    /**
     * 去掉地图上的步行路线
     */
    public void removeFromMap() {
        // The null check and the clear let removal run before addToMap, or a second time, without
        // error.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
