/*
 * Holds twelve string constants that name keys such as token, timestamp and sign; interface fields
 * are implicitly public static final, so code reads them without an instance.
 */
package com.ralderix.tiantian.util;

public interface IApiConfig {
    String KEY_TOKEN = "token";
    String KEY_TIMESTAMP = "timestamp";
    String KEY_SIGN = "sign";
    String KEY_DEVICE_UUID = "deviceUUID";
    String KEY_APP_VERSION = "appVersion";
    String KEY_DEVICE_TYPE = "deviceType";
    String KEY_DEVICE_OS_VERSION = "deviceOSVersion";
    String KEY_LOCATION_LAT = "locationLat";
    String KEY_NET_TYPE = "netType";
    String KEY_LOCATION_LNG = "locationLng";
    String KEY_PHONE_TYPE = "phoneType";
    String KEY_MOBILE_PX = "mobilePX";
}
