/*
 * Caches the display's pixel size and density in static fields and converts between dp, px and
 * scaled sizes from them. initMetrics must run before the conversion helpers; until then every
 * cached value is 0, so dpToPx returns 0. getDisplaySize and getStatusBarHeight do not use the
 * cache and query the system on each call.
 */
package com.ralderix.tiantian.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕信息工具类。
 */
public class ScreenUtil {
    /** 屏幕宽度、高度、density、scaledDensity */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static float scaledDensity;

    /**
     * Overwrites all four cached values, so calling it again, for example after a configuration
     * change, refreshes them.
     */
    public static void initMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive input: at density 3, 10.2dp
        // gives 30.6 + 0.5 = 31.1, so 31px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * 缩放高度
     */
    public static int scaleHeight(int height) {
        // Multiplies before dividing so integer truncation happens once: on a screen 1280px tall,
        // 100 becomes 128000 / 1920 = 66.
        return height * ScreenUtil.screenHeight / 1920;
    }

    /**
     * 缩放宽度
     */
    public static int scaleWidth(int width) {
        return width * ScreenUtil.screenWidth / 1080;
    }

    /**
     * 返回一个包含屏幕宽高的数组
     */
    public static int[] getScreenSize() {
        return new int[] { screenWidth, screenHeight };
    }

    /**
     * 按倍数缩放长度并四舍五入,长度为0时返回0
     */
    public static int multiplyToPx(float value, int length) {
        if (length == 0) {
            return 0;
        }
        return (int) (value * length + 0.5f);
    }

    /**
     * 除法向上取整
     */
    public static int divideRoundUp(float num, int length) {
        // Divides length by num, not num by length: num 4 and length 10 give ceil(2.5) = 3.
        return (int) Math.ceil(length / num);
    }

    /**
     * 获取屏幕尺寸
     */
    public static int[] getDisplaySize(Context context) {
        // Reads the current display size from the WindowManager instead of the values cached by
        // initMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[] { width, height };
    }

    /**
     * 获取手机状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform defines no such dimension, and in that case
        // the height stays 0.
        int resourceId =
                UIUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = UIUtils.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
