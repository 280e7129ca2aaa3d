/*
 * Event carrying an authorization result: an int error, a message, a transaction string and a
 * code. Only the four-argument constructor sets the code.
 */
package com.pribevia.dispatcher.event;

public class WxAuthResultEvent {

    public int error;
    public String code;
    public String msg;
    public String transaction;

    /**
     * Leaves code null, so toString prints code='null' for events built this way.
     */
    public WxAuthResultEvent(int error, String msg, String transaction) {
        this.error = error;
        this.msg = msg;
        this.transaction = transaction;
    }

    /**
     * Chains to the three-argument constructor first, so all four fields end up set.
     */
    public WxAuthResultEvent(int error, String msg, String transaction, String code) {
        this(error, msg, transaction);
        this.code = code;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("WxAuthResultEvent{");
        sb.append("error=").append(error);
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", transaction='").append(transaction).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
