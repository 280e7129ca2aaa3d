/*
 * Lists the chat groups the user has joined, read live from the user's Realm, and switches a
 * full-screen state view between progress, empty and content. onCreate binds the views, sets up
 * the adapter and listeners, starts the Realm query, subscribes to LoadingEvent and asks
 * SyncTrigger to fetch the groups. Once the first loaded result arrives, a change listener redraws
 * the adapter whenever those results change. Pull-to-refresh, a tap on the state view and onCreate
 * all trigger the same two SyncTrigger fetches, while LoadingEvent and onResume re-evaluate which
 * state to show.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.event.LoadingEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.JoinedGroupAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class JoinedGroupsActivity extends BaseAccountActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_groups)
    RecyclerView mRvGroups;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Created in onCreate before loadJoinedGroups runs, because both changeListener and
     * onGroupsLoaded call into it.
     */
    private JoinedGroupAdapter adapter;
    /**
     * Null until the loader's first emission; after that it holds the live results that
     * changeListener is attached to, and updateStatefulView and cancelRealmListeners read it.
     */
    private RealmResults<ChatGroup> joinedGroups;

    /**
     * Attached to each new joinedGroups value by the loader; on any change it logs the new size
     * and redraws the whole list rather than diffing items.
     */
    private RealmChangeListener<RealmResults<ChatGroup>> changeListener = new RealmChangeListener<RealmResults<ChatGroup>>() {
        @Override
        public void onChange(RealmResults<ChatGroup> groupDetails) {
            Timber.i("RealmResults<GroupDetail> onChange size=%1$d", groupDetails.size());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Queries ChatGroup rows whose isJoined is true, passes on only emissions whose results report
     * isLoaded, keeps just the first of those with first(), and hands it to onGroupsLoaded. Later
     * updates reach the adapter through changeListener, not through this stream. The subscription
     * is registered with addUserCancelableSubscriptions.
     */
    private void loadJoinedGroups() {
        addUserCancelableSubscriptions(getUserRealm().where(ChatGroup.class)
                .equalTo("isJoined", true)
                .findAll()
                .asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    // Helper called from call below, so the filter keeps only loaded results.
                    public Boolean isLoaded(RealmResults<ChatGroup> object) {
                        return object.isLoaded();
                    }

                    @Override
                    public Boolean call(RealmResults<ChatGroup> object) {
                        return isLoaded(object);
                    }
                })
                .first()
                .subscribe(new Subscriber() {
                    // The order matters. The previous results go to removeRealmListeners before the
                    // field is overwritten, then the listener is attached to the new results, then
                    // the adapter gets them. Assigning first would lose the old reference. On the
                    // first emission the previous value is still null.
                    public void onGroupsLoaded(RealmResults<ChatGroup> joinedGroups) {
                        removeRealmListeners(JoinedGroupsActivity.this.joinedGroups);
                        JoinedGroupsActivity.this.joinedGroups = joinedGroups;
                        JoinedGroupsActivity.this.joinedGroups.addChangeListener(changeListener);
                        adapter.setGroups(joinedGroups);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors are only logged, so the adapter keeps whatever it showed before
                        // and nothing retries.
                        Timber.e(error, "loadGroupDetails onError=%1$s", error.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onGroupsLoaded((RealmResults<ChatGroup>) o);
                    }
                }));
    }

    /**
     * 更新全屏状态显示(加载中/空/内容)
     */
    private void updateStatefulView() {
        // The subscription status from SyncTrigger is used as the loading flag: true means a fetch
        // is treated as still running.
        boolean isLoading = SyncTrigger.isDefaultOfficialAccountSubscribed();
        // With no groups, the screen shows progress while loading and the empty state otherwise.
        // With groups, it shows content and the swipe spinner mirrors the flag. For example, 0
        // groups with the flag false gives showEmpty, and 3 groups with the flag true shows the
        // list with the spinner on.
        if (joinedGroups.size() == 0) {
            if (isLoading) {
                mViewStateful.showProgress();
            }
            else {
                mViewStateful.showEmpty();
            }
        }
        else {
            mViewStateful.showContent();
            mViewSwipeRefresh.setRefreshing(isLoading);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's groups. The tapped group's name is sent in an analytics
        // event, and its id opens the conversation screen.
        ChatGroup group = adapter.getGroupAt(position);
        postEvent(new Analytics.AnalyticsEventBuilder("从我的商会列表点击某一个商会")
                .attribute("商会名称", group.getGroupName())
                .build());
        startActivity(ActivityIntents.conversationWithTargetIntent(group.getGroupId()));
    }

    @Override
    public void onRefresh() {
        // Only requests the fetches. The spinner is turned off later, when a LoadingEvent makes
        // updateStatefulView see the flag as false.
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_groups);
        // Must run before setSupportActionBar and the view setup below, since the bound fields are
        // null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        adapter = new JoinedGroupAdapter(this);
        adapter.setListener(this);

        mRvGroups.setHasFixedSize(true);
        mRvGroups.setAdapter(adapter);
        mRvGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvGroups.addItemDecoration(new DividerItemDecoration2(this));

        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewStateful.setOnScreenClickRefreshListener(this);


        // The query starts before the fetches below, so locally stored groups can appear while the
        // sync is still running.
        loadJoinedGroups();
        // Each LoadingEvent re-evaluates the state view from the current flag and list size.
        subscribeEvent(LoadingEvent.class, new Action1<LoadingEvent>() {
            public void onLoadingEvent(LoadingEvent event) {
                Timber.d("FetchJoinedGroupDetailsResultEvent");
                updateStatefulView();
            }

            @Override
            public void call(LoadingEvent loadingEvent) {
                onLoadingEvent(loadingEvent);
            }
        });

        // The initial fetch on creation uses the same pair of calls as onRefresh and
        // onScreenClick.
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_joined_groups, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_nearby_group:
                // Sets the push alias label before opening the nearby groups screen.
                setPushAlias("点击附近商会");
                startActivity(ActivityIntents.nearbyGroupsIntent(this));
                return true;
            case R.id.action_search_group:
                startActivity(ActivityIntents.specifySearchIntent("", 3));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the state on each return to the screen, so the view matches the current flag
        // and list size.
        updateStatefulView();
    }

    @Override
    protected void cancelRealmListeners() {
        // Adds removal of the joinedGroups listener to the base cleanup; the base class decides
        // when this runs.
        super.cancelRealmListeners();
        removeRealmListeners(joinedGroups);
    }

    @Override
    public void onScreenClick(View view) {
        // Shows progress at once, before the fetches report back through LoadingEvent.
        mViewStateful.showProgress();
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }
}
