/*
 * Drives the payment-mode selector through Robolectric against the class-wide serverRule, with the
 * per-test closeScreens rule from AppTestSupport. The test logs in a fresh account and opens the
 * selector. It checks that the finish action stays disabled until a mode row is clicked, then
 * confirms and reads back both the result intent and the stored preference. A second open then
 * checks that the remembered mode enables the finish action at once.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierModeSelectorActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Choosing how to take a payment: nothing can be confirmed before a mode is picked; the picked
 * mode goes back to the cashier and is preselected the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierModeSelectorActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    /**
     * Builds the selector from its intent and runs setup, so it is created, started and resumed
     * before any view is touched; each call gives a new activity instance.
     */
    private static CashierModeSelectorActivity open() {
        return AppTestSupport.build(CashierModeSelectorActivity.class, ActivityIntents.cashierModeSelectorIntent()).setup().get();
    }

    @Test
    public void thePickedModeIsReturnedAndRemembered() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Mode user"));
        CashierModeSelectorActivity activity = open();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Before any pick the finish item must be disabled; this holds only because the account is
        // new and has no saved mode yet.
        assertFalse(menu.findItem(R.id.action_finish).isEnabled());

        RecyclerView modes = (RecyclerView) activity.findViewById(R.id.rv_modes);
        // the fourth mode of the list is cash (mode 4)
        AppTestSupport.click(modes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_mode_item));
        // Menu preparation is re-run by hand so the enabled state is recomputed after the click,
        // before it is checked.
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_finish).isEnabled());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_finish));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default of -1 makes a missing CASHIER_MODE extra fail the assert rather than pass as
        // some other value.
        assertEquals(4, shadow.getResultIntent().getIntExtra("CASHIER_MODE", -1));
        assertEquals(4, AppPreferences.getInstance().getCurrentUserPrefs().getLastCashierMode());

        // A second selector opened the same way starts with finish enabled, which only holds if
        // the saved mode is preselected when it is created.
        CashierModeSelectorActivity again = open();
        Menu menuAgain = shadowOf(again).getOptionsMenu();
        assertTrue(menuAgain.findItem(R.id.action_finish).isEnabled());
    }
}
