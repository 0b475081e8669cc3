/*
 * Builds and installs the button's own background from XML attributes. The background is either a
 * solid fill or a two-colour gradient, with optional rounded corners, and it is wrapped in a
 * blurred shadow layer when the shadow is enabled. readAttributes fills the style fields once, at
 * construction. applyBackground later turns those fields into a RippleDrawable (API above Lollipop
 * with ripple on) or into a StateListDrawable of pressed, selected and default drawables. The
 * background is rebuilt from onSizeChanged once the view has a non-zero size, and from onLayout
 * after refresh marks it dirty, so changes made through setStyle only appear after the next layout
 * pass.
 */
package com.ralderix.tiantian.ui.widget.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.ralderix.tiantian.R;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"unused", "SuspiciousNameCombination"})
public class ShadowButton extends AppCompatButton {

    // Corner radius in pixels, used by every fill and by the ripple mask; 0 leaves the corners
    // square.
    private float cornerRadius;
    // A colour of 0 counts as unset here and in every other colour field, so fully transparent
    // black can never be chosen on purpose.
    private int startColor;
    private int endColor;

    // Fill colours for the default, pressed and selected states. pressedColor also tints the
    // ripple, and it decides whether a ripple mask and a pressed-state shadow exist.
    private int normalColor;
    private int pressedColor;
    private int selectedColor;
    private boolean rippleEnabled;

    // Values 1 to 8 select a gradient direction through getOrientation; 0 means a solid fill with
    // normalColor.
    private int gradientOrientation;

    // shadowRadius serves as the blur radius and also as the distance the shadow rectangle is
    // pulled in from each edge. The four insets shrink the fill layer so the shadow shows around
    // it.
    private boolean shadowEnabled;
    private int shadowColor;
    private float shadowRadius;
    private float shadowCornerRadius;
    private float insetLeft;
    private float insetTop;
    private float insetRight;
    private float insetBottom;
    // Nothing in this class clears it, so onSizeChanged rebuilds the background on every change to
    // a non-zero size.
    private boolean needsUpdate = true;

    private int viewWidth;
    // Set by refresh and cleared by whichever of onLayout or onSizeChanged runs first, so one
    // refresh causes one rebuild.
    private boolean dirty = false;
    private int viewHeight;

    private Context context;

    // normalColor only shows when gradientOrientation is 0, because the default drawable skips
    // setColor for any other orientation.
    public void setStyle(int normalColor, boolean rippleEnabled) {
        this.rippleEnabled = rippleEnabled;
        this.normalColor = normalColor;
        refresh();
    }

