/*
 * Converts goods tag DTOs into Tag entities, renaming tags_id and tags_name, and gathers them into
 * an unmanaged RealmList.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsTag;
import com.pribevia.dispatcher.data.model.Tag;

import io.realm.RealmList;

import java.util.List;

public class TagListMapper {

    public static Tag toTagEntity(GoodsTag source) {
        Tag entity = new Tag();
        entity.setTagId(source.tags_id);
        entity.setTagName(source.tags_name);
        return entity;
    }

    public static RealmList<Tag> toTagRealmList(List<GoodsTag> source) {
        RealmList<Tag> result = new RealmList<>();
        // A null list yields an empty RealmList, and elements keep their order.
        if (source != null) {
            for (GoodsTag item : source) {
                result.add(toTagEntity(item));
            }
        }
        return result;
    }
}
