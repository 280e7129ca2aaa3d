/*
 * Tab configuration: name, three icon fields, tag, URL, gray flag, group, and click and share
 * types.
 */
package com.pribevia.dispatcher.data.api2;

public class TabConfig {
    public long id;
    public String tab_name;
    public String tab_icon_b;
    public String tab_icon_m;
    public String tab_icon_s;
    public String tab_tag;
    public String tab_url;
    public int is_gray;
    public int tab_group;
    public int click_type;
    public int share_type;

}
