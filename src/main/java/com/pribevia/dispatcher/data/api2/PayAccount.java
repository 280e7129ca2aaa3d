/*
 * Names and URLs for a money total entry and an account entry.
 */
package com.pribevia.dispatcher.data.api2;

public class PayAccount {
    public String money_total_url;
    public String account_url;
    public String money_total_name;
    public String account_name;
}
