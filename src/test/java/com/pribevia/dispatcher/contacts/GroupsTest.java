/*
 * Covers the group lists: groups the user has joined, nearby groups and their profiles, and
 * searching both. Groups are created directly on the test server with chats.addGroup, taking a
 * name, an owner uid and two numbers; these tests pass 50 and 0, except the full-group test, which
 * passes 1 instead of 50. Tests wait for RecyclerView rows, click them, and read Robolectric's
 * next started intent for its target activity and group id. The id travels in "TARGET_ID" for the
 * chat and "EM_GROUP_ID" for a profile, and membership is then checked on the server.
 */
package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ConversationActivity;
import com.pribevia.dispatcher.ui.activity.JoinedGroupsActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupProfileActivity;
import com.pribevia.dispatcher.ui.activity.NearbyGroupsActivity;
import com.pribevia.dispatcher.ui.activity.SpecifySearchActivity;
import com.pribevia.dispatcher.data.DataRepository;
import android.support.v7.widget.SearchView;
import org.robolectric.fakes.RoboMenuItem;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chambers (chat groups): those joined, those nearby to join.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void aJoinedGroupOpensItsChat() {
        // logIn returns the new account's uid, which is used as the group owner.
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Group owner"));
        String groupId = AppTestSupport.server().chats.addGroup("Tea merchants", uid, 50, 0);

        JoinedGroupsActivity activity = Robolectric.buildActivity(JoinedGroupsActivity.class,
                ActivityIntents.joinedGroupsIntent(RuntimeEnvironment.getApplication())).setup().get();
        final RecyclerView groups = (RecyclerView) activity.findViewById(R.id.rv_groups);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The row must be bound as well as counted, because the click needs its itemView.
                return groups.getAdapter().getItemCount() == 1 && groups.findViewHolderForAdapterPosition(0) != null;
            }
        });
        AppTestSupport.click(groups.findViewHolderForAdapterPosition(0).itemView);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the group id as its target.
        assertEquals(groupId, chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void aNearbyGroupIsJoinedFromItsProfileAndItsChatOpens() {
        // The owner is only registered on the server; the newcomer is the logged-in user.
        long owner = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Chamber head");
        String groupId = AppTestSupport.server().chats.addGroup("Fruit sellers", owner, 50, 0);
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Newcomer"));

        NearbyGroupsActivity nearby = Robolectric.buildActivity(NearbyGroupsActivity.class,
                ActivityIntents.nearbyGroupsIntent(RuntimeEnvironment.getApplication())).setup().get();
        final RecyclerView groups = (RecyclerView) nearby.findViewById(R.id.rv_groups);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // row() gives null until a row with that text is shown, so the test polls.
                return AppTestSupport.row(groups, "Fruit sellers") != null;
            }
        });
        AppTestSupport.click(AppTestSupport.row(groups, "Fruit sellers"));
        Intent profileIntent = shadowOf(nearby).getNextStartedActivity();
        assertEquals(groupId, profileIntent.getStringExtra("EM_GROUP_ID"));

        final NearbyGroupProfileActivity profile = Robolectric.buildActivity(NearbyGroupProfileActivity.class, profileIntent)
                .setup().get();
        assertEquals("Fruit sellers", ((TextView) profile.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Chamber head", ((TextView) profile.findViewById(R.id.tv_group_owner_name)).getText().toString());
        // Joining finishes the profile and starts the group's chat.
        AppTestSupport.click(profile.findViewById(R.id.btn_join_group));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return profile.isFinishing();
            }
        });
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("TARGET_ID"));
        // Membership lists the owner first, then the newcomer who joined.
        assertEquals(java.util.Arrays.asList(owner, uid), AppTestSupport.server().chats.memberUids(groupId));
    }

    @Test
    public void theJoinedGroupsAreSearchedByName() {
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Searcher"));
        String spices = AppTestSupport.server().chats.addGroup("Spice traders", uid, 50, 0);
        AppTestSupport.server().chats.addGroup("Tea growers", uid, 50, 0);
        // The joined groups are fetched first, and the fetch must return code 0 before the search
        // opens.
        assertEquals(0, DataRepository.getInstance().fetchJoinedGroupDetails(uid).toBlocking().first().code);

        JoinedGroupsActivity joined = Robolectric.buildActivity(JoinedGroupsActivity.class,
                ActivityIntents.joinedGroupsIntent(RuntimeEnvironment.getApplication())).setup().get();
        joined.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_group));
        Intent searchIntent = shadowOf(joined).getNextStartedActivity();
        assertEquals(SpecifySearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        SpecifySearchActivity search = Robolectric.buildActivity(SpecifySearchActivity.class, searchIntent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("spice", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(results, "Spice traders") != null;
            }
        });
        // The group that does not match the query is left out of the results.
        assertEquals(null, AppTestSupport.row(results, "Tea growers"));
        // The click goes to the row's view_content child rather than the row itself.
        AppTestSupport.click(AppTestSupport.row(results, "Spice traders").findViewById(R.id.view_content));
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(spices, chat.getStringExtra("TARGET_ID"));
    }

    @Test
    public void aFullGroupRefusesTheJoinAndItsProfileStays() {
        long owner = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Lonely head");
        // The full-group test passes 1 here, where the other tests pass 50.
        String groupId = AppTestSupport.server().chats.addGroup("Only me", owner, 1, 0);
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Latecomer"));
        // The nearby groups are fetched before the profile is opened straight from the group id.
        assertEquals(0, DataRepository.getInstance().fetchNearbyGroups(uid).toBlocking().first().code);

        final NearbyGroupProfileActivity profile = Robolectric.buildActivity(NearbyGroupProfileActivity.class,
                ActivityIntents.nearbyGroupProfileIntent(RuntimeEnvironment.getApplication(), groupId)).setup().get();
        AppTestSupport.click(profile.findViewById(R.id.btn_join_group));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Waits for the refusal message text anywhere in the profile's window.
                return AppTestSupport.findText(profile.getWindow().getDecorView(), "群成员已满") != null;
            }
        });
        // The refused join leaves the profile open and the owner as the only member.
        assertEquals(false, profile.isFinishing());
        assertEquals(java.util.Collections.singletonList(owner), AppTestSupport.server().chats.memberUids(groupId));
    }

    @Test
    public void aNearbyGroupFoundBySearchOpensItsProfile() {
        long owner = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), AppTestSupport.PASSWORD, "Fisher head");
        String fishers = AppTestSupport.server().chats.addGroup("Fishmongers guild", owner, 50, 0);
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Looking around"));
        assertEquals(0, DataRepository.getInstance().fetchNearbyGroups(uid).toBlocking().first().code);

        NearbyGroupsActivity nearby = Robolectric.buildActivity(NearbyGroupsActivity.class,
                ActivityIntents.nearbyGroupsIntent(RuntimeEnvironment.getApplication())).setup().get();
        nearby.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_group));
        SpecifySearchActivity search = Robolectric.buildActivity(SpecifySearchActivity.class,
                shadowOf(nearby).getNextStartedActivity()).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("fishmongers", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(results, "Fishmongers guild") != null;
            }
        });
        AppTestSupport.click(AppTestSupport.row(results, "Fishmongers guild").findViewById(R.id.view_content));
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(NearbyGroupProfileActivity.class.getName(), profile.getComponent().getClassName());
        // A nearby search result opens the group's profile rather than its chat, passing the id
        // under "EM_GROUP_ID".
        assertEquals(fishers, profile.getStringExtra("EM_GROUP_ID"));
    }
}
