/*
 * Describes one media entry that is either uploaded, with a url and fileId, or local, with a uri,
 * and passes it between Android components as a Parcelable. isUpload and getDisplayUri choose
 * between the two by checking whether url is empty. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, or every later field is read as the wrong value.
 */
package com.pribevia.dispatcher.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaItem implements Parcelable {
    private int index;
    private String url;
    private int fileId;
    private Uri uri;
    private String description;

    public MediaItem(int index, String url, int fileId, Uri uri, String description) {
        this.index = index;
        this.url = url;
        this.fileId = fileId;
        this.uri = uri;
        this.description = description;
    }

    public MediaItem(int index, String url, int fileId, String description) {
        this.index = index;
        this.url = url;
        this.fileId = fileId;
        this.description = description;
    }

    public MediaItem(int index, Uri uri, String description) {
        this.index = index;
        this.uri = uri;
        this.description = description;
    }

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        index = in.readInt();
        url = in.readString();
        fileId = in.readInt();
        // The Uri class loader lets Parcel rebuild the Uri written by writeParcelable.
        uri = in.readParcelable(Uri.class.getClassLoader());
        description = in.readString();
    }

    /**
     * Android finds this field by its name to rebuild single items and arrays from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Only a non-empty url counts as uploaded. A null or "" url means the item is local.
     */
    public boolean isUpload() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * When both url and uri are set, the parsed url wins. Otherwise uri is returned, and that is
     * null when neither was set.
     */
    public Uri getDisplayUri() {
        return !TextUtils.isEmpty(url) ? Uri.parse(url) : uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(url);
        dest.writeInt(fileId);
        dest.writeParcelable(uri, flags);
        dest.writeString(description);
    }
}
