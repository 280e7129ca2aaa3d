// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLCameraSetting. The stand-in device has one plain camera, so the choices are accepted and not kept.
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    /**
     * Only the back camera is listed here, while the SDK's enum also offers the front camera.
     */
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK
    }

    public enum CAMERA_PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_720P
    }

    public PLCameraSetting setCameraId(CAMERA_FACING_ID id) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        return this;
    }
}
