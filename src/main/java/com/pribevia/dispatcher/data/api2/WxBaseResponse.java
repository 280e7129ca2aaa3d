/*
 * Error code and message shared by the WeChat response types.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

public class WxBaseResponse {
    @SerializedName("errcode")
    public int errCode;

    @SerializedName("errmsg")
    public String errMsg;
}
