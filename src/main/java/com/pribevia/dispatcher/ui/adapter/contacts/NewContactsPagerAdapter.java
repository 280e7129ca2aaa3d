package com.pribevia.dispatcher.ui.adapter.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.NewContactsActivity;
import com.pribevia.dispatcher.ui.fragment.contacts.NewBusinessmanFollowersFragment;
import com.pribevia.dispatcher.ui.fragment.contacts.NewCustomersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters of tab-pages in new-contacts. associated with {@link NewContactsActivity}
 */
public class NewContactsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this array, so it needs exactly two titles, in the order of the
     * fragments added below.
     */
    private String[] titles;
    private List<Fragment> fragments;

    public NewContactsPagerAdapter(NewContactsActivity activity) {
        super(activity.getSupportFragmentManager());
        titles = activity.getResources().getStringArray(R.array.new_contacts_pager_title);
        // Position 0 is new businessman followers and position 1 is new customers. A longer title
        // array makes getItem(position) throw.
        fragments = new ArrayList<>(titles.length);
        fragments.add(new NewBusinessmanFollowersFragment());
        fragments.add(new NewCustomersFragment());
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // number of pages
    @Override
    public int getCount() {
        return titles.length;
    }

    // title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
