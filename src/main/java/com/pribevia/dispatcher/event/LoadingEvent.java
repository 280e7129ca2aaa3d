/*
 * Event carrying a single boolean loading state.
 */
package com.pribevia.dispatcher.event;

public class LoadingEvent {

    public boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
