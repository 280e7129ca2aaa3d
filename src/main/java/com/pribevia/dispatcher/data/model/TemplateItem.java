/*
 * Holds one template's id and name as a Realm object and serves as the element type of
 * TemplateGroup's template list; its accessors go through realmGet$/realmSet$, which are backed by
 * the two fields.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.StoreTemplateRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TemplateItem extends RealmObject implements StoreTemplateRealmProxyInterface {
    private long id;
    private String name;

    public TemplateItem() {
        // Realm 代理对象需先注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
