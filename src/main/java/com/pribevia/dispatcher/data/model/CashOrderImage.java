/*
 * Realm model holding a single image URL for one offline transaction picture, kept in
 * CustomerInfo's cashOrderImages list.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CashOrderImage extends RealmObject implements io.realm.CashOrderImageRealmProxyInterface {

    public String imageUrl;

    public CashOrderImage() {
        // When the object is a Realm proxy instance, it first attaches its Realm object context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
