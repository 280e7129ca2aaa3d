// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLCaptureFrameListener, given the captured frame (null when there is none).
package com.qiniu.pili.droid.shortvideo;

public interface PLCaptureFrameListener {
    void onFrameCaptured(PLVideoFrame frame);
}
