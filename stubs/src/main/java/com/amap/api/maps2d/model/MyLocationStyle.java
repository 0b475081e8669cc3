// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: how the my-location point is drawn.
package com.amap.api.maps2d.model;

/**
 * The point is a circle filled with the radius fill colour and outlined with the stroke colour and
 * width, with the icon, if any, at its centre.
 */
public final class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor = 0xFF1E5AB4;
    private int radiusFillColor = 0x641E5AB4;
    private float strokeWidth = 1.0f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    /** In pixels. */
    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
