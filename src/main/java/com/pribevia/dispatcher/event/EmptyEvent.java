/*
 * Event with no payload, where the event type alone is the signal.
 */
package com.pribevia.dispatcher.event;

public class EmptyEvent {

    public EmptyEvent() {
    }
}
