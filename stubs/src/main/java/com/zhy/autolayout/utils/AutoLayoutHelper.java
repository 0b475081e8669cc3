// Stand-in for AutoLayout (com.zhy:autolayout): the per-layout helper; the stand-in does not scale (design size = screen size).
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

/**
 * Needs no design_width or design_height meta-data in the manifest, unlike AutoLayout, which
 * throws without them.
 */
public class AutoLayoutHelper {

    /**
     * host is the layout whose children adjustChildren would rescale.
     */
    public AutoLayoutHelper(ViewGroup host) {
    }

    /**
     * Would rescale the host's children from design size to screen size before they are
     * measured. With the design size equal to the screen size there is nothing to change.
     */
    public void adjustChildren() {
    }
}
