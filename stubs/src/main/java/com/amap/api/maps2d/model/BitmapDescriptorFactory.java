// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: makes BitmapDescriptors.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The drawable is loaded when the map draws it. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
