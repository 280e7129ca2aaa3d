/*
 * Event wrapping a single EMMessage, told apart from MessageEvent only by its type.
 */
package com.pribevia.dispatcher.event;

import com.hyphenate.chat.EMMessage;

public class SentMessageEvent {

    public EMMessage message;

    public SentMessageEvent(EMMessage message) {
        this.message = message;
    }
}
