/*
 * Event carrying a single boolean, kept in a field named enabled.
 */
package com.pribevia.dispatcher.event;

public class FlagEvent {

    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
