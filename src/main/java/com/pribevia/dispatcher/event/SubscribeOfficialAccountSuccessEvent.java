/*
 * Adds only its own type to IdEvent, so listeners can tell this case apart from other IdEvents;
 * the id goes straight to the IdEvent constructor.
 */
package com.pribevia.dispatcher.event;

/**
 * An official account the user has just followed, by its app id: an IdEvent, which the lists of
 * accounts to follow hear.
 */
public class SubscribeOfficialAccountSuccessEvent extends IdEvent {

    public SubscribeOfficialAccountSuccessEvent(long id) {
        super(id);
    }
}
