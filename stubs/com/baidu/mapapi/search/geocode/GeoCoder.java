// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode.GeoCoder): geocoding with no map data. An address
// is found at the device position setting baidu.location ("latitude,longitude", as the location client reads it); a
// point lies in the area of the setting baidu.location.address ("province,city,district,street,number"). Results
// reach the listener on the main thread; an empty address is not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        if (option.address == null || option.address.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String[] latLng = System.getProperty("baidu.location", "22.543099,114.057868").split(",");
            result.address = (option.city == null ? "" : option.city) + option.address;
            result.location = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
        }
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String[] parts = System.getProperty("baidu.location.address", "广东省,深圳市,福田区,深南大道,6008号").split(",", -1);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.province = parts[0];
        component.city = parts[1];
        component.district = parts[2];
        component.street = parts[3];
        component.streetNumber = parts[4];
        result.addressDetail = component;
        result.address = parts[0] + parts[1] + parts[2] + parts[3] + parts[4];
        result.businessCircle = parts[3];
        result.location = option.location;
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
