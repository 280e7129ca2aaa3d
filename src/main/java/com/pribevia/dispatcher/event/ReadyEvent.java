/*
 * Event carrying a single boolean ready state.
 */
package com.pribevia.dispatcher.event;

public class ReadyEvent {

    public boolean ready;

    public ReadyEvent(boolean ready) {
        this.ready = ready;
    }
}
