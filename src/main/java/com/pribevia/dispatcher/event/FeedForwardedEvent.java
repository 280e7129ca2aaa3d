/*
 * Carries two public mutable ids to listeners of a forward: forwardFeedId is the new feed, and
 * originFeedId is the feed it forwards.
 */
package com.pribevia.dispatcher.event;

/**
 * Posted when a forwarded feed is published, with the forwarding feed's id and the origin feed's id.
 */
public class FeedForwardedEvent {

    public long forwardFeedId;
    public long originFeedId;

    public FeedForwardedEvent(long forwardFeedId, long originFeedId) {
        this.forwardFeedId = forwardFeedId;
        this.originFeedId = originFeedId;
    }
}
