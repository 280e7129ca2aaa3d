/*
 * Holds one contact's user id, remark name, nickname, verify type and avatar as a list entry that
 * the indexablerv list can group by nickname. The nested factory fills these five values from any
 * of three source models, so entries look the same whatever they were built from. The index key
 * and the nickname are one field, so changing either changes both.
 */
package com.pribevia.dispatcher.data.contact;

import com.pribevia.dispatcher.data.api2.ContactUser;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Contact2;

import me.yokeyword.indexablerv.IndexableEntity;

public class ContactItem implements IndexableEntity {

    private long userId;
    private int verifyType;
    private String remarkName;
    private String nickname;
    private String avatar;

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public long getUserId() {
        return userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The nickname is the key the list groups by; a null nickname is returned as null.
     */
    @Override
    public String getFieldIndexBy() {
        return nickname;
    }

    /**
     * Writes through setNickname, so a value set here is what getNickname and getFieldIndexBy
     * return afterwards.
     */
    @Override
    public void setFieldIndexBy(String value) {
        setNickname(value);
    }

    @Override
    public void setFieldPinyinIndexBy(String value) {

    }

    /**
     * A static factory that helps to initialize a {@link ContactItem}.
     */
    public static class ContactItemFactory {

        /**
         * Maps Contact getters one to one: getRemark becomes the remark name and getNick the
         * nickname, and so the index key.
         */
        public static ContactItem fromContactBean(Contact contact) {
            ContactItem contactItem = new ContactItem();
            contactItem.setUserId(contact.getId());
            contactItem.setRemarkName(contact.getRemark());
            contactItem.setNickname(contact.getNick());
            contactItem.setVerifyType(contact.getVerifyType());
            contactItem.setAvatar(contact.getAvatar());
            return contactItem;
        }

        /**
         * Reads the ContactUser bean's public snake_case fields directly rather than through
         * getters.
         */
        public static ContactItem fromUserBean(ContactUser user) {
            ContactItem contactItem = new ContactItem();
            contactItem.setUserId(user.user_id);
            contactItem.setRemarkName(user.remark_name);
            contactItem.setNickname(user.nickname);
            contactItem.setVerifyType(user.verify_type);
            contactItem.setAvatar(user.avatar);
            return contactItem;
        }

        /**
         * For a Contact2 member, getUserName feeds the nickname and therefore the index key, while
         * getUserRemark goes to the remark name.
         */
        public static ContactItem fromMemberBean(Contact2 member) {
            ContactItem contactItem = new ContactItem();
            contactItem.setUserId(member.getUserId());
            contactItem.setRemarkName(member.getUserRemark());
            contactItem.setNickname(member.getUserName());
            contactItem.setVerifyType(member.getVerifyType());
            contactItem.setAvatar(member.getUserAvatar());
            return contactItem;
        }

    }
}
