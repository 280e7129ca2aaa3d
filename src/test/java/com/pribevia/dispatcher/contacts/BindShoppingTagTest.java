/*
 * Sets up a seller with a good and an order for the logged-in user, then opens the tagging
 * activity for that order. It waits until the suggested tags load and checks that next-step does
 * nothing with no tag chosen. It then picks one suggested tag and types a new one. It finally
 * checks that the activity finishes into the order detail and that the server returns exactly
 * those two tags for the order.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.BindCustomerShoppingTagActivity;
import com.pribevia.dispatcher.ui.activity.OrderDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Tagging what a shopper bought: tags picked from the suggested ones or typed anew are saved with
 * the order, whose detail opens next; nothing is saved without a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class BindShoppingTagTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aPickedAndATypedTagAreSavedWithTheOrder() {
        long good = AppTestSupport.sellerWithGood("Tagging shop", "Rice", "3.00");
        // The order is placed under whichever uid is logged in when this line runs.
        final long orderId = AppTestSupport.placeOrder(AppPreferences.getInstance().getCurrentLoginUid(), good, 2);

        // setup() takes the activity through create, start and resume, so its own work begins
        // before the first check.
        final BindCustomerShoppingTagActivity activity = Robolectric.buildActivity(BindCustomerShoppingTagActivity.class,
                ActivityIntents.bindCustomerShoppingTagIntent(String.valueOf(orderId), null)).setup().get();
        final ViewGroup suggested = (ViewGroup) activity.findViewById(R.id.view_tag_default);
        // The suggested tags arrive asynchronously. This polls until the expected tag text is
        // inside the suggested-tags view.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(suggested, "外卖") != null;
            }
        });

        // no tag yet: nothing to save
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next_step));
        // With no tag chosen, next-step must leave the activity open.
        assertFalse(activity.isFinishing());

        AppTestSupport.tap(activity.findViewById(R.id.view_guide_float)); // a first touch takes the guide away
        // Taps the view that holds the tag's text rather than the TextView itself.
        AppTestSupport.tap((View) AppTestSupport.findText(suggested, "外卖").getParent());
        ViewGroup selected = (ViewGroup) activity.findViewById(R.id.view_tag_seleleted);
        // The last child of the selected-tags area is taken as the input slot, and its first child
        // as the EditText. Text set there is the typed tag.
        ViewGroup inputSlot = (ViewGroup) selected.getChildAt(selected.getChildCount() - 1);
        ((EditText) inputSlot.getChildAt(0)).setText("Regular");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next_step));
        // Saving is asynchronous, so the test waits for the activity to finish before reading what
        // it started.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The next screen must be OrderDetailActivity for this order. The -1 default makes a
        // missing ORDER_ID fail the comparison.
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("ORDER_ID", -1));
        // Compared as sets, so the order the server returns the tags in does not matter.
        assertEquals(new HashSet<>(Arrays.asList("外卖", "Regular")), new HashSet<>(
                DataRepository.getInstance().checkOrderCustomerShoppingTags(String.valueOf(orderId), null, false).toBlocking().first().data));
    }
}
