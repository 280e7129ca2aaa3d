package com.pribevia.dispatcher.data.api2;

public class VideoInfo {
    /**
     * size is a long; this class does not state its unit.
     */
    public long size;
    public String video_url;
}
