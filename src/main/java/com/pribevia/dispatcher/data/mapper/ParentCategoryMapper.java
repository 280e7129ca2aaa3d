/*
 * Builds the top level of the goods category tree. Each API category node becomes a
 * PrimaryCategory with its own flags and sort order. Its second-level children are converted
 * through SecondCategoryMapper into a RealmList attached to the parent, so one call maps a whole
 * two-level subtree.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.GoodsCategoryTree;
import com.pribevia.dispatcher.data.model.PrimaryCategory;

import java.util.ArrayList;
import java.util.List;

public class ParentCategoryMapper {
    public static PrimaryCategory toParentCategory(GoodsCategoryTree dto) {
        PrimaryCategory category = new PrimaryCategory();
        category.setId(dto.cate_id);
        category.setCategoryName(dto.cate_name);
        category.setSortOrder(dto.sort_order);
        category.setIfShow(dto.if_show);
        category.setIfShowAdmin(dto.if_show_admin);
        category.setIsTemplate(dto.is_template);
        category.setIsDefault(dto.is_default);
        // Null second_cates gives an empty RealmList, so every primary category carries a non-null
        // child list.
        category.setSecondaryCategories(SecondCategoryMapper.toSecondCategoryList(dto.second_cates));

        return category;
    }

    public static List<PrimaryCategory> toParentCategoryList(List<GoodsCategoryTree> dto) {
        List<PrimaryCategory> categories = new ArrayList<>();
        // A null top-level list gives an empty result rather than null.
        if (dto != null) {
            for (GoodsCategoryTree _c : dto) {
                categories.add(toParentCategory(_c));
            }
        }

        return categories;
    }
}
