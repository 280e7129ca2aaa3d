/*
 * Recency bracket: type, day count, description and icon name.
 */
package com.pribevia.dispatcher.data.api2;

public class RecentlyTab {
    public int type;
    public int days;
    public String description;
    public String icon_name;
}
