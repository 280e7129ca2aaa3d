/*
 * User profile as seen by the viewer. from_info and to_info carry the relationship flags in each
 * direction, and both hold the same four codes.
 */
package com.pribevia.dispatcher.data.api2;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDto {

    public long user_id;
    public String device_id;
    public String openid;
    public String mobile;

    public String wechat_nickname;
    public String nickname;
    public String user_name;
    public String store_name;
    public long store_id;
    public String description;
    public int sex;
    public String user_avator;
    public String verify_desc;
    public int verify_type;

    public int store_member_id;
    public int user_type;
    public int province_id;
    public String province_name;
    public int city_id;
    public String city_name;
    public String background_image;
    public String subscribed;
    public String subscriber;
    public FromInfo from_info;
    public ToInfo to_info;

    /**
     * Pre-filled with an empty list, so the field stays non-null when the key is missing.
     */
    public List<String> images = new ArrayList<>();

    /**
     * Same non-null default as images.
     */
    public List<UserTagDto> user_tags = new ArrayList<>();

    /**
     * Relationship flags in one direction, plus the remark name.
     */
    public static class FromInfo {
        public int watch_status;  //0-取消关注 1-关注
        public int allow_status;  //0-允许朋友圈 1-不允许朋友圈
        public int status;//0表示未关注，1表示已关注
        public String remark_name;
        public int subscribe_status;//订阅状态   0:未订阅 1:已订阅
    }

    /**
     * The same flags as FromInfo, for the opposite direction.
     */
    public static class ToInfo {
        public int allow_status;  //0-允许朋友圈 1-不允许朋友圈
        public int status;//0表示未关注，1表示已关注
        public int subscribe_status;//订阅状态   0:未订阅 1:已订阅
        public int watch_status; //0-取消关注 1-关注
    }
}
