/*
 * Shows service providers in swipeable tabs: a fixed following tab first, then one tab per
 * category fetched from the data repository. onCreate binds the views and starts the fetch. A
 * successful response stores the categories and builds the pager adapter, then the tab indicator,
 * which reads its page count and titles from that adapter. The stateful layout switches between
 * progress, content, empty and error, and tapping it fetches again. The categoriesLoaded flag, set
 * while the adapter is built, decides whether the search menu item is visible.
 */
package com.pribevia.dispatcher.ui.activity.serviceprovider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.AppCategories;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.fragment.serviceprovider.FollowingServiceProvidersFragment;
import com.pribevia.dispatcher.ui.fragment.serviceprovider.ServiceProvidersFragment;
import com.pribevia.dispatcher.ui.widget.ScrollColorTitleView;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
/**
 * 服务商List所用的Activity
 */
public class ServiceProvidersActivity extends BaseAccountActivity implements StatefulLayout.OnScreenClickRefreshListener {
    /**
     * ButterKnife.bind fills these in during onCreate, so none of the four may be used before
     * setContentView and bind have run.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Pages of the pager: index 0 is the following fragment, and each index i after that shows
     * categories.get(i - 1). The list is null when the fetched list was null or empty, which makes
     * the pager report zero pages.
     */
    private List<Fragment> fragments;
    /**
     * Tab titles, kept parallel to fragments. While fragments is set, its size is the page count
     * for both the pager and the indicator.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * A new adapter is created on each successful fetch. The indicator adapter reads its count and
     * titles, so it must exist before setupMagicIndicator runs.
     */
    private ServiceProvidersPagerAdapter pagerAdapter;
    /**
     * Holds the latest list from a response with code 0. A later failed fetch leaves it unchanged.
     */
    private List<AppCategories> categories;
    /**
     * True only once the pager adapter was built from a non-empty category list, and cleared on
     * error or on a non-zero response code. Together with categories it controls the search item's
     * visibility.
     */
    private boolean categoriesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_providers);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        fetchCategories();
        mViewStateful.setOnScreenClickRefreshListener(this);
    }

    /**
     * Loads categories on the io scheduler and handles the result on the main thread. Each call,
     * including each retry from onScreenClick, registers one more subscription through
     * addUserCancelableSubscriptions.
     */
    private void fetchCategories() {
        addUserCancelableSubscriptions(getDataRepository().fetchServiceProviderCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<AppCategories>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure shows an error text derived from the throwable and hides
                        // search. The user can then tap the screen to retry.
                        Timber.e(throwable, "fetchServiceProvidersCategories onError = %1$s", throwable.getLocalizedMessage());
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), throwable));
                        mViewStateful.showError();
                        categoriesLoaded = false;
                    }

                    @Override
                    public void onNext(Response2<List<AppCategories>> d_) {
                        // Code 0 counts as success, and any other code shows the server message as
                        // the empty text instead of building tabs. For example, code 0 with three
                        // categories leads to four tabs.
                        if (d_.code == 0) {
                            mViewStateful.showContent();
                            categories = d_.data;

                            setupViewPager();
                        } else {
                            categoriesLoaded = false;
                            mViewStateful.setEmptyText(d_.message);
                            mViewStateful.showEmpty();
                        }
                    }

                    @Override
                    public void onStart() {
                        // Runs when the subscription starts, before any result arrives, so every
                        // fetch or retry first shows the progress state.
                        mViewStateful.showProgress();
                    }
                }));
    }

    private void setupViewPager() {
        // The order matters. The adapter constructor fills titles and fragments and sets
        // categoriesLoaded, and the indicator then reads the adapter. invalidateOptionsMenu
        // re-runs onPrepareOptionsMenu with the new flag.
        pagerAdapter = new ServiceProvidersPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        setupMagicIndicator();

        boolean currentLocal = false;
        // Index 1 is the first category tab, since index 0 is the following tab. Passing false
        // switches pages without a scroll animation.
        mViewPager.setCurrentItem(1, currentLocal);
        invalidateOptionsMenu();
    }

    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new MagicIndicatorAdapter());
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that page scrolls and selections move the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_providers_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Search opens its own activity with custom transition animations, and every other item
        // goes to the base class.
        if (R.id.action_search == item.getItemId()) {
            startActivity(ActivityIntents.searchServiceProviderIntent());
            overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search is shown only after a non-empty category list has been used for the tabs. Before
        // the first fetch completes, after an error, or with no categories, it stays hidden.
        searchItem.setVisible(categoriesLoaded && categories != null && categories.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onScreenClick(View view) {
        // Tapping the stateful layout, for example on the error or empty screen, repeats the whole
        // category fetch.
        fetchCategories();
    }

    /**
     * Builds titles and fragments from categories in its constructor, so categories must be set
     * before the adapter is created. getItem returns the prebuilt fragments from the list instead
     * of creating new ones.
     */
    private class ServiceProvidersPagerAdapter extends FragmentStatePagerAdapter {
        public ServiceProvidersPagerAdapter(ServiceProvidersActivity activity) {
            super(activity.getSupportFragmentManager());

            // default tab: custom following (<b>NOTE</b>: should be first) {@link #titles}
            titles.clear();
            titles.add(getResources().getString(R.string.title_service_providers_following));
            // With categories A, B and C this yields the titles [following, A, B, C] and four
            // fragments: the following fragment, then one per category built from its cate_id.
            if (categories != null && categories.size() > 0) {
                categoriesLoaded = true;
                for (AppCategories category : categories) {
                    titles.add(category.name);
                }

                fragments = new ArrayList<>(titles.size());

                FollowingServiceProvidersFragment followingFragment = new FollowingServiceProvidersFragment();
                fragments.add(followingFragment);

                for (int i = 1; i < titles.size(); i++) {
                    ServiceProvidersFragment sp_frg = ServiceProvidersFragment.newInstance(
                            categories.get(i - 1).cate_id
                    );
                    fragments.add(sp_frg);
                }
            } else {
                // With no categories the pager gets zero pages, and the empty state replaces the
                // content state that onNext had just shown.
                categoriesLoaded = false;
                fragments = null;
                mViewStateful.showEmpty();
            }
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            // Counts titles only when fragments exist. titles always holds the following entry, so
            // without this check an empty result would report one page with no fragment behind it.
            return fragments == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private class MagicIndicatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Mirrors the pager's count so the indicator shows exactly one title per page.
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            // Sizes are given in dp and converted to pixels for the current screen density.
            indicator.setLineHeight(UIUtil.dip2px(context, 4d));
            indicator.setLineWidth(UIUtil.dip2px(context, 30d));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3d));
            indicator.setYOffset(UIUtil.dip2px(context, 6d));

            // The two interpolators shape how the line's start and end move while a page is
            // swiped.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

            indicator.setColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            SimplePagerTitleView titleView = new ScrollColorTitleView(context);
            titleView.setText(pagerAdapter.getPageTitle(position));
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
            // getDimensionPixelSize already returns pixels, so the PX unit keeps the size from
            // being scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.text_size_subheading));

            // Tapping a title jumps straight to its page, using the position captured as final for
            // the listener.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position, false);
                }
            });

            return titleView;
        }
    }
}
