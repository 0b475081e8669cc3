// Stand-in for AutoLayout (com.zhy:autolayout): a plain FrameLayout; the stand-in does not scale (design size = screen size).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Children keep FrameLayout's own LayoutParams, which callers build as
 * new AutoFrameLayout.LayoutParams(context, attrs).
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
