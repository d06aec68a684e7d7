/*
 * Stand-in for AMap's com.amap.api.maps.model.Polyline (AMap's map SDK needs its native library):
 * a line on the stand-in map, made by AMap.addPolyline with the map's line list and a redraw
 * action.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;
    private final Runnable redraw;

    public Polyline(PolylineOptions options, List<Polyline> owner, Runnable redraw) {
        this.options = options;
        this.owner = owner;
        this.redraw = redraw;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    public int getColor() {
        return options.color;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
