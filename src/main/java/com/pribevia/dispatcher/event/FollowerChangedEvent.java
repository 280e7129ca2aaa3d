/*
 * Carries one change in who follows the user; the constructor takes both values unchecked, and
 * listeners match uid to the businessman they show.
 */
package com.pribevia.dispatcher.event;

/**
 * Tells whether the businessman with this uid still follows the user; both fields stay publicly
 * writable.
 */
public class FollowerChangedEvent {

    public long uid;
    public boolean following;

    public FollowerChangedEvent(long uid, boolean following) {
        this.uid = uid;
        this.following = following;
    }
}
