/*
 * WeChat OAuth token response read by Gson. Each @SerializedName maps a snake_case JSON key onto a
 * camelCase field. scope needs no annotation because its field name already matches its key.
 * errcode and errmsg come from the WxBaseResponse parent, so check errCode before trusting the
 * token fields.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

public class ApiWxAccessToken extends WxBaseResponse {
    //接口调用凭证
    @SerializedName("access_token")
    public String accessToken;

    //access_token接口调用凭证超时时间，单位（秒）
    @SerializedName("expires_in")
    public int expiresIn;

    //用户刷新access_token
    @SerializedName("refresh_token")
    public String refreshToken;

    //授权用户唯一标识
    @SerializedName("openid")
    public String openId;

    //用户授权的作用域，使用逗号（,）分隔
    public String scope;

    //当且仅当该移动应用已获得该用户的 userinfo 授权时，才会出现该字段。
    @SerializedName("unionid")
    public String unionId;

    @Override
    public String toString() {
        // Lists the six own fields in declaration order. A null field prints as "null", and the
        // inherited errCode and errMsg are not included.
        final StringBuffer sb = new StringBuffer("ApiWxAccessToken{");
        sb.append("accessToken='").append(accessToken).append('\'');
        sb.append(", expiresIn=").append(expiresIn);
        sb.append(", refreshToken='").append(refreshToken).append('\'');
        sb.append(", openId='").append(openId).append('\'');
        sb.append(", scope='").append(scope).append('\'');
        sb.append(", unionId='").append(unionId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
