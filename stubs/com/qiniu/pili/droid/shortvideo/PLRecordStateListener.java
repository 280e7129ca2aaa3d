// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLRecordStateListener, told of the recorder's state and of each section added or deleted.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {

    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onRecordStopped();

    void onRecordCompleted();
}
