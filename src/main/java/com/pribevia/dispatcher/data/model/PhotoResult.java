/*
 * Holds a success flag and a photoDir string; the one-argument constructor leaves photoDir null.
 */
package com.pribevia.dispatcher.data.model;

public class PhotoResult {
    public boolean success;
    public String photoDir;

    public PhotoResult(boolean success) {
        this.success = success;
    }

    public PhotoResult(boolean success, String photoDir) {
        this.success = success;
        this.photoDir = photoDir;
    }
}
