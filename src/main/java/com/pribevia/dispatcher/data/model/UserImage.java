/*
 * Realm-stored wrapper around one image URL string, reached through realmGet$/realmSet$ accessors
 * like the other Realm models here; it has no primary key.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.UserImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * User images model
 *
 */

public class UserImage extends RealmObject implements UserImageRealmProxyInterface {
    private String imageUrl;

    public UserImage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public UserImage(String imageUrl) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The context is injected before this setter call, so on a proxy the write already has its
        // object context.
        realmSet$imageUrl(imageUrl);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        imageUrl = value;
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

}
