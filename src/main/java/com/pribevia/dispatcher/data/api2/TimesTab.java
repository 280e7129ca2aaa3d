/*
 * Order-times bracket, from min to max, with a description and an icon name.
 */
package com.pribevia.dispatcher.data.api2;

public class TimesTab {
    public int min_times;
    public int max_times;
    public String description;
    public String icon_name;
}
