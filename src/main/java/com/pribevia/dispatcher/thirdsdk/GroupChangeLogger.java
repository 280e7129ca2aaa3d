/*
 * Receives the chat SDK's group events and only logs them. Invitation, join-request, auto-accept,
 * removal and destruction callbacks each write one fixed message at info level, while member,
 * admin, owner, mute, announcement and shared-file callbacks have empty bodies. It keeps no state,
 * and no callback logs its arguments, so a log line does not say which group or user it concerns.
 */
package com.pribevia.dispatcher.thirdsdk;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMMucSharedFile;

import timber.log.Timber;

import java.util.List;

public class GroupChangeLogger implements EMGroupChangeListener{

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        Timber.i("EMGroupChangeListener----收到加入群组的邀请");
    }

    @Override
    public void onInvitationAccepted(String groupId, String inviter, String reason) {
        Timber.i("EMGroupChangeListener----群组邀请被接受");
    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {
        Timber.i("EMGroupChangeListener----加群申请被拒绝");
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
        Timber.i("EMGroupChangeListener----收到加群申请");
    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
        Timber.i("EMGroupChangeListener----加群申请被同意");
    }

    @Override
    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
        Timber.i("EMGroupChangeListener----群组邀请被拒绝");
    }

    /**
     * The interface requires every callback, so events of no interest get empty bodies and leave
     * no log entry.
     */
    @Override
    public void onMemberJoined(String groupId, String member) {
    }

    @Override
    public void onMemberExited(String groupId, String member) {
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {
    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        // Only logs; nothing here acts on the invitation or the inviter.
        Timber.i("EMGroupChangeListener----自动同意加入群组");
    }

    @Override
    public void onAnnouncementChanged(String groupId, String announcement) {

    }

    @Override
    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
    }

    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // Removal and destruction are logged like the other events; nothing here updates any local
        // group data.
        Timber.i("EMGroupChangeListener----当前用户被管理员移除出群组");
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        Timber.i("EMGroupChangeListener----群组被创建者解散");
    }
}
