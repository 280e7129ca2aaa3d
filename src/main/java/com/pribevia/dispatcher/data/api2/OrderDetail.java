/*
 * Order detail for payment: buyer, order number and time, amounts, coupon value, an untyped goods
 * list, payment URL and fan discount text.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class OrderDetail {

    public long add_time;
    public long buyer_id;
    public long order_id;

    public String buyer_name;
    public String order_sn;

    public int is_select_goods;
    public int coupon_value;


    public double order_amount;
    public double real_amount;


    public List<Object> goods;
    public String order_payment_url;
    public String fans_discount;
}
