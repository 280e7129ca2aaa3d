/*
 * Logs the action of every broadcast it receives and registers the app with the WeChat open SDK
 * through a new IWXAPI each time.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class WxSdkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("onReceive action=%1$s", intent.getAction());
        // createWXAPI gets a null app id here; the id is supplied afterwards through registerApp.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WX_APP_ID");
    }
}