    // The software layer is needed because the shadow is drawn with Paint.setShadowLayer, and
    // hardware-accelerated drawing does not render that for shapes on older API levels.
    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // With no attribute set, every field keeps the read defaults: ripple on, shadow off, and all
    // colours and sizes 0.
    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // A zero width or height would give drawables empty bounds, so the build waits for a real
        // size.
        if (newWidth > 0 && newHeight > 0) {
            if (getBackground() == null || needsUpdate || dirty) {
                dirty = false;
                applyBackground(newWidth, newHeight);
            }
        }
    }

    public void refresh() {
        // Rebuild the background on the next layout pass.
        dirty = true;
        // requestLayout makes onLayout run even when the size is unchanged, since onSizeChanged
        // would not fire in that case.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dirty) {
            dirty = false;
            applyBackground(right - left, bottom - top);
        }
    }

    // The drawables built here size themselves from the bounds the view gives its background, not
    // from these arguments.
    private void applyBackground(int newWidth, int newHeight) {

        viewHeight = newHeight;
        viewWidth = newWidth;

        Drawable colorDrawable = getColorDrawable();

        if (colorDrawable != null) {
            // Jelly Bean and earlier use the older setBackgroundDrawable; setBackground was added
            // in API 16.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(colorDrawable);
            } else {
                setBackground(colorDrawable);
            }
        }
    }


    private void readAttributes(AttributeSet attrs) {
        // Shares the ShadowRelativeLayout styleable.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);

        if (attributes == null) {
            return;
        }

        try {
            startColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_startColor, 0);
            endColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_endColor, 0);
            pressedColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_pressedColor, 0);
            normalColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_normalColor, 0);
            selectedColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_selectedColor, 0);
            // If the attribute is missing, ripple defaults to on and shadow to off.
            rippleEnabled = attributes.getBoolean(R.styleable.ShadowRelativeLayout_sl_rippleEnabled, true);
            // Dimensions come in pixels, as getDimension gives them.
            cornerRadius = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_cornerRadius, 0);
            gradientOrientation = attributes.getInt(R.styleable.ShadowRelativeLayout_sl_gradientOrientation, 0);
            shadowEnabled = attributes.getBoolean(R.styleable.ShadowRelativeLayout_sl_shadowEnabled, false);
            shadowColor = attributes.getColor(R.styleable.ShadowRelativeLayout_sl_shadowColor, 0);
            shadowRadius = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_shadowRadius, 0);
            shadowCornerRadius = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_shadowCornerRadius, 0);
            insetLeft = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_insetLeft, 0);
            insetTop = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_insetTop, 0);
            insetRight = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_insetRight, 0);
            insetBottom = attributes.getDimension(R.styleable.ShadowRelativeLayout_sl_insetBottom, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if one of the reads throws.
            attributes.recycle();
        }
    }

    private Drawable getColorDrawable() {
        // LOLLIPOP is API 21, so with the strict comparison only API 22 and later get a ripple.
        // API 21 and any device with ripple off get the state list.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
            // When pressedColor is 0 the ripple colour is transparent and getShape supplies no
            // mask.
            ColorStateList pressedColorStateList = ColorStateList.valueOf(pressedColor != 0 ? pressedColor : Color.TRANSPARENT);
            return new RippleDrawable(pressedColorStateList, getDefaultDrawable(), getShape());
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // A state list picks the first entry whose states all match. Pressed therefore beats
            // selected, and the empty state set matches anything, so it must come last.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getPressedDrawable());
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getSelectedDrawable());
            stateListDrawable.addState(new int[]{}, getDefaultDrawable());
            return stateListDrawable;
        }
    }

    // With orientation 7, startColor red and endColor 0, the result is a left-to-right gradient
    // from red fading to transparent. With orientation 0 and a blue normalColor, it is a solid
    // blue fill. A value outside 0 to 8 gives neither a gradient nor a fill.
    private Drawable getDefaultDrawable() {
        GradientDrawable.Orientation orientation = getOrientation(gradientOrientation);

        GradientDrawable drawable;

        // Gradient when a direction is set with a start or an end colour.
        if (orientation != null && (startColor != 0 || endColor != 0)) {
            int[] colors = new int[]{startColor, endColor};
            drawable = new GradientDrawable(orientation, colors);
        } else {
            drawable = new GradientDrawable();
        }

        if (normalColor != 0 && gradientOrientation == 0) {
            drawable.setColor(normalColor);
        }

        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        }

        // Layer 0 is the shadow, drawn first and so underneath; layer 1 is the fill, inset so the
        // blur stays visible around it. The float insets are truncated, so 4.7 px becomes 4.
        if (shadowEnabled) {
            List<Drawable> layers = new LinkedList<>();
            layers.add(createShadowDrawable(shadowCornerRadius, shadowRadius, shadowColor, Color.TRANSPARENT));
            layers.add(drawable);
            LayerDrawable layerDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
            layerDrawable.setLayerInset(1, (int) insetLeft, (int) insetTop, (int) insetRight, (int) insetBottom);
            return layerDrawable;
        } else {
            return drawable;
        }
    }

    private Drawable getSelectedDrawable() {
        GradientDrawable.Orientation orientation = getOrientation(gradientOrientation);

        GradientDrawable drawable;

        // Unlike the default state, an end colour alone yields a gradient only when selectedColor
        // is unset. Take startColor 0, endColor green, selectedColor grey and orientation 1: the
        // result is a plain drawable, and it stays unfilled because a non-zero orientation skips
        // setColor.
        if (orientation != null && (startColor != 0 || (endColor != 0 && selectedColor == 0))) {
            int[] colors = new int[]{startColor, endColor};
            drawable = new GradientDrawable(orientation, colors);
        } else {
            drawable = new GradientDrawable();
        }

        if (selectedColor != 0 && gradientOrientation == 0) {
            drawable.setColor(selectedColor);
        }

        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        if (shadowEnabled) {
            List<Drawable> layers = new LinkedList<>();
            layers.add(createShadowDrawable(shadowCornerRadius, shadowRadius, shadowColor, Color.TRANSPARENT));
            layers.add(drawable);
            LayerDrawable layerDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
            layerDrawable.setLayerInset(1, (int) insetLeft, (int) insetTop, (int) insetRight, (int) insetBottom);
            return layerDrawable;
        } else {
            return drawable;
        }
    }

    private Drawable getPressedDrawable() {
        GradientDrawable.Orientation orientation = getOrientation(gradientOrientation);

        GradientDrawable drawable;

        if (orientation != null && (startColor != 0 || endColor != 0)) {
            int[] colors = new int[]{startColor, endColor};
            drawable = new GradientDrawable(orientation, colors);
        } else {
            drawable = new GradientDrawable();
        }

        // Applied whatever the orientation. GradientDrawable.setColor switches the drawable to one
        // colour, so a pressed colour replaces any gradient.
        if (pressedColor != 0) {
            drawable.setColor(pressedColor);
        }

        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        }

        if (shadowEnabled) {
            List<Drawable> layers = new LinkedList<>();
            // With no pressed colour, the pressed state's shadow is transparent, so the shadow
            // vanishes while the button is pressed.
            layers.add(createShadowDrawable(shadowCornerRadius, shadowRadius, (pressedColor == 0) ? Color.TRANSPARENT : shadowColor, Color.TRANSPARENT));
            layers.add(drawable);
            LayerDrawable layerDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
            layerDrawable.setLayerInset(1, (int) insetLeft, (int) insetTop, (int) insetRight, (int) insetBottom);
            return layerDrawable;
        } else {
            return drawable;
        }
    }

    // Draws one rectangle shrunk by radius on every side, so the blur fits inside the bounds: 200
    // by 100 bounds with radius 8 give a rectangle from (8, 8) to (192, 92). The shadow has zero
    // offset and spreads evenly.
    private Drawable createShadowDrawable(final float cornerRadius, final float radius, final int shadowColor, final int fillColor) {
        return new ShapeDrawable(new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                float width = getWidth();
                float height = getHeight();

                RectF rect = new RectF(radius, radius, width - radius, height - radius);

                Paint shadowPaint = new Paint();
                shadowPaint.setDither(true);
                shadowPaint.setColor(fillColor);
                shadowPaint.setStyle(Paint.Style.FILL);
                // Layout previews draw the shape without its shadow layer.
                if (!isInEditMode()) {
                    shadowPaint.setShadowLayer(radius, 0, 0, shadowColor);
                }
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
            }
        });
    }

    // Ripple mask. With a shadow the top-left shifts by insetLeft/insetTop and the far edges pull
    // in by insetRight/insetBottom: width 200, insetLeft 10, insetRight 20 spans 10 to 180.
    private Drawable getShape() {
        ShapeDrawable shape = new ShapeDrawable(new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                float width = getWidth();
                float height = getHeight();
                float left = 0;
                float top = 0;
                if (shadowEnabled) {
                    left = insetLeft;
                    top = insetTop;
                    width -= insetRight;
                    height -= insetBottom;
                }
                RectF rect = new RectF(left, top, width, height);
                if (cornerRadius != 0) {
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                } else {
                    canvas.drawRect(rect, paint);
                }
            }
        });
        // With no mask, RippleDrawable limits the ripple to its content layer.
        return pressedColor == 0 ? null : shape;
    }

    // Maps 1 to 8 to directions whose start edge turns clockwise in 45-degree steps from the top.
    // 0 and any other value return null, which the builders treat as no gradient.
    private GradientDrawable.Orientation getOrientation(int orientation) {
        switch (orientation) {
            case 1: {
                return GradientDrawable.Orientation.TOP_BOTTOM;
            }
            case 2: {
                return GradientDrawable.Orientation.TR_BL;
            }
            case 3: {
                return GradientDrawable.Orientation.RIGHT_LEFT;
            }
            case 4: {
                return GradientDrawable.Orientation.BR_TL;
            }
            case 5: {
                return GradientDrawable.Orientation.BOTTOM_TOP;
            }
            case 6: {
                return GradientDrawable.Orientation.BL_TR;
            }
            case 7: {
                return GradientDrawable.Orientation.LEFT_RIGHT;
            }
            case 8: {
                return GradientDrawable.Orientation.TL_BR;
            }
            default:
                return null;
        }
    }

    // The half pixel lets a later int cast round to the nearest value: 3 dp at density 1.5 gives
    // 5.0, which casts to 5 instead of 4. An input of 0 returns exactly 0, not 0.5.
    public float dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        return dp * getResources().getDisplayMetrics().density + .5f;
    }


    /**
     * Converts SP to Pixels.
     */
    public float spToPx(float sp) {
        // Unlike dpToPx, no rounding offset is added.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }
}
