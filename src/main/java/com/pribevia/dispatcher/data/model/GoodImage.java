/*
 * Realm model pairing an image URL with a file id. The public getters and setters go through the
 * realmGet$/realmSet$ methods, so a Realm proxy subclass that overrides those methods reads and
 * writes the database, while an unmanaged instance just uses the two fields.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.GoodImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GoodImage extends RealmObject implements GoodImageRealmProxyInterface {

    private String imageUrl;
    private int fileId;

    /**
     * Runs for both plain and proxy instances; only a proxy gets its Realm context injected.
     */
    public GoodImage() {
        // Realm-generated proxy subclasses are initialised here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getFileId() {
        return realmGet$fileId();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setFileId(int fileId) {
        realmSet$fileId(fileId);
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }


    @Override
    public int realmGet$fileId() {
        return this.fileId;
    }

    @Override
    public void realmSet$fileId(int value) {
        this.fileId = value;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        this.imageUrl = value;
    }
}
