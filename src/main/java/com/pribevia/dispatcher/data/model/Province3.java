/*
 * Carries one province-level entry: a code, a display name and its City list. It is built
 * directly, from JSON through the Gson field names, or by unparceling through CREATOR.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable form of a code/name pair and its nested City list; cities is written after the
 * two strings and read back in the same order.
 */
public class Province3 implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("cities")
    public List<City> cities;

    public Province3(String code, String name) {
        this.code = code;
        this.name = name;
        // Starts with an empty list so cities can be appended without a null check.
        this.cities = new ArrayList<>();
    }

    protected Province3(Parcel in) {
        code = in.readString();
        name = in.readString();
        // Rebuilds each City through City.CREATOR after the two strings.
        cities = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<Province3> CREATOR = new Creator<Province3>() {
        @Override
        public Province3 createFromParcel(Parcel in) {
            return new Province3(in);
        }

        @Override
        public Province3[] newArray(int size) {
            return new Province3[size];
        }
    };

    /**
     * Returns name, so any list that renders items with toString shows the province name, or null
     * if name is unset.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeTypedList(cities);
    }
}
