/*
 * Carries a sent reply to listeners; the constructor stores the server's id and the very
 * PendingReply object it was given, not a copy, so later changes to that object show through.
 */
package com.pribevia.dispatcher.event;

import com.pribevia.dispatcher.data.model.PendingReply;

/**
 * Posted when the server has taken a queued reply, with the reply id it returned and the reply as
 * it was queued; both fields stay publicly writable.
 */
public class FeedReplySentEvent {

    public long replyId;
    public PendingReply reply;

    public FeedReplySentEvent(long replyId, PendingReply reply) {
        this.replyId = replyId;
        this.reply = reply;
    }
}
