/*
 * Holds one good's id, price and quantity as a mutable value that Android can pass between
 * components inside a Parcel. writeToParcel and the Parcel constructor form a matched pair: the
 * first writes the fields and the second reads them back.
 */
package com.pribevia.dispatcher.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodItem implements Parcelable {

    private long goodId;
    private double goodPrice;
    private int goodQuantity;

    public GoodItem() {}

    public GoodItem(long goodId, double goodPrice, int goodQuantity) {
        this.goodId = goodId;
        this.goodPrice = goodPrice;
        this.goodQuantity = goodQuantity;
    }

    public long getGoodId() {
        return goodId;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public int getGoodQuantity() {
        return goodQuantity;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setGoodQuantity(int goodQuantity) {
        this.goodQuantity = goodQuantity;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (long, double, int).
     * Reordering either side alone would misread the parcel.
     */
    protected GoodItem(Parcel in) {
        goodId = in.readLong();
        goodPrice = in.readDouble();
        goodQuantity = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodId);
        dest.writeDouble(goodPrice);
        dest.writeInt(goodQuantity);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<GoodItem> CREATOR = new Creator<GoodItem>() {
        @Override
        public GoodItem createFromParcel(Parcel in) {
            return new GoodItem(in);
        }

        @Override
        public GoodItem[] newArray(int size) {
            return new GoodItem[size];
        }
    };
}
