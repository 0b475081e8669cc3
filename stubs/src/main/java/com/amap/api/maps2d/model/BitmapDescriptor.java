// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: an image for the map, held as a drawable resource id.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
