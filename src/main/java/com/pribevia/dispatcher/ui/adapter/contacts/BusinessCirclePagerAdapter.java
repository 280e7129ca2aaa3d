/*
 * Supplies the three feed tabs of the business circle screen to a view pager. It builds them from
 * the host fragment's child fragment manager, so the pages live inside that fragment. Titles come
 * from a string array resource and decide the page count. The fragments are built once, in fixed
 * order: following, nearby, headline. updateCircleId passes one value on to the following and
 * nearby pages.
 */
package com.pribevia.dispatcher.ui.adapter.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.main.BusinessCircleFragment;
import com.pribevia.dispatcher.ui.fragment.main.FollowingBusinessFeedsFragment;
import com.pribevia.dispatcher.ui.fragment.main.HeadlineBusinessFeedsFragment;
import com.pribevia.dispatcher.ui.fragment.main.NearbyBusinessFeedsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters of tab-pages in business circle page
 */
public class BusinessCirclePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public BusinessCirclePagerAdapter(BusinessCircleFragment fragment) {
        super(fragment.getChildFragmentManager());
        titles = fragment.getResources().getStringArray(R.array.business_circle_pager_title);
        // Only three fragments exist, so getItem throws if the title array is longer than three.
        // With fewer titles, the last fragments are never shown.
        fragments = new ArrayList<>(titles.length);
        fragments.add(new FollowingBusinessFeedsFragment());
        fragments.add(new NearbyBusinessFeedsFragment());
        fragments.add(new HeadlineBusinessFeedsFragment());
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

    public void updateCircleId(long id) {
        for (Fragment fragment : fragments) {
            // The headline page matches neither branch, so it does not receive the value.
            if (fragment instanceof NearbyBusinessFeedsFragment) {
                ((NearbyBusinessFeedsFragment) fragment).setLastRefreshTime(id);
            } else if (fragment instanceof FollowingBusinessFeedsFragment) {
                ((FollowingBusinessFeedsFragment) fragment).setLastRefreshTime(id);
            }
        }
    }
}
