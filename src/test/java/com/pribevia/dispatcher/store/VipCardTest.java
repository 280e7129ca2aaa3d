/*
 * Checks the membership card screen when it is built straight from a received command message: it
 * shows what the message carries, and its greet button opens a chat with the right account and
 * then closes the card. For an online payment, that chat goes to the buyer named in the message
 * rather than to the sender. With the whole program running, incoming chat texts of the two card
 * kinds bring their screen up over MainActivity. The class rule readies the shared server once,
 * and each test then logs in a new account.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.FaceRecognitionActivity;
import com.pribevia.dispatcher.ui.activity.GetVipCardActivity;
import com.pribevia.dispatcher.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class VipCardTest {

    /**
     * Runs once before this class's tests, so the server has the default account before anything
     * logs in.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Before
    public void setUp() {
        // A new mobile number each time, so every test starts as a user no earlier test has
        // touched.
        AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
    }

    /**
     * Builds the card with the intent ActivityIntents makes from the message and runs it through
     * setup. The main looper is then idled so work the card posted while starting is done before
     * the test looks at its views.
     */
    private Activity showCard(EMMessage message) {
        Activity card = Robolectric.buildActivity(GetVipCardActivity.class,
                ActivityIntents.vipCardIntent(RuntimeEnvironment.getApplication(), message)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return card;
    }

    @Test
    public void aNewMemberCardGreetsTheMemberInChat() {
        // The attributes carry a nickname, phone and time but no msg_type, and the test expects
        // this to show as the member card.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom("lq_20001");
        message.setAttribute("nickname", "Carol");
        message.setAttribute("user_phone", "13900001111");
        message.setAttribute("receive_time", "2024年05月06日 10:00");
        Activity card = showCard(message);
        assertNotNull(AppTestSupport.findText(card, "会员 +1"));
        assertNotNull(AppTestSupport.findText(card, "Carol"));

        // The started intent must name the sender's chat id and nickname, and the card must finish
        // once the chat is opened.
        AppTestSupport.click(card.findViewById(R.id.btn_say_hello));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals("lq_20001", chat.getStringExtra("TARGET_ID"));
        assertEquals("Carol", chat.getStringExtra("HX_NICKNAME"));
        assertTrue(card.isFinishing());
    }

    /**
     * Runs in Robolectric's native graphics mode, and presses the button with touch events at its
     * place in the window rather than with performClick.
     */
    @Test
    @GraphicsMode(NATIVE)
    public void anOnlinePaymentChatsWithTheBuyerNotTheSender() {
        // msg_type moneyReceived makes the sender "cashier" irrelevant to the chat: the buyer id
        // 30003 gets the lq_ prefix, giving lq_30003.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        message.setFrom("cashier");
        message.setAttribute("msg_type", "moneyReceived");
        message.setAttribute("buyer_id", "30003");
        message.setAttribute("buyer_name", "Dan");
        message.setAttribute("receive_money", "12.50");
        message.setAttribute("pay_time", "2024年05月06日 10:00");
        Activity card = showCard(message);
        assertNotNull(AppTestSupport.findText(card, "优质订单 +1"));

        // below the card and its goods, the button is tapped where it is drawn
        AppTestSupport.tap(card.findViewById(R.id.btn_say_hello));
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals("lq_30003", chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void theCardsOfNewMembersAndFacePaymentsOpenOverTheMainScreen() {
        // The program's chat client must be logged in before launch, or the texts below would have
        // no receiver.
        AppTestSupport.chatLogIn();
        ProgramHost host = new ProgramHost().launch(2000);
        assertEquals(MainActivity.class, host.top().getClass());

        // An empty text whose msg_type attribute overrides receiveText's "txt"; after the host
        // runs, the card screen must be on top.
        AppTestSupport.receiveText("lq_20001", "Carol", "", "msg_type", "vip_card_receive",
                "user_phone", "13900001111", "receive_time", "2024年05月06日 10:00");
        host.run(500);
        assertEquals(GetVipCardActivity.class, host.top().getClass());
        assertNotNull(AppTestSupport.findText(host.top(), "Carol"));
        // Closing the card lets MainActivity return to the front before the second message
        // arrives.
        host.top().finish();
        host.run(200);

        // One good in the goods JSON with quantity 2; the card is expected to show the name joined
        // to X and the quantity, as BreadX2.
        AppTestSupport.receiveText("lq_30003", "Dan", "", "msg_type", "faceRecognition", "buyer_name", "Dan",
                "quantity", "2", "goods", "[{\"goods_name\":\"Bread\",\"goods_image\":\"\",\"price\":\"5.00\"}]");
        host.run(500);
        assertEquals(FaceRecognitionActivity.class, host.top().getClass());
        assertNotNull(AppTestSupport.findText(host.top(), "Dan"));
        assertNotNull("the card shows the good", AppTestSupport.findText(host.top(), "BreadX2"));
    }
}
