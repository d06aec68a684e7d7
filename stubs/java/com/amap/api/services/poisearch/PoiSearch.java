/*
 * Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (AMap's search SDK needs its web
 * service): searches the places of the stand-in's places file (PlaceData) by keyword (in name or
 * address), by the bound's centre and radius (sorted by distance if asked) and, with city limit,
 * by city (name, city code or ad code); the category is not filtered. Pages count from 1. The
 * listener is called on the main thread like the real SDK.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs at once on the calling thread, and only the listener call is posted. The
     * AMap SDK instead runs the search in the background.
     */
    public void searchPOIAsyn() {
        final int code = query == null || (bound != null && bound.center == null)
                ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        final PoiResult result = code == AMapException.CODE_AMAP_SUCCESS ? new PoiResult(query, search(query, bound)) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, final SearchBound b) {
        String keyword = q.query == null ? "" : q.query.trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PlaceData.all()) {
            if (!keyword.isEmpty() && !place.getTitle().contains(keyword) && !place.getSnippet().contains(keyword)) {
                continue;
            }
            if (q.cityLimit && q.city != null && !q.city.isEmpty() && !q.city.equals(place.getCityCode())
                    && !q.city.equals(place.getAdCode()) && !place.getCityName().startsWith(q.city)) {
                continue;
            }
            if (b != null && PlaceData.distance(b.center, place.getLatLonPoint()) > b.radius) {
                continue;
            }
            found.add(place);
        }
        if (b != null && b.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem l, PoiItem r) {
                    return Float.compare(PlaceData.distance(b.center, l.getLatLonPoint()), PlaceData.distance(b.center, r.getLatLonPoint()));
                }
            });
        }
        int from = Math.max(q.pageNum - 1, 0) * q.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + q.pageSize, found.size())));
    }
}
