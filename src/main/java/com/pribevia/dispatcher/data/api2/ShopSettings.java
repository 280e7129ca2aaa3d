/*
 * Shop settings: return rule, level, reject reason, share and icon URLs, pay account, reward and
 * printer settings.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

public class ShopSettings {

    public String return_goods_rule;
    public LevelInfo level;
    public String reject_reason;
    public String feed_share_url;
    public String safe_icon_url;

    public PayAccount koalacpay;

    public RewardTimes recommend_times;

    @SerializedName("printer")
    public PrinterSettings printerSettings;

    /**
     * Starts at -1, so a response without today_money can be told apart from a reported 0.
     */
    public double today_money = -1;

    public ClerkReward clerk_reward;

    public static class PrinterSettings {
        /**
         * The JSON key "switch" is a Java keyword, so the field is renamed; printStyle defaults to
         * 1.
         */
        @SerializedName("switch")
        public int autoPrintSwitch;
        @SerializedName("style")
        public int printStyle = 1; //打印样式
    }

}
