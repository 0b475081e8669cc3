// Stand-in for AutoLayout (com.zhy:autolayout): a plain LinearLayout; the stand-in does not scale (design size = screen size).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
