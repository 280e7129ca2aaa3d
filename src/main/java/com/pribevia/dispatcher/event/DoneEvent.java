/*
 * Event carrying a single boolean completion flag.
 */
package com.pribevia.dispatcher.event;

public class DoneEvent {

    public boolean done;

    public DoneEvent(boolean done) {
        this.done = done;
    }
}
