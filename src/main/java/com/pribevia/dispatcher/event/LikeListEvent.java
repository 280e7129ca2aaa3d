/*
 * Carries one likes-loading step; the constructor fixes feed, page and state, while count and
 * message keep 0 and null until the poster sets them on a result.
 */
package com.pribevia.dispatcher.event;

/**
 * One step of loading a page of a feed's likes: state 1 started, 2 failed, 3 succeeded; count and
 * message are set on results.
 */
public class LikeListEvent {

    public long feedId;
    public int page;
    public int state;
    public int count;
    public String message;

    public LikeListEvent(long feedId, int page, int state) {
        this.feedId = feedId;
        this.page = page;
        this.state = state;
    }
}
