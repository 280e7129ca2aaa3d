/*
 * Parcelable holder of a store name and an existence flag, written to and read from a Parcel in
 * the same order: name first, then the flag.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家信息
 *
 */

public class StoreInfo3 implements Parcelable {
    private String storeName;
    private boolean exist;

    public StoreInfo3() {
    }

    protected StoreInfo3(Parcel in) {
        storeName = in.readString();
        // The flag travels as one byte: any non-zero byte reads back as true, and writeToParcel
        // writes only 1 or 0.
        exist = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeName);
        dest.writeByte((byte) (exist ? 1 : 0));
    }

    public static final Creator<StoreInfo3> CREATOR = new Creator<StoreInfo3>() {
        @Override
        public StoreInfo3 createFromParcel(Parcel in) {
            return new StoreInfo3(in);
        }

        @Override
        public StoreInfo3[] newArray(int size) {
            return new StoreInfo3[size];
        }
    };

}
