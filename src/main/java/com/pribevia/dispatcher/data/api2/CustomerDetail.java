/*
 * Full customer record for a store: identity and contact fields, order count and money totals,
 * timestamps such as dateline, update time and last payment, membership and type flags, and a
 * description with a picture.
 */
package com.pribevia.dispatcher.data.api2;

public class CustomerDetail {
    public String name;
    public int order_total;
    public String birthday;
    public long dateline;
    public String avator;
    public long uid;
    public double money_total;
    public long last_payment_time;

    public String remark_name;
    public long cust_id;
    public long store_id;
    public int attention;
    public String store_name;
    public long update_time;
    public String group_name;
    public String tel;
    public int customer_type;
    public int is_member;
    public String first_character;
    public long card_receiver_time;
    public String real_name;
    public String address;
    public String description;
    public String description_pic;
}
