// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiSearch): a search with no map data. The place asked
// for is found, named by the keyword, on one page: near the given point, or in the given city at the device position
// setting baidu.location ("latitude,longitude"); its address is that of the setting baidu.location.address
// ("province,city,district,street,number"). Results reach the listener on the main thread; an empty keyword or a
// later page finds nothing.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(option.keyword, null, option.location, option.pageNum);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String[] latLng = System.getProperty("baidu.location", "22.543099,114.057868").split(",");
        return answer(option.keyword, option.city,
                new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())), option.pageNum);
    }

    private boolean answer(String keyword, String city, LatLng location, int pageNum) {
        final PoiResult result = new PoiResult();
        if (keyword == null || keyword.isEmpty() || pageNum > 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String[] parts = System.getProperty("baidu.location.address", "广东省,深圳市,福田区,深南大道,6008号").split(",", -1);
            PoiInfo poi = new PoiInfo();
            poi.name = keyword;
            poi.city = city != null ? city : parts[1];
            poi.address = parts[0] + parts[1] + parts[2] + parts[3] + parts[4];
            poi.location = location;
            result.allPoi = Collections.singletonList(poi);
        }
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
