/*
 * Drives the app end to end against the server that the class rule provides. An owner account and
 * a group are added on that server, a new account logs in to both the app and the chat client, and
 * the launcher is run. The flow then goes from the join prompt, through the nearby groups list and
 * the group's profile, into the conversation screen. Finally, the owner sends a group message
 * through the chat client, and the message must show in that open conversation.
 */
package com.pribevia.dispatcher.contacts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group joined from the nearby list, from the launcher, is chatted in at once. */
@RunWith(RobolectricTestRunner.class)
public class NearbyGroupChatTest {

    /**
     * The rule is static, so a single server serves every test of the class, and the account and
     * group added below live on it.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aGroupJoinedFromTheNearbyListGetsItsMessages() {
        long owner = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Rice head");
        // The returned id is the group's chat id, which the welcome message below is addressed to.
        String groupId = AppTestSupport.server().chats.addGroup("Rice traders", owner, 50, 0);
        AppTestSupport.logIn(AppTestSupport.newAccount("Rice newcomer"));
        // Both logins happen before launch, so the launcher starts with the account and the chat
        // client already signed in.
        AppTestSupport.chatLogIn();
        ProgramHost host = new ProgramHost().launch(3000);
        // the messages tab of a user with no chat offers to join a group
        AppTestSupport.click(host.top().findViewById(R.id.view_join_group));
        RecyclerView groups = (RecyclerView) AppTestSupport.waitForTop(host, NearbyGroupsActivity.class).findViewById(R.id.rv_groups);
        // The list fills after the screen opens, so the row is polled for, then looked up again to
        // be clicked.
        AppTestSupport.waitFor(() -> AppTestSupport.row(groups, "Rice traders") != null);
        AppTestSupport.click(AppTestSupport.row(groups, "Rice traders"));
        AppTestSupport.click(AppTestSupport.waitForTop(host, NearbyGroupProfileActivity.class).findViewById(R.id.btn_join_group));
        Activity chat = AppTestSupport.waitForTop(host, ConversationActivity.class);

        EMMessage welcome = EMMessage.createTxtSendMessage("Welcome to the traders", groupId);
        welcome.setChatType(EMMessage.ChatType.GroupChat);
        // The sender is "lq_" plus the owner's account id, and msg_type and nickname ride along as
        // attributes with the text.
        welcome.setFrom("lq_" + owner);
        welcome.setAttribute("msg_type", "txt");
        welcome.setAttribute("nickname", "Rice head");
        EMClient.getInstance().chatManager().sendMessage(welcome);
        AppTestSupport.waitForText(chat, "Welcome to the traders");
    }
}
