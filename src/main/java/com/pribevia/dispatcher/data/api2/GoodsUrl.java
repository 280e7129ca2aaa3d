/*
 * Goods id with its plain URL and its QR code URL.
 */
package com.pribevia.dispatcher.data.api2;

public class GoodsUrl {
    public long goods_id;
    public String goods_url;
    public String qrcode_goods_url;
}
