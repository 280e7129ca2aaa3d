/*
 * Event pairing a boolean status with a text string.
 */
package com.pribevia.dispatcher.event;

public class StatusTextEvent {

    public boolean status;
    public String text;

    public StatusTextEvent(boolean status, String text) {
        this.status = status;
        this.text = text;
    }
}
