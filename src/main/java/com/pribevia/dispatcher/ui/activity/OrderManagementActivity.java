/*
 * Hosts a three-page order list: a ViewPager whose adapter serves AllOrders, PendingOrders and
 * CashierOrders fragments, kept in step with a TabLayout in both directions. onCreate fills the
 * titles and the fragment list before installing the adapter, then restores the selected page from
 * saved state. onSaveInstanceState writes the current page back under the same key.
 * onWaitingCountChanged, from BaseOrdersFragment.OrdersCountListener, toggles a hint dot view from
 * a waiting count.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.AllOrdersFragment;
import com.pribevia.dispatcher.ui.fragment.BaseOrdersFragment;
import com.pribevia.dispatcher.ui.fragment.CashierOrdersFragment;
import com.pribevia.dispatcher.ui.fragment.PendingOrdersFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderManagementActivity extends BaseAccountActivity
        implements BaseOrdersFragment.OrdersCountListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.orders_view_pager)
    ViewPager mOrdersViewPager;
    @Bind(R.id.orders_tab)
    TabLayout mOrdersTab;

    /**
     * Page titles by position. getPageTitle indexes this array directly, so the array resource
     * needs at least as many entries as mFragments.
     */
    private String[] mTitles;
    private List<BaseOrdersFragment> mFragments = new ArrayList<>();

    public void setMessageHintDotVisible(boolean isShown) {

        // The dot is looked up by id rather than bound, and skipped when absent, so layouts
        // without it are tolerated.
        final View view = findViewById(R.id.tv_message_hint_dot);
        if (view != null) {
            view.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onWaitingCountChanged(int count) {

        // A count of 0 hides the dot; a count of 1 or more shows it.
        setMessageHintDotVisible(count > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_management);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        int tabIndex = 0;
        // Defaults to the first page on a fresh start or when the key is missing.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("state_current_tab_index", 0);
        }
        mTitles = getResources().getStringArray(R.array.order_pager_title);
        // Insertion order sets page positions 0, 1 and 2, and it must match the order of the title
        // array.
        mFragments.add(new AllOrdersFragment());
        mFragments.add(new PendingOrdersFragment());
        mFragments.add(new CashierOrdersFragment());
        mOrdersViewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        mOrdersTab.setTabsFromPagerAdapter(mOrdersViewPager.getAdapter());
        // Swipes update the selected tab; the tab listener below covers the reverse direction.
        mOrdersViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mOrdersTab));
        // Restores the page without animation before the tab listener is added, so the restore
        // does not pass through onTabSelected.
        mOrdersViewPager.setCurrentItem(tabIndex, false);
        mOrdersTab.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        mOrdersViewPager.setCurrentItem(tab.getPosition(), false);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putInt("state_current_tab_index", mOrdersViewPager.getCurrentItem());
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instances created in onCreate rather than creating a new one for each
            // position.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {

            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }
    }
}
