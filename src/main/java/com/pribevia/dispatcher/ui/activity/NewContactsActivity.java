package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.adapter.contacts.NewContactsPagerAdapter;

/**
 * 新的联系人: new businessman followers and new customers as two tabs.
 */
public class NewContactsActivity extends BaseAccountActivity {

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
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        NewContactsPagerAdapter adapter = new NewContactsPagerAdapter(this);
        mContactsViewPager.setAdapter(adapter);
        mContactsTab.setupWithViewPager(mContactsViewPager);
    }
}
