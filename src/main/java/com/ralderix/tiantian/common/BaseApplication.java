package com.ralderix.tiantian.common;

import android.app.Application;
import android.content.Context;

import com.ralderix.tiantian.util.ScreenUtil;

/**
 * The app's Application: keeps the application context and the download channel
 * that signed requests carry.
 */
public class BaseApplication extends Application {
    public static String channel = "official";
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for code with no Context of its own, such as BaseTable opening the database. It is
        // null until onCreate runs.
        appContext = getApplicationContext();
        ScreenUtil.initMetrics(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
