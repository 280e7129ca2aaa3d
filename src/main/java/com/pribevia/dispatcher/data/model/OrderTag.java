/*
 * Holds a tag as an id and a name in Realm. With no primary key, the same id can be stored more
 * than once. Accessors go through realmGet$ and realmSet$ so that a managed proxy uses the stored
 * row.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.OrderTagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OrderTag".
 */
public class OrderTag extends RealmObject implements OrderTagRealmProxyInterface {
    /**
     * id has a setter but no plain getter; read it through realmGet$id.
     */
    private long id;
    private String name;

    public OrderTag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
