/*
 * Event wrapping a single Baidu map PoiInfo.
 */
package com.pribevia.dispatcher.event;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiEvent {

    public PoiInfo poi;

    public PoiEvent(PoiInfo poi) {
        this.poi = poi;
    }
}
