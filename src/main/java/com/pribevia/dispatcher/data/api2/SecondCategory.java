/*
 * Second-level category under cate_id, with name, picture, sort order and show flag.
 */
package com.pribevia.dispatcher.data.api2;

public class SecondCategory {

    public long cate_second_id;
    public long cate_id;
    public String cate_second_name;
    public String pic;
    public String sort_order;
    public int if_show;
}
