/*
 * Serializable user profile: id, nickname, sex, avatar, and verification type and description.
 */
package com.pribevia.dispatcher.data.api2;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public long user_id;
    public String nickname;
    public int sex;
    public String user_avator;
    public int verify_type;
    public String verify_desc;
}
