/*
 * Exercises the group profile screen and the members screen it leads to. Each test logs in a fresh
 * owner, creates the group through ContactsTestSupport, and builds the activity with Robolectric.
 * The first test waits for the member rows, checks the count header and name, then clicks each
 * settings row and reads the next started intent. It also toggles the mute switch while reading
 * the user's preferences file from disk. The second drives the owner's long-press popup to remove
 * a member and checks both the server and the chat SDK; the third round-trips a description
 * through the editor.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GroupDescriptionModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupMembersActivity;
import com.pribevia.dispatcher.ui.activity.GroupNameModificationActivity;
import com.pribevia.dispatcher.ui.activity.GroupNoticesActivity;
import com.pribevia.dispatcher.ui.activity.GroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.GroupQrCodeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * The profile of a group: its members, its settings rows leading to their screens, the muting of
 * its notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {

    /**
     * A JUnit class rule: one server for all tests in the class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theProfileShowsTheMembersAndLeadsToTheGroupsScreens() {
        // Mia is registered straight on the server, so the login that follows makes Otto the owner
        // of the group ownGroup creates.
        long member = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Member Mia");
        AppTestSupport.logIn(AppTestSupport.newAccount("Owner Otto"));
        final String groupId = ContactsTestSupport.ownGroup("Bakers", member);

        final GroupProfileActivity activity = Robolectric.buildActivity(GroupProfileActivity.class,
                ActivityIntents.groupProfileIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_group_settings);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Member Mia") != null && AppTestSupport.findText(list, "Owner Otto") != null;
            }
        });
        // The count includes the owner: Otto plus Mia gives 2.
        assertNotNull(AppTestSupport.findText(list, "Members (2)"));
        assertNotNull(AppTestSupport.findText(list, "Bakers"));

        // next() takes one intent off Robolectric's queue of started activities. Each click is
        // checked right after it, so a skipped check would shift every later assertion onto the
        // wrong intent.
        AppTestSupport.click(list.findContainingItemView(AppTestSupport.findText(list, "Members (2)")));
        assertEquals(GroupMembersActivity.class.getName(), next(activity).getComponent().getClassName());
        AppTestSupport.click(list.findViewById(R.id.view_group_notice));
        assertEquals(GroupNoticesActivity.class.getName(), next(activity).getComponent().getClassName());
        AppTestSupport.click(list.findViewById(R.id.view_group_qr_code));
        Intent qrCode = next(activity);
        assertEquals(GroupQrCodeActivity.class.getName(), qrCode.getComponent().getClassName());
        // The QR screen gets the group through the "EM_GROUP_ID" extra, the key the nearby-group
        // profile also uses.
        assertEquals(groupId, qrCode.getStringExtra("EM_GROUP_ID"));
        AppTestSupport.click(list.findViewById(R.id.view_group_name));
        assertEquals(GroupNameModificationActivity.class.getName(), next(activity).getComponent().getClassName());

        // muting is saved for the user (in the preferences file, which outlives the app), and taken back
        SwitchCompat mute = (SwitchCompat) list.findViewById(R.id.sw_group_silence);
        // A newly made group starts unmuted.
        assertFalse(mute.isChecked());
        mute.setChecked(true);
        // The XML file on disk is read rather than the in-memory preferences, so this passes only
        // once the write has reached the file; the group id is searched for in its raw text.
        assertTrue(savedUserPreferences().contains(groupId));
        mute.setChecked(false);
        assertFalse(savedUserPreferences().contains(groupId));
        // After unmuting, the in-memory set of groups not to notify agrees with the file.
        assertFalse(AppPreferences.getInstance().getCurrentUserPrefs().getNotNotifyGroups().contains(groupId));
    }

    @Test
    public void theOwnerRemovesAMemberFromTheMembersScreen() {
        long mia = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Member Mia");
        long max = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Member Max");
        AppTestSupport.logIn(AppTestSupport.newAccount("Owner Otto"));
        // Two members plus the owner, three in all, so one removal leaves two.
        final String groupId = ContactsTestSupport.ownGroup("Bakers", mia, max);

        final GroupMembersActivity activity = Robolectric.buildActivity(GroupMembersActivity.class,
                ActivityIntents.groupMembersIntent(groupId)).setup().get();
        final IndexableLayout list = (IndexableLayout) activity.findViewById(R.id.view_indexer);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Member Mia") != null && AppTestSupport.findText(list, "Member Max") != null;
            }
        });

        // a long press on her row opens the owner's popup menu; its item is picked by its title
        assertTrue(list.getRecyclerView().findContainingItemView(AppTestSupport.findText(list, "Member Mia")).performLongClick());
        // Running the main looper's pending tasks lets the popup be shown before the latest popup
        // window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The menu row is found by its title text. The loop then climbs the parents up to the
        // ListView holding the rows, since item clicks are made on that list.
        View title = AppTestSupport.findText(popup.getContentView(), "Remove from group");
        View menuView = title;
        while (!(menuView instanceof ListView)) {
            menuView = (View) menuView.getParent();
        }
        ListView menu = (ListView) menuView;
        // The title's row position is looked up, and its MenuItem id is checked to be the remove
        // action before anything is clicked.
        int position = menu.getPositionForView(title);
        assertEquals(R.id.item_remove_group_member, ((MenuItem) menu.getAdapter().getItem(position)).getItemId());
        // performItemClick with the row's position and id goes through the list's item-click
        // listener as a tap would.
        menu.performItemClick(title, position, menu.getAdapter().getItemId(position));

        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The lookup runs on the recycler after AppTestSupport.layOut, so it reads the
                // rows as laid out after the removal.
                return AppTestSupport.findText(AppTestSupport.layOut(list.getRecyclerView()), "Member Mia") == null;
            }
        });
        assertNotNull(AppTestSupport.findText(list, "Member Max"));
        assertNotNull(AppTestSupport.findText(list, "Owner Otto"));
        assertFalse(AppTestSupport.server().chats.memberUids(groupId).contains(mia));
        // The chat SDK's local copy of the group must drop Mia too: three members minus one gives
        // 2.
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount());
    }

    @Test
    public void aSavedDescriptionShowsOnTheProfileAndInTheEditor() {
        AppTestSupport.logIn(AppTestSupport.newAccount("Owner Otto"));
        String groupId = ContactsTestSupport.ownGroup("Bakers");
        GroupProfileActivity profile = Robolectric.buildActivity(GroupProfileActivity.class,
                ActivityIntents.groupProfileIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.rv_group_settings);
        // The description row exists only after the settings list has loaded.
        AppTestSupport.waitFor(() -> list.findViewById(R.id.view_group_description) != null);
        AppTestSupport.click(list.findViewById(R.id.view_group_description));
        // The intent the profile started for a result is kept, because it builds the editor now
        // and again at the end.
        Intent editing = AppTestSupport.startedForResult(profile, GroupDescriptionModificationActivity.class).intent;

        Activity editor = Robolectric.buildActivity(GroupDescriptionModificationActivity.class, editing).setup().get();
        ((EditText) editor.findViewById(R.id.edt_group_description)).setText("Bread at dawn");
        shadowOf(editor).clickMenuItem(R.id.action_finish);
        AppTestSupport.waitForFinish(editor);
        // The editor's result is handed back to the profile, as the system would on return, so the
        // profile can show the new text.
        AppTestSupport.deliverResult(profile, editor);
        AppTestSupport.waitForText(profile, "Bread at dawn");

        // The same launch intent is built a second time, and the field now holds the saved text.
        Activity reopened = Robolectric.buildActivity(GroupDescriptionModificationActivity.class, editing).setup().get();
        assertEquals("Bread at dawn", ((EditText) reopened.findViewById(R.id.edt_group_description)).getText().toString());
    }

    /**
     * Reads the current user's preferences file at data dir/shared_prefs/UserPrefs_<uid>.xml; uid
     * 42 gives UserPrefs_42.xml. An IOException, for example from a file not yet written, becomes
     * an AssertionError so the test fails there.
     */
    private static String savedUserPreferences() {
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(),
                "shared_prefs/UserPrefs_" + AppPreferences.getInstance().getCurrentLoginUid() + ".xml");
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pops the oldest activity start the profile made, or null when none is queued.
     */
    private static Intent next(GroupProfileActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
