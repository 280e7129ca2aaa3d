/*
 * Drives the screen that adds goods from template stores, from the goods list that opens it
 * through to the goods that land in the realm. The seller's store is set up with template store
 * ids. The screen's setup queues BusinessService work, which runStartedServices runs by hand to
 * load the templates. templatesPage is then polled until its list shows three rows. A pick opens a
 * price dialog in the page's child fragment manager, and the add menu item sends all picks and
 * finishes the screen. The server's result is checked only after GoodsTestSupport.sync copies the
 * goods into the realm.
 */
package com.pribevia.dispatcher.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GoodManagementActivity;
import com.pribevia.dispatcher.ui.activity.GoodTemplatePublishActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * Goods added from the template catalogue of the store's template stores: a template is picked
 * from its shelf, priced in the dialog, and all picks go to the shelf of the goods list in one
 * request.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodTemplatePublishActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /** Runs the BusinessService commands the screen asked for, as the service would. */
    private static void runStartedServices() {
        // Each queued service intent is taken off once, and the loop ends when none is left.
        // Intents for services other than BusinessService are dropped. The command runs with flags
        // 0 and start id 1.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BusinessService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(BusinessService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * The templates page is the visible fragment whose view holds swipe_target. It is null until
     * such a fragment is attached and shown, which is why callers check for it inside waitFor.
     */
    private static Fragment templatesPage(GoodTemplatePublishActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment.getView() != null
                    && fragment.getView().findViewById(R.id.swipe_target) != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void pickedTemplatesAreAddedToTheShelfAtTheirNewPrices() {
        // The store sells from template store 101. The returned id is the store's default shelf,
        // where the picks are expected to land.
        long shelf = GoodsTestSupport.sellerWithStore("Noodle shop", "101");

        GoodManagementActivity list = AppTestSupport.build(GoodManagementActivity.class).setup().get();
        // The new-good item shows an action dialog tagged ActionDialogFragment rather than
        // starting a screen directly.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_new_good));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment actions = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ActionDialogFragment");
        RecyclerView items = (RecyclerView) actions.getDialog().findViewById(R.id.list);
        // The second row (position 1) of the action dialog is the one that starts the template
        // screen, as the class check below confirms.
        AppTestSupport.click(items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_text));
        Intent templates = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodTemplatePublishActivity.class.getName(), templates.getComponent().getClassName());

        // The screen is built from the exact intent the list started, so it carries whatever the
        // list put into it.
        final GoodTemplatePublishActivity activity = AppTestSupport.build(GoodTemplatePublishActivity.class, templates)
                .setup().get();
        // Setup only queues the loading work, so the work is run here and then the test waits for
        // all three templates to appear.
        runStartedServices();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Fragment page = templatesPage(activity);
                return page != null && ((ListView) page.getView().findViewById(R.id.swipe_target)).getCount() == 3;
            }
        });
        Fragment page = templatesPage(activity);
        final ListView goods = (ListView) page.getView().findViewById(R.id.swipe_target);
        // With no template picked, the add item is disabled.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_add).isEnabled());

        // the second template of the shop, 牛肉面 at 22, sold here at 19.5
        assertEquals("牛肉面", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_good_name))
                .getText().toString());
        shadowOf(goods).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("picking a template keeps the screen open", activity.isFinishing());
        // The price dialog is shown by the page, so it is looked up in the page's child fragment
        // manager, not the activity's.
        DialogFragment price = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("GoodPriceSetupDialogFragment");
        EditText priceInput = (EditText) price.getDialog().findViewById(R.id.edt_good_price);
        // The dialog starts with the template's own price, 22, and the test replaces it with 19.5
        // before confirming.
        assertEquals("22", priceInput.getText().toString());
        priceInput.setText("19.5");
        AppTestSupport.click(price.getDialog().findViewById(R.id.button));
        shadowOf(Looper.getMainLooper()).idle();

        // The enabled state of the add item follows the picks only once the menu is rebuilt. It is
        // therefore invalidated, and the looper is idled, before it is checked.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_add).isEnabled());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // RESULT_OK tells the goods list that opened this screen that goods were added.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The add went to the server, so the new good reaches the realm only after syncing.
        GoodsTestSupport.sync();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods added = realm.where(Goods.class).equalTo("goodName", "牛肉面").findFirst();
            assertEquals(19.5, added.getPrice(), 0.001);
            assertEquals(shelf, added.getGoodShelfId());
            // A count of 1 shows that only the picked template became a good, not the rest of the
            // catalogue.
            assertEquals(1, realm.where(Goods.class).count());
        } finally {
            realm.close();
        }
    }

    @Test
    public void afterStoreRegistrationThereIsNoWayBackAndThePicksGoToNoShelf() {
        GoodsTestSupport.sellerWithStore("Corner shop", "103");
        // The intent used after store registration, rather than the one from the goods list.
        final GoodTemplatePublishActivity activity = AppTestSupport.build(GoodTemplatePublishActivity.class,
                ActivityIntents.storeRegisterFromGuideIntent()).setup().get();
        // The home-as-up bit is 0, so the action bar shows no back arrow.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        runStartedServices();
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Fragment page = templatesPage(activity);
                return page != null && ((ListView) page.getView().findViewById(R.id.swipe_target)).getCount() == 3;
            }
        });
        Fragment page = templatesPage(activity);
        ListView goods = (ListView) page.getView().findViewById(R.id.swipe_target);
        // Row 0 is picked and confirmed as it is, without editing the price.
        shadowOf(goods).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment price = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("GoodPriceSetupDialogFragment");
        AppTestSupport.click(price.getDialog().findViewById(R.id.button));
        shadowOf(Looper.getMainLooper()).idle();

        // The add item is clicked here without rebuilding the menu first; clickMenuItem still
        // reports that it handled the click.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        GoodsTestSupport.sync();
        Realm realm = RealmFactory.getCurrentUserRealm();
        try {
            Goods added = realm.where(Goods.class).findFirst();
            assertEquals("矿泉水", added.getGoodName());
            assertEquals(2, added.getPrice(), 0.001);
            // Opened without a shelf from the goods list, the good is stored with shelf id 0.
            assertEquals(0, added.getGoodShelfId());
        } finally {
            realm.close();
        }
    }
}
