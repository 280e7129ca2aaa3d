/*
 * Event with no payload; its type alone signals a reset.
 */
package com.pribevia.dispatcher.event;

public class ResetEvent {

    public ResetEvent() {
    }
}
