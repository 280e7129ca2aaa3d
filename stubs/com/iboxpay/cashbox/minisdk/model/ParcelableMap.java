// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.model.ParcelableMap): string parameters of a trade.
package com.iboxpay.cashbox.minisdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParcelableMap {

    private final Map<String, String> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
