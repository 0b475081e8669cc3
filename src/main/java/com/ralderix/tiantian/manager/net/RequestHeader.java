package com.ralderix.tiantian.manager.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ralderix.tiantian.common.BaseApplication;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.IApiConfig;
import com.ralderix.tiantian.util.ScreenUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The common fields that every request carries (IApiConfig names them). NetHelper sends them as
 * headers, or signs the url with them.
 */
public class RequestHeader {

    /**
     * The fields that need no user state: the device, its system and the time of the request.
     */
    public static Map<String, String> getCommonHeaders() {
        // A new map is built on every call, so a caller can add its own fields without touching
        // any other request.
        Map<String, String> headers = new HashMap<>();
        // Read on every call, so each request carries the time in milliseconds at which its fields
        // were built.
        headers.put(IApiConfig.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        headers.put(IApiConfig.KEY_DEVICE_TYPE, "android");
        headers.put(IApiConfig.KEY_DEVICE_OS_VERSION, Build.VERSION.RELEASE);
        headers.put(IApiConfig.KEY_PHONE_TYPE, Build.MODEL);
        // The screen size in pixels as ScreenUtil holds it, for example "1080*1920".
        headers.put(IApiConfig.KEY_MOBILE_PX, ScreenUtil.screenWidth + "*" + ScreenUtil.screenHeight);
        return headers;
    }

    /**
     * The common fields plus the user's token, the device id, the app version, the location and
     * the network type.
     */
    public static Map<String, String> getHeaders(Context context) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(context);
        Map<String, String> headers = getCommonHeaders();
        headers.put(IApiConfig.KEY_TOKEN, prefs.getUserToken());
        // ANDROID_ID can be null. It is then sent as an empty value rather than put into the map
        // as null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        headers.put(IApiConfig.KEY_DEVICE_UUID, androidId == null ? "" : androidId);
        headers.put(IApiConfig.KEY_APP_VERSION, DeviceUtil.getVersionName(context));
        headers.put(IApiConfig.KEY_LOCATION_LAT, prefs.getLatitude());
        headers.put(IApiConfig.KEY_LOCATION_LNG, prefs.getLongitude());
        headers.put(IApiConfig.KEY_NET_TYPE, String.valueOf(DeviceUtil.getNetworkType()));
        return headers;
    }

    /**
     * The token that later requests carry.
     */
    public static void setToken(String token) {
        // Stored in shared preferences through the application context, so the next getHeaders
        // call picks it up without needing a screen's context.
        SharedPreferencesUtil.getInstance(BaseApplication.getAppContext()).setUserToken(token);
    }
}
