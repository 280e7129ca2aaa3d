/*
 * Event pairing a long id with an int count.
 */
package com.pribevia.dispatcher.event;

public class IdCountEvent {

    public long id;
    public int count;

    public IdCountEvent(long id, int count) {
        this.id = id;
        this.count = count;
    }
}
