// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: which controls the map shows.
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    /** Shows a square in the map's lower right corner; tapping it centres the camera on the my-location point. */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    /**
     * Public in AMap; package-private here.
     */
    boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
