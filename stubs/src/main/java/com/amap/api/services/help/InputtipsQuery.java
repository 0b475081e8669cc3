// Stand-in for the AMap search SDK (AMap's servers): the typed text and city of an input-tip request.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;
    boolean cityLimit;

    /** city: a city, province, district or adcode; "" for anywhere. */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** Only places in the query's city when true (an empty city limits nothing). */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
