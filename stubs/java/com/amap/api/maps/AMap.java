/*
 * Stand-in for AMap's com.amap.api.maps.AMap (AMap's map SDK needs its native library and
 * OpenGL): the map controller of the stand-in MapView. It keeps what the app sets (map type,
 * camera, markers, circles, lines, listeners, the my-location layer) for the view to draw, and
 * activates the LocationSource while my-location is enabled, as the real map does. Camera changes
 * and the map-loaded call reach the listeners on the main thread.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    // Overlays may be added from worker threads (the shop screens do).
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Circle> circles = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    volatile Location myLocation;
    final UiSettings uiSettings = new UiSettings();
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnMarkerDragListener markerDragListener;
    OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable redraw;
    private int mapType = MAP_TYPE_NORMAL;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean activated;
    private boolean located;
    private boolean destroyed;

    // The my-location layer: shows the fix it is given; in LOCATE mode the first fix centres the map.
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            if (location != null && !located && myLocationType == LOCATION_TYPE_LOCATE) {
                located = true;
                moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
            }
            redraw.run();
        }
    };

    AMap(MapView view) {
        this.view = view;
        redraw = new Runnable() {
            @Override
            public void run() {
                AMap.this.view.postInvalidate();
            }
        };
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (activated && source != locationSource) {
            activated = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationLayer();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    private void updateLocationLayer() {
        boolean on = myLocationEnabled && locationSource != null && !destroyed;
        if (on && !activated) {
            activated = true;
            locationSource.activate(myLocationListener);
        } else if (!on && activated) {
            activated = false;
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom, 0, 0);
        redraw.run();
        cameraChanged(true);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void cameraChanged(final boolean finished) {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(position);
                    if (finished) {
                        listener.onCameraChangeFinish(position);
                    }
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        redraw.run();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every overlay, the my-location point included. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        myLocation = null;
        redraw.run();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void mapLoaded() {
        if (mapLoadedListener != null && !destroyed) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void destroy() {
        destroyed = true;
        updateLocationLayer();
    }
}
