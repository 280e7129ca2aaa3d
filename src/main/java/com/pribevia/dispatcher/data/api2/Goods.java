package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Goods {

    public long goods_id;           //商品id
    public long cate_id;            //所属顶级栏目id
    public long last_update;        //最后更新时间
    public double price;            //价格
    public long store_id;           //卖家id
    public String store_name;       //卖家名称
    public String type;             //商品类型
    public String goods_name;       //商品名称
    public String brand;            //品牌
    public String spec_qty;         //规格数
    public String description;      //商品描述
    public long gcate_id;           //顶级栏目id(重复)
    public String spec_id;          //规格id
    public long add_time;           //添加时间
    public String default_image;    //默认图片
    public int recommended;         //是否推荐
    /**
     * sales, views and comments are Strings, and Gson also reads JSON numbers into them.
     */
    public String sales;            //销量
    public String views;            //浏览量
    public String comments;         //留言数量
    public String goods_para;       //自定义参数
    public double orige_price;      //商品原价
    public int stock;               //商品库存
    public long cate_third_id;      //所属三级分类id
    public long cate_second_id;     //所属二级分类id
    public String cate_name;        //所属顶级分栏分类名称;

    public String goods_url;        //商品链接
    public String qrcode_goods_url; //二维码商品链接
    public double retail_price;     //零售价
    public int remaindstock;        //剩余库存

    public int if_show;
    public String wholesale_id;     //批发商ID
    public String smallshop_id;
    public int closed;              //商品是否下架

    public double brokerage;        //一级分销佣金
    public double second_brokerage; //二级分销佣金
    public double third_brokerage;  //三级分销佣金

    /**
     * The JSON key is _images, so the field name alone would not match it.
     */
    @SerializedName("_images")
    public List<GoodsImage> good_images;
    /**
     * The JSON key is _goods_tags. Both lists stay null when absent.
     */
    @SerializedName("_goods_tags")
    public List<GoodsTag> good_tags;//商品标签

}
