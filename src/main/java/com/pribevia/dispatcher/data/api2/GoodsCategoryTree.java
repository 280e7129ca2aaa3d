/*
 * Top-level goods category with its display flags and the list of SecondCategory entries under it.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class GoodsCategoryTree {

    public long cate_id;
    public String cate_name;
    public String pic;
    public String sort_order;
    public int if_show;
    public int is_template;
    public int is_default;
    public int if_show_admin;
    public List<SecondCategory> second_cates;
}
