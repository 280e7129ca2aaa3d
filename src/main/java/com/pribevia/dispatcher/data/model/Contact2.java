/*
 * Stores one contact in Realm, keyed by user id, with a name, remark, avatar, verify type,
 * last-contact time and indexed pinyin index strings for both name and remark. The static create
 * method is the one place that fills every field at once: it derives both pinyin strings from the
 * name and remark through PinyinUtil and stamps the current time. Getters and setters pass through
 * the realmGet$ and realmSet$ proxy methods so a managed Realm instance can serve stored values.
 * The getters ending in Storage parse the stored pinyin strings back into PinyinInfo.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import com.pribevia.dispatcher.util.PinyinUtil;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.Contact2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Contact2 extends RealmObject implements Contact2RealmProxyInterface {
    @PrimaryKey
    private long userId;

    private long lastContactTime;

    private String userName;

    private String userAvatar;

    private String userRemark;

    private int verifyType;

    /**
     * 存储的是名字的拼音索引字符串
     */
    @Index
    private String namePinyin;
    /**
     * Indexed like namePinyin, so Realm queries filtering on the remark's pinyin string can use
     * the index.
     */
    @Index
    private String remarkPinyin;

    public Contact2() {
        // Context injection happens only for a proxy subclass instance; a plain new Contact2 is
        // unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static Contact2 create(long userId, String name, String remark, String avatar, int verifyType){
        Contact2 contact2 = new Contact2();
        contact2.setUserId(userId);
        contact2.setUserName(name);
        contact2.setUserRemark(remark);
        contact2.setUserAvatar(avatar);
        contact2.setVerifyType(verifyType);
        // lastContactTime is set to the current time in milliseconds since the epoch, so a freshly
        // created contact counts as contacted now.
        contact2.setLastContactTime(System.currentTimeMillis());
        // Both pinyin strings are derived only here; setUserName and setUserRemark do not update
        // them. Changing a name or remark later therefore needs the matching setNamePinyin or
        // setRemarkPinyin call to keep pinyin searches in step.
        contact2.setNamePinyin(PinyinUtil.toPinyinIndex(name));
        contact2.setRemarkPinyin(PinyinUtil.toPinyinIndex(remark));
        return contact2;
    }

    /**
     * 优先返回备注，为空时返回名字
     */
    public String getDisplayName(){
        String remark = getUserRemark();
        // TextUtils.isEmpty treats null and an empty string alike, so a remark of null or "" with
        // name "N" yields "N", while a remark "R" yields "R".
        return TextUtils.isEmpty(remark) ? getUserName() : remark;
    }

    public long getLastContactTime() {
        return realmGet$lastContactTime();
    }

    public String getNamePinyin() {
        return realmGet$namePinyin();
    }

    public PinyinInfo getNamePinyinStorage() {
        // Parses the stored string again on every call, so a caller that reads it many times
        // should keep the returned PinyinInfo.
        return PinyinUtil.parsePinyinIndex(getNamePinyin());
    }

    public String getRemarkPinyin() {
        return realmGet$remarkPinyin();
    }

    public PinyinInfo getRemarkPinyinStorage() {
        return PinyinUtil.parsePinyinIndex(getRemarkPinyin());
    }

    public String getUserAvatar() {
        return realmGet$userAvatar();
    }

    public long getUserId() {
        return realmGet$userId();
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public String getUserRemark() {
        return realmGet$userRemark();
    }

    public int getVerifyType() {
        return realmGet$verifyType();
    }

    @Override
    public long realmGet$lastContactTime() {
        return lastContactTime;
    }

    @Override
    public String realmGet$namePinyin() {
        return namePinyin;
    }

    @Override
    public String realmGet$remarkPinyin() {
        return remarkPinyin;
    }

    @Override
    public String realmGet$userAvatar() {
        return userAvatar;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public String realmGet$userRemark() {
        return userRemark;
    }

    @Override
    public int realmGet$verifyType() {
        return verifyType;
    }

    @Override
    public void realmSet$lastContactTime(long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    @Override
    public void realmSet$namePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    @Override
    public void realmSet$remarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    @Override
    public void realmSet$userAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public void realmSet$userRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    @Override
    public void realmSet$verifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setLastContactTime(long lastContactTime) {
        realmSet$lastContactTime(lastContactTime);
    }

    public void setNamePinyin(String namePinyin) {
        realmSet$namePinyin(namePinyin);
    }

    public void setRemarkPinyin(String remarkPinyin) {
        realmSet$remarkPinyin(remarkPinyin);
    }

    public void setUserAvatar(String userAvatar) {
        realmSet$userAvatar(userAvatar);
    }

    public void setUserId(long userId) {
        realmSet$userId(userId);
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public void setUserRemark(String userRemark) {
        realmSet$userRemark(userRemark);
    }

    public void setVerifyType(int verifyType) {
        realmSet$verifyType(verifyType);
    }
}
