/*
 * Holds one ordered item that Gson can read from JSON and that Realm can store. goods_name and
 * goods_image map onto goodName and goodImage through @SerializedName. Reads and writes go through
 * realmGet$ and realmSet$, so a managed proxy serves them from the stored row. There is no primary
 * key, so saving the same item twice stores two rows.
 */
package com.pribevia.dispatcher.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.OrderGoodsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm class "OrderGood". The order cards read it from the goods of a payment message, whose items
 * name the good and its picture goods_name and goods_image.
 */
public class OrderGoods extends RealmObject implements OrderGoodsRealmProxyInterface {
    /**
     * orderId and goodId are plain longs, not Realm links, so Realm does not check that they match
     * any stored Order.
     */
    private long orderId;
    private long goodId;
    @SerializedName("goods_name")
    private String goodName;
    /**
     * price and originalPrice are stored side by side. No discount is computed from them here, and
     * only price has a plain getter.
     */
    private double price;
    private double originalPrice;
    @SerializedName("goods_image")
    private String goodImage;
    /**
     * quantity is an int; nothing here multiplies it by price.
     */
    private int quantity;
    private String spec;

    /**
     * Uses the same Realm proxy hook as the other models: only a generated proxy subclass takes
     * this branch.
     */
    public OrderGoods() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getGoodName() {
        return realmGet$goodName();
    }

    public double getPrice() {
        return realmGet$price();
    }

    public String getGoodImage() {
        return realmGet$goodImage();
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public String getSpec() {
        return realmGet$spec();
    }

    public void setOrderId(long orderId) {
        realmSet$orderId(orderId);
    }

    public void setGoodId(long goodId) {
        realmSet$goodId(goodId);
    }

    public void setGoodName(String goodName) {
        realmSet$goodName(goodName);
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    public void setOriginalPrice(double originalPrice) {
        realmSet$originalPrice(originalPrice);
    }

    public void setGoodImage(String goodImage) {
        realmSet$goodImage(goodImage);
    }

    public void setQuantity(int quantity) {
        realmSet$quantity(quantity);
    }

    public void setSpec(String spec) {
        realmSet$spec(spec);
    }

    @Override
    public long realmGet$orderId() {
        return orderId;
    }

    @Override
    public void realmSet$orderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public long realmGet$goodId() {
        return goodId;
    }

    @Override
    public void realmSet$goodId(long goodId) {
        this.goodId = goodId;
    }

    @Override
    public String realmGet$goodName() {
        return goodName;
    }

    @Override
    public void realmSet$goodName(String goodName) {
        this.goodName = goodName;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public double realmGet$originalPrice() {
        return originalPrice;
    }

    @Override
    public void realmSet$originalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public String realmGet$goodImage() {
        return goodImage;
    }

    @Override
    public void realmSet$goodImage(String goodImage) {
        this.goodImage = goodImage;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String realmGet$spec() {
        return spec;
    }

    @Override
    public void realmSet$spec(String spec) {
        this.spec = spec;
    }
}
