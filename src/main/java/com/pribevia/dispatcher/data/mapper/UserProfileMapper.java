/*
 * Flattens an API user info record into a UserCache model. Nested "from" and "to" relation blocks
 * become prefixed scalar fields. Image URL strings become UserImage objects, and tag DTOs become
 * UserTag objects. Both lists are always set, even when empty, so readers of the cache never see a
 * null list from this mapper.
 */
package com.pribevia.dispatcher.data.mapper;

import android.text.TextUtils;

import com.pribevia.dispatcher.data.api2.UserInfoDto;
import com.pribevia.dispatcher.data.api2.UserTagDto;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.data.model.UserImage;
import com.pribevia.dispatcher.data.model.UserTag;

import io.realm.RealmList;

import java.util.List;

public class UserProfileMapper {
    public static UserCache toUserProfile(UserInfoDto dto) {
        UserCache profile = new UserCache();
        profile.setUid(dto.user_id);
        profile.setNickname(dto.nickname);
        profile.setDescription(dto.description);
        profile.setSex(dto.sex);
        profile.setCityId(dto.city_id);
        profile.setProvinceId(dto.province_id);
        profile.setCityName(dto.city_name);
        profile.setProvinceName(dto.province_name);
        profile.setAvatar(dto.user_avator);
        profile.setStoreName(dto.store_name);
        profile.setStoreId(dto.store_id);
        profile.setBackgroundImage(dto.background_image);
        profile.setUserType(dto.user_type);
        profile.setStoreMemberId(dto.store_member_id);
        profile.setDeviceId(dto.device_id);
        profile.setWechatNickname(dto.wechat_nickname);
        profile.setMobile(dto.mobile);
        profile.setVerifyType(dto.verify_type);
        profile.setVerifyDesc(dto.verify_desc);
        profile.setSubscriber(dto.subscriber);
        profile.setSubscribed(dto.subscribed);

        // When from_info is absent, the from-status fields keep their defaults. Only remarkName is
        // forced to an empty string, so it is never left null.
        if (dto.from_info != null) {
            profile.setFromStatus(dto.from_info.status);
            profile.setFromWatchStatus(dto.from_info.watch_status);
            profile.setFromAllowStatus(dto.from_info.allow_status);
            profile.setFromSubscribeStatus(dto.from_info.subscribe_status);
            profile.setRemarkName(dto.from_info.remark_name);
        } else {
            profile.setRemarkName("");
        }

        // An absent to_info leaves all to-status fields at their defaults, with no placeholder
        // values.
        if (dto.to_info != null) {
            profile.setToStatus(dto.to_info.status);
            profile.setToWatchStatus(dto.to_info.watch_status);
            profile.setToAllowStatus(dto.to_info.allow_status);
            profile.setToSubscribeStatus(dto.to_info.subscribe_status);
        }

        // set user images
        List<String> _images = dto.images;
        // Built and set even when dto.images is null, giving an empty list in that case.
        RealmList<UserImage> images = new RealmList<>();
        if (_images != null) {
            for (String _location : _images) {
                // Null and empty strings are skipped. For example, ["a", "", null, "b"] yields two
                // images, "a" and "b", in order.
                if (!TextUtils.isEmpty(_location)) {
                    UserImage image = new UserImage(_location);
                    images.add(image);
                }
            }
        }
        profile.setImages(images);

        // set user tags
        List<UserTagDto> _tags = dto.user_tags;
        RealmList<UserTag> tags = new RealmList<>();
        // The size check only skips the loop, so null and empty inputs both lead to the empty list
        // set below.
        if (_tags != null && _tags.size() > 0) {
            for (UserTagDto tagDto : _tags) {
                // Each tag keeps its own user_id from the DTO, not the profile's uid.
                UserTag tag = new UserTag();
                tag.setUserId(tagDto.user_id);
                tag.setTagId(tagDto.tag_id);
                tag.setTagName(tagDto.tag_name);
                tags.add(tag);
            }
        }
        profile.setTags(tags);

        return profile;
    }
}
