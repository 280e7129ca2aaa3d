/*
 * Event pairing a boolean flag with a ChatAccount, both set together by its only constructor.
 */
package com.pribevia.dispatcher.event;

import com.pribevia.dispatcher.data.model.ChatAccount;

public class FlagDataEvent {

    public boolean flag;
    public ChatAccount data;

    public FlagDataEvent(boolean flag, ChatAccount data) {
        this.flag = flag;
        this.data = data;
    }
}
