package com.pribevia.dispatcher.event;

import com.pribevia.dispatcher.data.model.PendingReply;

/**
 * Pairs a pending reply with a timestamp; both fields stay publicly writable.
 */
public class TimedInfo {

    public long timestamp;
    public PendingReply info;

    public TimedInfo(long timestamp, PendingReply info) {
        this.timestamp = timestamp;
        this.info = info;
    }
}
