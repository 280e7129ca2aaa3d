/*
 * Realm-persisted contact record that holds a user's id, nickname, remark, description,
 * verification type and text, avatar, and a pinyin string for each of the two names. The UserCache
 * constructor flattens a cached user into this shape and folds two follow-direction counters into
 * a single subscribeStatus code. Public getters and setters delegate to the realmGet$/realmSet$
 * methods of the implemented proxy interface, so a Realm proxy can override them. subscribeStatus
 * is the exception: it is read and written on the field itself. getDisplayName and the two
 * *PinyinStorage methods derive their values from the stored strings on each call.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

import com.pribevia.dispatcher.util.PinyinUtil;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.FollowingBusinessmanRealmProxyInterface;

public class Contact extends RealmObject implements FollowingBusinessmanRealmProxyInterface {

    /**
     * Primary key, so each stored contact needs a distinct id; the UserCache constructor copies it
     * from getUid().
     */
    @PrimaryKey
    private long id;
    /**
     * When set by the UserCache constructor this holds -1, 0, 1 or 2; the mapping is traced in
     * that constructor.
     */
    private int subscribeStatus;
    private int verifyType;

    private String nick;
    private String desc;

    /**
     备注名
     */
    private String remark;
    private String verifyDesc;
    private String avatar;


    /**
     头像
     */
    public String getAvatar() {
        return realmGet$avatar();
    }

    /**
     简介
     */
    public String getDesc() {
        return realmGet$desc();
    }

    /**
     显示名称，备注名优先
     */
    public String getDisplayName() {

        // TextUtils.isEmpty treats null and "" alike, so a remark of "" falls back to nick. If
        // both are empty, the result is nick as stored, which may be null.
        return TextUtils.isEmpty(realmGet$remark()) ? realmGet$nick() : realmGet$remark();
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     昵称
     */
    public String getNick() {
        return realmGet$nick();
    }

    public String getNickPinyin() {
        return realmGet$nickPinyin();
    }

    public PinyinInfo getNickPinyinStorage() {
        // Parses the stored nickPinyin string on every call; nothing is cached, so repeated calls
        // repeat the parse.
        return PinyinUtil.parsePinyinIndex(realmGet$nickPinyin());
    }

    /**
     备注名
     */
    public String getRemark() {
        return realmGet$remark();
    }

    public PinyinInfo getRemarkPinyinStorage() {
        return PinyinUtil.parsePinyinIndex(realmGet$remarkPinyin());
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }


    /**
     认证简介
     */
    public String getVerifyDesc() {
        return realmGet$verifyDesc();
    }

    /**
     认证类型
     */
    public int getVerifyType() {
        return realmGet$verifyType();
    }


    /**
     * Pinyin strings for nick and remark are stored as given to setNickPinyin/setRemarkPinyin.
     * They are parsed only when a *PinyinStorage getter runs, and the UserCache constructor leaves
     * both null.
     */
    private String nickPinyin;

    private String remarkPinyin;

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$remark() {
        return this.remark;
    }

    @Override
    public String realmGet$desc() {
        return this.desc;
    }

    @Override
    public String realmGet$nick() {
        return this.nick;
    }

    @Override
    public String realmGet$nickPinyin() {
        return nickPinyin;
    }

    @Override
    public String realmGet$remarkPinyin() {
        return remarkPinyin;
    }

    @Override
    public int realmGet$verifyType() {
        return this.verifyType;
    }

    @Override
    public String realmGet$verifyDesc() {
        return this.verifyDesc;
    }

    @Override
    public String realmGet$avatar() {
        return this.avatar;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$nickPinyin(String nickPinyin) {
        this.nickPinyin = nickPinyin;
    }

    @Override
    public void realmSet$remarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    @Override
    public void realmSet$verifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    public void realmSet$verifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }


    //region Setter
    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setNick(String nick) {
        realmSet$nick(nick);
    }

    public void setNickPinyin(String nickPinyin) {
        realmSet$nickPinyin(nickPinyin);
    }

    public void setRemark(String remarkName) {
        realmSet$remark(remarkName);
    }

    public void setRemarkPinyin(String remarkPinyin) {
        realmSet$remarkPinyin(remarkPinyin);
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setVerifyDesc(String verifyDesc) {
        realmSet$verifyDesc(verifyDesc);
    }

    public void setVerifyType(int verifyType) {
        realmSet$verifyType(verifyType);
    }


    //endregion

    public Contact() {
    }

    /**
     * Copies a UserCache into a new, unmanaged Contact through the public setters; no step depends
     * on an earlier one.
     */
    public Contact(UserCache cache) {

        setId(cache.getUid());
        setRemark(cache.getRemarkName());

        setNick(cache.getNickname());
        setDesc(cache.getDescription());

        setVerifyType(cache.getVerifyType());
        setVerifyDesc(cache.getVerifyDesc());


        // Each direction counts as active only when its status is above zero, so zero and negative
        // values both mean inactive.
        boolean subscribing = cache.getFromSubscribeStatus() > 0;
        boolean subscribed = cache.getToSubscribeStatus() > 0;

        // Maps the two flags to one code: both active gives 2, only the from side gives 0, only
        // the to side gives 1, and neither gives -1. For example, fromSubscribeStatus 3 with
        // toSubscribeStatus 0 gives subscribing true and subscribed false, so the status is 0.
        if (subscribing && subscribed) {
            setSubscribeStatus(2);
        } else {
            if (subscribing) {
                setSubscribeStatus(0);
            } else if (subscribed) {
                setSubscribeStatus(1);
            } else {
                setSubscribeStatus(-1);
            }
        }

        setAvatar(cache.getAvatar());
    }
}
