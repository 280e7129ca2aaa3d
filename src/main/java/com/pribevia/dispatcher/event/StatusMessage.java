/*
 * Mutable holder pairing an int status with a message; the no-arg constructor leaves them as 0 and
 * null.
 */
package com.pribevia.dispatcher.event;

public class StatusMessage {

    public int status;
    public String message;

    public StatusMessage() {
    }

    public StatusMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
