// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLMicrophoneSetting, the microphone's settings (the defaults).
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
}
