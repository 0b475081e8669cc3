// Stand-in for AutoLayout (com.zhy:autolayout): view-level helpers; the stand-in does not scale (design size = screen size).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /**
     * Would rescale the sizes of an inflated view (for example a list item) from design size to
     * screen size. With the design size equal to the screen size the view is left as it is.
     */
    public static void autoSize(View view) {
    }
}
