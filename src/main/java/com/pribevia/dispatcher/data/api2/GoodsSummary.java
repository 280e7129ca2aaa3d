package com.pribevia.dispatcher.data.api2;

/**
 * Holds a subset of the Goods fields under the same JSON keys.
 */
public class GoodsSummary {

    public long goods_id;           //商品id
    public long gcate_id;           //商品分类id
    public String goods_name;       //商品名称
    public String type;             //商品类型
    public String default_image;    //默认图片
    public long store_id;           //卖家id
    public double price;            //价格
}
