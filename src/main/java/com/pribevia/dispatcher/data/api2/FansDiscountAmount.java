/*
 * Order amount, fan discount amount and rate, and the real amount.
 */
package com.pribevia.dispatcher.data.api2;

public class FansDiscountAmount {
    public double order_amount;
    public double fans_discount_amount;
    public double real_amount;
    public double fans_discount;
}
