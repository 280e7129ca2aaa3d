/*
 * Event wrapping a single EMMessage.
 */
package com.pribevia.dispatcher.event;

import com.hyphenate.chat.EMMessage;

public class MessageEvent {

    public EMMessage message;

    public MessageEvent(EMMessage message) {
        this.message = message;
    }
}
