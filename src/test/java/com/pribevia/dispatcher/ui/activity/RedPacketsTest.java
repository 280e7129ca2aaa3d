/*
 * Robolectric tests that run the red-packet flow of one group chat against the shared test server.
 * Each test starts from a new logged-in account whose chat session owns a fresh group with MEMBER
 * in it, and the same group id is registered on the server. Most tests open SendRedPacketActivity
 * the way a user would, through the chat's extend menu, and fill in the amount and count. They
 * then check the order left in the current user's Realm, the intents sent to WeChat or back to the
 * chat, and the message the chat sends. WeChat's answer is played by building WXPayEntryActivity
 * from a PayResp. Where the payment should succeed, chats.payRedPacket is called on the server
 * before that answer.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.RedPacketPayment;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.dialog.RedPacketDialog;
import com.pribevia.dispatcher.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Red packets in a group chat: one is ordered on the server from the chat and paid in WeChat; once
 * the server has the payment the chat sends it and it opens for a member. Without the WeChat app the
 * payment cannot start; a payment WeChat reports but the server has not got sends nothing; the
 * amount rules are checked before ordering; a packet the server holds unpaid cannot be had.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {

    /**
     * JUnit builds this static rule once for the whole class, so every test talks to the same
     * server; the rule below is applied around each test on its own.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final String MEMBER = "lq_99";

    /**
     * Set anew before every test and used by every helper, both to open the conversation and to
     * find the stored payment.
     */
    private String groupId;

    /**
     * Logs in to the app first and then to chat, because createGroup runs through the chat client
     * of the current session. The group is then registered on the server under the same id, tied
     * to the new uid, so that orders for this conversation can be matched to it.
     */
    @Before
    public void aGroupOfTheUser() throws HyphenateException {
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Chamber head"));
        AppTestSupport.chatLogIn();
        groupId = EMClient.getInstance().groupManager()
                .createGroup("茶商会", "", new String[]{MEMBER}, "", new EMGroupOptions()).getGroupId();
        AppTestSupport.server().chats.addGroup(groupId, "茶商会", uid, 50, 0);
    }

    /**
     * Taps the add button and then the 红包 entry in the chat's extend menu, checks that the chat
     * asked for SendRedPacketActivity, and builds the screen from that very intent so it gets
     * whatever extras the chat put in.
     */
    private SendRedPacketActivity openFromTheChat() {
        ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(groupId)).setup().get();
        AppTestSupport.click(chat.findViewById(R.id.btn_add));
        AppTestSupport.click(AppTestSupport.findText(chat.findViewById(R.id.extend_menu), "红包"));
        // getNextStartedActivity takes the intent off the shadow's queue, so later checks on this
        // chat only see starts made after it.
        Intent send = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendRedPacketActivity.class.getName(), send.getComponent().getClassName());
        return AppTestSupport.build(SendRedPacketActivity.class, send).setup().get();
    }

    /**
     * Only types and taps; the screen checks the amount and places the order on that tap. Callers
     * that expect a toast read it at once, and callers that expect an order wait for it.
     */
    private static void fill(Activity activity, String money, String count) {
        ((EditText) activity.findViewById(R.id.et_total_money)).setText(money);
        ((EditText) activity.findViewById(R.id.et_red_count)).setText(count);
        AppTestSupport.click(activity.findViewById(R.id.tv_send_money));
    }

    /**
     * Finds the first order stored for this group. copyFromRealm detaches it, so its getters still
     * work after the Realm is closed in finally. It returns null when nothing was ordered, which
     * the amount-limit test relies on.
     */
    private RedPacketPayment storedPayment() {
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            RedPacketPayment payment = realm.where(RedPacketPayment.class).equalTo("conversationId", groupId).findFirst();
            return payment == null ? null : realm.copyFromRealm(payment);
        } finally {
            realm.close();
        }
    }

    @Test
    public void aLuckyPacketIsOrderedAndItsWechatPaymentCannotStartWithoutWechat() {
        final SendRedPacketActivity activity = openFromTheChat();
        fill(activity, "8.88", "3");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(activity.getWindow().getDecorView(), "发起微信支付失败") != null;
            }
        });
        RedPacketPayment payment = storedPayment();
        assertNotNull(payment.realmGet$redPacketNo());
        assertTrue(payment.realmGet$prepayId().startsWith("wx"));
        assertEquals("1", payment.realmGet$redPacketType());
    }

    @Test
    public void aPacketPaidInWechatGoesToTheGroupAndOpensForAMember() throws InterruptedException {
        AppTestSupport.openStore("茶叶铺");
        AppTestSupport.installWechat();
        final SendRedPacketActivity activity = openFromTheChat();
        fill(activity, "9.00", "3");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // The pay request goes to WeChat, where the user pays the order the server made.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        PayReq request = new PayReq();
        // Rebuilds the PayReq from the intent's extras, so the prepay id sent to WeChat can be
        // compared with the one stored with the order.
        request.fromBundle(pay.getExtras());
        assertEquals(storedPayment().realmGet$prepayId(), request.prepayId);
        // The server is marked paid before WeChat answers, and it returns the packet number the
        // chat must send. Without this step the screen takes the failure path of the last test.
        String packetNo = AppTestSupport.server().chats.payRedPacket(request.prepayId);

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = request.prepayId;
        // extData is carried back unchanged; the entry activity routes the answer by it, and the
        // other tests set the same value literally.
        paid.extData = request.extData;
        // Building the entry activity delivers the PayResp as WeChat would. The send screen
        // finishes only after the server confirms the payment.
        AppTestSupport.build(WXPayEntryActivity.class, AppTestSupport.fromWechat(WXPayEntryActivity.class, paid)).setup();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Back to the group chat, which sends the packet.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.pribevia.dispatcher.ACTION_SEND_REDPACKET", back.getAction());
        assertEquals(packetNo, back.getStringExtra("RED_PACKET_NO"));
        // Setting up the chat from the returned intent makes it send the packet, so the group's
        // last message is that packet.
        ConversationActivity chat = AppTestSupport.build(ConversationActivity.class, back).setup().get();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals("red_envelope", sent.getStringAttribute("msg_type", ""));
        assertEquals(packetNo, sent.getStringAttribute("red_envelope_no", ""));
        assertEquals("茶叶铺", sent.getStringAttribute("store_name", ""));

        // The sender is a member of the group too: the packet opens and gives him his share.
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_messages);
        // Lays the list out so that view holders exist; the last adapter position is the packet
        // just sent.
        AppTestSupport.layOut(messages);
        AppTestSupport.click(messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.message_bubble));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof RedPacketDialog;
            }
        });
        final RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        // Before it is opened the dialog offers the open button; after the tap it hides the button
        // and shows the amount.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_open_red_packet).getVisibility());
        AppTestSupport.click(dialog.findViewById(R.id.btn_open_red_packet));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return dialog.findViewById(R.id.btn_open_red_packet).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_open_red_packet_money).getVisibility());
        // His share of 9.00 among 3; the opened packet, tapped again, shows its record page.
        assertEquals("3.00", ((TextView) dialog.findViewById(R.id.tv_open_red_packet_money)).getText().toString());
        Thread.sleep(600); // a bubble takes one tap in 500 ms
        AppTestSupport.click(messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.message_bubble));
        // Once opened, tapping the packet starts a web page whose URL names this packet number
        // instead of showing the dialog again.
        assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("URL_WEBPAGE").contains("red_packet_no=" + packetNo));
    }

    @Test
    public void tooMuchMoneyOrTooLittleForEachIsNotOrdered() {
        SendRedPacketActivity activity = openFromTheChat();
        fill(activity, "300", "3");
        assertEquals("老板真土豪！但最多只能发200块哦!", ShadowToast.getTextOfLatestToast());
        fill(activity, "0.05", "10");
        assertEquals("老板，钱有点少根本不够分啊！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, storedPayment());
    }

    @Test
    public void aPaidPacketGoesBackToTheOneChatItWasSentFrom() {
        AppTestSupport.openStore("茶叶铺");
        AppTestSupport.installWechat();
        ProgramHost host = new ProgramHost().open(ActivityIntents.conversationWithTargetIntent(groupId), 500);
        Activity chat = host.top();
        AppTestSupport.click(chat.findViewById(R.id.btn_add));
        AppTestSupport.click(AppTestSupport.findText(chat.findViewById(R.id.extend_menu), "红包"));
        // The top screen after running is the send screen the chat started; the following run
        // gives the order time to be stored before it is read.
        fill(host.run(500).top(), "9.00", "3");
        host.run(1000);
        String packetNo = AppTestSupport.server().chats.payRedPacket(storedPayment().realmGet$prepayId());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = storedPayment().realmGet$prepayId();
        // No PayReq is read in this test, so the routing value is set literally.
        paid.extData = "SEND_WX_PAY_4_RED_PACKET";
        host.open(AppTestSupport.fromWechat(WXPayEntryActivity.class, paid), 2000);

        assertSame(chat, host.top());
        assertEquals(null, host.under());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals(packetNo, sent.getStringAttribute("red_envelope_no", ""));
    }

    @Test
    public void theTotalReadsTheAmountFromTheStart() {
        SendRedPacketActivity activity = openFromTheChat();
        TextView total = (TextView) activity.findViewById(R.id.tv_total_money);
        assertEquals("￥0.00", total.getText().toString());
        ((EditText) activity.findViewById(R.id.et_total_money)).setText("9");
        assertEquals("￥9.00", total.getText().toString());
    }

    @Test
    public void theTabsTurnBetweenTheLuckyAndThePasswordPacket() {
        SendRedPacketActivity activity = openFromTheChat();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.pribevia_passwrod_red_packet), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aGroupTheChatClientDoesNotKnowClosesTheScreen() {
        SendRedPacketActivity activity = AppTestSupport.build(SendRedPacketActivity.class,
                ActivityIntents.sendRedPacketIntent("1999999999")).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.can_not_get_group_info), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aMembersPacketOpensInItsDialogAsNotToBeHadWhileUnpaid() {
        // A packet ordered on the server (and, here, never paid), announced in the group by a member.
        SendRedPacketActivity send = openFromTheChat();
        fill(send, "6.66", "2");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return storedPayment() != null;
            }
        });
        EMMessage packet = EMMessage.createTxtSendMessage("[红包]", groupId);
        packet.setFrom(MEMBER);
        packet.setChatType(EMMessage.ChatType.GroupChat);
        packet.setAttribute("msg_type", "red_envelope");
        packet.setAttribute("red_packet_type", "1");
        packet.setAttribute("red_envelope_no", storedPayment().realmGet$redPacketNo());
        packet.setAttribute("description_text", "恭喜发财");
        packet.setAttribute("nickname", "Member");
        EMClient.getInstance().chatManager().sendMessage(packet);

        ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent(groupId)).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.rv_messages);
        AppTestSupport.layOut(messages);
        View bubble = messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.message_bubble);
        AppTestSupport.click(bubble);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof RedPacketDialog;
            }
        });
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_open_red_packet).getVisibility());
    }
    @Test
    public void aPaymentWechatReportsIsCheckedWithTheServerWhichHasNoneOfIt() {
        final SendRedPacketActivity activity = openFromTheChat();
        fill(activity, "8.88", "3");
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return storedPayment() != null;
            }
        });
        // WeChat reports the payment done; the screen asks the server, which has not been paid.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = storedPayment().realmGet$prepayId();
        paid.extData = "SEND_WX_PAY_4_RED_PACKET";
        AppTestSupport.build(WXPayEntryActivity.class, AppTestSupport.fromWechat(WXPayEntryActivity.class, paid)).setup();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.pay_red_packet_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
