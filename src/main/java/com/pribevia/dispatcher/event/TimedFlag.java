package com.pribevia.dispatcher.event;

/**
 * Pairs a boolean flag with a timestamp; both fields stay publicly writable.
 */
public class TimedFlag {

    public long timestamp;
    public boolean flag;

    public TimedFlag(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
