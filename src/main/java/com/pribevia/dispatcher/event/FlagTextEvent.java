/*
 * Event pairing a boolean flag with a text string.
 */
package com.pribevia.dispatcher.event;

public class FlagTextEvent {

    public boolean flag;
    public String text;

    public FlagTextEvent(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
