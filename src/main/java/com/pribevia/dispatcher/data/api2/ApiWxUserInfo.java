/*
 * WeChat user profile read by Gson on top of WxBaseResponse. Annotated fields rename keys such as
 * openid and headimgurl. The others, including the privilege string array, bind by their exact
 * field names.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiWxUserInfo extends WxBaseResponse {
    //普通用户的标识，对当前开发者帐号唯一
    @SerializedName("openid")
    public String openId;

    //普通用户昵称
    public String nickname;

    //普通用户性别，1为男性，2为女性
    public int sex;

    //	普通用户个人资料填写的省份
    public String province;

    //普通用户个人资料填写的城市
    public String city;

    //国家，如中国为CN
    public String country;

    //用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空
    @SerializedName("headimgurl")
    public String headImgUrl;

    //用户统一标识。针对一个微信开放平台账号下的应用，同一用户的unionid是唯一的。
    @SerializedName("unionid")
    public String unionId;

    //用户特权信息，json 数组，如微信沃卡用户为（chinaunicom）
    public List<String> privilege;

    @Override
    public String toString() {
        // Prints every own field in declaration order. privilege is rendered through
        // List.toString, for example "[a, b]", or "null" when the array was absent. Inherited
        // error fields are left out.
        final StringBuffer sb = new StringBuffer("ApiWxUserInfo{");
        sb.append("openId='").append(openId).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", sex=").append(sex);
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", headImgUrl='").append(headImgUrl).append('\'');
        sb.append(", unionId='").append(unionId).append('\'');
        sb.append(", privilege=").append(privilege);
        sb.append('}');
        return sb.toString();
    }
}
