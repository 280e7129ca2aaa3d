// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiIndoorResult): an indoor search's result (the
// program never makes one).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
