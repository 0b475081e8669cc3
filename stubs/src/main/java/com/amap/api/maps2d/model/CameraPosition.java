// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: the point at the map's centre and the zoom level.
package com.amap.api.maps2d.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
