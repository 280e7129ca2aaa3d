/*
 * Receives a card payment result broadcast and logs all of its extras. It shows any error to the
 * user in a toast. When paymentType is 0, it writes the outcome into the stored PaymentRecord
 * whose orderNo equals transId, inside DataHelper.executeUserTransaction, and then posts a
 * PaymentResultEvent. Other actions and payment types produce no update.
 */
package com.pribevia.dispatcher.thirdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.model.PaymentRecord;
import com.pribevia.dispatcher.event.PaymentResultEvent;
import com.pribevia.dispatcher.data.DataHelper;

import timber.log.Timber;

import io.realm.Realm;

/**
 * 刷卡支付结果
 */
public class SunmiResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only this action string is handled. Any other broadcast delivered to this receiver is
        // ignored without logging.
        if ("sunmi.payment.L3.RESULT".equals(action)) {

            // The defaults mark an extra that is missing: resultCode falls back to -1, paymentType
            // to -2 and the amounts to 0.
            int resultCode = intent.getIntExtra("resultCode", -1);
            long amount = intent.getLongExtra("amount", 0);
            String transId = intent.getStringExtra("transId");
            String voucherNo = intent.getStringExtra("voucherNo");
            String referenceNo = intent.getStringExtra("referenceNo");
            String batchNo = intent.getStringExtra("batchNo");
            String cardNo = intent.getStringExtra("cardNo");
            String cardType = intent.getStringExtra("cardType");
            String issue = intent.getStringExtra("issue");
            String terminalId = intent.getStringExtra("terminalId");
            String merchantId = intent.getStringExtra("merchantId");
            String merchantName = intent.getStringExtra("merchantName");
            String merchantNameEn = intent.getStringExtra("merchantNameEn");
            int paymentType = intent.getIntExtra("paymentType", -2);
            String transDate = intent.getStringExtra("transDate");
            String transTime = intent.getStringExtra("transTime");
            int transNum = intent.getIntExtra("transNum", 0);
            long totalAmount = intent.getLongExtra("totalAmount", 0);
            long balance = intent.getLongExtra("balance", 0);
            // errorCode defaults to 0, which the checks below treat as success, so a broadcast
            // without it counts as paid.
            int errorCode = intent.getIntExtra("errorCode", 0);
            String errorMsg = intent.getStringExtra("errorMsg");
            // The whole result is logged as key=value pairs. transDate is logged under the key
            // "date".
            StringBuilder b = new StringBuilder();
            b.append("resultCode").append("=").append(resultCode).append(", ");
            b.append("amount").append("=").append(amount).append(", ");
            b.append("transId").append("=").append(transId).append(", ");
            b.append("voucherNo").append("=").append(voucherNo).append(", ");
            b.append("referenceNo").append("=").append(referenceNo).append(", ");
            b.append("batchNo").append("=").append(batchNo).append(", ");
            b.append("cardNo").append("=").append(cardNo).append(", ");
            b.append("cardType").append("=").append(cardType).append(", ");
            b.append("issue").append("=").append(issue).append(", ");
            b.append("terminalId").append("=").append(terminalId).append(", ");
            b.append("merchantId").append("=").append(merchantId).append(", ");
            b.append("merchantName").append("=").append(merchantName).append(", ");
            b.append("merchantNameEn").append("=").append(merchantNameEn).append(", ");
            b.append("paymentType").append("=").append(paymentType).append(", ");
            b.append("date").append("=").append(transDate).append(", ");
            b.append("transTime").append("=").append(transTime).append(", ");
            b.append("transNum").append("=").append(transNum).append(", ");
            b.append("totalAmount").append("=").append(totalAmount).append(", ");
            b.append("balance").append("=").append(balance).append(", ");
            b.append("errorCode").append("=").append(errorCode).append(", ");
            b.append("errorMsg").append("=").append(errorMsg);
            Timber.d("L3 : %s", b.toString());

            if (errorCode != 0) {
                // The code follows the message in full-width parentheses. For example, errorMsg
                // "Declined" with errorCode 5 shows Declined（5）.
                Toast.makeText(context, errorMsg + "（" + errorCode + "）", Toast.LENGTH_LONG).show();
            }

            // Only paymentType 0 updates a record. Because the default is -2, a broadcast that
            // lacks paymentType never updates one.
            if (paymentType == 0) {
                DataHelper.executeUserTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The record is looked up by orderNo equal to transId. A record therefore
                        // matches only if the payment was stored with that order number.
                        PaymentRecord record = realm.where(PaymentRecord.class).equalTo("orderNo", transId).findFirst();
                        // paid depends on errorCode alone; resultCode is only logged.
                        record.realmSet$paid(errorCode == 0);
                        // amount and type are stored as strings. For example, an amount of 1250 is
                        // stored as "1250" and paymentType 0 as "0".
                        record.realmSet$amount(String.valueOf(amount));
                        record.realmSet$traceNo(voucherNo);
                        record.realmSet$batchNo(batchNo);
                        record.realmSet$referenceNo(referenceNo);
                        record.realmSet$cardNo(cardNo);
                        record.realmSet$type(String.valueOf(paymentType));
                        record.realmSet$issue(issue);
                        record.realmSet$date(transDate);
                        // time holds transDate followed directly by transTime, with no separator.
                        record.realmSet$time(transDate + transTime);
                    }
                });
                // The event is posted after the transaction call and carries the error code,
                // message, transId and paymentType to subscribers.
                RxBus.getInstance().post(new PaymentResultEvent(errorCode, errorMsg, transId, paymentType));
            }
        }
    }
}
