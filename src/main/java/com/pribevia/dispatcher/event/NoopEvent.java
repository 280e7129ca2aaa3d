/*
 * Event with no payload; only its type carries meaning.
 */
package com.pribevia.dispatcher.event;

public class NoopEvent {

    public NoopEvent() {
    }
}
