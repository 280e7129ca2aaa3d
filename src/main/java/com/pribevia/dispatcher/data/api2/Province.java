/*
 * Province entry with an id and a name.
 */
package com.pribevia.dispatcher.data.api2;

public class Province {
    public int province_id;
    public String name;
}
