package com.pribevia.dispatcher.event;

/**
 * Nothing checks that start precedes end, so either order is stored.
 */
public class TimeRange {

    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
