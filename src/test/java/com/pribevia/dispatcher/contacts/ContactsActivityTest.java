package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.activity.ContactsSearchActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * The contacts: following, followers, customers, groups and service providers as tabs, and the
 * search of all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * One server for the class, so accounts and follows from earlier tests stay on it.
     */
    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theFiveListsAreTabsAndTheSearchOpens() {
        AppTestSupport.logIn();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.contacts_view_pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.contacts_tab);
        String[] titles = activity.getResources().getStringArray(R.array.contacts_pager_title);
        // The pager and the tabs must both hold five pages. The loop then checks the tab titles
        // against the string array in order.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Selecting a tab must move the pager to the same index, which shows the two are linked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());

        // The search menu item is checked by the component of the next started intent, not by
        // opening that activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_contacts));
        assertEquals(ContactsSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFollowerShowsAsOneToFollowBackAndIsFollowedBack() {
        // The owner's mobile is kept so the test can log back in as the owner once the follower
        // has followed him.
        String mobile = AppTestSupport.newAccount("Shop owner");
        long owner = AppTestSupport.logIn(mobile);
        AppTestSupport.logIn(AppTestSupport.newAccount("Follower"));
        // The follow is made as the follower, straight through DataRepository, and must return
        // code 0.
        assertEquals(0, DataRepository.getInstance().changeFollowStatus(owner, true).toBlocking().first().code);
        AppTestSupport.logIn(mobile);

        final ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Tab 1 is the followers page; swipe_target is its list.
        final RecyclerView followers = (RecyclerView) ContactsTestSupport.showTab(activity, 1).findViewById(R.id.swipe_target);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(followers, "Follower") != null;
            }
        });
        // He follows the owner, who does not follow him yet.
        TextView state = (TextView) AppTestSupport.row(followers, "Follower").findViewById(R.id.tv_state);
        // The owner does not follow him yet, so the state shows the add-follow action.
        assertEquals(activity.getString(R.string.action_add_follow), state.getText().toString());

        AppTestSupport.tap(state);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The row is looked up again on every poll instead of reusing the TextView found
                // above.
                TextView state = (TextView) AppTestSupport.row(followers, "Follower").findViewById(R.id.tv_state);
                return activity.getString(R.string.content_follow_each_other).equals(state.getText().toString());
            }
        });
        // the server has the owner following him
        assertEquals(1, (int) DataRepository.getInstance().fetchFollowingCount().toBlocking().first().data);
    }

    @Test
    @GraphicsMode(NATIVE)
    public void theCustomersPageShowsTheCustomersItsFetchBrings() {
        // The seller and two customers of the good are set up before the activity is built.
        long good = AppTestSupport.sellerWithGood("Fruit stall", "Pear", "3.00");
        AppTestSupport.customer(good, "Olga", 1);
        AppTestSupport.customer(good, "Petra", 2);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        View page = ContactsTestSupport.showTab(activity, 2);
        // The customers page keeps its list inside an IndexableLayout, so the RecyclerView is
        // taken from it.
        final RecyclerView list = ((IndexableLayout) page.findViewById(R.id.view_indexer)).getRecyclerView();
        // the page's own fetch brings them
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(list, "Olga") != null && AppTestSupport.row(list, "Petra") != null;
            }
        });
        // The title is read only after both rows show, and it carries the count of two customers.
        assertEquals("顾客2人", activity.getTitle().toString());
        // the rows are on the page, and a pull on the list brings a new customer
        assertTrue(AppTestSupport.row(list, "Olga").getGlobalVisibleRect(new Rect()));
        // Quinn is added on the server after the first load, so only the pull's refetch can bring
        // that row.
        AppTestSupport.customer(good, "Quinn", 1);
        ContactsTestSupport.pullDown(list, (SwipeRefreshLayout) page.findViewById(R.id.view_swipe_refresh));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(list, "Quinn") != null;
            }
        });
    }

    @Test
    @GraphicsMode(NATIVE)
    public void theGroupsTabShowsTheJoinedGroupsAndAPullRefreshesThem() {
        long uid = AppTestSupport.logIn(AppTestSupport.newAccount("Group owner"));
        // The group is added on the server under the logged-in uid before the page is built.
        AppTestSupport.server().chats.addGroup("Tea merchants", uid, 50, 0);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        View page = ContactsTestSupport.showTab(activity, 3);
        final RecyclerView groups = (RecyclerView) page.findViewById(R.id.rv_groups);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                // on the page, once it shows its rows
                View row = AppTestSupport.row(groups, "Tea merchants");
                return row != null && row.getGlobalVisibleRect(new Rect());
            }
        });
        // The second group is added only after the first one shows. So the pull, not the first
        // fetch, must bring it.
        AppTestSupport.server().chats.addGroup("Coffee guild", uid, 50, 0);
        ContactsTestSupport.pullDown(groups, (SwipeRefreshLayout) page.findViewById(R.id.view_swipe_refresh));
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(groups, "Coffee guild") != null;
            }
        });
    }

    @Test
    public void aFollowedBusinessmanIsUnfollowedFromTheFollowingTab() {
        // The followed account is made directly on the server and never logged in. The fan then
        // follows it through DataRepository and must get code 0.
        long followed = AppTestSupport.server().accounts.addAccount(AppTestSupport.newMobile(), "secret", "Followed one");
        AppTestSupport.logIn(AppTestSupport.newAccount("Fan"));
        assertEquals(0, DataRepository.getInstance().changeFollowStatus(followed, true).toBlocking().first().code);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.contacts_view_pager);
        // Tab 0 is the following page. The test reads its fragment from the pager's adapter and
        // then works on its view.
        final Fragment following = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        final RecyclerView list = ((IndexableLayout) following.getView().findViewById(R.id.view_indexer)).getRecyclerView();
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return AppTestSupport.row(list, "Followed one") != null;
            }
        });
        assertTrue(AppTestSupport.row(list, "Followed one").getGlobalVisibleRect(new Rect()));
        // Tapping the state opens an action dialog in the fragment's child fragment manager. The
        // dialog is tagged with ActionDialogFragment's simple class name.
        AppTestSupport.tap(AppTestSupport.row(list, "Followed one").findViewById(R.id.tv_state));
        AppTestSupport.waitFor(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return following.getChildFragmentManager().findFragmentByTag(ActionDialogFragment.class.getSimpleName()) != null;
            }
        });
        DialogFragment dialog = (DialogFragment) following.getChildFragmentManager()
                .findFragmentByTag(ActionDialogFragment.class.getSimpleName());
        RecyclerView actions = (RecyclerView) dialog.getDialog().findViewById(R.id.list);
        // The first action in the dialog's list is clicked; the test expects it to unfollow.
        AppTestSupport.click(actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text));

        // He was the only one followed: the page now says no one is.
        final StatefulLayout state = (StatefulLayout) following.getView().findViewById(R.id.view_stateful);
        ContactsTestSupport.await(new AppTestSupport.Condition() {
            @Override
            public boolean holds() {
                return state.getEmptyView().getVisibility() == View.VISIBLE;
            }
        });
        // The server must count no one followed afterwards.
        assertEquals(0, (int) DataRepository.getInstance().fetchFollowingCount().toBlocking().first().data);
    }
}
