/*
 * Shows business feed messages in a pager with one page per notify type, read from an integer
 * resource array. Pages are switched only through a popup list opened from the toolbar. onCreate
 * binds the views and then runs setupPager, which loads the types before installing the adapter.
 * The adapter builds or reuses one fragment per type value. Picking an entry in the popup records
 * selectedIndex, sets the toolbar title, jumps the pager without animation and closes the popup.
 * Back closes an open popup before it leaves the screen.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.fragment.business.BusinessFeedMessagesFragment;
import com.pribevia.dispatcher.ui.popupwindow.AllDynamicsPopwindow;
import com.pribevia.dispatcher.ui.widget.HackyViewPager;
import com.pribevia.dispatcher.util.DisplayUtils;

/**
 * Business feed message list.
 */

public class BusinessFeedMessagesActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_status_img)
    ImageView mToolbarStatusImg;
    @Bind(R.id.view_all_dynamics)
    RelativeLayout mViewAllDynamics;
    @Bind(R.id.view_appbar)
    AppBarLayout mViewAppbar;
    @Bind(R.id.view_pager)
    HackyViewPager mViewPager;

    private FeedPagerAdapter pagerAdapter;
    private AllDynamicsPopwindow allDynamicsPopwindow;

    private int[] notifyTypes;
    /**
     * Passed to showBelow so the popup opens on the current page's entry. It starts at 0, matching
     * the pager's first page.
     */
    private int selectedIndex = 0;

    /**
     * notifyTypes must be assigned before setAdapter, because the adapter's getCount and
     * createFragment read it.
     */
    private void setupPager() {
        notifyTypes = getResources().getIntArray(R.array.business_feed_messages_notify_type);
        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager());
        mViewPager.setLocked(true);
        mViewPager.setAdapter(pagerAdapter);
    }

    private class FeedPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by notify type value rather than position. If the resource array repeats a value,
         * those positions share one fragment instance.
         */
        LongSparseArray<BusinessFeedMessagesFragment> fragmentCache = new LongSparseArray<>();

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // Zero pages while notifyTypes is still null, which is the case until setupPager has
            // run.
            return notifyTypes == null ? 0 : notifyTypes.length;
        }

        /**
         * Position must be below notifyTypes.length. For example, with types {3, 5}, position 1
         * gives key 5: the first call builds newInstance(5) and caches it, and later calls return
         * the cached fragment.
         */
        public BusinessFeedMessagesFragment createFragment(int position) {
            long itemId = notifyTypes[position];
            BusinessFeedMessagesFragment fragment = fragmentCache.get(itemId, null);
            if (fragment == null) {
                fragment = BusinessFeedMessagesFragment.newInstance((int)itemId);
                fragmentCache.put(itemId, fragment);
            }

            return fragment;
        }
    }

    /**
     * Returns true only when a popup existed, was showing, and has now been dismissed. This lets
     * onBackPressed consume that press instead of closing the activity.
     */
    private boolean dismissPopupWindow() {
        boolean result = false;
        if (allDynamicsPopwindow != null && allDynamicsPopwindow.isPopupShowing()) {
            allDynamicsPopwindow.dismissPopup();
            result = true;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        if (!dismissPopupWindow()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_feed_messages);
        // Binding has to come before setSupportActionBar and setupPager, since mToolbar and
        // mViewPager are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        setupPager();
        // Empties the action bar title.
        setTitle("");
    }


    @OnClick(R.id.view_all_dynamics)
    public void onViewClicked() {

        // The popup is built on the first tap and reused afterwards, so its listener and arrow
        // view are set only once.
        if (allDynamicsPopwindow == null) {

            allDynamicsPopwindow = new AllDynamicsPopwindow(this, mViewAllDynamics, new AllDynamicsPopwindow.DynamicsTabListener() {
                @Override
                public void onDynamicSelected(int position, String title) {
                    selectedIndex = position;
                    mToolbarTitle.setText(title);
                    mViewPager.setCurrentItem(position, false);

                    dismissPopupWindow();
                }
            });

            allDynamicsPopwindow.setArrowView(mToolbarStatusImg);
        }

        // offsetY is the top of the window's visible frame plus the title's height plus 8dp in
        // pixels. For example, a top of 72, a height of 56 and 24 for the 8dp give 152.
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        float offsetY = rect.top + mToolbarTitle.getHeight() + DisplayUtils.dpToPx(8.0f, this);

        // Flips the arrow to point up while the popup opens.
        mToolbarStatusImg.setBackgroundResource(R.drawable.ic_arrow_up);

        allDynamicsPopwindow.showBelow(mToolbarTitle, offsetY, selectedIndex);
    }
}
