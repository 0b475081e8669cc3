// Stand-in for AMap's 2D map SDK (com.amap.api:map2d), a renderer: the map's state (camera, markers, my-location point) and its listeners.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Obtained from MapView.getMap; MapView draws this state. Every camera change is reported on the
 * main thread after it is made, as onCameraChange then onCameraChangeFinish with the new position.
 * The camera starts at latitude 0, longitude 0, zoom 10, until a move or the first location fix.
 */
public class AMap {

    public interface OnCameraChangeListener {
        /** Also called while the user drags the map. */
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Told when an animateCamera change has been made and reported. */
    public interface CancelableCallback {
        void onFinish();
    }

    private static final float DEFAULT_ZOOM = 10;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<LatLng> markers = new ArrayList<>();
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!myLocationEnabled || location == null) {
                        return;
                    }
                    boolean first = myLocation == null;
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    if (first) {
                        changeCamera(myLocation, camera.zoom, null);
                    } else {
                        mapView.invalidate();
                    }
                }
            };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), DEFAULT_ZOOM);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LatLng myLocation;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Called with the point under a tap that is not a drag; null removes it. */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.invalidate();
    }

    /** Used by setMyLocationEnabled, so it is set first. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /**
     * True activates the location source; each fix it passes back moves the my-location point, and
     * the first also centres the camera on it. False deactivates the source and removes the point.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            if (locationSource != null) {
                locationSource.activate(myLocationListener);
            }
        } else {
            if (locationSource != null) {
                locationSource.deactivate();
            }
            myLocation = null;
            mapView.invalidate();
        }
    }

    /** The change is made at once (no frames in between) and reported as any other; the duration is not waited for. */
    public void animateCamera(CameraUpdate update, long durationMillis, CancelableCallback callback) {
        changeCamera(update.target, update.zoom, callback);
    }

    /** Removes the markers; the my-location point stays. */
    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    /**
     * Returns nothing in this stub; the real AMap returns the Marker it added.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        mapView.invalidate();
    }

    /**
     * Package-private in this stub, while the real AMap has a public getCameraPosition, so app
     * code cannot call it here.
     */
    CameraPosition getCameraPosition() {
        return camera;
    }

    List<LatLng> getMarkers() {
        return markers;
    }

    LatLng getMyLocation() {
        return myLocation;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** A step of a drag: reported to onCameraChange at once. */
    void dragTo(LatLng target) {
        camera = new CameraPosition(target, camera.zoom);
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void finishDrag() {
        report(camera, null);
    }

    void click(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void centreOnMyLocation() {
        if (myLocation != null) {
            changeCamera(myLocation, camera.zoom, null);
        }
    }

    private void changeCamera(LatLng target, float zoom, CancelableCallback callback) {
        camera = new CameraPosition(target, zoom);
        mapView.invalidate();
        report(camera, callback);
    }

    private void report(final CameraPosition position, final CancelableCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
