/*
 * Maps API category records to TemplateGroup models, converting each group's templates through
 * TemplateMapper, and collects the groups in a RealmList.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.Categories;
import com.pribevia.dispatcher.data.model.TemplateGroup;

import io.realm.RealmList;

import java.util.List;

public class CategoryMapper {

    public static TemplateGroup toCategory(Categories categories) {
        TemplateGroup category = new TemplateGroup();
        category.setId(categories.cate_id);
        category.setName(categories.cate_name);
        // A null or empty template list becomes an empty RealmList here.
        category.setTemplates(TemplateMapper.toTemplates(categories.template));
        return category;
    }

    public static RealmList<TemplateGroup> toCategories(List<Categories> categories) {
        RealmList<TemplateGroup> temps = new RealmList<TemplateGroup>();

        // Null or empty input returns an empty list, never null.
        if(categories == null || categories.size() <= 0) {
            return temps;
        }
        for (Categories cate : categories) {
            temps.add(CategoryMapper.toCategory(cate));
        }
        return temps;
    }
}
