/*
 * Holds the store's return goods rule text.
 */
package com.pribevia.dispatcher.data.api2;

public class ReturnGoodsRule {
    public String return_goods_rule;
}
