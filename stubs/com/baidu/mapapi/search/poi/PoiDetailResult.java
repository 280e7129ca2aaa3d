// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiDetailResult): details of one point of interest
// (the program never asks for them).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
