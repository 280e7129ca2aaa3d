/*
 * Realm model holding a single image URL for one online transaction picture, kept in
 * CustomerInfo's onlineOrderImages list.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("unused")
public class OnlineOrderImage extends RealmObject implements io.realm.OnlineOrderImageRealmProxyInterface {

    public String imageUrl;

    public OnlineOrderImage() {
        // A Realm proxy instance attaches its object context here before the URL is read.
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
