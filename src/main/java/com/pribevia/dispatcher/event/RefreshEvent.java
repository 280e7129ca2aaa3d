/*
 * Event with no payload; its type alone signals a refresh.
 */
package com.pribevia.dispatcher.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
