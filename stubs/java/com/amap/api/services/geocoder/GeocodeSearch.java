/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (AMap's search SDK needs its
 * web service): reverse geocoding answers the address of the nearest place of the stand-in's
 * places file (PlaceData), on the main thread like the real SDK.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Only the query's point is used. AMap also applies the query's radius and
                // coordinate type, while here the range is always PlaceData.ADDRESS_RANGE.
                LatLonPoint point = query == null ? null : query.getPoint();
                if (point == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                PoiItem place = PlaceData.nearest(point.getLatitude(), point.getLongitude());
                RegeocodeAddress address = place == null ? new RegeocodeAddress(null, null)
                        : new RegeocodeAddress(PlaceData.formatAddress(place), place.getCityName());
                listener.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
