/*
 * Carries one picked media item, a path plus a type code, from screen to screen. writeToParcel
 * writes the path and then the type, and the protected Parcel constructor reads them back in that
 * order. createPhoto, createVideo and toMedias build instances with TYPE_PHOTO or TYPE_VIDEO.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture or video picked for a business feed: its local path and its type (0 photo, 1 video).
 * It travels in intents both as Parcelable and, through ActivityIntents' Serializable overload, as
 * Serializable.
 */
public class Media implements Parcelable, Serializable {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;

    public String path;
    /**
     * A public int that the constructor accepts unchecked, so codes other than TYPE_PHOTO and
     * TYPE_VIDEO pass through.
     */
    public int type;

    public Media(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /**
     * Must read in the same order writeToParcel writes, path first and then type. Changing the
     * order on only one side would load the wrong data.
     */
    protected Media(Parcel in) {
        path = in.readString();
        type = in.readInt();
    }

    public static Media createPhoto(String path) {
        return new Media(path, TYPE_PHOTO);
    }

    public static Media createVideo(String path) {
        return new Media(path, TYPE_VIDEO);
    }

    /**
     * One Media of the given type for each path; none for a null list.
     */
    public static ArrayList<Media> toMedias(List<String> paths, int type) {
        ArrayList<Media> medias = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // Every path gets the same type, and a null entry in the list becomes a Media with
                // a null path.
                medias.add(new Media(path, type));
            }
        }
        return medias;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
    }
}
