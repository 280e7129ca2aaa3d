// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLFaceBeautySetting. The stand-in filters no image, so the levels are accepted and not kept.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
    }

    public PLFaceBeautySetting setEnable(boolean enable) {
        return this;
    }
}
