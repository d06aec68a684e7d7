/*
 * Stand-in for AMap's com.amap.api.maps.MapView (the real one draws map tiles with AMap's native
 * library and OpenGL). A plain view holding its AMap: it paints a plain ground with the circles,
 * lines, markers (as dots) and the my-location point in Web Mercator around the camera, pans on
 * drag, reports a tap as a marker click or a map click, and calls the map-loaded listener once it
 * is laid out.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean loaded;
    private boolean dragged;
    private float downX, downY, lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, and the bundle is ignored; in AMap's MapView this call creates the map and must
     * be made before the map shows.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.mapLoaded();
                }
            });
        }
    }

    // Web Mercator, in world widths; the world is 256 dp wide at zoom 0.
    private double world() {
        return 256 * density * Math.pow(2, map.camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float screenX(LatLng point) {
        return (float) ((mercatorX(point.longitude) - mercatorX(map.camera.target.longitude)) * world() + getWidth() / 2f);
    }

    private float screenY(LatLng point) {
        return (float) ((mercatorY(point.latitude) - mercatorY(map.camera.target.latitude)) * world() + getHeight() / 2f);
    }

    private LatLng pointAt(float x, float y) {
        double mx = mercatorX(map.camera.target.longitude) + (x - getWidth() / 2f) / world();
        double my = mercatorY(map.camera.target.latitude) + (y - getHeight() / 2f) / world();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a plain ground is painted, with no tiles, labels or zoom buttons, all of which
        // AMap's view shows.
        canvas.drawColor(0xFFF2EFE9);
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(map.camera.target.latitude)) / world();
        for (Circle circle : map.circles) {
            float x = screenX(circle.getCenter()), y = screenY(circle.getCenter());
            float r = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x, y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(x, y, r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    path.moveTo(screenX(points.get(i)), screenY(points.get(i)));
                } else {
                    path.lineTo(screenX(points.get(i)), screenY(points.get(i)));
                }
            }
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Every marker is drawn as the same red dot and its icon is never painted, unlike AMap,
        // which draws each marker's icon.
        for (Marker marker : map.markers) {
            drawDot(canvas, screenX(marker.getPosition()), screenY(marker.getPosition()), 0xFFE8433A);
        }
        Location me = map.myLocation;
        if (me != null) {
            LatLng point = new LatLng(me.getLatitude(), me.getLongitude());
            drawDot(canvas, screenX(point), screenY(point), 0xFF2D8CF0);
        }
    }

    private void drawDot(Canvas canvas, float x, float y, int color) {
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, 6 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.hypot(event.getX() - downX, event.getY() - downY) > 8 * density;
                if (dragged && map.uiSettings.scrollGesturesEnabled) {
                    LatLng target = pointAt(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    map.camera = new CameraPosition(target, map.camera.zoom, 0, 0);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    map.cameraChanged(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    tap(event.getX(), event.getY());
                } else if (map.uiSettings.scrollGesturesEnabled) {
                    map.cameraChanged(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        for (Marker marker : map.markers) {
            if (Math.hypot(screenX(marker.getPosition()) - x, screenY(marker.getPosition()) - y) < 20 * density) {
                hit = marker; // the topmost (last added) wins
            }
        }
        if (hit != null && map.markerClickListener != null) {
            map.markerClickListener.onMarkerClick(hit);
        } else if (hit == null && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(pointAt(x, y));
        }
    }
}
