/*
 * Converts order line items into OrderGoods entities and collects them into an unmanaged
 * RealmList, which both order mappers attach as an order's goods.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.OrderGoods;

import io.realm.RealmList;

import java.util.List;

public class OrderGoodsMapper {

    public static OrderGoods toOrderGoodsEntity(com.pribevia.dispatcher.data.api2.OrderGoods source) {
        OrderGoods entity = new OrderGoods();
        entity.setOrderId(source.order_id);
        entity.setGoodId(source.goods_id);
        entity.setGoodName(source.goods_name);
        entity.setGoodImage(source.goods_image);
        entity.setPrice(source.price);
        // orige_price and specification are read under those names and stored as originalPrice and
        // spec.
        entity.setOriginalPrice(source.orige_price);
        entity.setQuantity(source.quantity);
        entity.setSpec(source.specification);
        return entity;
    }

    public static RealmList<OrderGoods> toOrderGoodsRealmList(List<com.pribevia.dispatcher.data.api2.OrderGoods> source) {
        RealmList<OrderGoods> result = new RealmList<>();
        // A null list gives an empty RealmList, so an order without goods still gets a non-null
        // list.
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.OrderGoods item : source) {
                result.add(toOrderGoodsEntity(item));
            }
        }
        return result;
    }
}
