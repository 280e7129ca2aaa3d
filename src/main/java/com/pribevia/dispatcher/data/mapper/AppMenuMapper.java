/*
 * Builds an OfficialAccountMenu for a given app id, storing the menu items as one JSON string
 * rather than as nested objects.
 */
package com.pribevia.dispatcher.data.mapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribevia.dispatcher.data.api2.MenuList;
import com.pribevia.dispatcher.data.json.GsonHolder;
import com.pribevia.dispatcher.data.model.MenuItem2;
import com.pribevia.dispatcher.data.model.OfficialAccountMenu;

import java.util.List;

public class AppMenuMapper {

    public static OfficialAccountMenu toMenuEntity(long appId, MenuList source) {
        OfficialAccountMenu entity = new OfficialAccountMenu();
        entity.realmSet$appId(appId);
        // Same rule as the app mappers: id 1 maps to "lq_3", others to "app_" plus the id.
        entity.realmSet$emUid(appId == 1L ? "lq_3" : "app_" + appId);
        if (source.menu != null) {
            Gson gson = GsonHolder.getGson();
            // The anonymous TypeToken subclass keeps the List<MenuItem2> element type that erasure
            // would hide from Gson; a null menu leaves the field unset.
            entity.realmSet$menu(gson.toJson(source.menu, new TypeToken<List<MenuItem2>>() {
            }.getType()));
        }
        return entity;
    }
}
