/*
 * Checks the table selector when the server refuses the table list. A fresh account with no store
 * is logged in and the selector is built and set up. The test then polls until the server's
 * refusal text appears anywhere in the window. Finally it asserts that the list is hidden, the
 * stateful view is shown and the screen is still open.
 */
package com.pribevia.dispatcher.orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.CashierTableNoSelectorActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the table when the server gives no tables: its message shows, and nothing is chosen.
 * (A table chosen from the list is part of the cashier's test.)
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTableNoSelectorActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Rule
    public final TestRule screens = AppTestSupport.closeScreens();

    @Test
    public void aRefusedListShowsTheServerMessage() {
        // a user with no store has no tables
        AppTestSupport.logIn(AppTestSupport.newAccount("No tables"));
        final CashierTableNoSelectorActivity tables = AppTestSupport.build(CashierTableNoSelectorActivity.class,
                ActivityIntents.tableNoSelectorIntent()).setup().get();
        // Polled because the list comes from the test server after setup returns; searching the
        // whole decor view finds the text wherever the stateful view places it.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(tables.getWindow().getDecorView(), "您还没有开通店铺") != null;
            }
        });
        // The table list must not be shown when the server gave no tables.
        assertFalse(tables.findViewById(R.id.rv_tables).isShown());
        // A refusal keeps the screen open rather than finishing it with no table chosen.
        assertFalse(tables.isFinishing());
        assertTrue(tables.findViewById(R.id.view_stateful).isShown());
    }
}
