/*
 * One amount bracket, from min to max, with a description and an icon name.
 */
package com.pribevia.dispatcher.data.api2;

public class AmountTab {
    public double min_amount;
    public double max_amount;
    public String description;
    public String icon_name;
}
