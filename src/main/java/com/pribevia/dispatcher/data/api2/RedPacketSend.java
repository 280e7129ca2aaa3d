/*
 * Holds the red packet reply as Gson-filled public fields: the packet number, plus a nested
 * WechatPayData block with the payment parameters, all kept as strings, timestamp included.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

/**
 * 发红包: the new red packet's number and the WeChat prepay order that pays for it.
 */
public class RedPacketSend {
    public String red_packet_no;
    public WechatPayData wechat_pay_data;

    public static class WechatPayData {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * "package" is a Java keyword, so the key is mapped explicitly.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
    }
}
