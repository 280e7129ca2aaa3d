/*
 * Carries a feed id and its new like state as public mutable fields for whoever receives the
 * event.
 */
package com.pribevia.dispatcher.event;

/**
 * Posted when the server has taken a like on a feed (liked true) or its removal (liked false).
 */
public class FeedLikeEvent {

    public long feedId;
    public boolean liked;

    public FeedLikeEvent(long feedId, boolean liked) {
        this.feedId = feedId;
        this.liked = liked;
    }
}
