// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLAudioEncodeSetting. The stand-in encodes no sound, so the choice is accepted and not kept.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }
}
