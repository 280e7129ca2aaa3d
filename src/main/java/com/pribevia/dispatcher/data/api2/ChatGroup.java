/*
 * Chat group record: identity and owner, creation time, capacity and join settings, location as
 * coordinates, distance text, address and region ids, plus a description.
 */
package com.pribevia.dispatcher.data.api2;

public class ChatGroup {
    public long groupid;
    public String groupname;
    public String logourl;
    public String master;
    public String master_hx_id;
    public long posttime;
    public int capacity;
    public int joinauth;



    public String hx_group_id;
    public String creater;
    public int approval;

    public double latitude;
    public double longitude;
    /**
     * Kept as a string, so it is shown as sent rather than computed here.
     */
    public String distance;
    public String address;
    public int provinceid;
    public int cityid;
    public int districtid;

    public String description;
}
