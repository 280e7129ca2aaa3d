/*
 * Feeds group messages through the chat client and checks what the app's handling of them leaves
 * behind. The setup logs in a new account, logs it into chat and creates a group with lq_99 as
 * member. The helpers build messages addressed to that group with a sender other than the user and
 * send them through the chat manager. The tests then judge by the group's conversation or by the
 * notification manager.
 */
package com.pribevia.dispatcher.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The messages of the groups the user is in, as the chat client hands them to EMClientHelper: the
 * IM service's notice of a member who left stays in the group's chat of its head alone; while the
 * app is in the background, a member's message raises a notification unless the group is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessagesTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * The user's chat account as chatLogIn gives it (lq_ and the uid); a left-notice names it as
     * the group's head.
     */
    private String me;
    /**
     * Id of the group created for this test; every message below is addressed to it.
     */
    private String groupId;

    @Before
    public void aMemberOfAGroup() throws HyphenateException {
        AppTestSupport.logIn(AppTestSupport.newAccount("Member Max"));
        me = AppTestSupport.chatLogIn();
        // Needs the chat login above, since the group is created as the current chat user.
        groupId = EMClient.getInstance().groupManager()
                .createGroup("Florists", "", new String[]{"lq_99"}, "", new EMGroupOptions()).getGroupId();
    }

    /** The IM service's admin message to the group: a member left it (status 2), under its head. */
    private void memberLeft(String masterHxId) {
        // Sent as an admin group message carrying the change attributes, with masterHxId deciding
        // whose chat keeps it.
        EMMessage message = EMMessage.createTxtSendMessage("退出了商会", groupId);
        message.setFrom("admin");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("msg_type", "group_member_change");
        message.setAttribute("status", "2");
        message.setAttribute("username", "Lea");
        message.setAttribute("master_hx_id", masterHxId);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void aMemberWhoLeftIsAnnouncedToTheGroupsHeadAlone() {
        // lq_99 is not the logged-in user, so nothing is kept and the count stays 0. With the
        // user's own account as head, the notice becomes the conversation's one message.
        memberLeft("lq_99");
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(groupId).getAllMsgCount());

        memberLeft(me);
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(groupId).getAllMsgCount());
    }

    /** A text of a member to the group, with his nickname as the app sets it. */
    private void say(String from, String nickname, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
        message.setFrom(from);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("msg_type", "txt");
        message.setAttribute("nickname", nickname);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Every notification posted to the app's NotificationManager, read through Robolectric's
     * shadow; nothing clears it within a test, so counts add up.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMutedGroupRaisesNoNotification() {
        // no screen of the app is shown: it is in the background
        UserPreferences.getCurrent().setNotNotifyGroups(new HashSet<>(Collections.singleton(groupId)));
        // The group is in the not-notify set, so this text must raise nothing.
        say("lq_99", "Ivy", "早上好");
        assertEquals(0, notifications().size());

        // Emptying the set unmutes the group. The next text raises exactly one notification,
        // titled with the nickname attribute rather than the sender id lq_99.
        UserPreferences.getCurrent().setNotNotifyGroups(new HashSet<String>());
        say("lq_99", "Ivy", "开市了");
        assertEquals(1, notifications().size());
        assertEquals("Ivy", shadowOf(notifications().get(0)).getContentTitle().toString());
    }
}
