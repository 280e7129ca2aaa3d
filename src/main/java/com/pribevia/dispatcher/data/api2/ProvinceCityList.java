/*
 * Province with its cities, which use the City model from the api.model package. toString returns
 * the province name for display.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

/**
 * 省份城市
 */
public class ProvinceCityList {
    public int province_id;
    public String name;
    public List<com.pribevia.dispatcher.data.api.model.City> cities;

    @Override
    public String toString() {
        return name;
    }
}
