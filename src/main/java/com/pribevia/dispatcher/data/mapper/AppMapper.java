/*
 * Copies a subscription DTO into a Conversation entity field by field; source must be non-null
 * because its fields are read without a check.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.AppSubscription;
import com.pribevia.dispatcher.data.model.Conversation;

public class AppMapper {

    public static Conversation toAppEntity(AppSubscription source) {
        Conversation entity = new Conversation();
        entity.realmSet$appId(source.app_id);
        // App id 1 gets the fixed identifier "lq_3", and any other id becomes "app_" plus the id,
        // so 42 gives "app_42".
        entity.realmSet$emUid(source.app_id == 1L ? "lq_3" : "app_" + source.app_id);
        entity.realmSet$name(source.name);
        entity.realmSet$description(source.description);
        entity.realmSet$logo(source.logo);
        // order_by is multiplied by 1000 in long arithmetic, e.g. 7 becomes 7000.
        entity.realmSet$orderBy(source.order_by * 1000L);
        entity.realmSet$enterpriseName(source.enterprise_name);
        entity.realmSet$disturb(source.disturb);
        entity.realmSet$historyUrl(source.history_url);
        return entity;
    }
}
