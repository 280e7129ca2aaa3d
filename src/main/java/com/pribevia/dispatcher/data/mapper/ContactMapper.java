/*
 * Converts subscription list entries into two models: Contact, which also gets pinyin indices for
 * nickname and remark, and UserProfile2, which carries the subscribe status instead. The two
 * single-item methods read different user ids from the same entry: toContact takes to_userid and
 * toContactProfile takes from_userid. The list methods apply them element by element in input
 * order.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.SubscribeList;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.UserProfile2;

import com.pribevia.dispatcher.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactMapper {

    public static Contact toContact(SubscribeList contactInfo) {
        Contact contact = new Contact();
        contact.setId(contactInfo.to_userid);
        contact.setRemark(contactInfo.remark_name);
        contact.setNick(contactInfo.nickname);
        contact.setDesc(contactInfo.description);
        contact.setVerifyType(contactInfo.verify_type);
        contact.setVerifyDesc(contactInfo.verify_desc);
        contact.setAvatar(contactInfo.avatar);
        // Pinyin indices are computed only for non-null names, so a missing nickname or remark
        // leaves its pinyin field unset rather than passing null to PinyinUtil.
        if (contactInfo.nickname != null) {
            contact.setNickPinyin(PinyinUtil.toPinyinIndex(contactInfo.nickname));
        }

        if (contactInfo.remark_name != null) {
            contact.setRemarkPinyin(PinyinUtil.toPinyinIndex(contactInfo.remark_name));
        }
        return contact;
    }

    public static List<Contact> toContacts(List<SubscribeList> contactInfos) {
        List<Contact> contacts = new ArrayList<>();
        // The list must not be null here; only toContactProfiles returns an empty list for null.
        for(SubscribeList contactInfo:contactInfos) {
            contacts.add(toContact(contactInfo));
        }
        return contacts;
    }

    public static UserProfile2 toContactProfile(SubscribeList contactInfo) {
        UserProfile2 profile = new UserProfile2();
        profile.setUid(contactInfo.from_userid);
        profile.setRemarkName(contactInfo.remark_name);
        profile.setNickname(contactInfo.nickname);
        profile.setDescription(contactInfo.description);
        profile.setVerifyType(contactInfo.verify_type);
        profile.setVerifyDesc(contactInfo.verify_desc);
        profile.setSubscribeStatus(contactInfo.subscribe_status);
        profile.setAvatar(contactInfo.avatar);
        return profile;
    }

    public static List<UserProfile2> toContactProfiles(List<SubscribeList> userProfiles) {
        List<UserProfile2> profileList = new ArrayList<>();
        // Null input gives an empty list.
        if (userProfiles == null) {
            return profileList;
        }
        for (SubscribeList userProfile : userProfiles) {
            profileList.add(toContactProfile(userProfile));
        }
        return profileList;
    }
}
