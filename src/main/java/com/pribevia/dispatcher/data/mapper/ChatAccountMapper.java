/*
 * Turns an API chat credential into a ChatAccount. The username is copied as is. The password is
 * Base64-decoded with default flags, then built into a String using the platform default charset.
 */
package com.pribevia.dispatcher.data.mapper;

import android.util.Base64;

import com.pribevia.dispatcher.data.api2.ChatCredential;
import com.pribevia.dispatcher.data.model.ChatAccount;

public class ChatAccountMapper {
    public static ChatAccount toChatAccount(ChatCredential dto) {
        ChatAccount account = new ChatAccount();
        account.setUserId(dto.hx_username);
        account.setPassword(new String(Base64.decode(dto.hx_password, Base64.DEFAULT)));
        return account;
    }
}
