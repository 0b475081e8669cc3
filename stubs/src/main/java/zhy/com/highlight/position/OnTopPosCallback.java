// Stand-in for the Highlight library (zhy.com.highlight): places a tip above its target.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/** The tip's left edge lines up with the target's, and its bottom sits offset above the target's top. */
public class OnTopPosCallback implements HighLight.OnPosCallback {

    /** Gap between the tip and the target. */
    protected float offset;

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
    }
}
