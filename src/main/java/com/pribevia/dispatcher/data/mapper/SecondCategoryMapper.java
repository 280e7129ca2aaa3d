/*
 * Converts second-level API categories into SecondaryCategory models, keeping a link back to the
 * parent through the parent's category id. The list form returns an unmanaged RealmList that
 * ParentCategoryMapper attaches to the parent category.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.SecondCategory;
import com.pribevia.dispatcher.data.model.SecondaryCategory;

import io.realm.RealmList;

import java.util.List;

public class SecondCategoryMapper {
    public static SecondaryCategory toSecondCategory(SecondCategory dto) {
        SecondaryCategory sub = new SecondaryCategory();
        sub.setId(dto.cate_second_id);
        sub.setCategoryName(dto.cate_second_name);
        sub.setPic(dto.pic);
        sub.setSortOrder(dto.sort_order);
        sub.setIfShow(dto.if_show);
        // The parent link comes from cate_id, while this node's own id comes from cate_second_id.
        sub.setPrimrayCategoryId(dto.cate_id);

        return sub;
    }

    public static RealmList<SecondaryCategory> toSecondCategoryList(List<SecondCategory> dto) {
        RealmList<SecondaryCategory> subs = new RealmList<>();
        // A null input gives an empty RealmList, never null.
        if (dto != null) {
            for (SecondCategory _c : dto) {
                subs.add(toSecondCategory(_c));
            }
        }

        return subs;
    }
}
