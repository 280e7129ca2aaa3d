/*
 * Chat group member row: user, name, logo, group id, member id, join time, status, and master and
 * verify flags.
 */
package com.pribevia.dispatcher.data.api2;

public class GroupMember {
    public long userid;
    public String username;
    public String u_logo;
    public String hx_group_id;
    public long memberid;
    public long posttime;
    public int status;
    public int master;
    public int user_verify;
}
