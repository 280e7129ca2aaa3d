/*
 * Public fields with no checks. invalid and isReceive are Strings, so null, "1" and any other text
 * stay distinct, and orderId is 0 when unset.
 */
package com.pribevia.dispatcher.data.model;

/**
 * What a web page reports (through KMBrowserActivity's JS bridge) about the random reward of a
 * chat message: the message, its order, and "1" flags for expired and received.
 */
public class RandomRewardsResult {
    public String msgId;
    public long orderId;
    public String invalid;
    public String isReceive;

    @Override
    public String toString() {
        return "RandomRewardsResult{msgId=" + msgId + ", orderId=" + orderId + ", invalid=" + invalid
                + ", isReceive=" + isReceive + "}";
    }
}
