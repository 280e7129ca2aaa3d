// Stand-in for the Hyphenate IM SDK 3.x (com.hyphenate.chat.EMGroup): a chat group with its owner and members, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    String groupName;
    String description;
    private final String owner;
    private final int maxUserCount;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, int maxUserCount) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.maxUserCount = maxUserCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    synchronized boolean hasMember(String username) {
        return members.contains(username);
    }
}
