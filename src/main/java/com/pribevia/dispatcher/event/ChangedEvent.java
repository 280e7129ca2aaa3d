/*
 * Event carrying a single boolean that says whether something changed.
 */
package com.pribevia.dispatcher.event;

public class ChangedEvent {
    public boolean changed;

    public ChangedEvent(boolean changed) {
        this.changed = changed;
    }
}
