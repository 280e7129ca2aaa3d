/*
 * Converts province DTOs into Province entities that carry only an id and a name, singly or as a
 * list.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.Province;

import java.util.ArrayList;
import java.util.List;

public class RegionMapper {

    /**
     * source must be non-null; its fields are read directly.
     */
    public static Province toRegionEntity(com.pribevia.dispatcher.data.api2.Province source) {
        Province entity = new Province();
        entity.setProvinceId(source.province_id);
        entity.setName(source.name);
        return entity;
    }

    public static List<Province> toRegionEntityList(List<com.pribevia.dispatcher.data.api2.Province> source) {
        List<Province> result = new ArrayList<>();
        // A null list yields an empty list in source order.
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.Province item : source) {
                result.add(toRegionEntity(item));
            }
        }
        return result;
    }
}
