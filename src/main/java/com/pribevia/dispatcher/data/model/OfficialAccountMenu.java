/*
 * Stores one account's menu in Realm as a raw JSON string and turns it back into MenuItem2 objects
 * on demand. Rows are unique per appId, and getOfficialAccountMenuItems parses the stored text
 * with the shared Gson every time it is called.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.OfficialAccountMenuRealmProxyInterface;
import com.google.gson.reflect.TypeToken;
import com.pribevia.dispatcher.data.json.GsonHolder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm class "OfficialAccountMenu", keyed on appId.
 */
public class OfficialAccountMenu extends RealmObject implements OfficialAccountMenuRealmProxyInterface {
    @PrimaryKey
    private long appId;
    private String emUid;
    private String menu;

    public OfficialAccountMenu() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The menu items read back from the JSON that AppMenuMapper stored; none when it stored none.
     */
    public List<MenuItem2> getOfficialAccountMenuItems() {
        // Reads through realmGet$ so that a managed proxy returns the stored value rather than the
        // Java field. Each call parses again and returns a fresh list.
        String menu = realmGet$menu();
        if (menu == null) {
            return new ArrayList<>();
        }
        // JSON that does not parse as a list of MenuItem2 makes Gson throw instead of returning an
        // empty list.
        return GsonHolder.getGson().fromJson(menu, new TypeToken<List<MenuItem2>>() {
        }.getType());
    }

    @Override
    public long realmGet$appId() {
        return appId;
    }

    @Override
    public void realmSet$appId(long appId) {
        this.appId = appId;
    }

    @Override
    public String realmGet$emUid() {
        return emUid;
    }

    @Override
    public void realmSet$emUid(String emUid) {
        this.emUid = emUid;
    }

    @Override
    public String realmGet$menu() {
        return menu;
    }

    @Override
    public void realmSet$menu(String menu) {
        this.menu = menu;
    }
}
