/*
 * Drives the store settings screen under Robolectric against the test API server. Each test logs
 * in a new account that has an opened store. It then goes from the last row of the settings list
 * into the optional-settings screen, opens one of that screen's rows, edits it and saves. Results
 * are checked twice: in the server's store map for the user id, and in the summary text the
 * optional list shows afterwards. The ProgramHost created in setUp is run for fixed spans between
 * steps, so loads and replies can settle before the next lookup.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.StoreManagementTypeSettingActivity;
import com.pribevia.dispatcher.ui.activity.StoreSettingsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ApiServer;

/** The optional settings of a store and its management type, from the store settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreOptionalSettingsTest {

    /**
     * Class-wide rule. The server that setUp reads back from is fetched separately with
     * AppTestSupport.server().
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    private ApiServer server;
    /**
     * The id returned by logIn. It is the key for reading this account's store from the server.
     */
    private long uid;
    private ProgramHost host;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        uid = AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        AppTestSupport.openStore("Ann Bakery");
        host = new ProgramHost();
    }

    /** The store settings screen, its "more settings" row tapped. */
    private Activity optionalSettings() {
        Activity settings = Robolectric.buildActivity(StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        // Gives the settings list time to fill before it is scrolled.
        host.run(300);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_store_settings);
        // The "more settings" entry is the last row. The list is scrolled there and the host run
        // again so that row is bound before its view is clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(200);
        AppTestSupport.click(settings.findViewById(R.id.view_setting_more));
        // The click only records a start intent, so the optional screen is built from that intent
        // and returned.
        return AppTestSupport.open(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Opens the optional-list row at an adapter position and returns the screen it starts. The
     * tests use 1 for management type, 2 for hours, 3 for coverage, 4 for delivery conditions, 5
     * for notice and 6 for rules.
     */
    private Activity row(Activity optional, int position) {
        return AppTestSupport.openRow(optional, R.id.rv_store_settings_optional, position);
    }

    /**
     * Reads a row's summary text. findViewHolderForAdapterPosition returns null for a row that is
     * not laid out, so the position must be on screen.
     */
    private static String shown(Activity optional, int position) {
        RecyclerView list = (RecyclerView) optional.findViewById(R.id.rv_store_settings_optional);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_name))
                .getText().toString();
    }

    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void hoursDeliveryNoticeAndRulesAreSavedAndShownAgain() {
        Activity optional = optionalSettings();

        Activity hours = row(optional, 2);
        AppTestSupport.click(hours.findViewById(R.id.tv_start_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the start time changes. The end stays 22:00, so the server later holds
        // "09:30,22:00".
        picker.updateTime(9, 30);
        AppTestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("09:30", ((TextView) hours.findViewById(R.id.tv_start_time)).getText().toString());
        AppTestSupport.save(hours);

        Activity scope = row(optional, 3);
        ((Spinner) scope.findViewById(R.id.spinner_coverage_area)).setSelection(2);
        host.run(100);
        AppTestSupport.save(scope);

        Activity conditions = row(optional, 4);
        // Tapping the door-delivery switch is what sets logistics_switch to "1" on the server.
        AppTestSupport.click(conditions.findViewById(R.id.switch_deliver_to_door));
        AppTestSupport.save(conditions);

        Activity notice = row(optional, 5);
        enter(notice, R.id.edt_description, "Fresh bread every morning");
        AppTestSupport.save(notice);

        Activity rules = row(optional, 6);
        // The rules screen is given time to load before its field is read. For a new store the
        // field is empty.
        host.run(300);
        assertEquals("", ((EditText) rules.findViewById(R.id.edt_service_rule)).getText().toString());
        enter(rules, R.id.edt_service_rule, "Returns within 7 days");
        AppTestSupport.save(rules);

        // Every screen above saved to the server, so one read of the store map checks all five
        // settings.
        Map<String, Object> store = server.stores.storeOf(uid);
        assertEquals("09:30,22:00", store.get("shop_hours"));
        assertEquals(3.0, (Double) store.get("radius"), 0);
        assertEquals("1", store.get("logistics_switch"));
        assertEquals("Fresh bread every morning", store.get("description"));
        assertEquals("Returns within 7 days", store.get("return_goods_rule"));

        // The optional list refreshes during this run. The notice and rules rows then show fixed
        // strings, not the text entered.
        host.run(300);
        assertEquals("09:30 -- 22:00", shown(optional, 2));
        assertEquals("3KM", shown(optional, 3));
        assertTrue(shown(optional, 4).contains("送货上门"));
        assertEquals(optional.getString(R.string.desc_submit_store_notice), shown(optional, 5));
        assertEquals(optional.getString(R.string.desc_submit_store_regulation), shown(optional, 6));
    }

    @Test
    public void aSettingIsSavedOnlyWhenChangedAndWithinItsRules() {
        Activity optional = optionalSettings();
        // no way of delivery at all is not saved
        Activity conditions = row(optional, 4);
        // Two taps bring the switch back to where it started, and save is disabled again.
        AppTestSupport.click(conditions.findViewById(R.id.switch_pick_in_store));
        assertTrue(AppTestSupport.menuEnabled(conditions, R.id.action_save));
        AppTestSupport.click(conditions.findViewById(R.id.switch_pick_in_store));
        assertFalse(AppTestSupport.menuEnabled(conditions, R.id.action_save));

        // a notice longer than 140 characters is refused with a warning
        Activity notice = row(optional, 5);
        StringBuilder text = new StringBuilder();
        // Appends 13-character chunks until the length passes 140. Ten chunks give 130, which
        // still loops; eleven give 143, the first length over the limit.
        while (text.length() <= 140) {
            text.append("Fresh bread. ");
        }
        enter(notice, R.id.edt_description, text.toString());
        // Save is clicked directly on the menu so the test can see the warning dialog and that the
        // screen stays open.
        shadowOf(notice).clickMenuItem(R.id.action_save);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(notice.isFinishing());
        host.run(300);
        // After a wait the server still has no description, so the refused text never reached it.
        assertEquals(null, server.stores.storeOf(uid).get("description"));
    }

    @Test
    public void theManagementTypeIsChosenFromTheTemplateStoresOfACategory() {
        Activity optional = optionalSettings();
        // A new store starts in the category this row shows.
        assertEquals("餐饮美食", shown(optional, 1));
        Activity type = row(optional, 1);
        assertTrue(type instanceof StoreManagementTypeSettingActivity);
        final RecyclerView categories = (RecyclerView) type.findViewById(R.id.rv_categories);
        // Categories load asynchronously. The wait ends once three are in the adapter and the
        // second is bound, so it can be clicked.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return categories.getAdapter().getItemCount() == 3 && categories.findViewHolderForAdapterPosition(1) != null;
            }
        });
        AppTestSupport.click(categories.findViewHolderForAdapterPosition(1).itemView);
        // A category alone leaves save disabled; a template store must also be picked.
        assertFalse(AppTestSupport.menuEnabled(type, R.id.action_save));
        RecyclerView templates = (RecyclerView) type.findViewById(R.id.rv_templates);
        host.run(200);
        AppTestSupport.click(templates.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.save(type);

        Map<String, Object> store = server.stores.storeOf(uid);
        // The second category and its second template store are saved under these ids.
        assertEquals(2L, store.get("cate_id"));
        assertEquals("103", store.get("template_store_ids"));
        host.run(300);
        assertEquals("零售百货", shown(optional, 1));
    }
}
