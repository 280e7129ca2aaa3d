/*
 * Sets up the contacts screen in onCreate: inflate, bind views, install the toolbar as action bar,
 * then give the pager a ContactsPagerAdapter and link the tabs to it; the menu adds one search
 * action.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.contacts.ContactsPagerAdapter;

/**
 * 通讯录: following, followers, customers, groups and official accounts as five tabs. Each page
 * sets the title with its own count; the search action opens the contacts search.
 */
public class ContactsActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.contacts_tab)
    TabLayout mContactsTab;
    @Bind(R.id.contacts_view_pager)
    ViewPager mContactsViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Binding must follow setContentView, since the views come from that layout, and must
        // precede any use of the fields.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        ContactsPagerAdapter adapter = new ContactsPagerAdapter(this);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // rebuilds none of them.
        mContactsViewPager.setOffscreenPageLimit(adapter.getCount());
        mContactsViewPager.setAdapter(adapter);
        // Linking after setAdapter lets the tabs take their titles from the adapter's pages.
        mContactsTab.setupWithViewPager(mContactsViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contacts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_contacts) {
            startActivity(ActivityIntents.contactsSearchIntent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
