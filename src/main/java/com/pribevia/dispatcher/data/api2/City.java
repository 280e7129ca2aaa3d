/*
 * City entry, linked to its province through province_id.
 */
package com.pribevia.dispatcher.data.api2;

public class City {
    public int city_id;
    public int province_id;
    public String name;
}
