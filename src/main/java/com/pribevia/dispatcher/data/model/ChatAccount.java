/*
 * A mutable pair of a chat user id and its password, both plain strings written and read through
 * getters and setters.
 */
package com.pribevia.dispatcher.data.model;

/**
 * The IM (Hyphenate) login of the current user: its user id and its password, decoded.
 */
public class ChatAccount {
    private String userId;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
