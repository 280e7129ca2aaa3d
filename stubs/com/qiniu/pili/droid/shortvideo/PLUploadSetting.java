// Stand-in for the Qiniu short video SDK 1.x (com.qiniu.pili.droid.shortvideo, a vendor jar with native code):
// PLUploadSetting: the custom "x:" form fields sent with an upload.
package com.qiniu.pili.droid.shortvideo;

import java.util.HashMap;
import java.util.Map;

public class PLUploadSetting {

    Map<String, String> params = new HashMap<>();

    public PLUploadSetting setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }
}
