/*
 * Declares getter and setter pairs for a user profile, each getter directly followed by its
 * setter, one field at a time, with the two linked objects last.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;

/**
 * One getter and setter pair per field. Most fields hold plain values. storeSettingStatus and
 * store instead take StoreSettings and StoreInfo2 objects, so an implementation holds references
 * to other model objects. setupPwd is boolean while hasWithdrawPwd is int, so the two cannot be
 * assigned to each other without conversion.
 */
public interface UserInfo3RealmProxyInterface {
    /**
     * timestamp and id are the only long fields; every other number here is an int.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long p_timestamp);

    public long realmGet$id();
    public void realmSet$id(long p_id);

    public String realmGet$openId();
    public void realmSet$openId(String p_openId);

    public String realmGet$token();
    public void realmSet$token(String p_token);

    public int realmGet$userType();
    public void realmSet$userType(int  p_userType);

    public String realmGet$wechatNickname();
    public void realmSet$wechatNickname(String p_wechatNickname);

    /**
     * mobile, avatar and the name fields are all Strings, so any of them may be null.
     */
    public String realmGet$mobile();
    public void realmSet$mobile(String p_mobile);

    public String realmGet$avatar();
    public void realmSet$avatar(String p_avatar);

    public String realmGet$nickname();
    public void realmSet$nickname(String p_nickname);

    public String realmGet$userName();
    public void realmSet$userName(String p_userName);

    public String realmGet$realName();
    public void realmSet$realName(String p_realName);

    public int realmGet$sex();
    public void realmSet$sex(int p_sex);

    public String realmGet$address();
    public void realmSet$address(String p_address);

    public String realmGet$description();
    public void realmSet$description(String p_description);

    /**
     * provinceName and cityName are Strings kept apart from the int provinceId and cityId further
     * down, so each name and its id are set by separate calls.
     */
    public String realmGet$provinceName();
    public void realmSet$provinceName(String p_provinceName);

    public String realmGet$cityName();
    public void realmSet$cityName(String p_cityName);

    public int realmGet$memberType();
    public void realmSet$memberType(int p_memberType);

    public String realmGet$deviceId();
    public void realmSet$deviceId(String p_deviceId);

    /**
     * version is an int, so it tops out at 2147483647.
     */
    public int realmGet$version();
    public void realmSet$version(int p_version);

    public String realmGet$backgroundImage();
    public void realmSet$backgroundImage(String p_backgroundImage);

    public int realmGet$provinceId();
    public void realmSet$provinceId(int p_provinceId);

    public int realmGet$cityId();
    public void realmSet$cityId(int p_cityId);

    /**
     * verifyType is an int code and verifyDesc a String; nothing in this type ties the two
     * together.
     */
    public int realmGet$verifyType();
    public void realmSet$verifyType(int p_verifyType);

    public String realmGet$verifyDesc();
    public void realmSet$verifyDesc(String p_verifyDesc);

    public boolean realmGet$setupPwd();
    public void realmSet$setupPwd(boolean p_setupPwd);

    public int realmGet$hasWithdrawPwd();
    public void realmSet$hasWithdrawPwd(int p_hasWithdrawPwd);

    /**
     * storeMemberId is an int while id is a long, so an id over 2147483647 could not be stored in
     * storeMemberId.
     */
    public int realmGet$storeMemberId();
    public void realmSet$storeMemberId(int p_storeMemberId);
    /**
     * The setters of storeSettingStatus and store take a StoreSettings or StoreInfo2 reference,
     * which may be null.
     */
    public StoreSettings realmGet$storeSettingStatus();
    public void realmSet$storeSettingStatus(StoreSettings p_storeSettingStatus);
    public StoreInfo2 realmGet$store();
    public void realmSet$store(StoreInfo2 p_store);
}
