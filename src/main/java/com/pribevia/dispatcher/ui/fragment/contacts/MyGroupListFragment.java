/*
 * Lists the ChatGroup rows marked isJoined in the user's Realm under a header row, with a title
 * count and a stateful progress, empty or content view. onViewCreated builds the adapters and
 * starts the query, and the first loaded result is kept with changeListener attached. That
 * listener refreshes only the list and the title; the stateful view is re-checked on onResume and
 * on each LoadingEvent. onCreate, pull to refresh and a tap of the stateful screen each start the
 * same two group fetches.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.event.LoadingEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.HeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.JoinedGroupAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Locale;

/**
 * 通讯录 - 商会 - 我的商会
 */
public class MyGroupListFragment extends RealmFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        OnItemClickListener,
        StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_groups)
    RecyclerView mRvGroups;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * headerAdapter wraps adapter to add the header row, so list positions run one ahead of
     * adapter's.
     */
    private JoinedGroupAdapter adapter;
    private HeaderAdapter headerAdapter;

    private View headerView;
    /**
     * Null until loadJoinedGroups delivers its first loaded result.
     */
    private RealmResults<ChatGroup> groups;
    /**
     * Set by onUserVisible; the title is only written while it is true.
     */
    private boolean userVisible = false;


    /**
     * The count comes from adapter, not headerAdapter. For example, 2 groups on a visible page
     * give "商会2个", 0 give plain "商会", and a hidden page leaves the title alone.
     */
    private void updateTitle() {
        if (groups != null
                && (adapter.getItemCount() > 0)
                && userVisible) {
            getActivity().setTitle(String.format(Locale.CHINESE, "商会%1$d个", (adapter.getItemCount())));
        } else {
            if (userVisible) {
                getActivity().setTitle("商会");
            }
        }
    }

    // Sets up the empty view's header entry and action button.
    private void onActionClick() {
        // If the stateful layout has no empty view, all of this setup is skipped.
        View empty = mViewStateful.getEmptyView();
        if (empty != null) {
            ((ImageView) empty.findViewById(R.id.iv_item_logo)).setBackgroundResource(R.drawable.ic_nearby_group);
            ((TextView) empty.findViewById(R.id.tv_item_title)).setText(getString(R.string.title_activity_nearby_groups));
            ((LinearLayout) empty.findViewById(R.id.view_header_item)).setOnClickListener(this);

            ((TextView) empty.findViewById(R.id.tv_label_empty)).setText(getString(R.string.label_contacts_no_group));
            // The button and the header entry both go to onClick, which sends btn_empty and
            // view_header_item to the nearby groups screen.
            Button btnAction = (Button) empty.findViewById(R.id.btn_empty);
            btnAction.setText(getString(R.string.label_empty_btn_go_nearby_group));
            btnAction.setOnClickListener(this);
        }
    }

    /**
     * Only the list and the title change here; the stateful view waits for onResume or a
     * LoadingEvent.
     */
    private RealmChangeListener<RealmResults<ChatGroup>> changeListener = new RealmChangeListener<RealmResults<ChatGroup>>() {
        @Override
        public void onChange(RealmResults<ChatGroup> element) {
            Timber.i("RealmResults<GroupDetail> onChange size=%1$d", element.size());
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    };

    /**
     * Filters on isJoined equal to true. findAll is a synchronous query; filter drops unloaded
     * emissions and first keeps one, so onNext runs once per call.
     */
    private void loadJoinedGroups() {
        addCancelableSubscription(getUserRealm()
                .where(ChatGroup.class)
                .equalTo("isJoined", true)
                .findAll().asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> chatGroups) {
                        return chatGroups.isLoaded();
                    }
                }).first().subscribe(new Subscriber<RealmResults<ChatGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "loadGroupDetails onError=%1$s", e.getMessage());
                    }

                    @Override
                    public void onNext(RealmResults<ChatGroup> element) {
                        // The old results' listeners are removed before the field is replaced, so
                        // the previous set is not left listening.
                        removeRealmResultsListeners(groups);
                        groups = element;
                        groups.addChangeListener(changeListener);
                        // The title is not set here; it follows on the next change or when the
                        // page becomes visible.
                        adapter.setGroups(groups);
                    }
                })
        );
    }

    /**
     * This reads groups.size() without a null check, so it relies on loadJoinedGroups having
     * stored results first. With 0 groups, the flag picks progress when true and empty when false;
     * otherwise the content shows and the refresh spinner follows the flag.
     */
    private void refreshStatefulView() {
        if (isVisible()) {
            boolean syncing = SyncTrigger.isDefaultOfficialAccountSubscribed();
            if (this.groups.size() == 0) {
                if (syncing) {
                    mViewStateful.showProgress();
                } else {
                    mViewStateful.showEmpty();
                }
            } else {
                mViewStateful.showContent();
                mViewSwipeRefresh.setRefreshing(syncing);
            }
        }
    }

    /**
     * Both branches store the state; only becoming visible rewrites the title.
     */
    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible) {
            userVisible = isVisible;
            updateTitle();
        } else {
            userVisible = isVisible;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The minus one skips the header row, so list position 1 is group 0.
        ChatGroup item = this.adapter.getGroupAt(position - 1);
        postBusEvent(new Analytics.AnalyticsEventBuilder("从我的商会列表点击某一个商会")
                .attribute("商会名称", item.getGroupName())
                .build());
        startActivity(ActivityIntents.groupProfileIntent(getContext(), item.getGroupId()));
    }

    /**
     * Both fetches run; the spinner is turned off only through refreshStatefulView.
     */
    @Override
    public void onRefresh() {
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }

    /**
     * Also drops changeListener from the held groups.
     */
    @Override
    protected void cancelRealmQueries() {
        super.cancelRealmQueries();
        removeRealmResultsListeners(groups);
    }

    /**
     * The list header's nearby entry, the empty button and the empty view's header item each post
     * a bus message, then open nearby groups; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_nearby_group:
            case R.id.btn_empty:
            case R.id.view_header_item:
                postBusMessage("点击附近商会");
                startActivity(ActivityIntents.nearbyGroupsIntent(getActivity()));
                break;
        }
    }

    /**
     * The LoadingEvent subscription is made before any view exists, and the two fetches start once
     * for each creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindSubscription(LoadingEvent.class, new Action1<LoadingEvent>() {
            @Override
            public void call(LoadingEvent event) {
                Timber.d("FetchJoinedGroupDetailsResultEvent");
                refreshStatefulView();
            }
        });
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_group_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The stateful view is re-checked here because changeListener does not touch it.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshStatefulView();
    }

    /**
     * Shows progress at once, then starts the same fetches as a pull to refresh.
     */
    @Override
    public void onScreenClick(View view) {
        mViewStateful.showProgress();
        SyncTrigger.fetchEmJoinedGroups();
        SyncTrigger.fetchJoinedGroupDetails();
    }

    /**
     * adapter must exist before loadJoinedGroups, because its onNext hands the results to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        addCancelableSubscription(
                subscriptions6
        );

        adapter = new JoinedGroupAdapter(getActivity());
        adapter.setListener(this);
        headerAdapter = new HeaderAdapter(adapter);

        // Inflated with no parent; headerAdapter places it in the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_contacts_group_header, null);
        ((LinearLayout) headerView.findViewById(R.id.view_nearby_group)).setOnClickListener(this);
        headerAdapter.addHeaderView(headerView);

        mRvGroups.setHasFixedSize(true);
        mRvGroups.setAdapter(headerAdapter);
        mRvGroups.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewStateful.setOnScreenClickRefreshListener(this);
        loadJoinedGroups();
        onActionClick();
    }

    private CompositeSubscription subscriptions6 = new CompositeSubscription();
}
