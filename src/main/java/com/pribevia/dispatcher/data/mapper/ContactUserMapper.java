/*
 * Builds a UserInfo from an API UserProfile as the convert step of the shared Converter base. A
 * null profile maps to null. Otherwise the identity and verification fields are copied, and the
 * relation flags start as false.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.Converter;
import com.pribevia.dispatcher.data.api2.UserProfile;
import com.pribevia.dispatcher.data.model.UserInfo;

public class ContactUserMapper extends Converter<UserProfile, UserInfo> {
    @Override
    public UserInfo convert(UserProfile dto) {
        // Returning null here means callers of convert must handle a null result for a null input.
        if (dto == null) {
            return null;
        }
        // The timestamp set below is the moment of conversion, not a value from the server, so two
        // conversions of the same profile differ.
        UserInfo user = new UserInfo();
        user.setUserId(dto.user_id);
        user.setNickname(dto.nickname);
        user.setSex(dto.sex);
        user.setVerifyType(dto.verify_type);
        user.setVerifyDesc(dto.verify_desc);
        user.setUserAvatar(dto.user_avator);

        // 默认设置为非好友
        user.setTimestamp(System.currentTimeMillis());
        user.setOnList(false);
        user.setFollow(false);
        return user;
    }
}
