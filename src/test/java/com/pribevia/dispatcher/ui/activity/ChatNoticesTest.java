/*
 * Tests the notice features of the chat screen against the test API server. The group test creates
 * an IM group and registers it on the server under the same id. It then publishes a notice through
 * DataRepository and sends the admin announcement that announce builds from the server's stored
 * notice. Only then is the conversation screen built. The test waits for the banner, reads the
 * first message row, clicks the banner and checks the browser intent. The link test feeds one
 * received text carrying link attributes and checks that row and its click.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.web.KMBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

/**
 * Notices in the chats: a notice published in a group is announced by the IM service's admin
 * message, which the group chat shows as a notice row and as a banner over the messages
 * (ChatNoticeView) that opens the notice's page until it hides; a link notice of the assistant
 * account shows its title and description and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticesTest {

    /**
     * Set up once for the whole class, unlike the screens rule below, which wraps each test.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    /**
     * Runs before every test, so each test gets a new account; the app login comes first, then the
     * chat login.
     */
    @Before
    public void logIn() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Guild head"));
        AppTestSupport.chatLogIn();
    }

    /**
     * The list is laid out before it is returned so that findViewHolderForAdapterPosition has
     * bound rows to give back; callers read rows straight from it.
     */
    private static RecyclerView messages(ConversationActivity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.rv_messages);
        AppTestSupport.layOut(list);
        return list;
    }

    /** The admin message of the IM service announcing the group's newest notice to its members. */
    private static void announce(String groupId) throws JSONException {
        JSONObject detail = new JSONObject();
        // Copies every field of the first notice the server lists for the group; a group with no
        // notices would make get(0) throw. org.json's put drops a key whose value is null, so
        // nulls go in as JSONObject.NULL to keep every field present.
        for (Map.Entry<String, Object> field : server.chats.notices(groupId).get(0).entrySet()) {
            detail.put(field.getKey(), field.getValue() == null ? JSONObject.NULL : field.getValue());
        }
        EMMessage message = EMMessage.createTxtSendMessage("发布了新公告", groupId);
        // The admin sender, the group chat type and the two attributes below set this text apart
        // from an ordinary group message.
        message.setFrom("admin");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("msg_type", "add_group_notice");
        message.setAttribute("notice_detail", detail);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void aGroupNoticeIsAnnouncedInTheChatAndItsBannerOpensIt() throws HyphenateException, JSONException {
        // The logged-in account's uid serves as both the group owner on the server and the
        // notice's publisher.
        long owner = com.pribevia.dispatcher.prefs.AppPreferences.getInstance().getCurrentLoginUid();
        // The group is made on the IM client first, then added on the test server under the
        // returned id, so both sides know the same group.
        String groupId = EMClient.getInstance().groupManager()
                .createGroup("花市商会", "", new String[]{"lq_99"}, "", new EMGroupOptions()).getGroupId();
        server.chats.addGroup(groupId, "花市商会", owner, 50, 0);
        Map<String, Object> notice = new HashMap<>();
        notice.put("groupid", groupId);
        notice.put("uid", owner);
        notice.put("title", "周六闭市");
        notice.put("content", "本周六市场检修，暂停营业");
        // A code of 0 is the server's success answer; toBlocking().first() blocks until the single
        // response arrives.
        assertEquals(0, DataRepository.getInstance().publishGroupNotice(notice).toBlocking().first().code);
        // The announcement is sent before the chat screen exists, so the banner and the row come
        // from what the screen finds when it opens.
        announce(groupId);

        final ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(groupId)).setup().get();
        final View banner = chat.findViewById(R.id.view_chat_notice);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return banner.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("周六闭市", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = messages(chat);
        // Position 0 is the announcement row, and the text checked is not the body that announce
        // sent.
        assertEquals("会长发布了一条新公告", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());

        // The click must start the browser screen on the URL the server stored for the notice, and
        // the banner must then hide on its own.
        AppTestSupport.click(banner);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(KMBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.chats.notices(groupId).get(0).get("url"), page.getStringExtra("URL_WEBPAGE"));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return banner.getVisibility() == View.GONE;
            }
        });

        // a newer notice after the banner hid shows it again, not transparent
        notice.put("title", "周日照常");
        // The same map is published again with only the title changed, and announce then sends
        // whatever notice the server lists first.
        assertEquals(0, DataRepository.getInstance().publishGroupNotice(notice).toBlocking().first().code);
        announce(groupId);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "周日照常".equals(((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
            }
        });
        // Alpha is compared with a delta of 0, so the banner must be exactly 1, fully opaque.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1f, banner.getAlpha(), 0f);
    }

    @Test
    public void aLinkNoticeShowsItsTitleAndDescriptionAndOpensItsPage() {
        String url = server.getUrl() + "pages/weekly-report";
        // receiveText takes the sender id and name, the text, then attribute names and values in
        // pairs; the msg_type value zhushou selects the link notice row.
        AppTestSupport.receiveText("lq_2", "小助手", "本周经营周报", "msg_type", "zhushou",
                "description", "本周经营周报", "description_text", "订单 12 笔，较上周增加 3 笔", "url", url);
        ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent("lq_2")).setup().get();
        // The single received message is the only row, at adapter position 0.
        View row = messages(chat).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("本周经营周报", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单 12 笔，较上周增加 3 笔", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        // The click goes to the bubble inside the row, and the browser intent must carry both the
        // URL and the description as the page title.
        AppTestSupport.click(row.findViewById(R.id.message_bubble));
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(KMBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("URL_WEBPAGE"));
        assertEquals("本周经营周报", page.getStringExtra("TITLE_ACTIVITY"));
    }
}
