// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClient): the device's position, taken from system
// properties instead of GPS or network: baidu.location = "latitude,longitude" (default 22.543099,114.057868),
// baidu.location.address = "province,city,district,street,number" (default a Shenzhen address) and
// baidu.location.type = the fix type (default 161, a network fix; e.g. 62 for a failed fix). After start, a fix goes
// to the listeners on the main thread, and again every scan span (when it is at least 1000 ms) until stop.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentFix();
            lastLocation = location;
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is not used in this stub, unlike the real LocationClient, which needs it to
     * reach its location service.
     */
    public LocationClient(Context context) {
    }

    private static BDLocation currentFix() {
        String[] latLng = System.getProperty("baidu.location", "22.543099,114.057868").split(",");
        String[] parts = System.getProperty("baidu.location.address", "广东省,深圳市,福田区,深南大道,6008号").split(",", -1);
        Address address = new Address.Builder().province(parts[0]).city(parts[1]).district(parts[2])
                .street(parts[3]).streetNumber(parts[4]).build();
        int type = Integer.parseInt(System.getProperty("baidu.location.type", String.valueOf(BDLocation.TypeNetWorkLocation)));
        return new BDLocation(type, Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()), 30f, address);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public synchronized void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }
}
