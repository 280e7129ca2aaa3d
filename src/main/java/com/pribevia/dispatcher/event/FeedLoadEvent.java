/*
 * Carries one loading step from the fetching code to its listeners; the constructor fixes feed,
 * start id and type, while count and errorMessage stay 0 and null until set.
 */
package com.pribevia.dispatcher.event;

/**
 * One step of loading a page of a feed's list: type 1 started, 2 failed, 3 succeeded. lastId is
 * the id the page starts after (0 for the first page); count and errorMessage are set on results.
 */
public class FeedLoadEvent {

    public long feedId;
    public long lastId;
    public int type;
    public int count;
    public String errorMessage;

    public FeedLoadEvent(long feedId, long lastId, int type) {
        this.feedId = feedId;
        this.lastId = lastId;
        this.type = type;
    }
}
