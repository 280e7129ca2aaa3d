/*
 * Tests the customer tag strip on the chat screen and the tags on payment cards, against the test
 * server with a store account that sells one good. buyerWithOrders creates a buyer, places one
 * online order per tag list and binds the named default tags to each order. syncCustomers then
 * stores the customers and their shopping tags in the current user's Realm, and the chat opened
 * with that buyer reads them from there. The order matters: orders and bindings must be on the
 * server before the sync, and the sync must finish before the chat is opened. The payment-card
 * tests instead feed a money-received message, press the card's handle button and wait for the
 * card's tag row.
 */
package com.pribevia.dispatcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.Tag;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.widget.ChatTagsView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import server.ApiServer;

/**
 * The chat with a customer of the store shows over the messages what he usually buys: the shopping
 * tags of his orders, most frequent first, at most three (ChatTagsView), for a few seconds. A
 * customer whose orders have no tags is shown as a regular customer. The payment card of an order
 * tagged already shows its tags once handled.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerChatTagsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    private static final ApiServer server = AppTestSupport.server();

    /**
     * One repository shared by the helpers; every call on it here blocks on its first response.
     */
    private final DataRepository repository = DataRepository.getInstance();
    /**
     * Id of the store's only good, set again before each test and used for every order placed.
     */
    private long good;

    @Before
    public void aStoreWithAGood() {
        // The store and its good are set up first, then the chat login; the returned id is the one
        // every order uses.
        good = AppTestSupport.sellerWithGood("Corner bakery", "Bread", "5.00");
        AppTestSupport.chatLogIn();
    }

    /** A buyer whose orders carry the given tags (one order each); gives his uid. */
    private long buyerWithOrders(String name, List<List<String>> orderTags) {
        long buyer = server.accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, name);
        Map<String, String> ids = new HashMap<>();
        // Maps each default tag's name to its id so tests can name tags by their text; a name not
        // among the defaults maps to null.
        for (Tag tag : repository.fetchDefaultOrderTags().toBlocking().first().data) {
            ids.put(tag.tag_name, tag.tag_id);
        }
        for (List<String> tags : orderTags) {
            // Each tag list becomes one order from this buyer to the logged-in account, for one
            // unit of the good.
            long order = server.orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), good, 1);
            Map<String, String> picked = new HashMap<>();
            for (String tag : tags) {
                picked.put(tag, ids.get(tag));
            }
            // An empty list still places the order but binds nothing, which is how a customer with
            // untagged orders is made.
            if (!picked.isEmpty()) {
                // The order id goes as a string, with the picked name-to-id map; a code other than
                // 0 fails the test at once.
                assertEquals(0, repository.bindOrderTags(null, String.valueOf(order), picked).toBlocking().first().code);
            }
        }
        return buyer;
    }

    /** What the customers sync stores: the customers, then their shopping tags. */
    private void syncCustomers() {
        // fetchCustomers(0) must succeed first, because the ids for the tag request are read from
        // the Customer rows it stores.
        assertEquals(0, repository.fetchCustomers(0).toBlocking().first().code);
        ArrayList<Long> ids = new ArrayList<>();
        // Ids are copied out as plain longs while the Realm is open, and the finally closes it
        // even if the query throws.
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            for (Customer customer : realm.where(Customer.class).findAll()) {
                ids.add(customer.getCustId());
            }
        } finally {
            realm.close();
        }
        // The tag request covers every stored customer, not only the buyer under test.
        assertEquals(0, repository.fetchCustomersShoppingTags(ids).toBlocking().first().code);
    }

    private static ConversationActivity openChat(long buyer) {
        // The chat id is lq_ followed by the uid, the same form the test later matches against a
        // customer's emUid.
        return AppTestSupport.build(ConversationActivity.class, ActivityIntents.conversationWithTargetIntent("lq_" + buyer))
                .setup().get();
    }

    /**
     * The strip shows some time after setup, so this waits for VISIBLE and hands the view back for
     * checks.
     */
    private static View waitShown(final ConversationActivity chat) {
        final View tags = chat.findViewById(R.id.view_chat_tags);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Checked again on each wait step until it holds.
                return tags.getVisibility() == View.VISIBLE;
            }
        });
        return tags;
    }

    /**
     * Reads each child's text in order; every child must be a TextView, or the cast fails.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theChatShowsWhatTheCustomerUsuallyBuysForAWhile() {
        List<List<String>> orders = new ArrayList<>();
        // Four orders: 外卖 is on three, 回头客 on two, 大客户 and 堂食 on one each. Most frequent first, at
        // most three, gives 外卖, 回头客 and then one of the two tags that tie at one, which is why
        // only the first two places are checked exactly.
        String[][] tags = {{"外卖", "回头客"}, {"外卖", "回头客"}, {"外卖", "大客户"}, {"堂食"}};
        for (String[] order : tags) {
            List<String> names = new ArrayList<>();
            Collections.addAll(names, order);
            orders.add(names);
        }
        long buyer = buyerWithOrders("Dora", orders);
        syncCustomers();

        final ConversationActivity chat = openChat(buyer);
        final View shown = waitShown(chat);
        // With tags, the title is the usually_buy string.
        assertEquals(chat.getString(R.string.usually_buy), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup row = (ViewGroup) shown.findViewById(R.id.view_tags);
        assertEquals(View.VISIBLE, row.getVisibility());
        List<String> first = texts(row);
        // Four distinct tags are cut to three.
        assertEquals(3, first.size());
        assertEquals(java.util.Arrays.asList("外卖", "回头客"), first.subList(0, 2));

        // The strip hides on its own after a while; the test waits for GONE before using the view
        // again.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shown.getVisibility() == View.GONE;
            }
        });

        // a customer without tags, then one with tags: the tag row is shown again
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            // The view is driven directly with the stored customer. custId -1 matches no rows, so
            // the first setCustomer gets an empty tag list, and the second gets the customer's own
            // tags.
            Customer dora = realm.where(Customer.class).equalTo("emUid", "lq_" + buyer).findFirst();
            ((ChatTagsView) shown).setCustomer(dora, realm.where(CustomerTag.class).equalTo("custId", -1L).findAll());
            ((ChatTagsView) shown).setCustomer(dora, realm.where(CustomerTag.class).equalTo("custId", dora.getCustId()).findAll());
            // After the empty list, the tag row must come back with the same three tags.
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(3, row.getChildCount());
            ((ChatTagsView) shown).show(); // shown again after it hid: not transparent
            assertEquals(View.VISIBLE, shown.getVisibility());
            // Alpha is compared with a delta of 0, so the strip must be exactly 1.
            assertEquals(1f, shown.getAlpha(), 0f);
        } finally {
            // Closed only after the checks, since the customer and tag results live in this Realm.
            realm.close();
        }
    }

    @Test
    public void aCustomerWhoseOrdersHaveNoTagsIsARegularOne() {
        List<List<String>> orders = new ArrayList<>();
        // A single order with an empty tag list: an order exists but carries no tags.
        orders.add(new ArrayList<String>());
        long buyer = buyerWithOrders("Emil", orders);
        syncCustomers();

        ConversationActivity chat = openChat(buyer);
        View shown = waitShown(chat);
        // Without tags, the title is chat_tag_title_old_customer and the tag row is gone.
        assertEquals(chat.getString(R.string.chat_tag_title_old_customer),
                ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.view_tags).getVisibility());
    }

    @Test
    public void thePaymentCardOfATaggedOrderShowsItsTagsOnceHandled() {
        // This buyer is never synced as a customer; only his order and its tag matter for the
        // card.
        long buyer = server.accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Fay");
        long order = server.orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), good, 1);
        Map<String, String> picked = new HashMap<>();
        // Only the default tag 外卖 is picked; if the defaults lacked it, the map would be empty.
        for (Tag tag : repository.fetchDefaultOrderTags().toBlocking().first().data) {
            if ("外卖".equals(tag.tag_name)) {
                picked.put(tag.tag_name, tag.tag_id);
            }
        }
        assertEquals(0, repository.bindOrderTags(null, String.valueOf(order), picked).toBlocking().first().code);
        // A moneyReceived message from lq_3, carrying the order id and amount, is shown as a
        // payment card in that chat.
        AppTestSupport.receiveText("lq_3", "收款助手", "收到一笔付款", "msg_type", "moneyReceived",
                "order_id", String.valueOf(order), "receive_money", "5.00");

        ConversationActivity chat = AppTestSupport.build(ConversationActivity.class,
                ActivityIntents.conversationWithTargetIntent("lq_3")).setup().get();
        // layOut returns the list it laid out, so it can be used in the same expression.
        final RecyclerView list = AppTestSupport.layOut((RecyclerView) chat.findViewById(R.id.rv_messages));
        // The tags were bound before the message arrived, yet the card must show them only after
        // its handle button is pressed.
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_handle_order));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The list is laid out again on every check so that row 0 reflects the card as it
                // is now.
                return texts((ViewGroup) AppTestSupport.layOut(list).findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.view_tags)).contains("外卖");
            }
        });
        // the card has neither goods nor a reward offered
        View card = AppTestSupport.layOut(list).findViewHolderForAdapterPosition(0).itemView;
        // isShown is false when the view or any ancestor is not visible, so these pass however the
        // card hides them.
        assertFalse(card.findViewById(R.id.tv_good_count).isShown());
        assertFalse(card.findViewById(R.id.tv_label_random_rewards).isShown());
    }

    @Test
    public void anOrderTaggedFromItsPaymentCardShowsItsTagsThere() {
        // Here the order has no tags bound before the card is handled.
        long buyer = server.accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Gus");
        long order = server.orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), good, 1);
        AppTestSupport.receiveText("lq_3", "收款助手", "收到一笔付款", "msg_type", "moneyReceived",
                "order_id", String.valueOf(order), "receive_money", "5.00");
        // The controller is kept, not just the activity, so the chat can be paused, stopped and
        // resumed around the tagging screen.
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = AppTestSupport.build(
                ConversationActivity.class, ActivityIntents.conversationWithTargetIntent("lq_3")).setup();
        final RecyclerView list = AppTestSupport.layOut((RecyclerView) chat.get().findViewById(R.id.rv_messages));
        AppTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_handle_order));
        final ConversationActivity screen = chat.get();
        // Handling an untagged order starts another screen. peekNextStartedActivity leaves the
        // intent queued for getNextStartedActivity below.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // The chat is paused and stopped as it would be while another screen covers it.
        chat.pause().stop();
        // The tagging screen is built from the very intent the chat started.
        final BindCustomerShoppingTagActivity tagging = AppTestSupport.build(BindCustomerShoppingTagActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        final ViewGroup suggested = (ViewGroup) tagging.findViewById(R.id.view_tag_default);
        // The suggested tags arrive later, so the test waits until 外卖 is among them.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(suggested, "外卖") != null;
            }
        });
        AppTestSupport.tap(tagging.findViewById(R.id.view_guide_float)); // a first touch takes the guide away
        // The tap goes to the parent of the tag's text view.
        AppTestSupport.tap((View) AppTestSupport.findText(suggested, "外卖").getParent());
        // The next-step menu item submits the choice; the wait below ends when the tagging screen
        // finishes.
        tagging.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_next_step));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return tagging.isFinishing();
            }
        });

        // The chat is resumed, and the card must then pick up the new tag; the list is laid out
        // again on each check.
        chat.start().resume();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return texts((ViewGroup) AppTestSupport.layOut(list).findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.view_tags)).contains("外卖");
            }
        });
    }
}
