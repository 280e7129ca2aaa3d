/*
 * Copies a Customer's uid, customer id, display name, avatar and phone number into a list entry
 * indexed by that name.
 */
package com.pribevia.dispatcher.data.contact;

import com.pribevia.dispatcher.data.model.Customer;

import me.yokeyword.indexablerv.IndexableEntity;

public class PhoneContact implements IndexableEntity {

    public long uid;
    public long custId;
    public String name;
    public String avatar;
    public String tel;

    public PhoneContact() {
    }

    public static PhoneContact fromProfile(Customer contact) {
        PhoneContact phoneContact = new PhoneContact();
        phoneContact.uid = contact.getUid();
        phoneContact.custId = contact.getCustId();
        // The customer's display name, not a raw name field, becomes the index key.
        phoneContact.name = contact.getDisplayName();
        phoneContact.avatar = contact.getAvatar();
        phoneContact.tel = contact.getTel();
        return phoneContact;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String value) {
        name = value;
    }

    @Override
    public void setFieldPinyinIndexBy(String value) {

    }

    /**
     * Returns the phone number, or an empty string when none is set, so converting an entry to
     * text never yields "null".
     */
    @Override
    public String toString() {
        return tel == null ? "" : tel;
    }
}
