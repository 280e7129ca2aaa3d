// Stand-in for the iBoxPay cashbox SDK (com.iboxpay.cashbox.minisdk.callback.ITradeCallback): the result of a trade.
package com.iboxpay.cashbox.minisdk.callback;

import com.iboxpay.cashbox.minisdk.model.ErrorMsg;
import com.iboxpay.cashbox.minisdk.model.ParcelableBitmap;
import com.iboxpay.cashbox.minisdk.model.ParcelableMap;

public interface ITradeCallback {

    void onTradeSuccess(ParcelableMap result);

    void onTradeSuccessWithSign(ParcelableMap result, ParcelableBitmap signature);

    void onTradeFail(ErrorMsg error);
}
