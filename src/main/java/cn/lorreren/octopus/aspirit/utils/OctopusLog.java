package cn.lorreren.octopus.aspirit.utils;

import android.util.Log;

public class OctopusLog {

    /**
     * Tag used by the one-argument d.
     */
    public static final String TAG = "Octopus";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
