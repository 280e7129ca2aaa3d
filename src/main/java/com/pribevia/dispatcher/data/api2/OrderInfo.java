/*
 * Full order record: ids and time, amounts and discounts, seller and payment info, coupon data,
 * pickup code and status, the ordering user, and lists of OrderTag and OrderGoods lines.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.List;

public class OrderInfo {

    public long order_id;
    public long add_time;
    public double real_amount;      //实际支付
    public double order_amount;     //商品总价

    public String seller_name;      //商家名
    public String order_sn;         //订单号
    public String shoper_id;
    public String shopper_name;
    public String payment_name;
    public String pay_message;
    public int payment_id;
    public String type_name;

    public double coupon_value;     //优惠金额
    /**
     * Kept as a String here, while OrderSummary declares store_coupon as a double.
     */
    public String store_coupon;     //卖家优惠券
    public int coupon_type;         //优惠券类型
    public double reward;           //打赏费
    public String confirm_code;     //取餐码
    public int status;              //订单状态
    /**
     * Nested user who placed the order; null when the response omits it.
     */
    public OrderUser user;

    public List<OrderTag> tags;
    public List<OrderGoods> goods;

    public double fullcut_sales;    //满减优惠金额
    /**
     * A String here, while OrderSummary holds fans_discount as a double, so code reading both
     * types must handle each form.
     */
    public String fans_discount;    //粉丝折扣金额
    public double point_discount;
    public double brokerages;
    public double customer_pay_amount;
    public double postage;
    public double random_cut_money;
    public double fans_discount_money;
    public int is_select_goods;

    public String order_payment_url;
    public String extension;
    public String table_name;
}
