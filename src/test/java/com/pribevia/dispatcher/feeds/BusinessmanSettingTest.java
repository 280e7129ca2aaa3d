/*
 * Robolectric tests of the businessman profile setting screen: blocking and unblocking, hiding his
 * feeds, saving a remark name, and removing a follower. setUp creates two accounts and leaves the
 * second one logged in, so every setting screen opened here is that viewer looking at the first
 * account. The helpers open that setting screen, read the blacklist straight from the repository,
 * and drive the block confirmation dialog. After each step that starts background work, host.run
 * is called so queued work is drained before anything is asserted.
 */
package com.pribevia.dispatcher.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.pribevia.dispatcher.ProgramHost;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.api2.BlacklistItem;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanBlacklistActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanProfileSettingActivity;
import com.pribevia.dispatcher.ui.activity.businesszone.BusinessmanRemarkActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessmanSettingTest {

    /**
     * A JUnit class rule, so whatever it provides is set up once for every test in the class
     * rather than once per test.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    /**
     * Kept so a test can log back in as the first account; the uid that logIn returned for it is
     * kept in bob.
     */
    private String bobMobile;
    private long bob;
    /**
     * Holds the second account's mobile rather than a uid, because it is only used to log in
     * again.
     */
    private String ann;
    private ProgramHost host;

    @Before
    public void setUp() {
        bobMobile = AppTestSupport.newAccount("Bob");
        bob = AppTestSupport.logIn(bobMobile);
        // The second account is logged in last, which makes it the current user for every test.
        // The first account is logged in only to get its uid.
        ann = AppTestSupport.newAccount("Ann");
        AppTestSupport.logIn(ann);
        // One host per test, used here only through run to let pending work finish before
        // assertions.
        host = new ProgramHost();
    }

    /**
     * Builds a new setting screen for bob each call, so a second call shows the state as it now
     * stands, not what an earlier instance held. Running the host for 1500 ms lets the screen's
     * startup work complete before the caller inspects it.
     */
    private Activity openSetting() {
        Activity setting = Robolectric.buildActivity(BusinessmanProfileSettingActivity.class,
                ActivityIntents.businessmanProfileSettingIntent(bob)).setup().get();
        host.run(1500);
        return setting;
    }

    /**
     * Reads the first page of up to 20 blacklist entries through the repository and blocks for the
     * result. This checks the blacklist independently of any screen.
     */
    private static List<BlacklistItem> blacklist() {
        return DataRepository.getInstance().fetchBusinessBlackList(1, 20).toBlocking().first().data;
    }

    /**
     * The caller must pass a setting screen that is already open. The block click must leave an
     * AlertDialog as the latest dialog, or the cast fails. Waiting for no dialog afterwards keeps
     * the next step from seeing this confirmation.
     */
    private void confirmBlock(Activity setting) {
        AppTestSupport.click(setting.findViewById(R.id.view_set_black));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
        FeedsTestSupport.waitForNoDialog();
    }

    @Test
    public void aFollowedBusinessmanOnceBlockedIsOnTheBlacklistUntilUnblocked() {
        FeedsTestSupport.follow(bob);
        Activity setting = openSetting();
        confirmBlock(setting);
        // Exactly one entry, so the confirmed block reached the blacklist once.
        assertEquals(1, blacklist().size());

        final Activity blacklist = Robolectric.buildActivity(BusinessmanBlacklistActivity.class,
                ActivityIntents.businessmanBlacklistIntent()).setup().get();
        host.run(1500);
        AppTestSupport.waitForText(blacklist, "Bob");

        AppTestSupport.click(blacklist.findViewById(R.id.tv_relieve_black_list_btn));
        final String unblocked = blacklist.getString(R.string.msg_cancel_black_list_succeed);
        // The unblock success message is searched inside the latest dialog's decor view rather
        // than the activity, because that is where it appears.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && AppTestSupport.findText(dialog.getWindow().getDecorView(), unblocked) != null;
            }
        });
        // Checked through the repository before the screen's list has refreshed, so it doesn't
        // depend on the UI.
        assertTrue(blacklist().isEmpty());
        // The list is fetched again, now empty.
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(blacklist, "Bob") == null;
            }
        });
    }

    @Test
    public void aBusinessmanAlreadyBlockedIsNotBlockedAgain() {
        confirmBlock(openSetting());

        // A fresh screen after the first block. Confirming again must show the already-blocked
        // text instead of adding a second entry.
        Activity again = openSetting();
        confirmBlock(again);
        AppTestSupport.waitForText(again, again.getString(R.string.already_block));
    }

    @Test
    public void hidingHisFeedsShowsOnTheSwitch() {
        FeedsTestSupport.follow(bob);
        Activity setting = openSetting();
        Switch hide = (Switch) setting.findViewById(R.id.sw_not_watch);
        // the switch leaves room for its label
        assertTrue(AppTestSupport.findText(setting, setting.getString(R.string.feeds_label_not_watch)).getWidth() > 0);
        // his feeds are shown until hidden
        assertFalse(hide.isChecked());
        // The switch is clicked, then the host runs 1000 ms so the change can be sent before a new
        // screen is opened.
        AppTestSupport.click(hide);
        host.run(1000);
        // A newly built setting screen must show the switch on, so the hidden state outlives the
        // instance that changed it.
        assertTrue(((Switch) openSetting().findViewById(R.id.sw_not_watch)).isChecked());
    }

    @Test
    public void aRemarkNameIsSavedAndShownOnTheProfile() {
        Activity profile = Robolectric.buildActivity(BusinessmanProfileActivity.class,
                ActivityIntents.businessmanProfileIntent(bob)).setup().get();
        host.run(1500);
        AppTestSupport.waitForText(profile, "Bob");
        Activity setting = openSetting();
        AppTestSupport.click(setting.findViewById(R.id.view_remark));
        // Robolectric records the started intent instead of launching it. The test checks the
        // target class, then builds the remark screen itself from that same intent.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(BusinessmanRemarkActivity.class.getName(), next.getComponent().getClassName());
        Activity remark = Robolectric.buildActivity(BusinessmanRemarkActivity.class, next).setup().get();
        host.run(1000);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Baker Bob");
        // Saving is a toolbar menu action. The remark screen then finishes and shows the success
        // toast asserted below.
        shadowOf(remark).clickMenuItem(R.id.btn_remark_save);
        AppTestSupport.waitForFinish(remark);
        assertEquals(remark.getString(R.string.toast_remark_modify_succeed), ShadowToast.getTextOfLatestToast());

        // the profile the setting was opened from shows it at once
        AppTestSupport.waitForText(profile, "Baker Bob");
    }

    @Test
    public void aFollowerRemovedInHisSettingLeavesTheFollowersList() {
        // The uid of the current login, the second account, read before the accounts are switched.
        long annUid = AppPreferences.getInstance().getCurrentLoginUid();
        // The first account follows the second. Then the second logs back in, so the first appears
        // among its followers.
        AppTestSupport.logIn(bobMobile);
        FeedsTestSupport.follow(annUid);
        AppTestSupport.logIn(ann);
        // The contacts screen's second tab, at index 1, is the followers list watched below.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ((TabLayout) contacts.findViewById(R.id.contacts_tab)).getTabAt(1).select();
        host.run(1500);
        // The pager is kept from before the removal, so the check shows the open list drops the
        // row without being reopened.
        final View followers = contacts.findViewById(R.id.contacts_view_pager);
        AppTestSupport.waitForText(contacts, "Bob");

        Activity setting = openSetting();
        AppTestSupport.click(setting.findViewById(R.id.btn_remove_follow));
        // The remove button offers a choice, and chooseAction picks the remove entry by its label.
        FeedsTestSupport.chooseAction(setting.getString(R.string.action_remove_follow));
        host.run(500);
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(followers, "Bob") == null;
            }
        });
    }
}
