package com.ralderix.tiantian.ui.widget.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval while auto scroll runs. Touching it pauses
 * the auto scroll until the finger is lifted, and a nested parent (a pull-to-refresh layout) is
 * kept from taking the drag. The page turn of the auto scroll can be slowed down by a factor.
 */
public class AutoScrollViewPager extends ViewPager {

    /** 默认翻页间隔(ms) */
    private static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll = false;
    /** 用户手指按下时暂停的自动滚动, 抬起后继续 */
    private boolean pausedByTouch = false;
    private boolean scrollable = true;
    private ViewGroup nestedParent;
    private DurationScroller scroller;
    private double autoScrollDurationFactor = 1.0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * ViewPager keeps its Scroller in the private field mScroller; it is replaced with one whose
     * duration can be scaled. If the field cannot be reached the default page turn is kept.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * 开始自动滚动, 一个间隔后翻到下一页
     */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 自动翻页间隔(ms)
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 自动翻页时滑动动画时长的倍数
     */
    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollDurationFactor = factor;
    }

    /**
     * 用户能否滑动翻页; 不影响自动翻页
     */
    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 嵌套在这个父布局中: 滑动时不让父布局拦截手势
     */
    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    /**
     * Turns to the next page; the last page goes back to the first.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) return;
        int next = getCurrentItem() + 1;
        if (scroller != null) scroller.setFactor(autoScrollDurationFactor);
        if (next >= adapter.getCount()) {
            setCurrentItem(0, true);
        } else {
            setCurrentItem(next, true);
        }
        if (scroller != null) scroller.setFactor(1.0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollable && nestedParent != null) nestedParent.requestDisallowInterceptTouchEvent(true);
                if (autoScroll) {
                    pausedByTouch = true;
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollable && nestedParent != null) nestedParent.requestDisallowInterceptTouchEvent(false);
                if (pausedByTouch) {
                    pausedByTouch = false;
                    startAutoScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting while detached; autoScroll is kept so that attaching again resumes.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Scroller whose scroll durations are multiplied by a factor.
     */
    private static class DurationScroller extends Scroller {
        private double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setFactor(double factor) {
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
