/*
 * Event carrying a boolean flag and, optionally, a list of EMGroup. The one-argument constructor
 * leaves groups null, so readers must check it before use.
 */
package com.pribevia.dispatcher.event;

import com.hyphenate.chat.EMGroup;

import java.util.List;

public class GroupListEvent {

    public boolean flag;
    public List<EMGroup> groups;

    public GroupListEvent(boolean flag) {
        this.flag = flag;
    }

    public GroupListEvent(boolean flag, List<EMGroup> groups) {
        this.flag = flag;
        this.groups = groups;
    }
}
