/*
 * Converts API City records into CityRegion models, copying the city id, province id and name. The
 * list form runs each element through toCity and keeps the input order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.City;
import com.pribevia.dispatcher.data.model.CityRegion;

import java.util.ArrayList;
import java.util.List;

public class CityMapper {
    public static CityRegion toCity(City dto) {
        CityRegion city = new CityRegion();
        city.setCityId(dto.city_id);
        city.setProvinceId(dto.province_id);
        city.setName(dto.name);
        return city;
    }

    public static List<CityRegion> toCityList(List<City> dto) {
        List<CityRegion> cities = new ArrayList<>();
        // A null input list gives an empty list rather than null, so callers can iterate without a
        // null check.
        if (dto != null) {
            for (City _city : dto) {
                cities.add(toCity(_city));
            }
        }
        return cities;
    }
}
