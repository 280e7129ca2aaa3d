/*
 * Login response holding identity, profile, verification, location and store data. The JSON key
 * store_set_status is mapped onto store_setting_status through @SerializedName. The numeric codes
 * follow the value tables in the field comments.
 */
package com.pribevia.dispatcher.data.api2;

import com.google.gson.annotations.SerializedName;

/**
 * 登陆返回对象
 */
public class LoginResult {

    public long uid;
    public String nickname;
    public int sex;
    public String mobile;
    public String wechat_nickname;

    /**
     * 用户状态: 0-未认证, 1-认证正在审核中, 2-认证失败, 3-已认证
     */
    public int verify_type;

    /**
     * 用户访问cms系统凭证
     */
    public String m_auth;

    //设备id
    public String device_id;

    /**
     * 是否设置了支付密码 1=设置，0=未设置
     */
    public int had_drawalpwd;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * Text that accompanies verify_type.
     */
    public String verify_desc;

    //个人简介
    public String description;

    public MemberLevel reword;

    // 0 代表普通店铺用户没有门店
    //1代表普通店铺用户有门店
    public int member_type;

    /**
     * 店长id
     */
    public int store_member_id;

    /**
     * 用户类型
     * 7、代表普通消费者
     * 6、普通用户
     * 5、基地
     * 4、仓库
     * 3、总代
     * 2,区域
     * 1、品牌商
     * 0:代表普通店铺用户
     */
    public int user_type;
    public String openid;
    /**
     * Nested store details; read together with member_type, whose comment ties the value 0 or 1 to
     * having a store.
     */
    public StoreInfo store;

    /**
     * 店铺设置状态
     */
    @SerializedName("store_set_status")
    public StoreSettingStatus store_setting_status;

    public int province_id;
    public String province_name;
    public int city_id;
    public String city_name;
    public String address;
    public String background_image;
    public String user_name;
    public String real_name;
    /**
     * Plain int read straight from the response.
     */
    public int ver;

}
