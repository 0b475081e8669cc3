/*
 * A ViewPager with autolayout child params and a switch that turns off swiping. setNoScroll can be
 * called at any time. While it is on, both touch handlers return false without reaching ViewPager,
 * so the pager neither takes touches from its pages nor drags between them. Only touch handling is
 * changed; page changes made from code go through methods this class leaves alone.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoViewPager extends ViewPager {

    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createAutoLayoutParams(attrs);
    }

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout.LayoutParams createAutoLayoutParams(AttributeSet attrs) {
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Off by default, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch with the child under the finger, such as a list inside
        // a page.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

}
