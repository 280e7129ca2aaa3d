/*
 * Event with a boolean flag and an int mode; the one-argument constructor leaves mode at 0.
 */
package com.pribevia.dispatcher.event;

public class ModeEvent {

    public boolean flag;
    public int mode;

    public ModeEvent(boolean flag) {
        this.flag = flag;
    }

    public ModeEvent(boolean flag, int mode) {
        this.flag = flag;
        this.mode = mode;
    }
}
