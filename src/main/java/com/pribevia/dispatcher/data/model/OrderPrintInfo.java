/*
 * Holds the values for one printed order receipt in public fields. Nested GoodsItem and TagItem
 * entries are built from OrderGoods and OrderTag through their static transform methods. Amount
 * and fee fields start at -1 rather than 0, and both lists start empty rather than null.
 */
package com.pribevia.dispatcher.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderPrintInfo {
    public String orderSn;
    public String tableNum;
    public String storeName;
    public String shopperName;
    public String orderTime;
    public String payMessage;// 支付方式
    public String customerName;
    public String customerTel;
    public String customerAddr;
    public double orderAmount = -1;
    public double fansDiscount = -1.0;    //会员价减免
    public double couponAmount = -1.0;    //优惠券减免
    public double realAmount = -1;
    public double fullCutAmount = -1.0;   //满减减免
    public List<GoodsItem> goodsList = new ArrayList();
    public List<TagItem> tagList = new ArrayList();
    public double teaFee = -1;
    public double boxFee = -1;
    public double takeOutFee = -1;
    public String couponType;
    public String paymentUrl;
    public String qrCodeTitle;

    public static class TagItem {

        public String name;


        /**
         * Copies only the tag name into a new plain object.
         */
        public static TagItem transform(OrderTag tag) {
            TagItem tagItem = new TagItem();
            tagItem.name = tag.getName();
            return tagItem;
        }

        @Override
        public String toString() {
            return "" + name;
        }
    }

    public static class GoodsItem {
        /**
         * Gson reads and writes this field under the JSON key goods_name. The other fields use
         * their own names.
         */
        @SerializedName("goods_name")
        public String goodName;
        public double price;
        public int quantity;
        public String spec;

        /**
         * Copies the name, price, quantity and spec into a new object that does not keep the
         * source.
         */
        public static GoodsItem transform(OrderGoods goods) {
            GoodsItem goodsItem = new GoodsItem();
            goodsItem.goodName = goods.getGoodName();
            goodsItem.price = goods.getPrice();
            goodsItem.quantity = goods.getQuantity();
            goodsItem.spec = goods.getSpec();
            return goodsItem;
        }
    }
}
