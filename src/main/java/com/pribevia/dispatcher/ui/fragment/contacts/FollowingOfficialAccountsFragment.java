/*
 * Lists every OfficialAccount in the user's Realm under one header row, and keeps the activity
 * title count and the stateful progress, empty or content view in step with that data.
 * onViewCreated builds the adapters and listeners, fills the empty view, then starts an async
 * query. Its first loaded result is kept with changeListener attached, so later Realm changes flow
 * to the adapter, the title and the stateful view. Syncs start on create, on pull to refresh and
 * on a tap of the stateful screen, and ConnectedEvent re-checks the stateful view.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.os.Bundle;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.event.ConnectedEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.HeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountAdapter2;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Locale;

/**
 * 通讯录 - 服务商 - 我订阅的服务商
 */
public class FollowingOfficialAccountsFragment extends RealmFragment
        implements View.OnClickListener,
        OnRefreshListener,
        OnItemClickListener,
        StatefulLayout.OnScreenClickRefreshListener {

    /**
     * adapter holds the account rows, and headerAdapter wraps it to put the header view above
     * them; the RecyclerView shows headerAdapter, so its positions are one ahead of adapter's.
     */
    private OfficialAccountAdapter2 adapter;
    private HeaderAdapter headerAdapter;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private View headerView;
    /**
     * Null until the first loaded query result arrives; updateTitle and refreshStatefulView both
     * check for that.
     */
    private RealmResults<OfficialAccount> officialAccounts;
    /**
     * Written only by onUserVisible; while false, updateTitle leaves the activity title alone.
     */
    private boolean userVisible = false;


    /**
     * The count comes from adapter, not headerAdapter. For example, with results loaded, 3 items
     * and the page visible, the title becomes "服务商3个"; with 0 items it is plain "服务商"; when not
     * visible nothing changes.
     */
    private void updateTitle() {
        if (officialAccounts != null
                && (adapter.getItemCount() > 0)
                && userVisible) {
            getActivity().setTitle(String.format(Locale.CHINESE, "服务商%1$d个", (adapter.getItemCount())));
        } else {
            if (userVisible) {
                getActivity().setTitle("服务商");
            }
        }
    }

    // Sets up the empty view's header entry and action button.
    private void onActionClick() {
        // If the stateful layout has no empty view, none of this setup runs.
        View empty = mViewStateful.getEmptyView();
        if (empty != null) {
            ((ImageView) empty.findViewById(R.id.iv_item_logo)).setBackgroundResource(R.drawable.ic_recommend_official_account);
            ((TextView) empty.findViewById(R.id.tv_item_title)).setText(getString(R.string.title_recommend_official_account));
            ((LinearLayout) empty.findViewById(R.id.view_header_item)).setOnClickListener(this);

            ((TextView) mViewStateful.getEmptyView().findViewById(R.id.tv_label_empty)).setText(getString(R.string.label_contacts_no_official_account));
            // Both this button and the header entry use this fragment as their listener, and
            // onClick sends btn_empty and view_header_item to the recommend screen.
            Button btnAction = (Button) mViewStateful.getEmptyView().findViewById(R.id.btn_empty);
            btnAction.setText(getString(R.string.label_empty_btn_go_recommend_official_accounts));
            btnAction.setOnClickListener(this);
        }
    }


    /**
     * Attached in onNext to the held results; it fires on later changes to them, not for the set
     * first delivered.
     */
    private RealmChangeListener<RealmResults<OfficialAccount>> changeListener = new RealmChangeListener<RealmResults<OfficialAccount>>() {
        @Override
        public void onChange(RealmResults<OfficialAccount> element) {
            Timber.d("onChange RealmResults<OfficialAccount> size = %1$d", element.size());
            adapter.notifyDataSetChanged();
            updateTitle();
            // On every change, the stateful view switches to the progress, empty or content state.
            refreshStatefulView();
        }
    };

    /**
     * findAllAsync runs the query off the UI thread. filter drops emissions that are not loaded
     * yet and first keeps only one, so onNext runs once per call. The subscription goes through
     * addCancelableSubscription.
     */
    private void loadOfficialAccounts() {
        addCancelableSubscription(getUserRealm().where(OfficialAccount.class)
                .findAllAsync().asObservable()
                .filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<OfficialAccount> officialAccounts) {
                        return officialAccounts.isLoaded();
                    }
                }).first().subscribe(new Subscriber<RealmResults<OfficialAccount>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "loadSubscribeOfficialAccounts onError=%1$s", e.getMessage());
                    }

                    @Override
                    public void onNext(RealmResults<OfficialAccount> officialAccounts) {
                        // The old results' listeners must be removed before the field is
                        // overwritten, or the reference to them is lost.
                        removeRealmResultsListeners(FollowingOfficialAccountsFragment.this.officialAccounts);
                        FollowingOfficialAccountsFragment.this.officialAccounts = officialAccounts;
                        FollowingOfficialAccountsFragment.this.officialAccounts.addChangeListener(changeListener);
                        // The list, the title and the stateful view are updated here directly,
                        // because changeListener was only now attached and has not run for this
                        // set.
                        adapter.setItems(FollowingOfficialAccountsFragment.this.officialAccounts);
                        updateTitle();
                        refreshStatefulView();
                    }

                    @Override
                    public void onStart() {
                        // onStart runs before any emission, so the progress screen shows while the
                        // async query loads.
                        mViewStateful.showProgress();
                    }
                })
        );
    }

    /**
     * Does nothing while the fragment is not visible or before results load. With 0 accounts, the
     * flag chooses progress when true and empty when false. With any accounts, the content shows
     * and the swipe spinner follows the flag.
     */
    private void refreshStatefulView() {
        if (isVisible() && officialAccounts != null) {
            boolean syncing = SyncTrigger.isJoinedGroupDetailsFetched();
            if (officialAccounts.size() == 0) {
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
     * Both branches store the new state, but only becoming visible rewrites the title.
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
        // The minus one skips the header view added in onViewCreated, so row 1 maps to adapter
        // item 0.
        OfficialAccount item = adapter.getItem(position - 1);
        Timber.d("onRvItemClick item = %1$s", item.toString());

        // An analytics event with the account name is posted on the bus before the chat screen
        // opens.
        postBusEvent(new Analytics.AnalyticsEventBuilder("从服务商列表点击某一个商会")
                .attribute("商会名称", item.realmGet$name())
                .build());
        startActivity(ActivityIntents.chatNicknameIntent(item.realmGet$emUid(), item.realmGet$name()));
    }

    /**
     * Only starts the sync; the spinner is set again by refreshStatefulView on a later data change
     * or ConnectedEvent.
     */
    @Override
    public void onRefresh() {
        SyncTrigger.fetchSubscribeOfficialAccounts();
    }

    @Override
    protected void cancelRealmQueries() {
        // Also removes the listeners of the results held by this fragment, which the base class
        // does not track.
        super.cancelRealmQueries();
        removeRealmResultsListeners(officialAccounts);
    }

    /**
     * The empty view's header item, the list header row and the empty button all open the
     * recommend screen; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_item:
            case R.id.view_recommend_official_account:
            case R.id.btn_empty:
                startActivity(ActivityIntents.recommendOfficialAccountsIntent());
                break;
        }
    }

    /**
     * The ConnectedEvent handler can run before the view exists; refreshStatefulView's visibility
     * and null checks cover that case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindSubscription(ConnectedEvent.class, new Action1<ConnectedEvent>() {
            @Override
            public void call(ConnectedEvent event) {
                Timber.d("FetchSubscribeOfficialAccountsResultEvent");
                refreshStatefulView();
            }
        });
        SyncTrigger.fetchSubscribeOfficialAccounts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following_official_accounts, container, false);
        // The bound fields are valid from here until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shows progress at once, before the fetch triggers any change.
     */
    @Override
    public void onScreenClick(View view) {
        mViewStateful.showProgress();
        SyncTrigger.fetchSubscribeOfficialAccounts();
    }

    /**
     * The order matters: the adapters and stateful view must be ready before loadOfficialAccounts,
     * because its onStart and onNext use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new OfficialAccountAdapter2(getActivity());
        adapter.setListener(this);
        headerAdapter = new HeaderAdapter(adapter);

        // It is inflated with no parent, because headerAdapter places it in the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_contacts_official_accounts_header, null);
        ((LinearLayout) headerView.findViewById(R.id.view_recommend_official_account)).setOnClickListener(this);
        headerAdapter.addHeaderView(headerView);

        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);
        // Only pull to refresh is used; loading more is turned off.
        mViewSwipeRefresh.setLoadMoreEnabled(false);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setAdapter(headerAdapter);
        onActionClick();
        loadOfficialAccounts();
    }
}
