/*
 * Stores one red packet message as a Realm object keyed by msgId, together with its password, the
 * group it belongs to and its timestamp, all through plain accessors.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 红包消息
 */

public class RedPacketMessage extends RealmObject {
    /**
     * String primary key: Realm holds one row per msgId.
     */
    @PrimaryKey
    private String msgId;

    private String redPacketPassword; // 红包口令
    private String groupId; // 群组ID
    /**
     * This is a boxed Long, so it can be null. Unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long msgTimestamp; //消息时间戳

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRedPacketPassword() {
        return redPacketPassword;
    }

    public void setRedPacketPassword(String redPacketPassword) {
        this.redPacketPassword = redPacketPassword;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(Long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }
}
