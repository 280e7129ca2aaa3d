/*
 * Receives callbacks from the WeChat SDK for login and message sharing, then closes at once.
 * onCreate and onNewIntent pass the launching intent to the SDK's handleIntent, which calls back
 * onReq or onResp on this activity. Login results go out on RxBus as WxAuthResultEvent, and share
 * results go out as ErrorEvent. A successful share whose transaction is tagged "feed" also starts
 * an upload of the share through BusinessIntentService.
 */
package com.pribevia.dispatcher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.event.ErrorEvent;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.service.BusinessIntentService;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import timber.log.Timber;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxentry);

        WxSdkHelper.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent keeps getIntent in step with the intent being handled when the
        // activity is reused.
        setIntent(intent);
        WxSdkHelper.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(final BaseReq baseReq) {
        Timber.i("onReq transaction=%1$s class=%2$s", baseReq.transaction, baseReq.getClass().getName());

        // No request type is handled, so every incoming request only closes the activity.
        switch (baseReq.getType()) {
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        AppUtils.logWxResponse(baseResp);

        // 1: auth response, 2: send message response
        switch (baseResp.getType()) {
            case 1:
                handleAuthResponse((SendAuth.Resp) baseResp);
                break;
            case 2:
                handleShareResponse((SendMessageToWX.Resp) baseResp);
                break;
        }

        // The activity finishes after every response, including unrecognised types.
        finish();
    }

    private void handleAuthResponse(final SendAuth.Resp resp) {
        if (resp.errCode == 0) {
            // Only the success event carries the authorisation code.
            RxBus.getInstance().post(new WxAuthResultEvent(0, "授权成功", resp.transaction, resp.code));
        } else {
            String errorMessage = AppUtils.getWxErrorMessage(this, resp.errCode, "授权");
            RxBus.getInstance().post(new WxAuthResultEvent(resp.errCode, errorMessage, resp.transaction));
        }
    }

    private void handleShareResponse(final SendMessageToWX.Resp resp) {
        if (resp.errCode == 0) {
            // Concatenating with an empty string turns a null transaction into the text "null"
            // instead of throwing.
            String transactionId = "" + resp.transaction;
            if (transactionId.startsWith("feed")) {
                try {
                    // For "feed_123_2", the first underscore is at index 4, so the rest is
                    // "123_2", which splits into feed id 123 and share type 2. A non-number or a
                    // missing second part throws, and the exception is swallowed, so no upload
                    // starts.
                    int startIndex = transactionId.indexOf("_");
                    transactionId = transactionId.substring(startIndex + 1);
                    String[] params = TextUtils.split(transactionId, "_");
                    long feedDataId = Long.parseLong(params[0]);
                    int wxShareType = Integer.parseInt(params[1]);
                    Timber.d("startActionUploadShareFeedSuccessEvent feedId = %1$d shareType = %2$d", feedDataId, wxShareType);
                    BusinessIntentService.startUploadShareFeedSuccessEvent(feedDataId, wxShareType);
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        // Posted for every share result, success included, with errCode 0 in that case.
        RxBus.getInstance().post(new ErrorEvent(resp.errCode, AppUtils.getWxErrorMessage(this, resp.errCode, "发送消息")));
    }
}
