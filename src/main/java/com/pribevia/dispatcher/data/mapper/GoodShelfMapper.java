/*
 * Copies GoodsCategory response items field by field into GoodShelf models, singly or as a list;
 * toCategoryList only loops over toCategory, so both stay in step.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsCategory;
import com.pribevia.dispatcher.data.model.GoodShelf;

import java.util.ArrayList;
import java.util.List;

public class GoodShelfMapper {
    /**
     * cate_id becomes the shelf id and goods_num the goods count; dto must not be null.
     */
    public static GoodShelf toCategory(GoodsCategory dto) {
        GoodShelf category = new GoodShelf();
        // There is no validation, so a zero or negative cate_id is copied as is.
        category.setId(dto.cate_id);
        category.setName(dto.cate_name);
        category.setPic(dto.pic);
        category.setSortOrder(dto.sort_order);
        category.setIfShow(dto.if_show);
        category.setIfShowAdmin(dto.if_show_admin);
        category.setIsTemplate(dto.is_template);
        category.setIsDefault(dto.is_default);
        category.setGoodNum(dto.goods_num);
        category.setStoreId(dto.store_id);

        return category;
    }

    /**
     * A null input gives an empty list, never null; order is kept.
     */
    public static List<GoodShelf> toCategoryList(List<GoodsCategory> dto) {
        List<GoodShelf> categories = new ArrayList<>();
        if (dto != null) {
            // A null element is not skipped: toCategory reads its fields unchecked and would
            // throw, aborting the whole list.
            for (GoodsCategory _c : dto) {
                categories.add(toCategory(_c));
            }
        }

        return categories;
    }
}
