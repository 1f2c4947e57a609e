// Stand-in for AMap's POI search: no search service here; searchPOIAsyn answers, on the main looper, the places
// listed in the system property amap.poi=title,lat,lng[,typeDes];... that lie within the bound (all of them
// without a bound), nearest first, and an empty list when the property is unset.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) {
        listener = l;
    }

    /**
     * The query's keyword, category and city are never matched. Every listed place inside the
     * bound is returned with a success code, whereas AMap asks its search service for places
     * matching the query.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        String s = System.getProperty("amap.poi", "");
        for (String e : s.split(";")) {
            String[] f = e.split(",");
            if (f.length < 3) {
                continue;
            }
            LatLonPoint p = new LatLonPoint(Double.parseDouble(f[1].trim()), Double.parseDouble(f[2].trim()));
            PoiItem item = new PoiItem(String.valueOf(found.size() + 1), p, f[0].trim(), "");
            if (f.length > 3) {
                item.setTypeDes(f[3].trim());
            }
            if (bound != null) {
                float[] d = new float[1];
                Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(), p.getLatitude(), p.getLongitude(), d);
                if (d[0] > bound.radius) {
                    continue;
                }
                item.setDistance(Math.round(d[0]));
            }
            found.add(item);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public static class Query {
        private final String keyWord, type, city;

        public Query(String keyWord, String type, String city) {
            this.keyWord = keyWord;
            this.type = type;
            this.city = city;
        }

        public String getQueryString() { return keyWord; }

        public String getCategory() { return type; }

        public String getCity() { return city; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /**
         * isDistanceSort is ignored, and results are always sorted by distance here; AMap sorts by
         * distance only when it is true.
         */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
