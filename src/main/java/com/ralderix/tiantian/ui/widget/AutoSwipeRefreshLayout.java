/*
 * A SwipeRefreshLayout with autolayout child params that stops claiming a gesture once it turns
 * horizontal. ACTION_DOWN records the start point and clears the flag. Each move compares the
 * distance from that point with the touch slop, and a mostly sideways drag turns interception off
 * until ACTION_UP or ACTION_CANCEL. Every other case goes to SwipeRefreshLayout, which decides on
 * the pull to refresh.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Where the current gesture went down, in this view's coordinates; each move is measured from
     * this point.
     */
    private float startY;
    private float startX;

    private final AutoLayoutHelper  autoLayoutHelper = new AutoLayoutHelper(this);
    /**
     * Set once a drag is judged horizontal, so later moves of the same gesture skip the check and
     * never reach the superclass.
     */
    private boolean intercepted;
    /**
     * How far in pixels a finger must travel before a move counts as a drag.
     */
    private final int touchSlop;

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createAutoLayoutParams(attrs);
    }

    /**
     * The slop is taken as given rather than read from ViewConfiguration.
     */
    public AutoSwipeRefreshLayout(Context context, int touchSlop) {
        super(context);
        this.touchSlop = touchSlop;
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (intercepted) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                // Example with a slop of 8: a move of 20 across and 5 down returns false here and
                // on every later move. A move of 20 across and 30 down falls through to the
                // superclass.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // a horizontal drag is left to the children
                if (distanceX > touchSlop && distanceX > distanceY) {
                    intercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public AutoFrameLayout.LayoutParams createAutoLayoutParams(AttributeSet attrs) {
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }


    @Override
    public
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
