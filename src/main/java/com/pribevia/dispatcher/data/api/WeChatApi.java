/*
 * Retrofit interface, returning RxJava Observables, for two WeChat OAuth calls: exchanging a login
 * code for an access token, then reading the user's profile.
 */
package com.pribevia.dispatcher.data.api;

import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeChatApi {

    /**
     * Takes the access_token and openid that getAccessToken returns, so callers run it after that
     * call.
     */
    @GET("/sns/userinfo")
    Observable<ApiWxUserInfo> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openID);

    @GET("/sns/oauth2/access_token")
    Observable<ApiWxAccessToken> getAccessToken(@Query("appid") String appID, @Query("secret") String secret,
                                                       @Query("code") String code,
                                                       @Query("grant_type") String grant_type);
}
