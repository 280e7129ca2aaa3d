package com.pribevia.dispatcher.data.api2;

public class OrderGoods {
    public long goods_id;   //商品ID
    public long order_id;   //订单ID
    public String goods_name;   //商品名
    public String specification;    //规格
    public double price;    //单价
    /**
     * A missing quantity key reads as 0.
     */
    public int quantity;    //数量
    public String goods_image;  //图片
    public double orige_price;
}
