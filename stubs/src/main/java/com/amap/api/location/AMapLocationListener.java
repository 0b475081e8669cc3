// Stand-in for the AMap location SDK (the phone's location, a device): receives location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
