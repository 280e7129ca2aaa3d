/*
 * Serializable video size and URL, for embedding in serialized feed objects.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public long size;
    public String video_url;
}
