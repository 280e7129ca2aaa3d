/*
 * Event carrying a single int count.
 */
package com.pribevia.dispatcher.event;

public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
