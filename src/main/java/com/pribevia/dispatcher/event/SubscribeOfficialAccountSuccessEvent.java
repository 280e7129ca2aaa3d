package com.pribevia.dispatcher.event;

/**
 * An official account the user has just followed, by its app id.
 */
public class SubscribeOfficialAccountSuccessEvent {

    public long id;

    public SubscribeOfficialAccountSuccessEvent(long id) {
        this.id = id;
    }
}
