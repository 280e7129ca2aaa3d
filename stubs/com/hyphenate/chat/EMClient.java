// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMClient; the served 3.9.2 runs on native libraries
// built for Android, which a desktop JVM cannot load): the IM client, with no native code and no network. It keeps the logged-in account in memory; login accepts any non-empty account and password and connects
// at once. init with another application context starts afresh, as a new process would.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.EMLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private Context context;
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMGroupManager groupManager = new EMGroupManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        Context appContext = context.getApplicationContext();
        if (this.context != appContext) {
            this.context = appContext;
            currentUser = null;
            chatManager = new EMChatManager(this);
            groupManager = new EMGroupManager(this);
            connectionListeners.clear();
        }
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(101, "invalid user name");
            return;
        }
        if (password == null || password.isEmpty()) {
            callback.onError(102, "invalid password");
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        // The callback runs on the calling thread before login returns, and connection listeners
        // hear onConnected right after it; the SDK logs in over the network in the background and
        // calls back later from its own thread.
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        // Connected here simply means logged in, so this always equals isLoggedInBefore; in the
        // SDK the two differ, since a logged-in account can be disconnected from the server.
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized EMGroupManager groupManager() {
        return groupManager;
    }
}
