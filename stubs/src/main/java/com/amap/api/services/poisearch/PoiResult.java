// Stand-in for the AMap search SDK (AMap's servers): one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<String> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<String> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    /** The query object the search was started with. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    /** This page's items; the list is the caller's to change. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** When nothing matched in the query's city: the cities that do hold matches. */
    public List<String> getSearchSuggestionCitys() {
        // City names here, where AMap returns SuggestionCity objects.
        return suggestionCities;
    }
}
