/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient (the real one needs the device's
 * radios and AMap's location service). Fixes come from Android's own LocationManager, so a run or
 * a test sets the place through the platform: first the last known fix of the GPS, network or
 * passive provider (the GPS one first if asked, else the newest); then, when repeating or when
 * there was none, the providers' updates at the option's interval (GPS and/or network as the mode
 * says). Without location permission it reports error 12; with no fix within NO_FIX_MILLIS,
 * error 13. Once-only clients stop after their first report. Reports come on the main thread.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final long NO_FIX_MILLIS = 10000;
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable noFix = new Runnable() {
        @Override
        public void run() {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的定位结果");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            final Location last = lastKnown();
            if (last != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(last);
                    }
                });
            } else {
                handler.postDelayed(noFix, NO_FIX_MILLIS);
            }
            if (last == null || !option.onceLocation) {
                for (String provider : providers()) {
                    manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(noFix);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(manager.getAllProviders());
        return providers;
    }

    private Location lastKnown() {
        List<String> providers = providers();
        if (manager.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER)) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        Location best = null;
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            boolean keepGps = best != null && option.gpsFirst && LocationManager.GPS_PROVIDER.equals(best.getProvider());
            if (location != null && (best == null || (!keepGps && location.getTime() > best.getTime()))) {
                best = location;
            }
        }
        return best;
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        handler.removeCallbacks(noFix);
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation result = new AMapLocation(location);
        result.locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        PoiItem place = option.needAddress ? PlaceData.nearest(location.getLatitude(), location.getLongitude()) : null;
        if (place != null) {
            result.address = PlaceData.formatAddress(place);
            result.city = place.getCityName();
            result.cityCode = place.getCityCode();
            result.adCode = place.getAdCode();
            result.district = place.getAdName();
            result.street = place.getSnippet().replaceFirst("^(.*?(路|街|道|巷)).*$", "$1");
            result.poiName = place.getTitle();
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private void fail(int code, String info) {
        if (!started) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation result = new AMapLocation("");
        result.errorCode = code;
        result.errorInfo = info;
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }
}
