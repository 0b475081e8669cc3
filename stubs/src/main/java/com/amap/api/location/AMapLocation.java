// Stand-in for the AMap location SDK (the phone's location, a device): one location fix with its administrative area.
package com.amap.api.location;

import android.location.Location;

/** Error code 0 is a fix; any other code carries its reason in getErrorInfo. */
public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;
    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(double latitude, double longitude, String province, String city, String district) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.province = province;
        this.city = city;
        this.district = district;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
