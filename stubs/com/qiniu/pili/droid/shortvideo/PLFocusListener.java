// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLFocusListener, told when focusing starts and stops.
package com.qiniu.pili.droid.shortvideo;

public interface PLFocusListener {

    void onManualFocusStart(boolean result);

    void onManualFocusStop(boolean result);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
