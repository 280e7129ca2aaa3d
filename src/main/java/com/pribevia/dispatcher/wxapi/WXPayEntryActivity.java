/*
 * Receives WeChat Pay results from the SDK and sends them where the payment began, then closes.
 * The pay request's extData prefix selects the handling. A web-page payment opens or updates a
 * page with a success or failure URL. A red-packet payment looks up the matching RedPacketPayment
 * in the current user's Realm by prepayId, then either lets the open SendRedPacketActivity poll
 * for the result or opens the red-packet screen. Any failure is also posted as an ErrorEvent on
 * RxBus.
 */
package com.pribevia.dispatcher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.ErrorEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.model.RedPacketPayment;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.ui.activity.SendRedPacketActivity;
import com.pribevia.dispatcher.ForegroundTracker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import timber.log.Timber;

import io.realm.Realm;

import org.apache.commons.lang3.StringUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Opened in onCreate for the current user and closed in onDestroy; it is queried only while
     * handling a pay response.
     */
    private Realm database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay_entry);

        database = RealmFactory.getCurrentUserRealm();
        WxSdkHelper.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        WxSdkHelper.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        AppUtils.logWxResponse(baseResp);

        // 5: pay response
        switch (baseResp.getType()) {
            // Type 5 is the pay response; other types only close the activity.
            case 5:
                handlePayResponse((PayResp) baseResp);
                break;
        }

        finish();
    }

    private void startRedPacketDetail(RedPacketPayment redPacketPayment) {
        startActivity(ActivityIntents.sendRedPacketIntent(redPacketPayment.realmGet$conversationId())
                .putExtra("RED_PACKET_NO", redPacketPayment.realmGet$redPacketNo()));
    }

    private void handlePayResponse(final PayResp resp) {
        //获取在请求预支付单是设置的额外信息
        String data = resp.extData;
        Timber.d("handlePayByWxResult prepayId=%1$s, returnKey=%2$s, extData=%3$s",
                resp.prepayId, resp.returnKey, data);

        int errCode = resp.errCode;
        // StringUtils.startsWith returns false for null extData, so a payment without extra data
        // skips both branches.
        if (StringUtils.startsWith(data, "SEND_WX_PAY_4_JS")) {
            // Expects "SEND_WX_PAY_4_JS|okUrl|failUrl". For "SEND_WX_PAY_4_JS|a|b", errCode 0
            // picks a and any other code picks b. StringUtils.split merges adjacent separators, so
            // an empty URL part leaves only two parts and nothing is opened.
            String[] params = StringUtils.split(data, "|");
            if (params != null && params.length == 3) {
                String url = (errCode == 0) ? params[1] : params[2];
                Timber.d("handlePayByWxResult url = %1$s", url);
                // With no tracked web activity a new page is started; otherwise the most recent
                // one is sent the URL.
                if (ForegroundTracker.webActivities.isEmpty()) {
                    startActivity(ActivityIntents.webPageIntent(url));
                } else {
                    ForegroundTracker.webActivities.peek().onUrlChanged(url);
                }
            }
        } else if (StringUtils.startsWith(data, "SEND_WX_PAY_4_RED_PACKET")) {
            if (errCode == 0) {
                // The payment record is matched by the prepay id returned with the response, and
                // only on success.
                RedPacketPayment tempRedPacketPayment = database.where(RedPacketPayment.class)
                        .equalTo("prepayId", resp.prepayId)
                        .findFirst();
                if (tempRedPacketPayment != null) {
                    if (ForegroundTracker.redPacketActivities.isEmpty()) {
                        startRedPacketDetail(tempRedPacketPayment);
                    } else {
                        SendRedPacketActivity activity = ForegroundTracker.redPacketActivities.peek();
                        // If the open red-packet screen is for the same conversation, it polls for
                        // the result. Otherwise it is closed and the screen for the paid
                        // conversation is opened.
                        if (tempRedPacketPayment.realmGet$conversationId().equals(activity.getGroupId())) {
                            activity.pollRedPacketPayResult(tempRedPacketPayment.realmGet$redPacketNo());
                        } else {
                            activity.finish();
                            startRedPacketDetail(tempRedPacketPayment);
                        }
                    }
                }
            }
        }

        // Failures in either branch, or with unknown extData, are reported once here.
        if (errCode != 0) {
            RxBus.getInstance().post(new ErrorEvent(resp.errCode, AppUtils.getWxErrorMessage(this, resp.errCode, "微信支付")));
        }
    }
}
