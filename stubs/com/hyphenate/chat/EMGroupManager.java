// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMGroupManager): the IM server's groups, kept in memory.
// A group comes into being through createGroup, owned by the logged-in account (the program itself creates groups
// through its own server, so a test creates them here in that server's place); the account sees the groups it is a
// member of. The program's server makes groups and changes their members, names and descriptions through the IM
// service's REST API: the server stand-in, in this process, calls createGroup with an owner, setMember, renameGroup
// and changeGroupDescription for it.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    /** Group ids are all digits, as Hyphenate's are (the program tells a group chat by it); unique in the process. */
    private static final AtomicLong lastGroupId = new AtomicLong(1490000000000L);

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private String loggedInUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(201, "User is not logged in");
        }
        return user;
    }

    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        // The reason and every option but maxUsers are ignored, and each listed member is added at
        // once, as setMember does, with no invitation or acceptance step like the SDK's.
        EMGroup group = groups.get(createGroup(loggedInUser(), groupName, desc, option.maxUsers));
        for (String member : allMembers) {
            setMember(group.getGroupId(), member, true);
        }
        return group;
    }

    /** The group, if the logged-in account is one of its members. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        String user = client.getCurrentUser();
        return group != null && group.hasMember(user) ? group : null;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        loggedInUser();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group " + groupId + " does not exist");
        }
        return group;
    }

    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        // fetchMembers is ignored: a group here always carries its full member list, whereas the
        // SDK fetches the member list from the server only when it is true.
        return getGroupFromServer(groupId);
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = loggedInUser();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        // The callback runs synchronously on the calling thread, while the SDK's async variant
        // does the work in the background and calls back later.
        try {
            callback.onSuccess(getJoinedGroupsFromServer());
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** The IM service's side: creates a group with the account as its owner and only member; gives its id. */
    public synchronized String createGroup(String owner, String groupName, String desc, int maxUsers) {
        EMGroup group = new EMGroup(String.valueOf(lastGroupId.incrementAndGet()), groupName, desc, owner, maxUsers);
        group.members.add(owner);
        groups.put(group.getGroupId(), group);
        return group.getGroupId();
    }

    /** The IM service's side: adds the account to the group, or takes it out (a group it does not have stays so). */
    public synchronized void setMember(String groupId, String username, boolean member) {
        EMGroup group = groups.get(groupId);
        if (group != null && member != group.hasMember(username)) {
            if (member) {
                group.members.add(username);
            } else {
                group.members.remove(username);
            }
            notifyMember(group, username, member);
        }
    }

    /**
     * As the IM service tells the logged-in account, on the main thread: a member who joined or
     * left a group it is in, or its own removal.
     */
    private void notifyMember(final EMGroup group, final String username, final boolean member) {
        final String user = client.getCurrentUser();
        if (user == null || !(user.equals(username) || group.hasMember(user))) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMGroupChangeListener listener : listeners) {
                    if (!user.equals(username)) {
                        if (member) {
                            listener.onMemberJoined(group.getGroupId(), username);
                        } else {
                            listener.onMemberExited(group.getGroupId(), username);
                        }
                    } else if (!member) {
                        listener.onUserRemoved(group.getGroupId(), group.groupName);
                    }
                }
            }
        });
    }

    /** The IM service's side: renames the group. */
    public synchronized void renameGroup(String groupId, String groupName) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.groupName = groupName;
        }
    }

    /** The IM service's side: changes the group's description. */
    public synchronized void changeGroupDescription(String groupId, String description) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.description = description;
        }
    }

    /** The group's members (none for a group it does not have); the chat manager routes group messages with it. */
    synchronized List<String> members(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<>(group.members);
    }

    /** Whether the account is a member of the group; the chat manager routes group messages with it. */
    synchronized boolean isMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(username);
    }
}
