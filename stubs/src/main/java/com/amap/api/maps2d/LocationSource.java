// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: where the map's my-location layer gets its fixes.
package com.amap.api.maps2d;

import android.location.Location;

/** The map activates the source when its location layer is enabled and deactivates it when disabled. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Given to activate; the source passes each fix to it to move the my-location point. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
