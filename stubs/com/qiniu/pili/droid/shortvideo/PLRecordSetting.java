// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLRecordSetting: the longest recording and the file the sections are joined into.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {

    long maxRecordDuration = 10 * 1000;
    String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
        return this;
    }

    /** The stand-in keeps the sections in memory, so no cache folder is used. */
    public PLRecordSetting setVideoCacheDir(String dir) {
        return this;
    }

    public PLRecordSetting setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
        return this;
    }
}
