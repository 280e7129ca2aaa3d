/*
 * Contact entry: user id, remark name and nickname, sex, avatar, and verification type and
 * description.
 */
package com.pribevia.dispatcher.data.api2;

public class ContactUser {
    public long user_id;
    public String remark_name;
    public String nickname;
    public int sex;
    public String avatar;
    public int verify_type;
    public String verify_desc;
}
