/*
 * Chat conversation between two users, with display data for the other party nested in ChatTarget.
 */
package com.pribevia.dispatcher.data.api2;

/**
 * 聊天对话
 */
public class ChatRelation {

    public int chat_id;
    public int to_userid;
    public int from_userid;
    public ChatTarget to_info;
    public int status;
    public int sort;

    /**
     * Display data for the other participant: name, avatar and verification state.
     */
    public static class ChatTarget {
        public String name;
        public String avatar;
        public int status;
        public int verify_type;
        public String verify_desc;
    }
}
