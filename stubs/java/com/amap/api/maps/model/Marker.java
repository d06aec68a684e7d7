/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker (AMap's map SDK needs its native library):
 * a marker on the stand-in map, with its id, position, icon and the object the app keeps on it.
 * It is made by AMap.addMarker, which hands it the map's marker list and a redraw action.
 */
package com.amap.api.maps.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Marker {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private final String id = "Marker" + COUNT.incrementAndGet();
    private final List<Marker> owner;
    private final Runnable redraw;
    private final LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.owner = owner;
        this.redraw = redraw;
        // Title, snippet and flat are not copied from the options, so no info window or flat
        // drawing follows, unlike AMap.
        position = options.position;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
