// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: a marker to add to the map, drawn as a dot.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
