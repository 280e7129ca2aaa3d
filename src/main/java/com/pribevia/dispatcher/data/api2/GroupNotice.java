/*
 * Group notice: title, content, image, link, add time, group id and status.
 */
package com.pribevia.dispatcher.data.api2;

public class GroupNotice {
    public long notice_id;
    public String title;
    public String content;
    public String notice_img;
    public String url;
    public long add_time;

    public String hx_group_id;
    public int status;
}
