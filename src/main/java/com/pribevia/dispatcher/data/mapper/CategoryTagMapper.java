/*
 * Converts order tag DTOs into OrderTag entities, singly or as an unmanaged RealmList that the
 * order mappers attach to an order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.OrderTag;

import io.realm.RealmList;

import java.util.List;

public class CategoryTagMapper {

    public static OrderTag toCategoryTagEntity(com.pribevia.dispatcher.data.api2.OrderTag source) {
        OrderTag entity = new OrderTag();
        // tag_id and tag_name are stored as id and name.
        entity.setId(source.tag_id);
        entity.setName(source.tag_name);
        return entity;
    }

    public static RealmList<OrderTag> toCategoryTagRealmList(List<com.pribevia.dispatcher.data.api2.OrderTag> source) {
        RealmList<OrderTag> result = new RealmList<>();
        // A null list yields an empty RealmList in source order; each element must be non-null.
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.OrderTag item : source) {
                result.add(toCategoryTagEntity(item));
            }
        }
        return result;
    }
}
