// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMCmdMessageBody): a command message's action. The
// program sends no command message, so none is ever made here.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private String action;

    public String action() {
        return action;
    }
}
