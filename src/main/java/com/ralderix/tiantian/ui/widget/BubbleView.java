/*
 * A small badge that draws a short text over one of three bubble bitmaps. setText normalizes the
 * text, picks a bitmap by the text's length and whether it is numeric, and stores that bitmap's
 * size and the text position. It then asks for layout and redraw; onMeasure and onDraw only read
 * those stored values. Until setText accepts a value, the view measures zero by zero and draws
 * nothing.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.util.ScreenUtil;
import com.ralderix.tiantian.util.StringUtils;

public class BubbleView extends View {


    private Context context;
    private Bitmap singleDigitBitmap;
    private Bitmap shortTextBitmap;
    private Bitmap longTextBitmap;
    private Paint paint;
    private int textLength;
    private Matrix matrix;
    /**
     * Start and baseline of the text in view pixels, set by setText as fractions of the chosen
     * bitmap's size.
     */
    private float textX;
    private float textY;
    private Rect textBounds;
    private String text;
    /**
     * Size of the chosen bitmap; onMeasure reports exactly this, whatever the parent allows.
     */
    private int contentHeight;
    private int contentWidth;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        textBounds = new Rect();
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ScreenUtil.dpToPx(10.0F));
        paint.setColor(Color.WHITE);
        text = "";
        singleDigitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_single);
        shortTextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_short);
        longTextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_long);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size the superclass just set, so the view always takes its bitmap's size;
        // before any setText both values are 0.
        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text))return;
        // The same choice as in setText: one character uses the single bitmap, two numeric
        // characters use the short one, and anything else uses the long one.
        Bitmap bitmap = textLength == 1 ? singleDigitBitmap :
                textLength == 2 ? StringUtils.isNumeric(text) ? shortTextBitmap : longTextBitmap : longTextBitmap;
        // A fresh Matrix is the identity, so the bitmap is drawn unscaled at the top left.
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.drawText(text, textX, textY, paint);
    }

    public void setText(String text) {
        // Empty text and "0" are ignored, so the badge keeps whatever it showed before; this
        // method never clears it.
        if (TextUtils.isEmpty(text))return;
        if (TextUtils.equals("0", text))return;
        if (StringUtils.isNumeric(text)) {
            // For example, "150" becomes "99+" and then uses the long bitmap, while "42" stays as
            // it is and uses the short one.
            if (Integer.parseInt(text) > 99) {
                text = "99+";
            }
        } else {
            // Non-numeric text of three or more characters keeps its first two and gets a middle
            // dot. For example, "abcd" becomes "ab·", which has three characters and so uses the
            // long bitmap.
            if (text.length() >= 3) {
                text = text.substring(0, 2) + "·";
            }
        }
        this.text = text;
        textLength = text.length();
        paint.getTextBounds(this.text, 0, textLength, textBounds);
        if (textLength == 1) {
            contentWidth = singleDigitBitmap.getWidth();
            contentHeight = singleDigitBitmap.getHeight();
            // With a single bitmap 40 pixels wide and 30 high, the text starts at x 18 and its
            // baseline sits at y 16.5.
            textX = contentWidth * 0.45f;
            textY = contentHeight * 0.55f;
        } else if (textLength == 2) {
            if (StringUtils.isNumeric(this.text)) {
                contentWidth = shortTextBitmap.getWidth();
                contentHeight = shortTextBitmap.getHeight();
                textX = contentWidth * 0.35f;
                textY = contentHeight * 0.55f;
            }else {
                contentWidth = longTextBitmap.getWidth();
                contentHeight = longTextBitmap.getHeight();
                textX = contentWidth * 0.25f;
                textY = contentHeight * 0.55f;
            }
        } else {
            contentWidth = longTextBitmap.getWidth();
            contentHeight = longTextBitmap.getHeight();
            textX = contentWidth * 0.3f;
            textY = contentHeight * 0.55f;
        }

        // The size follows the bitmap, so a new layout is asked for as well as a redraw.
        requestLayout();
        invalidate();
    }
}
