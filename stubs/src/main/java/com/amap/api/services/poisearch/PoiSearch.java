// Stand-in for the AMap search SDK (AMap's servers): POI search over the POI data file by keyword, type, city and distance.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiFile;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * searchPOIAsyn searches at once and delivers the result on the main thread: code 1000 with the
 * requested page, or code 1900 with no result when the data file cannot be read.
 */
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
        private int pageNum;

        /** query: keyword; category: POI type; city: a city, province, district or adcode ("" for anywhere). */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Page 0 is the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        int code = 1900;
        try {
            result = search();
            code = 1000;
        } catch (Exception e) {
            // The data file is missing or malformed: the search fails.
        }
        final PoiResult finalResult = result;
        final int finalCode = code;
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(finalResult, finalCode);
                }
            }
        });
    }

    private PoiResult search() throws Exception {
        List<PoiFile.Entry> found = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        // Reads the file on the calling thread, where AMap searches off the main thread and only
        // calls back on it.
        for (PoiFile.Entry entry : PoiFile.load()) {
            if (!entry.matches(query.query) || !entry.hasType(query.category)) {
                continue;
            }
            // An entry outside the query's city is never returned here, as if a city limit were
            // always set. AMap without a city limit can also return places elsewhere.
            if (!entry.isIn(query.city)) {
                otherCities.add(entry.city);
            } else if (bound == null || PoiFile.distance(bound.center, entry.point) <= bound.radiusInMeters) {
                found.add(entry);
            }
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(found, new Comparator<PoiFile.Entry>() {
                @Override
                public int compare(PoiFile.Entry a, PoiFile.Entry b) {
                    return Double.compare(PoiFile.distance(bound.center, a.point), PoiFile.distance(bound.center, b.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        List<String> suggestions = found.isEmpty() ? new ArrayList<>(otherCities) : new ArrayList<String>();
        return new PoiResult(query, page, suggestions);
    }
}
