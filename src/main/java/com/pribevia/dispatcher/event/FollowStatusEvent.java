/*
 * Carries one follow change; all three values come unchecked from the constructor, and listeners
 * find the businessman by uid and read subscribed together with succeeded.
 */
package com.pribevia.dispatcher.event;

/**
 * A follow or unfollow of a businessman: whose uid, whether he is now followed, and whether the
 * change went through.
 */
public class FollowStatusEvent {

    public long uid;
    public boolean subscribed;
    public boolean succeeded;

    public FollowStatusEvent(long uid, boolean subscribed, boolean succeeded) {
        this.uid = uid;
        this.subscribed = subscribed;
        this.succeeded = succeeded;
    }
}
