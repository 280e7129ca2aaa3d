/*
 * Event pairing a success boolean with a message string, both set at construction.
 */
package com.pribevia.dispatcher.event;

public class FlagMessageEvent {

    public boolean success;
    public String message;

    public FlagMessageEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
