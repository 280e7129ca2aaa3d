/*
 * Holds one store category as four plain fields and lets Android carry it between components as a
 * Parcelable. writeToParcel writes type, typeName, description and icon in that order, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in the same order.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store category to pick at registration: its type code, name, description and icon.
 */
public class StoreType implements Parcelable {
    private int type;
    private String typeName;
    private String description;
    private String icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public StoreType() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side alone
     * would put each string into the wrong field.
     */
    protected StoreType(Parcel in) {
        type = in.readInt();
        typeName = in.readString();
        description = in.readString();
        icon = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<StoreType> CREATOR = new Creator<StoreType>() {
        @Override
        public StoreType createFromParcel(Parcel in) {
            return new StoreType(in);
        }

        @Override
        public StoreType[] newArray(int size) {
            return new StoreType[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(description);
        dest.writeString(icon);
    }
}
