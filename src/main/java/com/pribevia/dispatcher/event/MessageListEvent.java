/*
 * Event carrying a list of EMMessage, stored as the exact list reference passed in.
 */
package com.pribevia.dispatcher.event;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MessageListEvent {

    public List<EMMessage> messages;

    public MessageListEvent(List<EMMessage> messages) {
        this.messages = messages;
    }
}
