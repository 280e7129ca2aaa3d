/*
 * Wraps the WeChat open SDK. register creates the IWXAPI from the application context and
 * registers the app id once per process, and the share, login and pay methods each fill a request
 * object and send it through getApi. getApi throws a RuntimeException until register has run, so
 * every sending method needs register first. Each method returns the boolean from sendReq, which
 * says only whether the request was handed over. Image shares convert the thumbnail with
 * ImageUtils2.toThumbData, whereas the webpage share gives the bitmap to setThumbImage.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxSdkHelper {
    private IWXAPI api;
    private boolean registered;

    private static WxSdkHelper instance = new WxSdkHelper();

    private WxSdkHelper(){

    }

    public static WxSdkHelper getInstance(){
        return instance;
    }

    /**
     * Appends the current millis to the prefix, e.g. "img" at 12345 ms gives "img12345"; a null or
     * empty prefix gives just "12345". Two calls in the same millisecond produce the same id.
     */
    private String createTransaction(String prefix){
        return TextUtils.isEmpty(prefix) ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    private void checkInitialized(){
        if(!registered){
            throw new RuntimeException("WxSdkHelper not initialized!");
        }
    }

    /**
     * The flag makes later calls no-ops, so the first call's application context and registration
     * stay in use.
     */
    public void register(Context context){
        if(!registered){
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(),"WX_APP_ID_PLACEHOLDER",false);
            api.registerApp("WX_APP_ID_PLACEHOLDER");
            registered = true;
        }
    }

    /**
     * sharePhoto
     * @param bitmap 微信分享的 图片
     * @param thumbnail 微信分享的缩略图
     * @param scene 发送到: true 朋友圈; false 好友
     */
    public boolean shareBitmap(final Bitmap bitmap, Bitmap thumbnail, final boolean scene){
        // The bitmap's pixels are wrapped directly, whereas shareImageFile passes a path for the
        // SDK to read.
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = ImageUtils2.toThumbData(thumbnail, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("img");
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi().sendReq(req);
    }

    /**
     *
     * @param transaction 请求标识
     */
    public boolean sendAuthRequest(String transaction) {
        // Scope snsapi_userinfo asks for the user's profile, and the fixed state "app_login" comes
        // back in the auth response; the caller's transaction is used as given, not generated.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_login";
        req.transaction = transaction;
        return getApi().sendReq(req);
    }

    /**
     * sharePhoto
     * @param url 微信分享的图 路径
     * @param thumbnail 微信分享的缩略图
     * @param scene 发送到: true 朋友圈; false 好友
     */
    public boolean shareImageFile(final String url, Bitmap thumbnail, final boolean scene){
        WXImageObject imgObj = new WXImageObject();
        // The url argument is stored as imagePath, the field for a local file path, so it is not
        // treated as a web address.
        imgObj.imagePath  = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = ImageUtils2.toThumbData(thumbnail, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("img");
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi().sendReq(req);
    }

    /**
     * 分享web页面
     * @param url 给好友打开的Web页面
     * @param title 好友看到的标题
     * @param description 好友看到的描述
     * @param thumbnail 好友看到缩略图
     * @param scene 发送到: true 朋友圈; false 好友
     * @param transaction 请求标识，为空时自动生成
     * @return true 请求发送成功 false 请求发送失败
     */
    public boolean shareWebpage(String url, String title, String description, Bitmap thumbnail, boolean scene, String transaction) {
        WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webPageObj);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbnail);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A caller's transaction is kept; only a null or empty one falls back to "webpage" plus
        // the current millis.
        req.transaction = TextUtils.isEmpty(transaction) ? createTransaction("webpage") : transaction;
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        return getApi().sendReq(req);
    }

    /**
     * 微信支付
     * @param appid 应用id
     * @param partnerId 商家向财付通申请的商家id
     * @param prepayId 预支付订单
     * @param nonceStr 随机串，防重发
     * @param timeStamp 时间戳，防重发
     * @param packageValue 商家根据财付通文档填写的数据和签名
     * @param sign 商家根据微信开放平台文档对数据做的签名
     */
    public boolean pay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String extData){
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        // Every pay request carries this same fixed transaction string, so responses cannot be
        // told apart by it.
        req.transaction = "SEND_WX_PAY_4_JS";
        return getApi().sendReq(req);
    }

    /**
     * Also public for direct use of the IWXAPI; throws RuntimeException until register has run.
     */
    public IWXAPI getApi(){
        checkInitialized();
        return api;
    }
}
