package com.pribevia.dispatcher.data.api2;

/**
 * When order_id is 0 no order was found, so pay_status then carries no meaning.
 */
public class CashierOrderResponse {
    public long order_id; //订单id=0为没有找到订单
    public int pay_status; //支付状态(0-未支付 1-已支付 2-已取消)
}
