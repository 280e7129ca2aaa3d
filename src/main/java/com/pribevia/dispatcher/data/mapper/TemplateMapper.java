/*
 * Converts store templates from the API into TemplateItem models, using the template store id as
 * the item id, and collects them into a RealmList for TemplateGroup.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreTemplate;
import com.pribevia.dispatcher.data.model.TemplateItem;

import io.realm.RealmList;

import java.util.List;

public class TemplateMapper {

    public static TemplateItem toTemplate(StoreTemplate template) {
        TemplateItem item = new TemplateItem();
        item.setId(template.template_store_id);
        item.setName(template.template_name);
        return item;
    }

    public static RealmList<TemplateItem> toTemplates(List<StoreTemplate> templates) {
        RealmList<TemplateItem> buzz = new RealmList<TemplateItem>();

        // Null or empty input returns an empty RealmList instead of null.
        if(templates == null || templates.size() <= 0) {
            return buzz;
        }
        for (StoreTemplate template : templates) {
            buzz.add(TemplateMapper.toTemplate(template));
        }
        return buzz;
    }

}
