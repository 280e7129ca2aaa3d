/*
 * Event carrying a single boolean enabled state.
 */
package com.pribevia.dispatcher.event;

public class EnabledEvent {

    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
