/*
 * Event pairing a boolean flag with a long time value.
 */
package com.pribevia.dispatcher.event;

public class FlagTimeEvent {

    public boolean flag;
    public long time;

    public FlagTimeEvent(boolean flag, long time) {
        this.flag = flag;
        this.time = time;
    }
}
