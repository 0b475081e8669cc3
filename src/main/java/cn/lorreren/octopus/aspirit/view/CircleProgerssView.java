package cn.lorreren.octopus.aspirit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.lorreren.octopus.aspirit.R;

/**
 * A progress ring: a grey track, a blue arc from the top for the percent done, and the percent in
 * the middle.
 */
public class CircleProgerssView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgerssView(Context context) {
        this(context, null);
    }

    public CircleProgerssView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getResources().getColor(R.color.gray_CCCCCC));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.blue_518bee));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.black_333333));
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Stroke and text scale with the smaller side: a 240 px view gets a 20 px ring and 48 px
        // text.
        float stroke = size / 12;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 5);
        // The oval is inset by a full stroke, so the stroke, centred on the oval, stays inside the
        // square.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // Centres the square in a view that is not square.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts the arc at the top. 100f keeps the division in float, so 37 gives a sweep of
        // 133.2 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        // Moving the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
