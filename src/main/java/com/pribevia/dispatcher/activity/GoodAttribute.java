/*
 * Holds a named goods attribute with a description and extra text that can travel through a
 * Parcel, plus a fixed set of four default attributes keyed by name. Equality and hashing use only
 * the name, so two attributes with the same name act as one in sets and maps whatever their
 * descriptions. Parceling writes and reads name, description and extra in that order. The public
 * position field is not written, so an unparceled copy has position 0.
 */
package com.pribevia.dispatcher.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodAttribute implements Parcelable {

    private String name;

    private String description;

    private String extra;

    /**
     * Filled once in the static block below, and the same instances are reachable through
     * ATTRIBUTES_BY_NAME.
     */
    public static final List<GoodAttribute> DEFAULT_ATTRIBUTES = new ArrayList<>();

    public static final Map<String, GoodAttribute> ATTRIBUTES_BY_NAME = new HashMap<>();

    public int position = 0;

    static {
        DEFAULT_ATTRIBUTES.add(new GoodAttribute("尺寸", "商品的长短大小", ""));
        DEFAULT_ATTRIBUTES.add(new GoodAttribute("产地", "填写产地可增加商品的诚信度哦", ""));
        DEFAULT_ATTRIBUTES.add(new GoodAttribute("颜色", "正确的颜色描述让商品魅力大", ""));
        DEFAULT_ATTRIBUTES.add(new GoodAttribute("规格", "商品的体积、大小、型号", ""));

        for (GoodAttribute attribute : DEFAULT_ATTRIBUTES) {
            ATTRIBUTES_BY_NAME.put(attribute.getName(), attribute);
        }
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. It does not repeat the
     * empty-name check of the public constructor.
     */
    private GoodAttribute(Parcel parcel) {
        name = parcel.readString();
        description = parcel.readString();
        extra = parcel.readString();
    }

    public GoodAttribute(String name) {
        this(name, null);
    }

    public GoodAttribute(String name, String description) {
        this(name, description, null);
    }

    public GoodAttribute(String name, String description, String extra) {
        this.name = name;
        // Rejects a null or empty name with IllegalArgumentException. Every public constructor
        // ends up here.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("GoodAttribute name can not be empty!");
        }
        this.description = description;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        GoodAttribute other = (GoodAttribute) o;
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the name alone to stay consistent with equals, and a null name hashes as 0.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(extra);
    }

    public static final Creator<GoodAttribute> CREATOR = new Creator<GoodAttribute>() {
        @Override
        public GoodAttribute createFromParcel(Parcel source) {
            return new GoodAttribute(source);
        }

        @Override
        public GoodAttribute[] newArray(int size) {
            return new GoodAttribute[size];
        }
    };

}
