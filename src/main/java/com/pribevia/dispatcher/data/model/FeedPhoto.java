/*
 * Realm-persisted photo entry with pixel width and height, a position index, a remote url and a
 * local file path. Public getters and setters delegate to the realmGet$/realmSet$ methods of the
 * proxy interface, and isUpload derives the upload state from url alone.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.FeedPhotoRealmProxyInterface;

public class FeedPhoto extends RealmObject implements FeedPhotoRealmProxyInterface {

    private int width;
    private int height;
    /**
     * Stored as given; nothing here checks index against other photos, so order and uniqueness
     * depend on whoever sets it.
     */
    private int index;
    private String url;
    private String localPath;

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$localPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    //region setter

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    //endregion

    //region getter

    public int getWidth() {
        return realmGet$width();
    }

    public int getHeight() {
        return realmGet$height();
    }

    public int getIndex() {
        return realmGet$index();
    }

    public String getLocalPath() {
        return realmGet$localPath();
    }

    public String getUrl() {
        return realmGet$url();
    }

    //endregion

    /**
     是否上传成功
     */
    public boolean isUpload() {
        // A null or empty url counts as not uploaded, whatever localPath holds. For example,
        // localPath set and url "" returns false.
        return !TextUtils.isEmpty(realmGet$url());
    }

}
