/*
 * Follow-list entry with profile, verification and follow state.
 */
package com.pribevia.dispatcher.data.api2;

public class SubscribeList {
    public long id;
    public String nickname;
    public String avatar;
    public String description;
    public String verify_desc;
    public int verify_type;
    public long from_userid;
    public long to_userid;
    public String remark_name;
    /**
     * Defaults to 0, not followed, when the JSON omits the key.
     */
    public int subscribe_status = 0;//0表示未关注，1表示已关注
}
