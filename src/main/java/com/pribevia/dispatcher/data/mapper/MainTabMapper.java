/*
 * Maps TabConfig entries from the server into MainTab models, one at a time or as a whole list;
 * toTabList builds each element through toTab.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.TabConfig;
import com.pribevia.dispatcher.data.model.MainTab;

import java.util.ArrayList;
import java.util.List;

public class MainTabMapper {
    /**
     * Straight field copy; the small, big and medium icons come from tab_icon_s, _b and _m. dto
     * must not be null.
     */
    public static MainTab toTab(TabConfig dto) {
        MainTab tab = new MainTab();
        tab.setId(dto.id);
        tab.setTabName(dto.tab_name);
        tab.setTabIconSmall(dto.tab_icon_s);
        tab.setTabIconBig(dto.tab_icon_b);
        tab.setTabIconMedium(dto.tab_icon_m);
        tab.setTabUrl(dto.tab_url);
        tab.setTabGroup(dto.tab_group);
        tab.setTabTag(dto.tab_tag);
        // is_gray and the click and share types are copied as raw values; nothing here interprets
        // them.
        tab.setIsGray(dto.is_gray);
        tab.setClickType(dto.click_type);
        tab.setShareType(dto.share_type);

        return tab;
    }

    /**
     * A null input gives an empty list, never null; response order is kept.
     */
    public static List<MainTab> toTabList(List<TabConfig> dto) {
        List<MainTab> contacts = new ArrayList<>();
        if (dto != null) {
            // Elements are not null-checked: a null entry makes toTab throw, and no list is
            // returned.
            for (TabConfig _c : dto) {
                contacts.add(toTab(_c));
            }
        }
        return contacts;
    }
}
