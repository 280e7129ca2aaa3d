/*
 * Event reporting a connection state as a single boolean.
 */
package com.pribevia.dispatcher.event;

public class ConnectedEvent {

    public boolean connected;

    public ConnectedEvent(boolean connected) {
        this.connected = connected;
    }
}
