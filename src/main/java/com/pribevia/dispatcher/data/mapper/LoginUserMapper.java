/*
 * Turns a login reply into the user model UserInfo3 as a Converter. Profile, token and region
 * fields are copied directly, the result is stamped with the local time, and store data is
 * attached only for accounts that own a store. The store goes through StoreMapper first, and its
 * mapped id then keys the StoreSettingMapper call.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.Converter;
import com.pribevia.dispatcher.data.api2.LoginResult;
import com.pribevia.dispatcher.data.api2.StoreInfo;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.UserInfo3;

public class LoginUserMapper extends Converter<LoginResult, UserInfo3> {

    @Override
    public UserInfo3 convert(LoginResult from) {
        UserInfo3 user = new UserInfo3();
        user.setId(from.uid);
        user.setToken(from.m_auth);
        user.setRealName(from.real_name);
        user.setUserName(from.user_name);
        user.setOpenId(from.openid);
        user.setUserType(from.user_type);
        user.setMemberType(from.member_type);
        user.setAvatar(from.avatar);
        user.setMobile(from.mobile);
        user.setAddress(from.address);
        user.setVersion(from.ver);
        user.setHasWithdrawPwd(from.had_drawalpwd);
        user.setDeviceId(from.device_id);
        user.setStoreMemberId(from.store_member_id);
        user.setNickname(from.nickname);
        user.setWechatNickname(from.wechat_nickname);
        user.setSex(from.sex);
        user.setProvinceId(from.province_id);
        user.setProvinceName(from.province_name);
        user.setCityId(from.city_id);
        user.setCityName(from.city_name);
        user.setDescription(from.description);
        user.setBackgroundImage(from.background_image);
        user.setVerifyType(from.verify_type);
        user.setVerifyDesc(from.verify_desc);
        // Stamped with the local clock at conversion time, not with a value from the server.
        user.setTimestamp(System.currentTimeMillis());

        // Only users with a real store get store data and settings attached
        StoreInfo storeInfo = from.store;
        // A null store or a store_id of 0 leaves both setStore and setStoreSettingStatus uncalled,
        // so UserInfo3 keeps whatever defaults it has for them.
        if (storeInfo!= null && storeInfo.store_id > 0) {
            // This must run before the settings line, which needs store.getId().
            StoreInfo2 store = StoreMapper.toStore(storeInfo);
            user.setStore(store);
            // Settings are keyed by the mapped store id. A null store_setting_status still
            // attaches a settings object that holds only that id.
            user.setStoreSettingStatus(StoreSettingMapper.toStoreSetting(store.getId(), from.store_setting_status));
        }
        return user;
    }
}
