/*
 * Part of the AMap stand-in (the real SDK has no such class): AMap's POI search, geocoding and
 * the addresses of location fixes come from its web service, which can't be had here, so the
 * stand-ins answer from the places in amap/places.csv on the class path (stubs/resources; columns
 * name, address, province, city, district, ad code, city code, latitude, longitude).
 */
package com.amap.api.services.core;

import android.location.Location;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {
    /** How far a place may lie from a point and still give that point its address (metres). */
    public static final float ADDRESS_RANGE = 30000;
    private static List<PoiItem> places;

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            List<PoiItem> list = new ArrayList<>();
            InputStream in = PlaceData.class.getResourceAsStream("/amap/places.csv");
            if (in == null) {
                Log.e("AMapStandIn", "amap/places.csv is not on the class path");
            } else {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    reader.readLine(); // header
                    for (String line; (line = reader.readLine()) != null; ) {
                        // This is a plain comma split with no quoting. A row is skipped if its
                        // name or address holds a comma, or if its last field is empty, because
                        // split drops trailing empty fields.
                        String[] f = line.split(",");
                        if (f.length == 9) {
                            list.add(new PoiItem(f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                                    new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8]))));
                        }
                    }
                } catch (IOException e) {
                    Log.e("AMapStandIn", "amap/places.csv unreadable", e);
                }
            }
            // The list is cached even when empty, so a missing or unreadable file leaves no places
            // for the rest of the process.
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Distance in metres (geodesic, as android.location computes it). */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /** The place nearest to the point within ADDRESS_RANGE, or null. */
    public static PoiItem nearest(double latitude, double longitude) {
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        PoiItem best = null;
        float bestDistance = ADDRESS_RANGE;
        for (PoiItem place : all()) {
            float d = distance(place.getLatLonPoint(), point);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Formatted address as AMap writes it: province, city (once for a municipality), district, street address. */
    public static String formatAddress(PoiItem place) {
        String city = place.getCityName().equals(place.getProvinceName()) ? "" : place.getCityName();
        return place.getProvinceName() + city + place.getAdName() + place.getSnippet();
    }
}
