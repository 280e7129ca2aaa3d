/*
 * Carries a subscribable contact (id, remark, nickname, description, verify type and text,
 * subscribe status, avatar) as a list entry grouped by nickname. The nested factory turns a
 * Contact into this item and back with the same eight values, so a round trip through fromContact
 * and toContact keeps each of them. getDisplayName prefers the remark for showing the entry, while
 * the index key stays the nickname.
 */
package com.pribevia.dispatcher.data.contact;

import android.text.TextUtils;

import com.pribevia.dispatcher.data.model.Contact;

import me.yokeyword.indexablerv.IndexableEntity;

public class SubscribeContactItem implements IndexableEntity {

    private long id;
    private int verifyType;
    private String remark;
    private int subscribeStatus;
    private String nick;
    private String desc;
    private String verifyDesc;
    private String avatar;

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public String getNick() {
        return nick;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Grouping uses the nickname even when a remark exists, so an entry can sort by its nickname
     * yet display its remark.
     */
    @Override
    public String getFieldIndexBy() {
        return this.nick;
    }

    /**
     * Goes through setNick, so the index key and getNick always share one value.
     */
    @Override
    public void setFieldIndexBy(String value) {
        setNick(value);
    }

    @Override
    public void setFieldPinyinIndexBy(String value) {
        
    }

    public void setVerifyDesc(String verifyDesc) {
        this.verifyDesc = verifyDesc;
    }

    public String getVerifyDesc() {
        return verifyDesc;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the display name of the user.
     * @return nickname or remark name.
     */
    public String getDisplayName() {
        // TextUtils.isEmpty treats null and "" alike: remark "R1" with nick "N1" gives "R1", while
        // remark "" or null gives "N1".
        return TextUtils.isEmpty(remark) ? nick : remark;
    }

    /**
     * A static factory.
     */
    public static class SubscribeContactItemFactory {

        public SubscribeContactItemFactory() {
        }

        /**
         * Copies all eight values straight from the Contact getters; nothing is derived or
         * defaulted here.
         */
        public static SubscribeContactItem fromContact(Contact contact) {
            SubscribeContactItem item = new SubscribeContactItem();
            item.setId(contact.getId());
            item.setRemark(contact.getRemark());
            item.setNick(contact.getNick());
            item.setDesc(contact.getDesc());
            item.setVerifyType(contact.getVerifyType());
            item.setVerifyDesc(contact.getVerifyDesc());
            item.setSubscribeStatus(contact.getSubscribeStatus());
            item.setAvatar(contact.getAvatar());
            return item;
        }

        /**
         * Inverse of fromContact: builds a fresh Contact from the item's getters, and any Contact
         * field the item does not carry keeps what the no-argument Contact constructor leaves in
         * it.
         */
        public static Contact toContact(SubscribeContactItem item) {
            Contact contact = new Contact();
            contact.setId(item.getId());
            contact.setRemark(item.getRemark());
            contact.setNick(item.getNick());
            contact.setDesc(item.getDesc());
            contact.setVerifyType(item.getVerifyType());
            contact.setVerifyDesc(item.getVerifyDesc());
            contact.setSubscribeStatus(item.getSubscribeStatus());
            contact.setAvatar(item.getAvatar());
            return contact;
        }
    }
}
