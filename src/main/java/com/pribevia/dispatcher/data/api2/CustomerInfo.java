/*
 * Customer profile as seen by a store: discount and member level text, remark and contact fields,
 * a data analysis link and message, and image lists for online and cash orders.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class CustomerInfo {
    public String name;
    public String birthday;
    public long uid;
    public String discount;
    public String member_level;
    public String sub;
    public String full;

    public String remark_name;
    public String level_name;
    public int attention;
    public int customer_type;
    public String tel;
    public int is_member;
    public String real_name;
    public String address;
    public String description;
    public String description_pic;
    public String avatar;

    public String data_analysis_url;
    public String data_analysis_message;

    /**
     * No default is set here, so both image lists stay null when the response omits them.
     */
    public List<String> online_order_images;
    public List<String> cash_order_images;
}
