// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.EMConversationListener): told when the conversation list changes.
package com.hyphenate;

public interface EMConversationListener {

    void onCoversationUpdate();
}
