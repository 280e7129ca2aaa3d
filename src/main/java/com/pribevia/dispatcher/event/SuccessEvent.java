/*
 * Event carrying a single boolean success flag.
 */
package com.pribevia.dispatcher.event;

public class SuccessEvent {

    public boolean success;

    public SuccessEvent(boolean success) {
        this.success = success;
    }
}
