/*
 * Event pairing a long id with a name string.
 */
package com.pribevia.dispatcher.event;

public class IdNameEvent {

    public long id;
    public String name;

    public IdNameEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
