/*
 * Wraps one path read from the good_attribute table; AppDatabase builds one of these per row.
 */
package com.pribevia.dispatcher.db;

/**
 * The path of an attribute picture of a good stored on the device.
 */
public class GoodAttributeRecord {

    private final String path;

    public GoodAttributeRecord(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
