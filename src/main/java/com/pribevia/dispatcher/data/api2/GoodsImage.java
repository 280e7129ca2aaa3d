/*
 * Goods image: a file id and its image URL.
 */
package com.pribevia.dispatcher.data.api2;

public class GoodsImage {

    public int file_id;
    public String image_url;
}
