// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMChatManager): each account's conversations and messages,
// kept in memory. A message sent is stored in its conversation, marked sent, and reported to its status callback and
// to the message listeners (onMessageChanged). The server routes a message to its receivers: when the logged-in
// account is one (the addressee of a chat, or a member of the group) and not the sender, it gets the message as
// received, unread, through onMessageReceived (command messages through onCmdMessageReceived, not stored). A message
// of another account (sent as its own device would) is stored only where it is received.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> conversations() {
        String user = client.getCurrentUser();
        return conversationsOf(user == null ? "" : user);
    }

    /** The account's conversations, kept for it whether it is logged in or not. */
    private synchronized Map<String, EMConversation> conversationsOf(String account) {
        Map<String, EMConversation> conversations = accounts.get(account);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            accounts.put(account, conversations);
        }
        return conversations;
    }

    public EMConversation getConversation(String id) {
        synchronized (this) {
            return conversations().get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation;
        synchronized (this) {
            conversation = conversations().get(id);
            if (conversation != null || !createIfNotExists) {
                return conversation;
            }
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        notifyConversationsChanged();
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true).insert(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        return conversation != null && conversation.replace(message);
    }

    /**
     * deleteMessages is ignored here. The conversation and every message it holds are dropped from
     * memory either way, while the SDK keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed;
        synchronized (this) {
            removed = conversations().remove(id);
        }
        if (removed != null) {
            notifyConversationsChanged();
        }
        return removed != null;
    }

    /**
     * Sending finishes on the caller's thread before this returns, with the status callback and
     * listeners already run. The SDK instead sends asynchronously and reports from its own
     * threads.
     */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD && (user == null || user.equals(message.getFrom()))) {
            saveMessage(message);
        }
        EMCallBack callback = message.messageStatusCallBack;
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(201, "User is not logged in");
            }
        } else {
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                body.setRemoteUrl(body.getLocalUrl());
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onProgress(100, null);
                callback.onSuccess();
            }
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, null);
        }
        if (user != null && !user.equals(message.getFrom()) && isReceiver(message, user)) {
            receive(message.receivedCopy());
        } else if (user != null && user.equals(message.getFrom()) && message.getType() != EMMessage.Type.CMD) {
            deliverToOthers(message, user);
        }
    }

    /** The server keeps a message the logged-in account sent for each other receiver, as received and unread. */
    private synchronized void deliverToOthers(EMMessage message, String sender) {
        List<String> receivers = message.getChatType() == EMMessage.ChatType.Chat
                ? Collections.singletonList(message.getTo()) : client.groupManager().members(message.getTo());
        for (String receiver : receivers) {
            if (receiver == null || receiver.equals(sender)) {
                continue;
            }
            Map<String, EMConversation> theirs = conversationsOf(receiver);
            String id = message.getChatType() == EMMessage.ChatType.Chat ? sender : message.getTo();
            EMConversation conversation = theirs.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMConversation.typeOf(message.getChatType()));
                theirs.put(id, conversation);
            }
            conversation.insert(message.receivedCopy());
        }
    }

    private boolean isReceiver(EMMessage message, String user) {
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return user.equals(message.getTo());
        }
        return client.groupManager().isMember(message.getTo(), user);
    }

    private void receive(EMMessage message) {
        List<EMMessage> messages = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : messageListeners) {
                listener.onCmdMessageReceived(messages);
            }
            return;
        }
        saveMessage(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    /** Fetches an attachment: it is there when its local file exists or its remote url names a readable file. */
    public void downloadAttachment(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        // The file is looked up at once on the caller's thread, and the callback runs before this
        // returns. The SDK instead downloads over the network in the background.
        String path = fetch(body.getLocalUrl(), body.getRemoteUrl());
        if (path != null) {
            body.setLocalUrl(path);
        }
        report(message, path != null);
    }

    public void downloadThumbnail(EMMessage message) {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        String path = fetch(body.thumbnailLocalPath(), body.getRemoteUrl());
        if (path != null) {
            body.setThumbnailLocalPath(path);
        }
        body.thumbnailDownloadStatus = path != null ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
        report(message, path != null);
    }

    private static String fetch(String localPath, String remoteUrl) {
        if (localPath != null && new File(localPath).isFile()) {
            return localPath;
        }
        if (remoteUrl == null) {
            return null;
        }
        String remotePath = remoteUrl.startsWith("file://") ? remoteUrl.substring("file://".length()) : remoteUrl;
        return new File(remotePath).canRead() ? remotePath : null;
    }

    private static void report(EMMessage message, boolean success) {
        EMCallBack callback = message.messageStatusCallBack;
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onProgress(100, null);
            callback.onSuccess();
        } else {
            callback.onError(401, "file not found");
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    private void notifyConversationsChanged() {
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }
}
