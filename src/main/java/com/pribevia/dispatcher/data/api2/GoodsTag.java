/*
 * Goods tag with a name and an id, both as strings.
 */
package com.pribevia.dispatcher.data.api2;

public class GoodsTag {

    public String tags_name;
    public String tags_id;
}
