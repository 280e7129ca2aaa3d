/*
 * Event holding either an id or a name; whichever one is not set stays 0 or null.
 */
package com.pribevia.dispatcher.event;

public class IdOrNameEvent {

    public long id;
    public String name;

    public IdOrNameEvent(long id) {
        this.id = id;
    }

    public IdOrNameEvent(String name) {
        this.name = name;
    }
}
