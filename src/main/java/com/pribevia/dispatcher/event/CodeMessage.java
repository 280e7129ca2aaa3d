/*
 * Mutable holder pairing an int code with a message; the no-arg constructor leaves them as 0 and
 * null.
 */
package com.pribevia.dispatcher.event;

public class CodeMessage {

    public int code;
    public String message;

    public CodeMessage() {
    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
