/*
 * Event pairing an int code with a text string.
 */
package com.pribevia.dispatcher.event;

public class CodeTextEvent {

    public int code;
    public String text;

    public CodeTextEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
