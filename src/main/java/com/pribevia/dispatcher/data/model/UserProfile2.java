/*
 * Plain, non-Realm user profile holding display fields, verification data and an int subscribe
 * status that changeSubscribeStatus steps between fixed values.
 */
package com.pribevia.dispatcher.data.model;

import android.text.TextUtils;

/**
 * 用户模型
 *
 */

public class UserProfile2 {
    private String avatar;
    private String nickname;
    private long uid;
    private String description;
    private String remarkName;
    private int verifyType;
    private String verifyDesc;
    private int subscribeStatus = 0;

    /**
     * Adding moves -1 to 0 and 1 to 2; removing moves 0 to -1 and 2 to 1. Any other case leaves
     * the value unchanged, including adding at 0 or 2 and removing at -1 or 1. So adding and then
     * removing from 1 returns to 1.
     */
    public void changeSubscribeStatus(boolean isAdd) {
        if (isAdd) {
            if (getSubscribeStatus() == -1) {
                setSubscribeStatus(0);
            } else if (getSubscribeStatus() == 1) {
                setSubscribeStatus(2);
            }
        } else {
            if (getSubscribeStatus() == 0) {
                setSubscribeStatus(-1);
            } else if (getSubscribeStatus() == 2) {
                setSubscribeStatus(1);
            }
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns remarkName when it is non-empty, else nickname, which may itself be null.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(remarkName) ? nickname : remarkName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public long getUid() {
        return uid;
    }

    public String getVerifyDesc() {
        return verifyDesc;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Accepts any int, so values outside -1..2 are stored, but changeSubscribeStatus never moves
     * them.
     */
    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVerifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

}
