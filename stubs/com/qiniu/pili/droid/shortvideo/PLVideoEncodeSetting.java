// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLVideoEncodeSetting: the frame size (480x848 unless a preferred size is set); bitrate, frame rate
// and codec choice are accepted and not kept, as nothing is encoded.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    private int width = 480;
    private int height = 848;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }

    public int getVideoEncodingWidth() {
        return width;
    }

    public int getVideoEncodingHeight() {
        return height;
    }
}
