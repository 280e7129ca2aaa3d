package com.pribevia.dispatcher.data.api2;

/**
 * 检查支付状态的返回对象
 */
public class PaymentStatusResponse {
    /**
     * Same 0/1/2 codes as CashierOrderResponse.pay_status; no other values are defined.
     */
    public int pay_status;  //支付状态(0-未支付 1-已支付 2-已取消)
}
