/*
 * Stand-in for AMap's com.amap.api.services.route.RouteSearch (AMap's search SDK needs its web
 * service, which knows the roads): a walking route is the straight path between the two points,
 * with its length and a duration at walking speed; beyond AMap's 100 km walking limit it reports
 * CODE_AMAP_OVER_DIRECTION_RANGE. The listener is called on the main thread like the real SDK.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.Arrays;
import java.util.Collections;

/**
 * Answers a walking query by posting one task to the main looper; that task checks the query,
 * measures the straight distance with PlaceData.distance and reports one path made of one
 * two-point step.
 */
public class RouteSearch {
    public static final int WALK_DEFAULT = 0;
    private static final float MAX_WALK_METRES = 100000;
    private static final float WALK_METRES_PER_SECOND = 1.2f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, not when it is posted, so a listener
                // set just after the call still gets the result.
                if (listener == null) {
                    return;
                }
                FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
                if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
                    listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                float distance = PlaceData.distance(fromAndTo.getFrom(), fromAndTo.getTo());
                if (distance > MAX_WALK_METRES) {
                    listener.onWalkRouteSearched(null, AMapException.CODE_AMAP_OVER_DIRECTION_RANGE);
                    return;
                }
                WalkStep step = new WalkStep(Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo()));
                // The duration is the distance over 1.2 m/s, rounded to whole seconds: a 600 m
                // path reports 500 s.
                WalkPath path = new WalkPath(Collections.singletonList(step), distance, Math.round(distance / WALK_METRES_PER_SECOND));
                listener.onWalkRouteSearched(new WalkRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(),
                        Collections.singletonList(path)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
