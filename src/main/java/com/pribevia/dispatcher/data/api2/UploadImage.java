/*
 * Uploaded image: file id, path, thumb, upyun_path, width and height.
 */
package com.pribevia.dispatcher.data.api2;

public class UploadImage {

    public int file_id;
    public String path;
    public String thumb;
    public String upyun_path;
    public int width;
    public int height;
}
