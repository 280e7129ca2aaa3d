package com.pribevia.dispatcher.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.AppTestSupport;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.activity.ContactsSearchActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The contacts: following, followers, customers, groups and service providers as tabs, and the
 * search of all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    @ClassRule
    public static final TestRule SERVER = AppTestSupport.serverRule();

    @Test
    public void theFiveListsAreTabsAndTheSearchOpens() {
        AppTestSupport.logIn();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.contacts_view_pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.contacts_tab);
        String[] titles = activity.getResources().getStringArray(R.array.contacts_pager_title);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_contacts));
        assertEquals(ContactsSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
