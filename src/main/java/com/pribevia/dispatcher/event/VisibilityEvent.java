/*
 * Event carrying a single boolean visibility state.
 */
package com.pribevia.dispatcher.event;

public class VisibilityEvent {

    public boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
