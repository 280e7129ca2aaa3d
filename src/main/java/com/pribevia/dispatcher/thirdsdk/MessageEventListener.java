/*
 * Each of the SDK's message callbacks here just writes a debug log, counting the messages for the
 * list callbacks; a subclass that calls super keeps that log.
 */
package com.pribevia.dispatcher.thirdsdk;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import timber.log.Timber;

/**
 * Logs every IM message callback; listeners extend it and override the callbacks they act on.
 */
public class MessageEventListener implements EMMessageListener {

    /**
     * The list callbacks read messages.size(), so each needs a non-null list.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        Timber.d("EMMessageListener----收到消息 %1$d", messages.size());
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        Timber.d("EMMessageListener----收到透传消息 %1$d", messages.size());
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        Timber.d("EMMessageListener----收到已读回执 %1$d", messages.size());
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        Timber.d("EMMessageListener----收到已送达回执 %1$d", messages.size());
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        Timber.d("EMMessageListener----消息被撤回 %1$d", messages.size());
    }

    /**
     * Neither argument is read here, so any values, null included, only produce the log line.
     */
    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        Timber.d("EMMessageListener----消息状态变动");
    }
}
