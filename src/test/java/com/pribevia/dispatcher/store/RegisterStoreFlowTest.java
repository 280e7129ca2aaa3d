/*
 * Runs store registration through its later steps against the test server. toMobileStep() takes a
 * new registration through type, name and address. fillBankCard() and fillIdentity() then complete
 * the bank card and identity steps. The tests read the store stored on the server to check each
 * field the form sent, exercise each step's checks for missing or wrong input, and follow the
 * resubmission path that a refused store reaches from its settings. The helpers find the current
 * step as the fragment in view_container and move on through the next-step menu item, so they
 * depend on setUp having logged in and granted permissions.
 */
package com.pribevia.dispatcher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.BusinessService;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.RegisterStoreActivity;
import com.pribevia.dispatcher.ui.activity.StoreSettingsActivity;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreAddressFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreBankCardInfoFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreIdentityInfoFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreManagementTypeFragment;
import com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreVerifyMobileNoFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ApiServer;

/** Opening a store after its address step, and sending the details again after a refusal. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStoreFlowTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * The card number as the server stores it. fillBankCard types it with spaces, so the checks
     * against this constant show the spaces are removed before sending.
     */
    private static final String CARD_NO = "6222021234567890128";

    private ApiServer server;
    /**
     * Account id of the logged-in user: it keys the server's store record and makes each store
     * name unique.
     */
    private long uid;
    private ProgramHost host;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        uid = AppTestSupport.logIn(AppTestSupport.newAccount("Ann"));
        // Granted before any screen is built, ahead of the location the address step waits for and
        // the photos added later.
        StoreTestSupport.grantPermissions();
        host = new ProgramHost();
    }

    /**
     * The visible registration step is whichever fragment fills view_container; findFragmentById
     * gives null when none has been added.
     */
    private static Fragment step(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_container);
    }

    /**
     * Polls until the current step is of the given type. A step changes only after the server
     * replies, so a check made right after next() could still see the old one.
     */
    private static void waitForStep(final AppCompatActivity activity, final Class<? extends Fragment> type) {
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return type.isInstance(step(activity));
            }
        });
    }

    /**
     * The enabled state is set when the menu is rebuilt. The menu is therefore invalidated and the
     * main looper drained first; otherwise the state from the last build is read.
     */
    private static boolean nextEnabled(AppCompatActivity activity) {
        activity.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_next_step).isEnabled();
    }

    /**
     * Taps the next-step item; whether the step moves on depends on that step's own checks.
     */
    private static void next(AppCompatActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_next_step);
    }

    private static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fails with the expected text as its message when the text never appears.
     */
    private static void assertShows(Activity activity, String text) {
        assertNotNull(text, AppTestSupport.waitForText(activity, text));
    }

    /** A new registration taken through its type, name and address steps to the mobile step. */
    private AppCompatActivity toMobileStep() {
        // A new registration; time is advanced so the store types can load.
        final AppCompatActivity register = Robolectric.buildActivity(RegisterStoreActivity.class,
                ActivityIntents.registerStoreIntent()).setup().get();
        host.run(1500);
        RecyclerView types = (RecyclerView) register.findViewById(R.id.rv_store_categories);
        AppTestSupport.waitForRows(types);
        // Step one needs a type chosen and the protocol checked before next moves on.
        AppTestSupport.click(types.findViewHolderForAdapterPosition(0).itemView);
        ((CheckBox) register.findViewById(R.id.cbx_protocol)).setChecked(true);
        next(register);
        host.run(300);
        // Adding the uid keeps the name free in every test, since the name step refuses a name
        // already in use.
        enter(register, R.id.edt_store_name, "Flow Bakery " + uid);
        next(register);
        waitForStep(register, RegisterStoreAddressFragment.class);
        // the address where the device is, once its location has come
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return nextEnabled(register);
            }
        });
        next(register);
        waitForStep(register, RegisterStoreVerifyMobileNoFragment.class);
        return register;
    }

    /** Picks the third bank, then Guangdong, Shenzhen and its second branch, on the bank card step. */
    private static void chooseBranch(AppCompatActivity register) {
        // Each tap opens a wheel dialog, and the pick index is zero-based, so 2 is the third
        // entry. The branch comes last because it depends on the bank and city chosen before it.
        AppTestSupport.click(register.findViewById(R.id.view_bank));
        StoreTestSupport.pick(StoreTestSupport.shownDialog(), R.id.wheel_picker, 2);
        AppTestSupport.click(register.findViewById(R.id.view_province));
        StoreTestSupport.pick(StoreTestSupport.shownDialog(), R.id.wheel_picker, 2);
        AppTestSupport.click(register.findViewById(R.id.view_city));
        StoreTestSupport.pick(StoreTestSupport.shownDialog(), R.id.wheel_picker, 1);
        AppTestSupport.click(register.findViewById(R.id.view_subbranch));
        StoreTestSupport.pick(StoreTestSupport.shownDialog(), R.id.wheel_picker, 1);
        // The branch label is checked to confirm that all four picks took effect.
        assertEquals("招商银行深圳市城东支行", ((TextView) register.findViewById(R.id.tv_subbranch)).getText().toString());
    }

    private static void fillBankCard(AppCompatActivity register, String holder) {
        enter(register, R.id.edit_cardholder_name, holder);
        // Typed with spaces; the bank_card_sn stored on the server is CARD_NO without them.
        enter(register, R.id.edit_card_no, "6222 0212 3456 7890 128");
        chooseBranch(register);
        // The bank card photo is the last thing this step requires; next then moves to the
        // identity step.
        StoreTestSupport.addPhoto(register, register.findViewById(R.id.btn_add_bank_card));
        next(register);
        waitForStep(register, RegisterStoreIdentityInfoFragment.class);
    }

    private static void fillIdentity(AppCompatActivity register, String holder) {
        // The identity step shows the cardholder name from the bank card step instead of asking
        // for it again.
        assertEquals(holder, ((TextView) register.findViewById(R.id.tv_id_name)).getText().toString());
        enter(register, R.id.edit_id_no, "440301199001011234");
        // All four photos are required; the server stores them as four comma-separated entries in
        // id_images.
        for (int button : new int[]{R.id.btn_add_card_front_view, R.id.btn_add_card_back_view,
                R.id.btn_add_card_hand_view, R.id.btn_add_store_facade_view}) {
            StoreTestSupport.addPhoto(register, register.findViewById(button));
        }
        next(register);
    }

    @Test
    public void aStoreIsOpenedWithItsMobileBankCardIdentityAndTemplates() {
        AppCompatActivity register = toMobileStep();
        // The mobile field is already filled in when the step opens, and this value must reach the
        // server as tel.
        String mobile = ((EditText) register.findViewById(R.id.edt_mobile_no)).getText().toString();
        AppTestSupport.click(register.findViewById(R.id.btn_send_security_code));
        host.run(500);
        // Uses the SMS code that the test server recorded for that number.
        enter(register, R.id.edt_security_code, server.accounts.lastSmsCode(mobile));
        AppTestSupport.click(register.findViewById(R.id.view_employee_no));
        // Index 7 of the employee wheel shows as 7 and is stored as employee_number 7.
        StoreTestSupport.pick(StoreTestSupport.shownDialog(), R.id.wp_employee_no, 7);
        assertEquals(register.getString(R.string.fmt_employee_no, "7"),
                ((TextView) register.findViewById(R.id.tv_employee_no)).getText().toString());
        next(register);
        waitForStep(register, RegisterStoreBankCardInfoFragment.class);

        fillBankCard(register, "Ann Lee");
        fillIdentity(register, "Ann Lee");
        waitForStep(register, RegisterStoreManagementTypeFragment.class);

        // what the store sells: a template store of the first category
        RecyclerView templates = (RecyclerView) register.findViewById(R.id.rv_templates);
        AppTestSupport.waitForRows(templates);
        host.run(300);
        // No template is chosen yet, so next stays disabled until a row is tapped.
        assertTrue(!nextEnabled(register));
        AppTestSupport.click(templates.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(nextEnabled(register));
        next(register);

        // Finishing with RESULT_OK starts two screens, read here in start order: first the goods
        // guide, then the web page.
        AppTestSupport.waitForFinish(register);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // the guide to the goods of the templates, over the page that tells of the application
        Intent guide = shadowOf(register).getNextStartedActivity();
        assertTrue(guide.getBooleanExtra("FROM_REGISTER_STORE", false));
        // A new application shows the openStoreResponse page; a resubmission shows
        // submitInfoResponse instead.
        assertTrue(shadowOf(register).getNextStartedActivity().getStringExtra("URL_WEBPAGE").contains("openStoreResponse"));
        // The server's record for this account holds every field sent across all the steps.
        Map<String, Object> store = server.stores.storeOf(uid);
        assertEquals("Flow Bakery " + uid, store.get("store_name"));
        assertEquals(mobile, store.get("tel"));
        assertEquals(7, store.get("employee_number"));
        assertEquals("Ann Lee", store.get("bank_card_username"));
        assertEquals(CARD_NO, store.get("bank_card_sn"));
        assertEquals("3-4403-1", store.get("bank_branch_key"));
        assertEquals("440301199001011234", store.get("idcard_sn"));
        assertEquals(4, ((String) store.get("id_images")).split(",").length);
        assertEquals("101", store.get("template_store_ids"));

        // the guide offers the goods of the chosen template store, with no way back to the form
        Activity goods = AppTestSupport.open(guide);
        // The goods come through BusinessService, which Robolectric only records as started, so it
        // is run by hand before the goods text can appear.
        AppTestSupport.runStartedServices(BusinessService.class);
        AppTestSupport.waitForText(goods, "牛肉面");
    }

    @Test
    public void theMobileStepNeedsTheCodeTheServerSentAndAWholeInviterNumber() {
        AppCompatActivity register = toMobileStep();
        // Next with nothing typed reports the missing code first.
        next(register);
        assertShows(register, register.getString(R.string.msg_please_input_security_code));

        // A code is present now, so the partial inviter number is what gets reported. The inviter
        // field may be left empty, but it may not hold a partial number.
        enter(register, R.id.edt_security_code, "000000");
        enter(register, R.id.edt_inviter_mobile_no, "1380000");
        next(register);
        assertShows(register, register.getString(R.string.msg_please_input_your_inviter_mobile_no));

        // a code that was never sent is refused by the server and the step stays
        enter(register, R.id.edt_inviter_mobile_no, "");
        next(register);
        assertShows(register, "验证码错误");
        assertTrue(step(register) instanceof RegisterStoreVerifyMobileNoFragment);
    }

    @Test
    public void anApprovedStoreIsToldSoAndARefusedOneSendsItsDetailsAgain() {
        // Opens an approved store for this account before the settings screen is built.
        AppTestSupport.openStore("Ann Bakery");
        Activity settings = Robolectric.buildActivity(StoreSettingsActivity.class,
                ActivityIntents.storeSettingsIntent()).setup().get();
        host.run(500);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_store_settings);
        // The certification row is last in the list, so the list scrolls there before the row is
        // looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(200);
        AppTestSupport.click(AppTestSupport.findText(settings, settings.getString(R.string.store_label_certification)));
        // While the store is approved, the certification row only shows a message and starts
        // nothing.
        assertShows(settings, "您的店铺已审核通过");
        assertNull(shadowOf(settings).getNextStartedActivity());

        // After the server refuses the store, the app's copy is fetched again, so the same row now
        // starts the registration with RESUBMIT set.
        server.stores.refuse(uid);
        DataRepository.getInstance().fetchStoreInfo().toBlocking().first();
        AppTestSupport.click(AppTestSupport.findText(settings, settings.getString(R.string.store_label_certification)));
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("RESUBMIT", false));

        // A resubmission opens straight at the bank card step and skips type, name, address and
        // mobile.
        AppCompatActivity register = Robolectric.buildActivity(RegisterStoreActivity.class, again).setup().get();
        host.run(500);
        assertTrue(step(register) instanceof RegisterStoreBankCardInfoFragment);
        fillBankCard(register, "Ann Lee");
        fillIdentity(register, "Ann Lee");
        AppTestSupport.waitForFinish(register);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(shadowOf(register).getNextStartedActivity().getStringExtra("URL_WEBPAGE").contains("submitInfoResponse"));
        Map<String, Object> store = server.stores.storeOf(uid);
        // After the details are sent again, the server's status for the store reads 1.
        assertEquals(1, store.get("status"));
        assertEquals(CARD_NO, store.get("bank_card_sn"));
        assertEquals("Ann Lee", store.get("owner_name"));
        assertEquals(4, ((String) store.get("id_images")).split(",").length);
    }

    @Test
    public void theBankCardAndIdentityStepsAskForEachMissingPartAndTheServerChecksTheCard() {
        // Starts at the bank card step through the resubmission intent, with every field empty.
        AppCompatActivity register = Robolectric.buildActivity(RegisterStoreActivity.class,
                ActivityIntents.resubmitStoreRegistrationIntent()).setup().get();
        host.run(500);
        // Each next reports the first missing part in order: cardholder name, card number, then
        // the card photo once the branch is chosen.
        next(register);
        assertShows(register, register.getString(R.string.msg_please_input_cardholder_name));
        enter(register, R.id.edit_cardholder_name, "Ann Lee");
        next(register);
        assertShows(register, register.getString(R.string.msg_please_input_card_no));
        // a branch is of a bank and a city: the bank is asked for first
        AppTestSupport.click(register.findViewById(R.id.view_subbranch));
        assertShows(register, register.getString(R.string.hint_choose_bank));

        // Differs from CARD_NO only in its last digit. The form accepts it, and it is refused only
        // when the server checks it after the photo is added.
        enter(register, R.id.edit_card_no, "6222021234567890121");
        chooseBranch(register);
        next(register);
        assertShows(register, register.getString(R.string.plz_upload_bank_card_front));
        StoreTestSupport.addPhoto(register, register.findViewById(R.id.btn_add_bank_card));
        next(register);
        // The server's refusal message; the step stays on the bank card.
        assertShows(register, "银行卡号不正确");
        assertTrue(step(register) instanceof RegisterStoreBankCardInfoFragment);

        // Only the number is replaced, because the other entries of the step are kept.
        enter(register, R.id.edit_card_no, CARD_NO);
        next(register);
        waitForStep(register, RegisterStoreIdentityInfoFragment.class);
        // Identity checks run in order: ID number, front photo, then back photo, which is asked
        // for once the number and front photo are in.
        next(register);
        assertShows(register, register.getString(R.string.hint_id_no));
        enter(register, R.id.edit_id_no, "440301199001011234");
        StoreTestSupport.addPhoto(register, register.findViewById(R.id.btn_add_card_front_view));
        next(register);
        assertShows(register, register.getString(R.string.msg_please_choose_id_card_back_photo));
        assertTrue(step(register) instanceof RegisterStoreIdentityInfoFragment);
    }
}
