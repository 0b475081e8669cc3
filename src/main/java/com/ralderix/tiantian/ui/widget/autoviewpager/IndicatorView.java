package com.ralderix.tiantian.ui.widget.autoviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot of the banner indicator row. Unselected it is a small translucent white dot; the
 * selected dot gets a background from setIndicatorBackground. showNext and showPrevious slide the
 * dot toward the neighbouring dot while fading it out, then call the listener, which moves the
 * selection.
 */
public class IndicatorView extends View {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;
    private static final long ANIM_DURATION = 200;

    private OnAnimationEndListener listener;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public IndicatorView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
        reset();
    }

    /**
     * 选中的背景
     */
    public void setIndicatorBackground(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 回到未选中的圆点, 停止动画
     */
    public void reset() {
        animate().cancel();
        setTranslationX(0);
        setAlpha(1f);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        setBackground(dot);
    }

    /**
     * 动画结束时的回调
     */
    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public void showNext() {
        slide(1);
    }

    public void showPrevious() {
        slide(-1);
    }

    private void slide(int direction) {
        float distance = getWidth() + 2 * DOT_MARGIN_DP * getResources().getDisplayMetrics().density;
        animate().translationX(direction * distance).alpha(0f).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setTranslationX(0);
                        setAlpha(1f);
                        if (listener != null) listener.onAnimationEnd();
                    }
                }).start();
    }
}
