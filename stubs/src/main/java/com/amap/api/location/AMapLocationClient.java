// Stand-in for the AMap location SDK (the phone's location, a device): reports the position set for this machine.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * The position comes from the system properties amap.latitude, amap.longitude, amap.province,
 * amap.city and amap.district; any not set are read from the properties file named by
 * "amap.location.file" (default stubs/data/amap-location.properties, relative to the working
 * directory), which uses the same keys. Without a latitude and longitude the fix fails with
 * error code 1. The listener is called on the main thread.
 */
public class AMapLocationClient {

    private static final long INTERVAL_MILLIS = 2000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (!option.isOnceLocation()) {
                mainHandler.postDelayed(this, INTERVAL_MILLIS);
            }
            listener.onLocationChanged(locate());
        }
    };

    /**
     * The context is ignored in this stub; the real client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        Properties defaults = new Properties();
        String file = System.getProperty("amap.location.file", "stubs/data/amap-location.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            defaults.load(reader);
        } catch (IOException e) {
            // No file: only the system properties count.
        }
        String latitude = setting("amap.latitude", defaults);
        String longitude = setting("amap.longitude", defaults);
        if (latitude == null || longitude == null) {
            return new AMapLocation(1, "no location set for this machine (amap.latitude, amap.longitude)");
        }
        return new AMapLocation(Double.parseDouble(latitude), Double.parseDouble(longitude),
                setting("amap.province", defaults), setting("amap.city", defaults),
                setting("amap.district", defaults));
    }

    private static String setting(String key, Properties defaults) {
        return System.getProperty(key, defaults.getProperty(key));
    }
}
