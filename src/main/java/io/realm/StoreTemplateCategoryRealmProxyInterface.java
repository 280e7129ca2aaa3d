/*
 * Accessor contract for a StoreTemplateCategory row, implemented by its proxy and used for copying
 * between plain and managed objects.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.TemplateItem;

public interface StoreTemplateCategoryRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<TemplateItem> realmGet$templates();
    public void realmSet$templates(RealmList<TemplateItem> value);
}
