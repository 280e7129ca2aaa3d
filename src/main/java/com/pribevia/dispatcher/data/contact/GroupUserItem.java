/*
 * Flattens a GroupMember into a public-field list entry that the indexablerv list groups by user
 * name, reducing the numeric verify level to a vip flag.
 */
package com.pribevia.dispatcher.data.contact;

import com.pribevia.dispatcher.data.model.GroupMember;

import me.yokeyword.indexablerv.IndexableEntity;

public class GroupUserItem implements IndexableEntity {

    public String emGroupId;
    public String emUserId;
    public long userId;
    public String userName;
    public String avatar;
    public boolean vip;

    public GroupUserItem() {
    }

    public static GroupUserItem fromGroupUser(GroupMember groupMember) {
        GroupUserItem groupUser = new GroupUserItem();
        groupUser.emGroupId = groupMember.getEmGroupId();
        groupUser.emUserId = groupMember.getEmUserId();
        groupUser.userId = groupMember.getUserId();
        groupUser.userName = groupMember.getUserName();
        groupUser.avatar = groupMember.getAvatar();
        // Any verify level above zero counts as vip: a level of 2 gives true, while 0 or a
        // negative level gives false.
        groupUser.vip = groupMember.getUserVerify() > 0;
        return groupUser;
    }

    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    /**
     * Replaces userName, so the index key and the shown name stay one value.
     */
    @Override
    public void setFieldIndexBy(String s) {
        userName = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {

    }
}
