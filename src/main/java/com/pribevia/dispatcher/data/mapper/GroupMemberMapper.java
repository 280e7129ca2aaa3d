/*
 * Converts group member DTOs into GroupMember entities, deriving a chat user id from the numeric
 * userid.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberMapper {

    public static GroupMember toGroupMemberEntity(com.pribevia.dispatcher.data.api2.GroupMember source) {
        GroupMember entity = new GroupMember();
        entity.setId(source.memberid);
        entity.setEmGroupId(source.hx_group_id);
        entity.setUserId(source.userid);
        // The chat id is "lq_" followed by the userid, so userid 57 gives "lq_57"; it is built
        // here, not read from the DTO.
        entity.setEmUserId("lq_" + source.userid);
        entity.setUserName(source.username);
        entity.setPostTime(source.posttime);
        entity.setStatus(source.status);
        entity.setMaster(source.master);
        // u_logo is stored as the avatar.
        entity.setAvatar(source.u_logo);
        entity.setUserVerify(source.user_verify);
        return entity;
    }

    public static List<GroupMember> toGroupMemberEntityList(List<com.pribevia.dispatcher.data.api2.GroupMember> source) {
        List<GroupMember> result = new ArrayList<>();
        // A null list gives an empty list; each element must be non-null.
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.GroupMember item : source) {
                result.add(toGroupMemberEntity(item));
            }
        }
        return result;
    }
}
