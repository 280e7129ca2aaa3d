/*
 * Wraps one path read from the good_file table; AppDatabase builds one per row.
 */
package com.pribevia.dispatcher.db;

/**
 * The path of a file of a good stored on the device.
 */
public class GoodFileRecord {

    private final String path;

    public GoodFileRecord(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
