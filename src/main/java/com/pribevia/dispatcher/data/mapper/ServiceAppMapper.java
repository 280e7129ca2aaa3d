/*
 * Maps app info DTOs into OfficialAccount entities; the caller decides through includeEmUid
 * whether the chat id is filled in, and the list method applies that choice to every item.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.AppInfo;
import com.pribevia.dispatcher.data.model.OfficialAccount;

import java.util.ArrayList;
import java.util.List;

public class ServiceAppMapper {

    public static OfficialAccount toServiceAppEntity(AppInfo source, boolean includeEmUid) {
        OfficialAccount entity = new OfficialAccount();
        entity.realmSet$appId(source.app_id);
        // With includeEmUid false, emUid stays at the new entity's default; when true, app id 1
        // gives "lq_3" and others give "app_" plus the id.
        if (includeEmUid) {
            entity.realmSet$emUid(source.app_id == 1L ? "lq_3" : "app_" + source.app_id);
        }
        entity.realmSet$name(source.name);
        entity.realmSet$description(source.description);
        entity.realmSet$logo(source.logo);
        // order_by is multiplied by 1000 in long arithmetic.
        entity.realmSet$orderBy(source.order_by * 1000L);
        entity.realmSet$enterpriseName(source.enterprise_name);
        entity.realmSet$applicant(source.applicant);
        return entity;
    }

    public static List<OfficialAccount> toServiceAppEntityList(List<AppInfo> source, boolean includeEmUid) {
        List<OfficialAccount> result = new ArrayList<>();
        if (source != null) {
            for (AppInfo item : source) {
                result.add(toServiceAppEntity(item, includeEmUid));
            }
        }
        return result;
    }
}
