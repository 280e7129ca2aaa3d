package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.CustomerProfileActivity;
import com.pribevia.dispatcher.ui.activity.CustomerRemarkActivity;
import com.pribevia.dispatcher.ui.activity.CustomersActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import me.yokeyword.indexablerv.IndexableLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The customers of the store: the list, a customer's profile, the remark kept on him, a message to
 * him.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /** Opens a store for a new logged-in user, with one good; gives the good's id. */
    private static long openStore(String shop) {
        AppTestSupport.logIn(AppTestSupport.newAccount(shop));
        Map<String, Object> store = new HashMap<>();
        store.put("store_name", shop);
        DataRepository repository = DataRepository.getInstance();
        assertEquals(0, repository.registerStore(store).toBlocking().first().code);
        Response2<Long> good = repository.publishGood("Tea", "8.00", Collections.<Integer>emptyList(), "8.00", 0)
                .toBlocking().first();
        return good.data;
    }

    /** A buyer who ordered the good online the given times: a customer of its store. */
    private static long customer(long good, String mobile, String name, int orders) {
        long buyer = AppTestSupport.server().accounts.addAccount(mobile, AppTestSupport.PASSWORD, name);
        for (int i = 0; i < orders; i++) {
            AppTestSupport.server().orders.placeOnlineOrder(buyer, AppPreferences.getInstance().getCurrentLoginUid(), good, 1);
        }
        return buyer;
    }

    @Test
    public void aCustomerOfTheListOpensHisProfileAndAChatWithHim() {
        long buyer = customer(openStore("Tea house"), "13677770001", "Alice", 1);

        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class, ActivityIntents.customersIntent())
                .setup().get();
        final IndexableLayout list = (IndexableLayout) customers.findViewById(R.id.view_indexer);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Alice") != null;
            }
        });
        AppTestSupport.click(list.getRecyclerView().findContainingItemView(AppTestSupport.findText(list, "Alice")));
        Intent profileIntent = shadowOf(customers).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals(buyer, profileIntent.getLongExtra("CUSTOMER_UID", -1));

        final CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class, profileIntent)
                .setup().get();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(profile.findViewById(R.id.view_info), "Alice") != null;
            }
        });
        AppTestSupport.click(profile.findViewById(R.id.btn_send_message));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lq_" + buyer, chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void aRemarkNeedsANameAndAValidPhoneAndIsShownOnTheProfile() {
        final long buyer = customer(openStore("Noodle bar"), "13677770002", "Bruno", 1);
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);

        final CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
                ActivityIntents.customerProfileIntent(org.robolectric.RuntimeEnvironment.getApplication(), buyer)).setup().get();
        final View setRemark = profile.findViewById(R.id.tv_set_remark);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return setRemark.isShown();
            }
        });
        AppTestSupport.click(setRemark);
        Intent remarkIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(CustomerRemarkActivity.class.getName(), remarkIntent.getComponent().getClassName());

        final CustomerRemarkActivity remark = Robolectric.buildActivity(CustomerRemarkActivity.class, remarkIntent)
                .setup().get();
        EditText name = (EditText) remark.findViewById(R.id.edt_remark_name);
        EditText phone = (EditText) remark.findViewById(R.id.edt_mobile_no);
        ((EditText) remark.findViewById(R.id.edt_description)).setText("Likes it spicy");
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        assertFalse(remark.isFinishing());
        name.setText("Bruno the regular");
        phone.setText("12345");
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        assertFalse(remark.isFinishing());

        phone.setText("13677770002");
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return remark.isFinishing();
            }
        });
        final TextView description = (TextView) profile.findViewById(R.id.tv_description);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return description.isShown() && "Likes it spicy".equals(description.getText().toString());
            }
        });
        assertEquals("13677770002", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(AppTestSupport.findText(profile.findViewById(R.id.view_info), "Bruno the regular") != null);
    }

    @Test
    public void theMembersListShowsOnlyMembersAndCountsThem() {
        long good = openStore("Juice bar");
        customer(good, "13677770003", "Fanny", 1);
        // the third order makes her a member
        customer(good, "13677770004", "Maxine", 3);

        final CustomersActivity vips = Robolectric.buildActivity(CustomersActivity.class, ActivityIntents.vipContactsIntent(true))
                .setup().get();
        final IndexableLayout list = (IndexableLayout) vips.findViewById(R.id.view_indexer);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Maxine") != null;
            }
        });
        assertEquals(null, AppTestSupport.findText(list, "Fanny"));
        assertEquals("会员1人", vips.getTitle().toString());
    }
}
