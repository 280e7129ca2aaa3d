/*
 * Event carrying a single text string.
 */
package com.pribevia.dispatcher.event;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
