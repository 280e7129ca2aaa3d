/*
 * Public-field holder for a user id, profile fields, two type codes and a token.
 */
package com.pribevia.dispatcher.data.api2;

public class Account {

    public long user_id;
    public String nickname;
    public String avatar;
    public int verify_type;
    public int user_type;
    public String user_token;
}
