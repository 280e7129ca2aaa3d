/*
 * A city of the region data with a code, a name and its districts, read from JSON by Gson through
 * the SerializedName keys and passed between components as a Parcelable.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市模型
 *
 */

public class City implements Parcelable {
    /**
     * There is no no-argument constructor, so Gson allocates instances without running either
     * constructor. districts stays null when the JSON lacks it.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("districts")
    public List<District2> districts;

    protected City(Parcel in) {
        code = in.readString();
        name = in.readString();
        // A list written as null comes back as null. The order code, name, districts must match
        // writeToParcel.
        districts = in.createTypedArrayList(District2.CREATOR);
    }

    /**
     * Unlike the Gson and Parcel paths, this constructor always starts districts as an empty,
     * non-null list.
     */
    public City(String code, String name) {
        this.code = code;
        this.name = name;
        districts = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * This returns only the name, which may be null.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeTypedList(districts);
    }

    /**
     * Android finds CREATOR by name when unparcelling, so it must stay public, static and named
     * exactly CREATOR.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

}
