/*
 * Maps chat group DTOs into ChatGroup entities and adds a joined flag chosen by the caller; the
 * list method applies that one flag to every group it converts.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.model.ChatGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupMapper {

    public static ChatGroup toGroupEntity(com.pribevia.dispatcher.data.api2.ChatGroup source, boolean isJoined) {
        ChatGroup entity = new ChatGroup();
        // Joined status comes from the argument, not from the DTO.
        entity.setJoined(isJoined);
        // Two ids are kept: groupid becomes the entity id, while hx_group_id becomes groupId, so
        // the two must not be swapped.
        entity.setId(source.groupid);
        entity.setGroupId(source.hx_group_id);
        entity.setGroupName(source.groupname);
        entity.setDescription(source.description);
        entity.setMasterName(source.master);
        entity.setMasterId(source.master_hx_id);
        entity.setProvinceId(source.provinceid);
        entity.setCityId(source.cityid);
        entity.setDistrictId(source.districtid);
        entity.setLongitude(source.longitude);
        entity.setLatitude(source.latitude);
        entity.setAddress(source.address);
        entity.setCapacity(source.capacity);
        entity.setJoinAuth(source.joinauth);
        entity.setApproval(source.approval);
        entity.setPostTime(source.posttime);
        // creater and logourl are read under those names and stored as creator and avatar.
        entity.setCreator(source.creater);
        entity.setDistance(source.distance);
        entity.setAvatar(source.logourl);
        return entity;
    }

    public static List<ChatGroup> toGroupEntityList(List<com.pribevia.dispatcher.data.api2.ChatGroup> source, boolean isJoined) {
        List<ChatGroup> result = new ArrayList<>();
        // A null list yields an empty list, and source order is preserved.
        if (source != null) {
            for (com.pribevia.dispatcher.data.api2.ChatGroup item : source) {
                result.add(toGroupEntity(item, isJoined));
            }
        }
        return result;
    }
}
