package com.pribevia.dispatcher.ui.adapter.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.ContactsActivity;
import com.pribevia.dispatcher.ui.fragment.contacts.BusinessmanFollowersFragment;
import com.pribevia.dispatcher.ui.fragment.contacts.CustomerListFragment;
import com.pribevia.dispatcher.ui.fragment.contacts.FollowingBusinessmanListFragment;
import com.pribevia.dispatcher.ui.fragment.contacts.FollowingOfficialAccountsFragment;
import com.pribevia.dispatcher.ui.fragment.contacts.MyGroupListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters of tab-pages in address book page
 */
public class ContactsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The title count drives the page count, so this array must match the five fragments below in
     * number and order.
     */
    private String[] titles;
    private List<Fragment> fragments;

    public ContactsPagerAdapter(ContactsActivity activity) {
        super(activity.getSupportFragmentManager());
        titles = activity.getResources().getStringArray(R.array.contacts_pager_title);
        // Position 0 is following businessmen, then followers, customers, groups and official
        // accounts. getItem(position) throws if there are more titles than fragments.
        fragments = new ArrayList<>(titles.length);
        fragments.add(new FollowingBusinessmanListFragment());
        fragments.add(new BusinessmanFollowersFragment());
        fragments.add(new CustomerListFragment());
        fragments.add(new MyGroupListFragment());
        fragments.add(new FollowingOfficialAccountsFragment());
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
