/*
 * Represents a named group keyed by id that owns an ordered RealmList of TemplateItem entries.
 * Accessors forward to realmGet$/realmSet$ methods backed by private fields, which a Realm proxy
 * can override.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.StoreTemplateCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TemplateGroup extends RealmObject implements StoreTemplateCategoryRealmProxyInterface {
    @PrimaryKey
    private long id;
    private String name;
    /**
     * On an unmanaged group this stays null until setTemplates is called, and getTemplates then
     * returns null, so callers must check before iterating.
     */
    private RealmList<TemplateItem> templates;
    public TemplateGroup() {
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

    public RealmList<TemplateItem> getTemplates() {
        return realmGet$templates();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setTemplates(RealmList<TemplateItem> templates) {
        realmSet$templates(templates);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Returns the raw RealmList that the proxy interface requires; getTemplates hands it back as
     * RealmList<TemplateItem> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$templates() {
        return templates;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$templates(RealmList templates) {
        this.templates = templates;
    }
}
