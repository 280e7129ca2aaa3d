// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView): a plain view in place of the rendered map. Touches
// go to the map's touch listener, and dragging moves the map's centre. A new map is centred as Baidu's is, on
// Beijing at zoom 12, unless its options give a status.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private BaiduMap map;
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(options.mapStatus);
    }

    private void init(MapStatus status) {
        MapStatus initial = new MapStatus(new LatLng(39.914935, 116.403119), 12);
        map = new BaiduMap(status == null ? initial : new MapStatusUpdate(status.target, status.zoom).applyTo(initial));
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setLogoPosition(LogoPosition position) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * These lifecycle calls do nothing in this stub, whereas the real MapView needs them to pause,
     * resume and release its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            map.drag(action, event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }
}
