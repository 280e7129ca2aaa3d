package com.pribevia.dispatcher.data.api2;

/**
 * 订单绑定用户信息
 */
public class BoundUser {

    /**
     * This links one order to one buyer; both ids are long.
     */
    public long order_id; //订单id
    public long buyer_id; //买家id
    public String buyer_name; //买家昵称

}
