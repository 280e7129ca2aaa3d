/*
 * Public-field advertisement record with image, link, display window and a click flag kept as a
 * String.
 */
package com.pribevia.dispatcher.data.api2;

public class AdDto {

    /**
     * Kept as a String so it can be compared directly with is_need_click, which is also a String.
     */
    public static final String must_click = "1";

    public long ad_id;
    public String title;
    public String filePath;
    //广告图地址
    public String ad_image;
    //跳转链接, 不点击不跳转
    public String ad_url;
    public int start_time;
    public int end_time;
    public String is_need_click;

}
