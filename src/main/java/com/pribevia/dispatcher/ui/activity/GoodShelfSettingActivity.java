/*
 * Lets the user move one good to a different non-template shelf. The good field comes from
 * BaseGoodSettingActivity, and the onGoodLoaded override sets up a chooser adapter with the good's
 * current shelf preselected. Shelves are read from the user Realm first and then refreshed from
 * the server, following the same sequence as the shelf list screen. Picking a row changes the
 * selection and invalidates the menu. isSaveEnabled and putExtraParams give the base class the
 * save condition and the chosen shelf id.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelvesChooserAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

public class GoodShelfSettingActivity extends BaseGoodSettingActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_good_shelves)
    RecyclerView mRvGoodShelves;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private GoodShelvesChooserAdapter adapter;

    private RealmResults<GoodShelf> goodCategories;

    @Override
    protected boolean isSaveEnabled() {
        // Saving is allowed only for a positive id that differs from the good's current shelf.
        // With current shelf 5, selecting 5 gives false and selecting 8 gives true; an id of 0 or
        // below always gives false.
        long selectedId = adapter.getSelectedId();
        return selectedId > 0 && selectedId != good.getGoodShelfId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_shelf_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        adapter = new GoodShelvesChooserAdapter(this);
        // Preselecting the current shelf makes isSaveEnabled false until a different shelf is
        // picked.
        adapter.setSelectedId(good.getGoodShelfId());
        adapter.setListener(this);
        mRvGoodShelves.setAdapter(adapter);
        mRvGoodShelves.addItemDecoration(new DividerItemDecoration2( this, true));
        mRvGoodShelves.setLayoutManager(new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false));
        mRvGoodShelves.setHasFixedSize(true);
        mViewSwipeRefresh.setOnRefreshListener(this);

        mViewStateful.setOnScreenClickRefreshListener(this);
        // The local load runs last, after the list and the refresh callbacks are wired.
        loadGoodCategories();
    }

    private void loadGoodCategories() {
        // As on the list screen: sorted defaults first, then by sortOrder. Unloaded emissions are
        // dropped and first() ends the stream after the first loaded result.
        addSubscriptions(false, getUserRealm().where( GoodShelf.class)
                .equalTo("isTemplate", 0)
                .findAllSortedAsync("isDefault", Sort.DESCENDING, "sortOrder", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<GoodShelf>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<GoodShelf> categoryModels) {
                        return categoryModels.isLoaded();
                    }
                }).first()
                .subscribe(new Subscriber<RealmResults<GoodShelf>>() {
                    @Override
                    public void onStart() {
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "loadGoodCategories onError=%1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(RealmResults<GoodShelf> result) {
                        // Detaches from any earlier results before replacing them, so only the
                        // current results drive categoriesListener.
                        removeRealmListeners(goodCategories);
                        goodCategories = result;
                        goodCategories.addChangeListener(categoriesListener);

                        if (!goodCategories.isEmpty()) {
                            mViewStateful.showContent();
                        }

                        adapter.setShelves(goodCategories);
                        // The fetch starts after goodCategories is assigned, because its callbacks
                        // read it to choose the view state.
                        fetchGoodCategories();
                    }
                }));
    }

    private void fetchGoodCategories() {
        addSubscriptions(false, getDataRepository()
                .fetchStoreGoodCategories(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // With no stored shelves it shows full-screen progress; otherwise the list
                        // stays visible and only the swipe spinner shows.
                        if (goodCategories.isEmpty()) {
                            mViewStateful.showProgress();
                        } else {
                            mViewStateful.showContent();
                            mViewSwipeRefresh.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i(e, "fetchStoreGoodCategories onError=%1$s", e.getLocalizedMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), e);
                        if (goodCategories.isEmpty()) {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                        } else {
                            mViewSwipeRefresh.setRefreshing(false);
                            Snackbar.make(getWindow().getDecorView(), errorMessage, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNext(Response2<Boolean> response2) {
                        mViewSwipeRefresh.setRefreshing(false);
                        // Code 0 is success: an empty store then shows the empty view. Other codes
                        // show the response message, full-screen or as a Snackbar.
                        if (response2.code == 0) {
                            if (goodCategories.isEmpty()) {
                                mViewStateful.showEmpty();
                            } else {
                                mViewStateful.showContent();
                            }
                        } else {
                            if (goodCategories.isEmpty()) {
                                mViewStateful.setErrorText(response2.message);
                                mViewStateful.showError();
                            } else {
                                mViewStateful.showContent();
                                Snackbar.make(getWindow().getDecorView(), response2.message, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    private RealmChangeListener<RealmResults<GoodShelf>> categoriesListener = new RealmChangeListener<RealmResults<GoodShelf>>() {
        @Override
        public void onChange( RealmResults<GoodShelf> goodCategories) {
            Timber.i("RealmChangeListener<RealmResults<GoodCategory>> onChange=%1$d", goodCategories.size());
            adapter.notifyDataSetChanged();
            // The options menu is rebuilt after the shelf data changes, as well as redrawing the
            // shared results.
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    public void onRefresh() {
        fetchGoodCategories();
    }

    @Override
    protected void putExtraParams(Map<String, Object> paramsMap) {
        // Adds the chosen shelf id to the caller's parameter map under the key sgcate_id.
        paramsMap.put("sgcate_id", adapter.getSelectedId());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes goodCategories because the adapter holds the same results. Tapping
        // the already selected row changes nothing; a new row updates the selection and rebuilds
        // the menu, which can change the save state.
        long goodCategoryId = goodCategories.get(position).getId();
        if (adapter.getSelectedId() != goodCategoryId) {
            adapter.setSelectedId(goodCategoryId);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onScreenClick(View view) {
        // Retry from the error screen repeats only the remote fetch, since the local results stay
        // live.
        fetchGoodCategories();
    }
}
