/*
 * Converts goods summary DTOs into Goods2 entities one at a time or as a list, renaming fields
 * such as goods_id to id and gcate_id to gcateId.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsSummary;
import com.pribevia.dispatcher.data.model.Goods2;

import java.util.ArrayList;
import java.util.List;

public class GoodsMapper {

    public static Goods2 toGoodsEntity(GoodsSummary source) {
        Goods2 entity = new Goods2();
        entity.setId(source.goods_id);
        entity.setName(source.goods_name);
        entity.setDefaultImage(source.default_image);
        entity.setPrice(source.price);
        entity.setStoreId(source.store_id);
        entity.setType(source.type);
        entity.setGcateId(source.gcate_id);
        return entity;
    }

    public static List<Goods2> toGoodsEntityList(List<GoodsSummary> source) {
        List<Goods2> result = new ArrayList<>();
        // A null list produces an empty list rather than null; elements keep their source order,
        // and each must be non-null.
        if (source != null) {
            for (GoodsSummary item : source) {
                result.add(toGoodsEntity(item));
            }
        }
        return result;
    }
}
