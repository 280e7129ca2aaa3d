/*
 * Flattens store tab groups into one list of ShopTab entities: each tab is copied along with its
 * group's name, and the groups' tabs are concatenated in order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreTab;
import com.pribevia.dispatcher.data.api2.TabDto;
import com.pribevia.dispatcher.data.model.ShopTab;

import java.util.ArrayList;
import java.util.List;

public class TabMapper {

    public static List<ShopTab> toTabEntities(StoreTab source) {
        List<ShopTab> result = new ArrayList<>();
        int tabGroup = source.tab_group;
        String groupName = source.group_name;
        // tab_list is iterated without a null check, so every group passed here must carry a
        // non-null tab list.
        for (TabDto item : source.tab_list) {
            ShopTab entity = new ShopTab();
            entity.setTagGroup(tabGroup);
            entity.setGroupName(groupName);
            entity.setId(item.id);
            entity.setTabName(item.tab_name);
            entity.setTabIconSmall(item.tab_icon_s);
            entity.setTabIconMedium(item.tab_icon_m);
            entity.setTabIconBig(item.tab_icon_b);
            entity.setTabUrl(item.tab_url);
            entity.setTagGroup(item.tab_group);
            entity.setTabType(item.tab_type);
            entity.setTabTag(item.tab_tag);
            entity.setClickType(item.click_type);
            entity.setShareType(item.share_type);
            result.add(entity);
        }
        return result;
    }

    public static List<ShopTab> toTabEntitiesFromGroups(List<StoreTab> source) {
        List<ShopTab> result = new ArrayList<>();
        // A null group list yields an empty list; tabs appear group by group, in source order
        // within each group.
        if (source != null) {
            for (StoreTab item : source) {
                result.addAll(toTabEntities(item));
            }
        }
        return result;
    }
}
