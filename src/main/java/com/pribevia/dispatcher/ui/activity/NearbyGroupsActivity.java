/*
 * Lists chat groups the user has not joined, combining the local Realm copy with a server fetch.
 * onCreate wires the list, swipe refresh and stateful layout. Then loadNearbyGroups queries Realm
 * asynchronously for groups with isJoined false and hands the live results to the adapter; on the
 * first load only, it also calls fetchNearbyGroups. The fetch returns a status code and a number,
 * which choose between the empty, content and error states, while groupsChangeListener keeps the
 * adapter current. Swipe refresh and a tap on the stateful screen both re-run the fetch, and
 * tapping a row opens that group's profile.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.ui.adapter.recyclerview.NearbyGroupAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class NearbyGroupsActivity extends BaseAccountActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_groups)
    RecyclerView mRvGroups;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    private NearbyGroupAdapter groupAdapter;
    /**
     * Set to false after the first local load, so later loads don't start another server fetch on
     * their own.
     */
    private boolean firstLoad = true;

    /**
     * Live Realm results shared with the adapter. The field is null until the first local load
     * delivers them, and the fetch error paths check for that.
     */
    private RealmResults<ChatGroup> groups;
    /**
     * Realm results update in place and the adapter already holds the same result object, so a
     * notify is all that is needed.
     */
    private RealmChangeListener<RealmResults<ChatGroup>> groupsChangeListener = new RealmChangeListener<RealmResults<ChatGroup>>() {
        @Override
        public void onChange(RealmResults<ChatGroup> results) {
            Timber.i("RealmResults<GroupDetail> onChange size=%1$d", results.size());
            groupAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Hides the soft keyboard on any touch in the list, and returns false so the list still
     * scrolls and handles clicks normally.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputUtils.hideKeyboard(getActivity());
            return false;
        }
    };

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private void loadNearbyGroups() {
        Timber.i("loadNearbyGroupDetails");
        // findAllAsync first emits results that are still loading. The filter lets through only a
        // loaded set and first() completes after it, so later updates arrive via the change
        // listener rather than this subscriber.
        addSubscriptions(false, getUserRealm().where(ChatGroup.class)
                .equalTo("isJoined", false)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> results) {
                        return results.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<ChatGroup>>() {
                    @Override
                    public void onStart() {
                        // The progress state covers the wait for the asynchronous query.
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "loadNearbyGroupDetails onError=%1$s", throwable.getMessage());
                        // With no local data to show, an error here replaces the list with the
                        // error screen.
                        mViewStateful.setErrorText(throwable.getLocalizedMessage());
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(RealmResults<ChatGroup> allLocalGroups) {
                        // Detaches the listener from any earlier result set before swapping in the
                        // new one, so only the current results drive the adapter.
                        removeRealmListeners(groups);
                        groups = allLocalGroups;
                        groups.addChangeListener(groupsChangeListener);
                        groupAdapter.setItems(groups);
                        // An empty local set leaves the progress state showing, so the server
                        // fetch started below decides between empty, content and error.
                        if (!groups.isEmpty()) {
                            mViewStateful.showContent();
                        }
                        if (firstLoad) {
                            firstLoad = false;
                            fetchNearbyGroups();
                        }
                    }
                }));
    }

    private void fetchNearbyGroups() {
        Timber.i("fetchNearbyGroupDetails");
        // Runs on IO with callbacks on the main thread because each callback updates views; the
        // spinner started in onStart is stopped in both onError and onNext.
        addSubscriptions(false, getDataRepository().fetchNearbyGroups(getUserInfo().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onStart() {
                        mViewSwipeRefresh.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchNearbyGroupDetails onError=%1$s", throwable.getMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);
                        mViewSwipeRefresh.setRefreshing(false);
                        // groups is still null if a fetch from a refresh or screen tap fails
                        // before the local load has delivered, so null counts as no data. With
                        // nothing cached the error screen is shown; with cached rows, they stay
                        // visible and a short snackbar reports the failure.
                        if (groups == null || groups.isEmpty()) {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                        } else {
                            Snackbar.make(mViewStateful, errorMessage, Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(Response2<Integer> response) {
                        Timber.i("fetchNearbyGroupDetails onNext error=%1$d", response.code);
                        mViewSwipeRefresh.setRefreshing(false);
                        // Code 0 means success: a data value of 0 shows the empty state, and any
                        // other value, say 3, shows the content. A non-zero code falls back to the
                        // same cached-or-not choice as onError, using the server's message.
                        if (response.code == 0) {
                            if (response.data == 0) {
                                mViewStateful.showEmpty();
                            } else {
                                mViewStateful.showContent();
                            }
                        } else {
                            if (groups == null || groups.isEmpty()) {
                                mViewStateful.setErrorText(response.message);
                                mViewStateful.showError();
                            } else {
                                Snackbar.make(mViewStateful, response.message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same results the adapter displays, so the tapped row and the
        // group line up.
        ChatGroup group = groups.get(position);
        // Records an analytics event with the group and owner names, then opens the group's
        // profile by its id.
        registerPushCallback(new Analytics.AnalyticsEventBuilder("点击未加入的商会")
                .attribute("商会名称", group.getGroupName())
                .attribute("会长名称", group.getMasterName())
                .build());
        startActivity(ActivityIntents.nearbyGroupProfileIntent(this, group.getGroupId()));
    }

    @Override
    public void onRefresh() {
        fetchNearbyGroups();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_groups);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        addSubscriptions(false, subscriptions);

        groupAdapter = new NearbyGroupAdapter(this);
        groupAdapter.setListener(this);

        // A fixed size lets the list skip re-measuring itself when its items change.
        mRvGroups.setHasFixedSize(true);
        mRvGroups.setAdapter(groupAdapter);
        mRvGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvGroups.setOnTouchListener(touchListener);

        mViewSwipeRefresh.setOnRefreshListener(this);

        mViewStateful.setOnScreenClickRefreshListener(this);

        // The local load starts last, after the adapter and listeners exist, since its callbacks
        // use all of them.
        loadNearbyGroups();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nearby_groups, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled; every item, handled or not, still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_search_group:
                startActivity(ActivityIntents.specifySearchIntent("", 4));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Also detaches the groups listener, alongside the base class's own cleanup.
        removeRealmListeners(groups);
    }

    @Override
    public void onScreenClick(View view) {
        fetchNearbyGroups();
    }
}
