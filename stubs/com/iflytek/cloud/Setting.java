// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.Setting): the SDK's log switch.
package com.iflytek.cloud;

public class Setting {

    public static void setShowLog(boolean showLog) {
    }
}
