/*
 * Blacklist entry linking two user ids, with the blocked user's display fields.
 */
package com.pribevia.dispatcher.data.api2;

public class BlacklistItem {

    public long id;
    public long to_userid;
    public long from_userid;
    public String nickname;
    public String avatar;
    public String remark_name;

}
