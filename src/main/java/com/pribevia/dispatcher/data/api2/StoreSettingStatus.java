/*
 * One boolean per store setting, showing whether that step is completed.
 */
package com.pribevia.dispatcher.data.api2;

public class StoreSettingStatus {
    public boolean radius;
    public boolean shop_hours;
    public boolean logistics;
    public boolean payment_mode;
    public boolean return_goods_rule;
    public boolean select_template_goods;
}
