/*
 * Configurable tab with icons in three sizes, a URL, and click and share behaviour codes.
 */
package com.pribevia.dispatcher.data.api2;

public class TabDto {
    public long id;
    public String tab_name;
    public int tab_group;
    public String tab_tag;
    public String tab_icon_s;
    public String tab_icon_m;
    public String tab_icon_b;
    public int click_type;
    public int share_type;
    public String tab_url;
    public String tab_type;
}
