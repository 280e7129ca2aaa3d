/*
 * Event carrying a single long timestamp.
 */
package com.pribevia.dispatcher.event;

public class TimestampEvent {

    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
