// Stand-in for AMap's search servers: the POI data file that the search and input-tip stand-ins search.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The file's path is the system property "amap.pois" (default stubs/data/pois.json, relative to
 * the working directory): a JSON array of {name, type, address, province, city, district,
 * adcode, lat, lng}.
 */
public final class PoiFile {

    public static final class Entry {
        public final String name;
        public final String type;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;
        public final LatLonPoint point;

        Entry(JSONObject poi) throws JSONException {
            name = poi.getString("name");
            type = poi.getString("type");
            address = poi.getString("address");
            province = poi.getString("province");
            city = poi.getString("city");
            district = poi.getString("district");
            adcode = poi.getString("adcode");
            point = new LatLonPoint(poi.getDouble("lat"), poi.getDouble("lng"));
        }

        /** An empty keyword matches every entry; otherwise the name, address or type must contain it. */
        public boolean matches(String keyword) {
            return isEmpty(keyword) || name.contains(keyword) || address.contains(keyword) || type.contains(keyword);
        }

        /** An empty type matches every entry; otherwise the entry's type must contain it. */
        public boolean hasType(String wanted) {
            return isEmpty(wanted) || type.contains(wanted);
        }

        /** An empty area matches every entry; otherwise it must name the entry's province, city, district or adcode. */
        public boolean isIn(String area) {
            return isEmpty(area) || area.equals(province) || area.equals(city) || area.equals(district) || area.equals(adcode);
        }

        /** The full area name, e.g. "浙江省杭州市西湖区"; a municipality is named once ("北京市朝阳区"). */
        public String areaName() {
            return (province.equals(city) ? city : province + city) + district;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(point, name, address);
        }
    }

    private PoiFile() {
    }

    public static List<Entry> load() throws IOException, JSONException {
        InputStream in = new FileInputStream(System.getProperty("amap.pois", "stubs/data/pois.json"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        JSONArray pois = new JSONArray(new String(bytes.toByteArray(), "UTF-8"));
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < pois.length(); i++) {
            entries.add(new Entry(pois.getJSONObject(i)));
        }
        return entries;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
