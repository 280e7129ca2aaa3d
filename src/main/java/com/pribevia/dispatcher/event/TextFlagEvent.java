/*
 * Event pairing a text string with a boolean flag, in that order.
 */
package com.pribevia.dispatcher.event;

public class TextFlagEvent {

    public String text;
    public boolean flag;

    public TextFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
