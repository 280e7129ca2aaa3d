/*
 * Manages the list of non-template goods shelves. onCreate wires the adapter and the refresh
 * callbacks. loadGoodCategories then reads the shelves from the user Realm asynchronously, keeps
 * them live through categoriesListener, and only after that first local read asks the repository
 * to fetch shelves from the server. The fetch never hands rows to the adapter; the list changes
 * when the store does and the Realm listener fires. Swipe refresh and the stateful layout's retry
 * click repeat the fetch, and the edit and delete callbacks turn an adapter position into a shelf
 * id.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelvesManagerAdapter;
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

public class GoodShelfListActivity extends BaseAccountActivity implements SwipeRefreshLayout.OnRefreshListener, GoodShelvesManagerAdapter.GoodShelvesManagerListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_good_shelves)
    RecyclerView mRvGoodShelves;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private GoodShelvesManagerAdapter adapter;
    /**
     * Live results shared with the adapter; null until the first async load delivers, which is why
     * the fetch callbacks test for null as well as empty.
     */
    private RealmResults<GoodShelf> goodCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_shelf_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        adapter = new GoodShelvesManagerAdapter(this);
        adapter.setListener(this);
        mRvGoodShelves.setAdapter(adapter);
        mRvGoodShelves.addItemDecoration(new DividerItemDecoration2( this, true));
        mRvGoodShelves.setLayoutManager(new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false));
        mRvGoodShelves.setHasFixedSize(true);
        mViewSwipeRefresh.setOnRefreshListener(this);

        mViewStateful.setOnScreenClickRefreshListener(this);
        // The local read comes first, and the remote fetch is started from its result.
        loadGoodCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_shelf_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-shelf action opens the creation screen; every other item is left to the base
        // class.
        if (R.id.action_new_good_shelf == item.getItemId()) {
            startActivity(ActivityIntents.addGoodShelfIntent(this));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onScreenClick(View view) {
        // Retry from the error screen only repeats the remote fetch, since the local results are
        // already live.
        fetchGoodCategories();
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Detaches categoriesListener from the current results after the base class removes its
        // own listeners.
        removeRealmListeners(goodCategories);
    }

    private void loadGoodCategories() {
        // Sorts default shelves first (isDefault descending), then by sortOrder ascending. The
        // async query can emit before it has loaded, so the filter drops unloaded emissions and
        // first() takes the first loaded one and completes, making onNext run once per call.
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
                        // The progress view stays up until local shelves arrive or the fetch
                        // settles the state.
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
                        // Detaching from any earlier results before replacing them stops an old
                        // results object from still calling categoriesListener.
                        removeRealmListeners(goodCategories);
                        goodCategories = result;
                        goodCategories.addChangeListener(categoriesListener);

                        // When the store is empty the progress view stays, and the fetch later
                        // decides between the empty and error views.
                        if (!goodCategories.isEmpty()) {
                            mViewStateful.showContent();
                        }

                        // The adapter shares this results object, so later store changes are
                        // handled by categoriesListener.
                        adapter.setShelves(goodCategories);
                        // The fetch starts only once goodCategories is set, so its callbacks see
                        // the local data, and store changes it causes reach categoriesListener.
                        fetchGoodCategories();
                    }
                }));
    }

    /**
     * Chooses the view state from the local data. With no stored shelves it uses full-screen
     * progress, error or empty views. With stored shelves the content stays visible, and progress
     * and errors go to the swipe spinner and a Snackbar. For example, a response with a non-zero
     * code and 4 stored shelves shows the content plus a Snackbar with the message; with 0 stored
     * shelves it shows a full-screen error with that message.
     */
    private void fetchGoodCategories() {
        addSubscriptions(false, getDataRepository()
                .fetchStoreGoodCategories(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        if (goodCategories == null || goodCategories.isEmpty()) {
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
                        // The throwable is turned into a user-facing message, used either as the
                        // error screen text or in a Snackbar.
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), e);
                        if (goodCategories == null || goodCategories.isEmpty()) {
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
                        // Code 0 is the success case; an empty store after success shows the empty
                        // view rather than an error.
                        if (response2.code == 0) {
                            if (goodCategories == null || goodCategories.isEmpty()) {
                                mViewStateful.showEmpty();
                            } else {
                                mViewStateful.showContent();
                            }
                        } else {
                            if (goodCategories == null || goodCategories.isEmpty()) {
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

    /**
     * The adapter holds these same results, so a change needs notifyDataSetChanged, plus showing
     * content once shelves exist.
     */
    private RealmChangeListener<RealmResults<GoodShelf>> categoriesListener = new RealmChangeListener<RealmResults<GoodShelf>>() {
        @Override
        public void onChange( RealmResults<GoodShelf> goodCategories) {
            Timber.i("RealmChangeListener<RealmResults<GoodCategory>> onChange=%1$d", goodCategories.size());
            // The adapter holds this same results object, so redrawing is enough. Content is shown
            // as soon as shelves exist, which replaces a progress, empty or error view.
            adapter.notifyDataSetChanged();
            if (!goodCategories.isEmpty()) {
                mViewStateful.showContent();
            }
        }
    };

    @Override
    public void onRefresh() {
        fetchGoodCategories();
    }

    /**
     * Deletes a shelf by id through the repository while a non-cancelable progress dialog is
     * shown. This method does not touch the adapter; the list only changes if the store does,
     * through categoriesListener. Both outcomes dismiss the dialog before showing a Snackbar.
     */
    private void deleteGoodShelf(long categoryId) {
        addSubscriptions(false, getDataRepository()
                .deleteStoreGoodCategories(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_deleting_good_shelf, false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "deleteStoreGoodCategory onError=%1$s", e.getLocalizedMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), e);
                        Snackbar.make(getWindow().getDecorView(), errorMessage, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();
                        // Code 0 shows the success text; any other code shows the message from the
                        // response.
                        if (response.code == 0) {
                            Snackbar.make(getWindow().getDecorView(), R.string.msg_delete_good_shelf_success, Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(getWindow().getDecorView(), response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    @Override
    public void onShelfEdit(View view, int position) {
        // The position indexes goodCategories directly because the adapter was given this same
        // results object, so their positions line up.
        long categoryId = goodCategories.get(position).getId();
        Timber.i("onEditGoodShelfClick categoryId=%1$d", categoryId);
        startActivity(ActivityIntents.editGoodShelfNameIntent( this, categoryId));
    }

    @Override
    public void onShelfDelete(View view, int position) {
        // The id is read before the dialog opens, so confirming deletes the shelf that was tapped
        // even if the results change while the dialog is up.
        final long categoryId = goodCategories.get(position).getId();
        Timber.i("onDeleteGoodShelfClick categoryId=%1$d", categoryId);
        new AlertDialog.Builder( GoodShelfListActivity.this)
                .setTitle(R.string.title_dialog_delete_good_shelf)
                .setNegativeButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGoodShelf(categoryId);
                    }
                }).setPositiveButton(R.string.btn_cancel, null)
                .show();
    }
}
