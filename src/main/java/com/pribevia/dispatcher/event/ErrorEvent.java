/*
 * Event pairing an int error code with a message string.
 */
package com.pribevia.dispatcher.event;

public class ErrorEvent {

    public int code;
    public String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
