/*
 * Event carrying a single boolean enabled state.
 */
package com.pribevia.dispatcher.event;

public class ToggleEvent {

    public boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
