// Stand-in for the Highlight library (zhy.com.highlight): a first-run guide overlay that dims the activity except around target views and shows a tip layout beside each.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * The overlay covers the activity's content frame (android.R.id.content). Targets are registered
 * with addHighLight and shown by show(): all at once, or one by one in next mode (enableNext),
 * where next() steps to the following target and removes the overlay after the last one.
 */
public class HighLight {

    /** Where the tip goes inside the overlay; set left/top or right/bottom (0 means unset). */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /**
     * Places a tip. rightMargin and bottomMargin are the target's distances from the overlay's
     * right and bottom edges; rectF is the target's bounds in the overlay.
     */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Cuts the light area for one target out of the mask, drawing with the given clearing paint. */
    public interface LightShape {
        void shape(Canvas canvas, RectF rectF, Paint paint);
    }

    private static class Item {
        View target;
        int tipLayoutId;
        OnPosCallback posCallback;
        LightShape lightShape;
        RectF rect;
    }

    private static final int MASK_COLOR = 0xCC000000;

    private final Context context;
    private final FrameLayout anchor;
    private final List<Item> items = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean nextMode;
    private int position;
    private Overlay overlay;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnRemoveCallback removeCallback;

    public HighLight(Context context) {
        this.context = context;
        this.anchor = ((Activity) context).findViewById(android.R.id.content);
    }

    /** Whether a click on the overlay removes it (default true). */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Next mode: show() shows the first target only, and next() steps through the rest. */
    public HighLight enableNext() {
        this.nextMode = true;
        return this;
    }

    /** Called once, after the next layout pass of the content frame, so targets have their sizes. */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                callback.onLayouted();
            }
        });
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        this.removeCallback = callback;
        return this;
    }

    /** A target id that is not found in the content frame is skipped. */
    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback posCallback, LightShape lightShape) {
        View target = anchor.findViewById(viewId);
        if (target != null) {
            Item item = new Item();
            item.target = target;
            item.tipLayoutId = tipLayoutId;
            item.posCallback = posCallback;
            item.lightShape = lightShape;
            items.add(item);
        }
        return this;
    }

    public HighLight show() {
        if (overlay != null || items.isEmpty()) {
            return this;
        }
        overlay = new Overlay(context);
        anchor.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        position = 0;
        showStep();
        return this;
    }

    /** Shows the next target in next mode; after the last one (or outside next mode) removes the overlay. */
    public HighLight next() {
        if (overlay == null) {
            return this;
        }
        position++;
        if (nextMode && position < items.size()) {
            showStep();
        } else {
            remove();
        }
        return this;
    }

    private void remove() {
        if (overlay == null) {
            return;
        }
        anchor.removeView(overlay);
        overlay = null;
        if (removeCallback != null) {
            removeCallback.onRemove();
        }
    }

    private List<Item> currentItems() {
        return nextMode ? items.subList(position, position + 1) : items;
    }

    private void showStep() {
        overlay.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Item item : currentItems()) {
            item.rect = rectInAnchor(item.target);
            MarginInfo margins = new MarginInfo();
            item.posCallback.getPos(anchor.getWidth() - item.rect.right,
                    anchor.getHeight() - item.rect.bottom, item.rect, margins);
            View tip = inflater.inflate(item.tipLayoutId, overlay, false);
            overlay.addView(tip, tipParams(tip, margins));
        }
        overlay.invalidate();
    }

    private FrameLayout.LayoutParams tipParams(View tip, MarginInfo margins) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip.getLayoutParams();
        int horizontal;
        if (margins.rightMargin != 0 && margins.leftMargin == 0) {
            horizontal = Gravity.RIGHT;
            params.rightMargin = (int) margins.rightMargin;
        } else {
            horizontal = Gravity.LEFT;
            params.leftMargin = (int) margins.leftMargin;
        }
        int vertical;
        if (margins.bottomMargin != 0 && margins.topMargin == 0) {
            vertical = Gravity.BOTTOM;
            params.bottomMargin = (int) margins.bottomMargin;
        } else {
            vertical = Gravity.TOP;
            params.topMargin = (int) margins.topMargin;
        }
        params.gravity = horizontal | vertical;
        return params;
    }

    private RectF rectInAnchor(View target) {
        int[] anchorLocation = new int[2];
        int[] targetLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        target.getLocationInWindow(targetLocation);
        float left = targetLocation[0] - anchorLocation[0];
        float top = targetLocation[1] - anchorLocation[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    /** The mask with the light areas cut out, holding the tips; it takes every touch. */
    private class Overlay extends FrameLayout {
        private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            lightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (autoRemove) {
                        remove();
                    }
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                }
            });
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(MASK_COLOR);
            for (Item item : currentItems()) {
                item.lightShape.shape(canvas, item.rect, lightPaint);
            }
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }
    }
}
