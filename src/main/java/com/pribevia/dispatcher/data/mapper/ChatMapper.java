/*
 * Converts a chat relation from the API into a BusinessmanConversation. The relation's own status
 * becomes the from side, and the target's details fill the to side.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.ChatRelation;
import com.pribevia.dispatcher.data.model.BusinessmanConversation;

public class ChatMapper {

    public static BusinessmanConversation toChat(ChatRelation chatRelation) {
        BusinessmanConversation chat = new BusinessmanConversation();
        chat.setChatId(chatRelation.chat_id);
        chat.setFromUserId(chatRelation.from_userid);
        chat.setToUserId(chatRelation.to_userid);
        chat.setFromStatus(chatRelation.status);
        chat.setSort(chatRelation.sort);

        ChatRelation.ChatTarget toInfo = chatRelation.to_info;
        if (toInfo != null) {
            chat.setToUserName(toInfo.name);
            chat.setToStatus(toInfo.status);
            chat.setToUserAvatar(toInfo.avatar);
            chat.setVerifyType(toInfo.verify_type);
            chat.setVerifyDesc(toInfo.verify_desc);
        } else {
            chat.setVerifyType(0);
        }
        return chat;
    }

}
