/*
 * Lets the user pick goods from template shelves and add them to the store in one request.
 * Template shelves (isTemplate 1) are read from the user's Realm, default shelves first and then
 * by ascending sortOrder. They appear both as a vertical list and as a locked pager with one
 * GoodTemplatesFragment per shelf, and tapping a shelf moves the pager to the same index. The
 * shared selectedGoods map, handed out through getSelectedGoods, drives the menu, the saved state
 * and the add request. A successful add triggers a goods sync and finishes with RESULT_OK.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.event.NoopEvent;
import com.pribevia.dispatcher.event.ReadyEvent;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelfAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.fragment.GoodTemplatesFragment;
import com.pribevia.dispatcher.ui.widget.HackyViewPager;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoodTemplatePublishActivity extends BaseAccountActivity
        implements GoodShelfAdapter.GoodShelfItemClickListener,
        GoodTemplatesFragment.OnFragmentInteractionListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.rv_good_shelf) RecyclerView mRvGoodShelf;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;
    @Bind(R.id.view_pager) HackyViewPager mViewPager;

    /**
     * Holds the shelf list and the selected shelf id, which is -1 when none is selected and is
     * saved and restored across recreation.
     */
    private GoodShelfAdapter shelfAdapter;
    /**
     * Target category from the GOOD_SHELF_ID extra, -1 when the extra is absent; addSelectedGoods
     * sends null in place of -1.
     */
    private long goodShelfId;
    /**
     * Latest non-empty shelf query result, and null until one arrives, which is why the pager
     * count checks for null. Both the list and the pager index into it by position, so their
     * positions line up.
     */
    private RealmResults<GoodShelf> goodShelves;
    /**
     * Selected goods keyed by good id, so adding the same good twice keeps one entry. It drives
     * the menu's enabled state, is exactly what the add request sends, and survives recreation
     * through onSaveInstanceState.
     */
    private HashMap<Long, GoodItem> selectedGoods = new HashMap<>();
    private GoodTemplatePagerAdapter pagerAdapter;
    /**
     * Every ReadyEvent recomputes the empty, progress or content state; the event's ready flag is
     * only logged.
     */
    private Action1<ReadyEvent> categoriesResultListener = new Action1<ReadyEvent>() {
        @Override
        public void call(ReadyEvent event) {
            Timber.d("FetchTemplateGoodCategoriesResultEvent success=%1$s", Boolean.valueOf(event.ready));
            updateEmptyState();
        }
    };

    /**
     * Subscribes to a live Realm query, so the callback runs again whenever the matching shelves
     * change, not just once.
     */
    private void loadGoodShelves() {
        addSubscriptions(false, getUserRealm().where(GoodShelf.class)
                .equalTo("isTemplate", Integer.valueOf(1))
                .findAllSorted("isDefault", Sort.DESCENDING, "sortOrder", Sort.ASCENDING)
                .asObservable()
        .filter(new Func1<RealmResults<GoodShelf>, Boolean>() {
            @Override
            public Boolean call(RealmResults<GoodShelf> shelves) {
                // Only lists that are loaded and that have at least one shelf get through. So
                // goodShelves stays null until the first non-empty list arrives, and index 0 below
                // always exists.
                return shelves.isLoaded() && shelves.size() > 0;
            }
        }).subscribe(new Action1<RealmResults<GoodShelf>>() {
            @Override
            public void call(RealmResults<GoodShelf> shelves) {
                Timber.d("loadGoodCategories size = %1$d", Integer.valueOf(shelves.size()));
                goodShelves = shelves;
                shelfAdapter.setShelves(shelves);
                long selectedId = shelfAdapter.getSelectedId();
                // If the remembered shelf (for example a restored id 42) is no longer among the
                // shelves, the selection falls back to the first shelf. With no selection (-1) it
                // is left as is.
                if (selectedId != -1) {
                    if (goodShelves.where().equalTo("id", Long.valueOf(selectedId)).count() == 0) {
                        shelfAdapter.setSelectedId(goodShelves.get(0).getId());
                    }
                }
                // Makes the pager call getItemPosition for each page, which drops pages whose
                // shelf has vanished, before jumping to the selected shelf's page without
                // animation.
                pagerAdapter.notifyDataSetChanged();
                selectShelfPage(shelfAdapter.findSelectedPosition());
            }
        }));
    }

    /**
     * Chooses one of three screens: content when the shelf list has items, otherwise progress or
     * empty depending on SyncTrigger.isTemplateGoodCategoriesFetched().
     */
    private void updateEmptyState() {
        if (shelfAdapter.getItemCount() == 0) {
            if (SyncTrigger.isTemplateGoodCategoriesFetched()) {
                mViewStateful.showProgress();
            } else {
                mViewStateful.showEmpty();
            }
        } else {
            mViewStateful.showContent();
            shelfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks the map once and fills both lists in the same step, so goodPrices[i] is always the
     * price of goodIds[i]. For selections {7 -> 3.5, 9 -> 12.0} it sends ids [7, 9] with prices
     * [3.5, 12.0], in whatever order the HashMap iterates.
     */
    private void addSelectedGoods() {
        List<Long> goodIds = new ArrayList<>();
        List<Double> goodPrices = new ArrayList<>();

        Iterator<Map.Entry<Long, GoodItem>> iterator = selectedGoods.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, GoodItem> entry = iterator.next();
            goodIds.add(entry.getKey());
            goodPrices.add(Double.valueOf(entry.getValue().getGoodPrice()));
        }

        Long categoryId = goodShelfId == -1 ? null : Long.valueOf(goodShelfId);

        // The request runs on the io scheduler and its callbacks on the main thread, so they may
        // touch views and finish the activity.
        Subscription addGoodsRequest =
                getDataRepository().addGoodsFromTemplate(goodIds, goodPrices, categoryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showProgress(R.string.msg_please_wait);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The progress dialog opened in onStart is closed first on both
                                // the error path and the response path.
                                dismissProgressDialog();

                                Timber.e(throwable, "addGoodsFromTemplate onError=%1$s", throwable.getMessage());
                                Snackbar.make(mToolbar,
                                        AppUtils.getErrorMessage(getActivity(), throwable),
                                        Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                dismissProgressDialog();
                                // Only data true counts as success: it logs an analytics event
                                // with the number of selected goods, asks SyncTrigger to refetch
                                // goods, and returns RESULT_OK. Any other response keeps the
                                // screen open and shows response.describe().
                                if (response.data) {
                                    postEvent(new Analytics.AnalyticsEventBuilder("\u70b9\u51fb\u6dfb\u52a0\u5546\u54c1\u540e\u4ece\u6a21\u7248\u5e93\u6dfb\u52a0")
                                            .attribute("\u6a21\u7248\u5e93\u5546\u54c1", Integer.valueOf(selectedGoods.size()))
                                            .build());
                                    Toast.makeText(getActivity(), R.string.msg_add_good_success,
                                            Toast.LENGTH_SHORT).show();
                                    SyncTrigger.fetchGoods();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Snackbar.make(mToolbar, response.describe(),
                                            Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
        addSubscriptions(true, new Subscription[]{addGoodsRequest});
    }

    private void selectShelfPage(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public HashMap<Long, GoodItem> getSelectedGoods() {
        return selectedGoods;
    }

    @Override
    public void onShelfItemClick(View view, int position) {
        // position indexes goodShelves directly, which matches the list because the shelf adapter
        // was fed the same result. Tapping the shelf that is already selected does nothing.
        long categoryId = goodShelves.get(position).getId();

        Timber.d("onGoodShelfItemClick position=%1$d categoryId=%2$d", Integer.valueOf(position),
                Long.valueOf(categoryId));

        if (shelfAdapter.getSelectedId() != categoryId) {
            shelfAdapter.setSelectedId(categoryId);
            selectShelfPage(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_template_publish);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        Intent intent = getIntent();
        goodShelfId = intent.getLongExtra("GOOD_SHELF_ID", -1);

        subscribeEvent(ReadyEvent.class, categoriesResultListener);

        // Both adapters are created before loadGoodShelves runs, because its callback uses
        // shelfAdapter and pagerAdapter.
        shelfAdapter = new GoodShelfAdapter(this);
        shelfAdapter.setItemClickListener(this);

        mRvGoodShelf.setAdapter(shelfAdapter);
        mRvGoodShelf.setHasFixedSize(true);
        mRvGoodShelf.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRvGoodShelf.addItemDecoration(new DividerItemDecoration2(this, true));

        pagerAdapter = new GoodTemplatePagerAdapter(getSupportFragmentManager());
        mViewPager.setLocked(true);
        mViewPager.setAdapter(pagerAdapter);


        mViewStateful.setOnScreenClickRefreshListener(this);
        // Restores what onSaveInstanceState wrote, so the key strings must match those used there.
        // Goods are re-keyed by getGoodId, because only the values were saved.
        if (savedInstanceState != null) {
            shelfAdapter.setNotifyOnChange(false);
            shelfAdapter.setSelectedId(savedInstanceState.getLong("com.pribevia.dispatcherSTATE_SELECTED_SHELF_ID", -1));
            shelfAdapter.setNotifyOnChange(true);

            ArrayList<GoodItem> parcelableArrayList =
                    savedInstanceState.getParcelableArrayList("com.pribevia.dispatcherSTATE_SELECTED_GOODS");
            if (parcelableArrayList != null) {
                for (GoodItem item : parcelableArrayList) {
                    selectedGoods.put(item.getGoodId(), item);
                }
            }
        }

        // The Realm query shows the shelves already stored and the sync asks for fresh template
        // categories. updateEmptyState sets the first screen here and runs again on each
        // ReadyEvent.
        loadGoodShelves();
        SyncTrigger.fetchTemplateGoodCategories();
        updateEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_template_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Add and Clear are enabled only while at least one good is selected; the clear action
        // calls supportInvalidateOptionsMenu so this check runs again.
        menu.findItem(R.id.action_add).setEnabled(selectedGoods.size() > 0);
        menu.findItem(R.id.action_clear).setEnabled(selectedGoods.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            // Add hides the keyboard before starting the request.
            InputUtils.hideKeyboard(this);
            addSelectedGoods();
            return true;
        } else if (id == R.id.action_clear) {
            // Clearing is posted through the weak handler instead of running inside this callback.
            getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The map is cleared before the menu refresh and NoopEvent, so both see it
                    // empty.
                    selectedGoods.clear();
                    supportInvalidateOptionsMenu();
                    postEvent(new NoopEvent());
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isBackButtonEnabled() {
        // The back button is disabled only when the FROM_REGISTER_STORE extra is true; the extra
        // defaults to false, so other launches keep it.
        Intent intent = getIntent();
        boolean fromRegisterStore = intent.getBooleanExtra("FROM_REGISTER_STORE", false);
        return !fromRegisterStore;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the selected shelf id and the selected GoodItem values as a parcelable list. The
        // map's keys are not stored because onCreate rebuilds them from each item's good id.
        outState.putLong("com.pribevia.dispatcherSTATE_SELECTED_SHELF_ID", shelfAdapter.getSelectedId());

        ArrayList<GoodItem> selectedParcelableList = new ArrayList<>(selectedGoods.size());
        for (Map.Entry<Long, GoodItem> entry : selectedGoods.entrySet()) {
            selectedParcelableList.add(entry.getValue());
        }
        outState.putParcelableArrayList("com.pribevia.dispatcherSTATE_SELECTED_GOODS", selectedParcelableList);
    }

    @Override
    public void onScreenClick(View v) {
        // Tapping the refresh area shows progress and requests the template categories again; the
        // screen changes again on the next updateEmptyState run.
        mViewStateful.showProgress();
        SyncTrigger.fetchTemplateGoodCategories();
    }

    /**
     * One page per shelf, in goodShelves order. fragmentCache keys fragments by category id, so
     * asking twice for the same shelf returns the same instance even after the shelf moves to
     * another position.
     */
    private class GoodTemplatePagerAdapter extends FragmentStatePagerAdapter {
        LongSparseArray<GoodTemplatesFragment> fragmentCache = new LongSparseArray<>();

        public GoodTemplatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            GoodTemplatesFragment fragment = (GoodTemplatesFragment) object;
            Bundle arguments = fragment.getArguments();
            long categoryId = arguments.getLong("CATEGORY_ID");

            // A page survives only while its CATEGORY_ID is still among goodShelves. In that case
            // the superclass answers with POSITION_UNCHANGED, while -2 below is
            // PagerAdapter.POSITION_NONE.
            boolean isExist = goodShelves.where().equalTo("id", Long.valueOf(categoryId)).count() > 0;

            if (isExist) {
                return super.getItemPosition(object);
            } else {
                // the category is gone, so its page is dropped
                return -2;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return getOrCreateFragment(position);
        }

        @Override
        public int getCount() {
            // Zero until the first non-empty shelf list arrives, so the pager asks for no
            // fragments before goodShelves is set.
            return goodShelves == null ? 0 : goodShelves.size();
        }

        /**
         * With shelves [id 5, id 8], position 1 maps to category 8: the first call creates
         * GoodTemplatesFragment.newInstance(8) and caches it, and later calls return that same
         * instance.
         */
        public GoodTemplatesFragment getOrCreateFragment(int position) {
            long categoryId = goodShelves.get(position).getId();
            GoodTemplatesFragment fragment = fragmentCache.get(categoryId, null);
            if (fragment == null) {
                fragment = GoodTemplatesFragment.newInstance(categoryId);
                fragmentCache.put(categoryId, fragment);
            }

            return fragment;
        }
    }
}
