/*
 * Copies an order's user DTO into a UserInfo2 entity for both order mappers; source must be
 * non-null, since its fields are read without a check.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.OrderUser;
import com.pribevia.dispatcher.data.model.UserInfo2;

public class UserMapper {

    public static UserInfo2 toUserEntity(OrderUser source) {
        UserInfo2 entity = new UserInfo2();
        entity.setUid(source.uid);
        entity.setName(source.name);
        entity.setUsername(source.username);
        entity.setAvatar(source.avatar);
        entity.setMobile(source.mobile);
        entity.setAddress(source.address);
        return entity;
    }
}
