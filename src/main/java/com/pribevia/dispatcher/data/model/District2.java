/*
 * A district's code and name, mapped by Gson and parcelable. Its only constructor is the protected
 * Parcel one, so instances come from CREATOR, from Gson or from a subclass.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 区县模型, one entry of a city's (City) districts in the region data.
 */
public class District2 implements Parcelable {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    protected District2(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<District2> CREATOR = new Creator<District2>() {
        @Override
        public District2 createFromParcel(Parcel in) {
            return new District2(in);
        }

        @Override
        public District2[] newArray(int size) {
            return new District2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns only the name, which may be null.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them: code, then name.
        dest.writeString(code);
        dest.writeString(name);
    }
}
