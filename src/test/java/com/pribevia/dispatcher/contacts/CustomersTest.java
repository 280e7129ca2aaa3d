/*
 * Exercises the store's customer screens on the test server, and each test makes its own store and
 * customers through AppTestSupport. One test opens a customer from the list, then his profile,
 * then a chat whose target is his "lq_" chat id. Another saves a remark, which is refused without
 * a name or with a short phone, and checks it on the profile and in the local Realm store. Two use
 * the members list opened by openMembers: they check who is listed and counted, the profile's
 * discount rows, and that cancelling a membership removes the member.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.CustomerProfileActivity;
import com.pribevia.dispatcher.ui.activity.CustomerRemarkActivity;
import com.pribevia.dispatcher.ui.activity.CustomersActivity;

import io.realm.Realm;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * The customers of the store: the list, a customer's profile, the remark kept on him, a message to
 * him.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aCustomerOfTheListOpensHisProfileAndAChatWithHim() {
        // One order is enough to make Alice a customer of the store.
        long buyer = AppTestSupport.customer(AppTestSupport.sellerWithGood("Tea house", "Tea", "8.00"), "Alice", 1);

        // No customer fetch is done first here; the wait runs the services the screen starts, and
        // those fill the list.
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class, ActivityIntents.customersIntent())
                .setup().get();
        final IndexableLayout list = (IndexableLayout) customers.findViewById(R.id.view_indexer);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Alice") != null;
            }
        });
        // The click goes to the item view holding the name, not to the name's own text view.
        AppTestSupport.click(list.getRecyclerView().findContainingItemView(AppTestSupport.findText(list, "Alice")));
        Intent profileIntent = shadowOf(customers).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals(buyer, profileIntent.getLongExtra("CUSTOMER_UID", -1));

        // The started intent is passed to a new profile activity, so it gets the same
        // CUSTOMER_UID.
        final CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class, profileIntent)
                .setup().get();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The name shows once the profile's data has loaded, and the message button is
                // clicked only after that.
                return AppTestSupport.findText(profile.findViewById(R.id.view_info), "Alice") != null;
            }
        });
        AppTestSupport.click(profile.findViewById(R.id.btn_send_message));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is the buyer's chat account, "lq_" plus his uid.
        assertEquals("lq_" + buyer, chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void aRemarkNeedsANameAndAValidPhoneAndIsShownOnTheProfile() {
        final long buyer = AppTestSupport.customer(AppTestSupport.sellerWithGood("Noodle bar", "Tea", "8.00"), "Bruno", 1);
        // The customers are fetched first so the buyer is stored locally; the Realm check at the
        // end reads that stored record.
        assertEquals(0, DataRepository.getInstance().fetchCustomers(0).toBlocking().first().code);

        final CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
                ActivityIntents.customerProfileIntent(org.robolectric.RuntimeEnvironment.getApplication(), buyer)).setup().get();
        final View setRemark = profile.findViewById(R.id.tv_set_remark);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The remark link is clicked only once it is visible, after the profile has
                // loaded.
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
        // With only a description filled in, saving is refused and the activity stays open.
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        assertFalse(remark.isFinishing());
        name.setText("Bruno the regular");
        // With a name set, a five-digit phone is still refused.
        phone.setText("12345");
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        assertFalse(remark.isFinishing());

        // An eleven-digit mobile number is accepted; the save then completes asynchronously, so
        // the finish is waited for rather than asserted at once.
        phone.setText("13677770002");
        remark.onOptionsItemSelected(new RoboMenuItem(R.id.btn_remark_save));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return remark.isFinishing();
            }
        });
        // The profile activity built earlier is still alive and must show the new remark on its
        // own; the wait checks both visibility and text.
        final TextView description = (TextView) profile.findViewById(R.id.tv_description);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return description.isShown() && "Likes it spicy".equals(description.getText().toString());
            }
        });
        // The saved phone replaces the one shown on the profile.
        assertEquals("13677770002", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // The remark name appears in the profile's info block.
        assertTrue(AppTestSupport.findText(profile.findViewById(R.id.view_info), "Bruno the regular") != null);
        // the stored customer, which the contacts tab lists until its next pull, has the remark too
        Realm realm = RealmFactory.getCurrentUserRealm();
        // The Realm is closed in finally, so a failed assertion does not leave it open.
        try {
            assertEquals("Bruno the regular", realm.where(Customer.class).equalTo("uid", buyer).findFirst().getRemarkName());
        } finally {
            realm.close();
        }
    }

    /** Opens the members list and waits for the member with the name. */
    private static CustomersActivity openMembers(final String name) {
        // The true argument opens the customers screen as the members list.
        CustomersActivity vips = Robolectric.buildActivity(CustomersActivity.class, ActivityIntents.vipContactsIntent(true))
                .setup().get();
        final IndexableLayout list = (IndexableLayout) vips.findViewById(R.id.view_indexer);
        // Services are run while waiting, so the list's sync can finish before the name is looked
        // up.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, name) != null;
            }
        });
        return vips;
    }

    @Test
    public void theMembersListShowsOnlyMembersAndCountsThem() {
        long good = AppTestSupport.sellerWithGood("Juice bar", "Tea", "8.00");
        // Fanny has a single order, so she is a customer but not a member.
        final long fanny = AppTestSupport.customer(good, "Fanny", 1);
        // the third order makes her a member
        AppTestSupport.customer(good, "Maxine", 3);

        CustomersActivity vips = openMembers("Maxine");
        IndexableLayout list = (IndexableLayout) vips.findViewById(R.id.view_indexer);
        // findText gives null for a name not on screen; Fanny must be absent from the members
        // list.
        assertEquals(null, AppTestSupport.findText(list, "Fanny"));
        // The title counts the members listed, one here.
        assertEquals("会员1人", vips.getTitle().toString());

        // Her profile shows the members' 5% off, and no full-reduction offer: the store has none.
        AppTestSupport.click(list.getRecyclerView().findContainingItemView(AppTestSupport.findText(list, "Maxine")));
        // The profile is built from the intent the members list started for Maxine.
        final CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
                shadowOf(vips).getNextStartedActivity()).setup().get();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The discount row becomes visible only after the profile has loaded.
                return profile.findViewById(R.id.view_discount).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("5% off for members", ((TextView) profile.findViewById(R.id.tv_discount)).getText().toString());
        // The full-reduction row stays hidden because the store has no such offer.
        assertEquals(View.GONE, profile.findViewById(R.id.view_full_reduction).getVisibility());

        // A plain customer's profile has no discount row.
        final CustomerProfileActivity plain = Robolectric.buildActivity(CustomerProfileActivity.class,
                ActivityIntents.customerProfileIntent(RuntimeEnvironment.getApplication(), fanny)).setup().get();
        // Her purchase count text marks that the profile has loaded; only then is the discount
        // row's hidden state meaningful.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(plain.getWindow().getDecorView(), "累计消费 1 笔") != null;
            }
        });
        assertEquals(View.GONE, plain.findViewById(R.id.view_discount).getVisibility());
    }

    @Test
    public void aMemberWhoseMembershipIsCancelledLeavesTheMembersList() {
        long good = AppTestSupport.sellerWithGood("Noodle bar", "Noodles", "6.00");
        // the third order makes her a member
        AppTestSupport.customer(good, "Regina", 3);

        final CustomersActivity vips = openMembers("Regina");
        final IndexableLayout list = (IndexableLayout) vips.findViewById(R.id.view_indexer);
        // A long click on the member's row opens a popup menu of actions.
        list.getRecyclerView().findContainingItemView(AppTestSupport.findText(list, "Regina")).performLongClick();
        // The popup is taken from the application's shadow as the latest one shown.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A row view is built from the menu's adapter and passed with position 0, so the first
        // entry's handler runs.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // The action asks for confirmation in an AlertDialog, and the wait lasts until that dialog
        // is showing.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button pressed above carries out the cancel; the success message in the
        // snackbar confirms that the server took it.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return vips.getString(R.string.msg_cancel_customer_vip_success).equals(AppTestSupport.snackbar(vips));
            }
        });

        // She is no longer listed among the members.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The recycler is laid out before each search, so rows removed from its adapter
                // are no longer among its children.
                return AppTestSupport.findText(AppTestSupport.layOut(list.getRecyclerView()), "Regina") == null;
            }
        });
    }
}
