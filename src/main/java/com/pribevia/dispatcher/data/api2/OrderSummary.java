/*
 * Order summary sharing most fields with OrderInfo, plus box, takeout and tea fees and a tea
 * count. Amounts are doubles, and store_coupon and fans_discount are numbers here, not strings.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class OrderSummary {

    public long order_id;
    public long add_time;
    public double fullcut_sales;    //满减优惠金额
    public double real_amount;      //实际支付
    public double order_amount;     //商品总价

    public double brokerages;
    public double customer_pay_amount;
    public double postage;
    public double fans_discount_money;
    public double box_fee;                //餐盒费

    public String order_sn;         //订单号
    public String shoper_id;
    public String shopper_name;
    public String payment_name;
    public String pay_message;
    public String type_name;

    public String confirm_code;     //取餐码
    public double random_cut_money;
    public OrderUser user;
    public List<OrderTag> tags;
    public List<OrderGoods> goods;
    public String seller_name;      //商家名
    public int is_select_goods;
    public String order_payment_url;

    public int coupon_type;
    public int payment_id;
    /**
     * A double here, while OrderInfo holds store_coupon as a String.
     */
    public double store_coupon;
    public String table_name;
    public String extension;
    public double coupon_value;

    public int status;              //订单状态
    public double point_discount;
    public double reward;
    /**
     * Takeout and tea charges, with tea_count, appear only in this summary and not in OrderInfo.
     */
    public double takeout_fee;
    public double tea_fee;
    public int tea_count;
    public double fans_discount;
}
