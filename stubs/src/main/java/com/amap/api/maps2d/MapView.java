// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: draws the markers and the my-location point on a plain background; fetches no tiles.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * Points are placed by a linear projection around the camera target: 256 * 2^zoom pixels per
 * 360 degrees, on both axes. Markers are red dots, the my-location point is drawn in its
 * MyLocationStyle, and the my-location button is a grey square. Dragging pans the camera.
 */
public class MapView extends View {

    private static final int BACKGROUND_COLOR = 0xFFF2EFE9;
    private static final int MARKER_COLOR = 0xFFD93A2B;
    private static final int BUTTON_COLOR = 0xFF757575;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private AMap map;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Creates the map; getMap returns null before this. */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new AMap(this);
        }
    }

    public AMap getMap() {
        return map;
    }

    /* The host's lifecycle: this renderer holds no tiles, threads or native resources to pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        if (map == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LatLng myLocation = map.getMyLocation();
        if (myLocation != null) {
            drawMyLocation(canvas, myLocation, 12 * density);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MARKER_COLOR);
        for (LatLng marker : map.getMarkers()) {
            canvas.drawCircle(screenX(marker), screenY(marker), 6 * density, paint);
        }
        if (map.getUiSettings().isMyLocationButtonEnabled()) {
            paint.setColor(BUTTON_COLOR);
            canvas.drawRect(locationButton(), paint);
        }
    }

    private void drawMyLocation(Canvas canvas, LatLng point, float radius) {
        MyLocationStyle style = map.getMyLocationStyle();
        float x = screenX(point);
        float y = screenY(point);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.getRadiusFillColor());
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.getStrokeWidth());
        paint.setColor(style.getStrokeColor());
        canvas.drawCircle(x, y, radius, paint);
        BitmapDescriptor icon = style.getMyLocationIcon();
        Drawable drawable = icon == null ? null : ContextCompat.getDrawable(getContext(), icon.getResourceId());
        if (drawable != null) {
            int halfWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() / 2 : (int) radius;
            int halfHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() / 2 : (int) radius;
            drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
            drawable.draw(canvas);
        }
    }

    /** A tap that is not a drag goes to the my-location button if it hits it, otherwise to the map click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only one-finger panning and taps are handled here; AMap also zooms on pinch and double
        // tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng target = map.getCameraPosition().target;
                    double scale = pixelsPerDegree();
                    map.dragTo(new LatLng(target.latitude + (y - lastY) / scale,
                            target.longitude - (x - lastX) / scale));
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishDrag();
                } else if (map.getUiSettings().isMyLocationButtonEnabled()
                        && locationButton().contains((int) x, (int) y)) {
                    map.centreOnMyLocation();
                } else {
                    LatLng target = map.getCameraPosition().target;
                    double scale = pixelsPerDegree();
                    map.click(new LatLng(target.latitude - (y - getHeight() / 2f) / scale,
                            target.longitude + (x - getWidth() / 2f) / scale));
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.finishDrag();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private Rect locationButton() {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (8 * density);
        return new Rect(getWidth() - margin - size, getHeight() - margin - size,
                getWidth() - margin, getHeight() - margin);
    }

    /**
     * Both axes use one scale here, while AMap's Mercator projection stretches latitude by
     * 1/cos(latitude). At 60° latitude, north-south distances are drawn half as tall as AMap draws
     * them.
     */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    private float screenX(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        return getWidth() / 2f + (float) ((point.longitude - camera.target.longitude) * pixelsPerDegree());
    }

    private float screenY(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        return getHeight() / 2f - (float) ((point.latitude - camera.target.latitude) * pixelsPerDegree());
    }
}
