/*
 * Goods category row: store id, name, goods count, picture, a text sort order, and several show,
 * template and default flags.
 */
package com.pribevia.dispatcher.data.api2;

public class GoodsCategory {
    public long cate_id;
    public String store_id;
    public String cate_name;
    public int goods_num;
    public String pic;
    public String sort_order;
    public int if_show;
    public int is_template;
    public int is_default;
    public int if_show_admin;
}
