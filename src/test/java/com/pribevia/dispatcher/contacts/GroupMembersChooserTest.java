/*
 * Checks the group-member chooser against the shared test server. A second account is registered
 * on the server, the user logs in and owns a group holding that account, and the chooser is built
 * for the group. Once both names have rendered in the indexed list, the test taps rows. The user's
 * own row leaves the screen open. The other member's row finishes it with RESULT_OK and an
 * "em_uid" extra made from the member's account id.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.GroupMembersChooserActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Choosing the member of a group to @ in its chat: another member is given back by his chat id;
 * the user himself cannot be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersChooserTest {

    /**
     * A JUnit class rule, so the one server it provides serves every test in this class.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void anotherMemberIsChosenButNotOneself() {
        // Bella is only registered on the server, not logged in, so Amos, logged in next, becomes
        // the group's owner when ownGroup runs.
        long member = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Bella");
        AppTestSupport.logIn(AppTestSupport.newAccount("Amos"));
        String groupId = ContactsTestSupport.ownGroup("Mentions", member);

        final GroupMembersChooserActivity activity = Robolectric.buildActivity(GroupMembersChooserActivity.class,
                ActivityIntents.groupMembersChooserIntent(groupId)).setup().get();
        final IndexableLayout list = (IndexableLayout) activity.findViewById(R.id.view_indexer);
        // The rows arrive asynchronously, so the test polls until both names are present before
        // touching the list.
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.findText(list, "Amos") != null && AppTestSupport.findText(list, "Bella") != null;
            }
        });
        RecyclerView recycler = list.getRecyclerView();
        // findContainingItemView climbs from the matched text view to the whole row the adapter
        // made, which is the view that takes the click.
        AppTestSupport.click(recycler.findContainingItemView(AppTestSupport.findText(list, "Amos")));
        assertFalse(activity.isFinishing());

        View bella = recycler.findContainingItemView(AppTestSupport.findText(list, "Bella"));
        AppTestSupport.click(bella);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The id is "lq_" followed by the account id; an account id of 7 would be expected as
        // "lq_7".
        assertEquals("lq_" + member, shadowOf(activity).getResultIntent().getStringExtra("em_uid"));
    }
}
