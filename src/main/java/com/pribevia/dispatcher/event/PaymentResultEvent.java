/*
 * Event carrying a payment outcome: an error code and message, a transaction serial number and a
 * payment type, all set by its one constructor.
 */
package com.pribevia.dispatcher.event;

public class PaymentResultEvent {

    public int errorCode;
    public String errorMsg;

    public String transId;  // 交易流水号
    public int paymentType;

    public PaymentResultEvent(int errorCode, String errorMsg, String transId, int paymentType) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.transId = transId;
        this.paymentType = paymentType;
    }

    /**
     * Builds a debug string labeled SunmiPaymentResultEvent rather than with the class name, and
     * quotes the two string fields. A null string prints as 'null' inside the quotes, for example
     * errorMsg='null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SunmiPaymentResultEvent{");
        sb.append("errorCode=").append(errorCode);
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", transId='").append(transId).append('\'');
        sb.append(", paymentType=").append(paymentType);
        sb.append('}');
        return sb.toString();
    }
}
