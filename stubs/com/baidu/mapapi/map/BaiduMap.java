// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): the state of one map, with no rendering. A status
// change (set, animated, or a drag on the MapView) takes effect at once and is reported to the status listener as
// start, change and finish. Overlays and the location layer have nothing to draw them, so they are accepted and
// not kept.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {

        void onTouch(MotionEvent event);
    }

    private MapStatus status;
    private OnMapStatusChangeListener statusListener;
    OnMapTouchListener touchListener;

    BaiduMap(MapStatus status) {
        this.status = status;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status));
    }

    private void moveTo(MapStatus newStatus) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
        status = newStatus;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** A drag: the map follows the finger, so its centre moves against the finger's motion. */
    void drag(int action, float dx, float dy) {
        if (action == MotionEvent.ACTION_DOWN) {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(status);
            }
            return;
        }
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
        LatLng target = status.target;
        status = new MapStatus(new LatLng(target.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(target.latitude)),
                target.longitude - dx * degreesPerPixel), status.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            if (action == MotionEvent.ACTION_UP) {
                statusListener.onMapStatusChangeFinish(status);
            }
        }
    }

    /**
     * Keeps and returns nothing in this stub, whereas the real BaiduMap returns the Overlay it
     * added.
     */
    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }
}
