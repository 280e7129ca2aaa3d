/*
 * Robolectric tests of mentions in a group ConversationActivity, using the Hyphenate chat client
 * and the AppTestSupport server. Setup creates a member and an owner and logs the owner in after
 * the member. It then creates the chat group with the member in it, registers the group on the
 * server and stores its members, so the chat can resolve a chosen member's name. The tests edit
 * the message field directly and, after sending, read the group conversation's last message.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "@" in a group chat: typing it opens the member chooser, the chosen member's name goes into the
 * text, and the message sent names him among those it reminds.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMentionTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private String groupId;
    private String memberChat;

    @Before
    public void aGroupWithAMember() throws HyphenateException {
        // logIn is called for the member only to get his uid and chat id; the owner's login comes
        // after it.
        String memberMobile = AppTestSupport.newAccount("小李");
        long member = AppTestSupport.logIn(memberMobile);
        memberChat = "lq_" + member;
        long owner = AppTestSupport.logIn(AppTestSupport.newAccount("会长"));
        AppTestSupport.chatLogIn();
        // The Hyphenate group is created with the member's chat id as its one invited member; its
        // group id names the group on the server and is the conversation target.
        groupId = EMClient.getInstance().groupManager()
                .createGroup("茶商会", "", new String[]{memberChat}, "", new EMGroupOptions()).getGroupId();
        AppTestSupport.server().chats.addGroup(groupId, "茶商会", owner, 50, 0);
        // The member must join before the member list is replaced, or the stored list would not
        // contain him.
        DataRepository.getInstance().joinGroup(groupId, member, "小李").toBlocking().first();
        // The member chooser stores the group's members as it lists them.
        DataRepository.getInstance().replaceGroupMembers(groupId).toBlocking().first();
    }

    private ConversationActivity openChat() {
        return AppTestSupport.build(ConversationActivity.class, ActivityIntents.conversationWithTargetIntent(groupId))
                .setup().get();
    }

    @Test
    public void aChosenMemberIsNamedInTheTextAndRemindedByTheMessage() {
        ConversationActivity chat = openChat();
        EditText input = (EditText) chat.findViewById(R.id.edt_message);
        input.setText("明天开会 ");
        // The cursor goes to the end before "@" is appended, so the text change happens at the
        // cursor, as if the key were typed there.
        input.setSelection(input.length());
        input.getText().append("@");
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupMembersChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(groupId, chooser.getStringExtra("EM_GROUP_ID"));

        // The chooser's reply carries only the member's chat id; the screen supplies the name,
        // inserts it after the "@" and ends it with U+2005, a four-per-em space.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("em_uid", memberChat));
        assertEquals("明天开会 @小李\u2005", input.getText().toString());
        input.getText().append("记得带样品");
        AppTestSupport.click(chat.findViewById(R.id.btn_send));

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals("明天开会 @小李\u2005记得带样品", ((EMTextMessageBody) sent.getBody()).getMessage());
        // remindEId must hold the chosen member's chat id; the "" default makes a missing
        // attribute fail the check.
        assertEquals(memberChat, sent.getStringAttribute("remindEId", ""));
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
    }

    @Test
    public void deletingTheEndOfAMentionBeforeAnotherTakesOutOnlyThatName() {
        ConversationActivity chat = openChat();
        // In the text set below, "@" is at index 0, the two-character name at 1 and 2 and U+2005
        // at 3. delete(3, 4) removes only that closing space, yet the whole first mention must go
        // with it while the second stays intact.
        EditText input = (EditText) chat.findViewById(R.id.edt_message);
        input.setText("@小李\u2005和 @老王\u2005");
        // backspace over the end of the first name
        input.getText().delete(3, 4);
        assertEquals("和 @老王\u2005", input.getText().toString());
    }

    @Test
    public void aNameTypedWithoutChoosingRemindsNobodyUnknown() {
        ConversationActivity chat = openChat();
        EditText input = (EditText) chat.findViewById(R.id.edt_message);
        // The mention is typed with setText and never chosen, so the screen has no chat id for it.
        input.setText("@路人\u2005你好");
        AppTestSupport.click(chat.findViewById(R.id.btn_send));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // An absent attribute reads as "" through the default, so a missing and an empty remindEId
        // both pass.
        assertFalse(sent.getStringAttribute("remindEId", "").length() > 0);
    }
}
