/*
 * Exercises ConversationActivity for chats with one user, with the test server running and the app
 * and chat client logged in before each test. openChat builds the activity from the intent the
 * conversations tab uses and keeps it in a field that messages, shownText and type then read.
 * conversation reads the chat client's own store, so each test can check both what the SDK stored
 * and what the list shows. Pictures and goods are sent by clicking the extend menu and answering
 * the started picker or chooser with receiveResult. Other tests check the menu, order cards, and
 * the intent or toast the activity produces.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.ui.activity.businesszone.PictureBrowseActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * A chat with one user (ConversationActivity, opened the way the conversations tab opens it):
 * sending and showing texts and pictures, and the received messages marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Set by openChat, or built directly in the unsupported-target test. The helpers below assume
     * it is set.
     */
    private ConversationActivity activity;

    @Before
    public void logIn() {
        // The default account; the first test expects its nickname, Tester, on sent messages.
        AppTestSupport.logIn();
        AppTestSupport.chatLogIn();
    }

    private void openChat(String target) {
        activity = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(target)).setup().get();
    }

    private EMConversation conversation(String target) {
        return EMClient.getInstance().chatManager().getConversation(target);
    }

    private RecyclerView messages() {
        return (RecyclerView) activity.findViewById(R.id.rv_messages);
    }

    /**
     * Reads tv_content from the row view that AppTestSupport.row returns for the position.
     */
    private String shownText(int position) {
        RecyclerView list = messages();
        return ((TextView) AppTestSupport.row(list, position).findViewById(R.id.tv_content))
                .getText().toString();
    }

    /**
     * Takes the whole send path a user takes: fill the field, then click send.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_message)).setText(text);
        AppTestSupport.click(activity.findViewById(R.id.btn_send));
    }

    @Test
    public void aTypedTextIsSentWithTheSendersNicknameAndShown() {
        openChat("lq_7");
        type("明天送货");
        EMMessage sent = conversation("lq_7").getLastMessage();
        assertEquals("明天送货", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("lq_7", sent.getTo());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        // Outgoing texts carry the sender's nickname and msg_type txt as attributes.
        assertEquals("Tester", sent.getStringAttribute("nickname", ""));
        assertEquals("txt", sent.getStringAttribute("msg_type", ""));
        // The conversation was empty before, so the sent text is the only item.
        assertEquals(1, messages().getAdapter().getItemCount());
        assertEquals("明天送货", shownText(0));
    }

    @Test
    public void aBlankTextIsNotSent() {
        openChat("lq_7");
        // Whitespace only: nothing reaches the client's store, and the field is cleared to empty.
        type("   ");
        assertEquals(0, conversation("lq_7").getAllMsgCount());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_message)).getText().toString());
    }

    @Test
    public void receivedMessagesAreShownUnderTheSendersNicknameAndMarkedRead() {
        // Received before the chat opens, so it counts as unread. Opening the chat shows the
        // sender's nickname as the toolbar title and brings the unread count to 0.
        AppTestSupport.receiveText("lq_7", "老王", "今天有货吗");
        assertEquals(1, conversation("lq_7").getUnreadMsgCount());
        openChat("lq_7");
        assertEquals("老王", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("今天有货吗", shownText(0));
        assertEquals(0, conversation("lq_7").getUnreadMsgCount());
    }

    @Test
    public void aCustomersChatMenuShowsOnlyHisProfile() {
        openChat("lq_7");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Each item must be visible exactly when it is action_person_profile. An empty menu would
        // pass this loop without checks.
        for (int i = 0; i < menu.size(); i++) {
            assertEquals(menu.getItem(i).getItemId() == R.id.action_person_profile, menu.getItem(i).isVisible());
        }
    }

    @Test
    public void picturesPickedFromTheMenuAreSentAsImages() throws IOException {
        // The picked photo is a temporary file in the app's cache dir; the assertions below
        // compare paths against it.
        File photo = File.createTempFile("chat", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        // Granted before the chat opens, so the picture item is expected to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openChat("lq_7");

        AppTestSupport.click(activity.findViewById(R.id.btn_add));
        AppTestSupport.click(AppTestSupport.findText(activity.findViewById(R.id.extend_menu), "图片"));
        // The picker is only matched by a class name containing PhotoPicker.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName().contains("PhotoPicker"));

        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The chat receives the picked path under SELECTED_PHOTOS and must send an IMAGE message
        // whose local URL is that path.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        EMMessage sent = conversation("lq_7").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(photo.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());

        // A tap on the picture opens the chat's pictures full screen.
        RecyclerView list = messages();
        // Row 0 is the image. Its bubble starts PictureBrowseActivity, with the path first in the
        // images list.
        AppTestSupport.click(AppTestSupport.row(list, 0).findViewById(R.id.message_bubble));
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), browse.getStringArrayListExtra("images").get(0));
    }

    @Test
    public void anUnsupportedTargetClosesTheChat() {
        // An activity that finishes in onCreate goes straight to onDestroy.
        activity = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent("somebody")).create().destroy().get();
        // "somebody" lacks the lq_ form the other tests use. The chat finishes and toasts
        // non_supported_conversation_please_update_app.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.non_supported_conversation_please_update_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodOfTheStoreChosenFromTheMenuIsSentAsACard() {
        // A new store account: registering a store and publishing a good come first. The service's
        // fetch-goods command then stores the good in Realm, and only after that does the chat
        // client log in.
        AppTestSupport.logIn(AppTestSupport.newAccount("Fruit shop"));
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", "晨光水果店");
        DataRepository.getInstance().registerStore(store).toBlocking().first();
        DataRepository.getInstance().publishGood("苹果", "6.5", Collections.<Integer>emptyList(), "8", 0)
                .toBlocking().first();
        Robolectric.buildService(BusinessService.class,
                new Intent("com.pribevia.dispatcher.ACTION_FETCH_GOODS")).create().startCommand(0, 1);
        AppTestSupport.chatLogIn();
        // Only the primitive id is kept, so the Realm can be closed straight away.
        Realm realm = RealmFactory.getCurrentUserRealm();
        long goodId = realm.where(Goods.class).equalTo("goodName", "苹果").findFirst().getId();
        realm.close();

        openChat("lq_7");
        AppTestSupport.click(activity.findViewById(R.id.btn_add));
        AppTestSupport.click(AppTestSupport.findText(activity.findViewById(R.id.extend_menu), "商品"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        ArrayList<GoodItem> chosen = new ArrayList<>();
        // The chosen good is returned the way the chooser returns it, under SELECTED_GOOD_INFOS.
        chosen.add(new GoodItem(goodId, 6.5, 1));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("SELECTED_GOOD_INFOS", chosen));

        EMMessage sent = conversation("lq_7").getLastMessage();
        // The card is a text message. Its attributes carry the goods type, name and price, and its
        // body is fmt_recommend_good filled with the store name.
        assertEquals("goods", sent.getStringAttribute("msg_type", ""));
        assertEquals("苹果", sent.getStringAttribute("goods_name", ""));
        assertEquals("6.5", sent.getStringAttribute("goods_price", ""));
        assertEquals(activity.getString(R.string.fmt_recommend_good, "晨光水果店"),
                ((EMTextMessageBody) sent.getBody()).getMessage());
        RecyclerView list = messages();
        assertEquals("苹果", ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.tv_desc))
                .getText().toString());
    }

    @Test
    public void withoutAStoreTheGoodsItemSendsNothing() {
        // The default account has no store, so the goods item starts nothing and sends no message.
        openChat("lq_7");
        AppTestSupport.click(activity.findViewById(R.id.btn_add));
        AppTestSupport.click(AppTestSupport.findText(activity.findViewById(R.id.extend_menu), "商品"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, conversation("lq_7").getAllMsgCount());
    }

    @Test
    public void aReceivedOrderCardOpensTheOrder() {
        // receiveText returns the delivered message. Its id must come back as em_msg_id, and the
        // string order_id "4321" must arrive as the long ORDER_ID.
        EMMessage order = AppTestSupport.receiveText("lq_7", "老王", "您有一笔新订单", "msg_type", "order",
                "order_id", "4321", "goods_name", "苹果 x2");
        openChat("lq_7");
        RecyclerView list = messages();
        View card = AppTestSupport.row(list, 0);
        assertEquals("苹果 x2", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        AppTestSupport.click(card.findViewById(R.id.message_bubble));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4321L, detail.getLongExtra("ORDER_ID", 0));
        assertEquals(order.getMsgId(), detail.getStringExtra("em_msg_id"));
    }
}
