/*
 * Holds one selectable option, made of an int type, a display label and an optional int extra, and
 * lets it travel through a Parcel, for example inside a Bundle. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them (type, label, extra), so the two must
 * change together. toString returns the label, so anything that renders items by their string form
 * shows the label.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 这个类封装一个可选择项的标题、类型等。
 */
public class ChoiceItem implements Parcelable {
    private int type;
    private String label;
    /**
     * Stays 0 when the item is built through the two-argument constructor or the matching create
     * overload.
     */
    private int extra;

    public ChoiceItem(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public ChoiceItem(int type, String label, int extra){
        this.type = type;
        this.label = label;
        this.extra = extra;
    }

    /**
     * Reads in exactly the write order of writeToParcel; swapping the order on either side would
     * mix up type and extra.
     */
    private ChoiceItem(Parcel in){
        type = in.readInt();
        label = in.readString();
        extra = in.readInt();
    }

    public static ChoiceItem create(int type, String label) {
        return new ChoiceItem(type, label);
    }

    public static ChoiceItem create(int type, String label, int extra){
        return new ChoiceItem(type, label, extra);
    }

    public static final Creator<ChoiceItem> CREATOR = new Creator<ChoiceItem>() {
        @Override
        public ChoiceItem createFromParcel(Parcel in) {
            return new ChoiceItem(in);
        }

        @Override
        public ChoiceItem[] newArray(int size) {
            return new ChoiceItem[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns null if the item was created with a null label.
        return label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(label);
        dest.writeInt(extra);
    }
}
