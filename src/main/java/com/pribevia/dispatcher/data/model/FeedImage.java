/*
 * Wraps a single image URL as a Realm object with no primary key, so equal URLs can sit in
 * separate rows. FeedPost keeps these as the elements of its images list.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.FeedImageRealmProxyInterface;

public class FeedImage extends RealmObject implements FeedImageRealmProxyInterface {

    private String imageUrl;

    public FeedImage(){
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    };

    public FeedImage(String imageUrl) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The URL is set through realmSet$, as the setter does, and only after the context
        // injection above.
        realmSet$imageUrl(imageUrl);

    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.realmSet$imageUrl(imageUrl);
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
