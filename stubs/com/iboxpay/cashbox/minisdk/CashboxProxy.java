// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.CashboxProxy): the card terminal, with no card
// reader. The box serial number comes from the system property iboxpay.boxsn; without it this is no cashbox terminal
// and the answer is "false", as the SDK gives on other devices. Signing in needs an app code and a merchant number.
// Every trade is answered unpaid (the customer cancels at the terminal).
package com.iboxpay.cashbox.minisdk;

import android.content.Context;

import com.iboxpay.cashbox.minisdk.callback.IAuthCallback;
import com.iboxpay.cashbox.minisdk.callback.ITradeCallback;
import com.iboxpay.cashbox.minisdk.exception.ConfigErrorException;
import com.iboxpay.cashbox.minisdk.model.Config;
import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;

public class CashboxProxy {

    private static CashboxProxy instance;
    private Config signedInConfig;

    public static String getBoxSn(Context context) {
        return System.getProperty("iboxpay.boxsn", "false");
    }

    public static synchronized CashboxProxy getInstance(Context context) {
        if (instance == null) {
            instance = new CashboxProxy();
        }
        return instance;
    }

    public void initAppInfo(Config config, IAuthCallback callback) throws ConfigErrorException {
        if (config == null || config.getAppCode() == null || config.getAppCode().isEmpty()) {
            throw new ConfigErrorException("app code is missing");
        }
        if (config.getIboxMchtNo() == null || config.getIboxMchtNo().isEmpty()) {
            signedInConfig = null;
            callback.onAuthFail(new ErrorMsg("A0001", "merchant number is missing"));
            return;
        }
        signedInConfig = config;
        callback.onAuthSuccess();
    }

    public void startTrading(PayType payType, String amount, String outTradeNo, String transactionId, SignType signType,
                             String sign, ParcelableMap params, ITradeCallback callback) throws ConfigErrorException {
        if (signedInConfig == null) {
            throw new ConfigErrorException("the cashbox is not signed in");
        }
        // The failure is reported before startTrading returns, whereas a real card trade waits for
        // the customer at the terminal.
        callback.onTradeFail(new ErrorMsg("T0002", "the customer cancelled the payment"));
    }
}
