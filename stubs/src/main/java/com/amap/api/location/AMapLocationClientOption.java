// Stand-in for the AMap location SDK (the phone's location, a device): how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation;

    /** One fix per startLocation when true; otherwise a fix every two seconds until stopLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    /** Has no effect: the stand-in has one source, the machine's setting. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }
}
