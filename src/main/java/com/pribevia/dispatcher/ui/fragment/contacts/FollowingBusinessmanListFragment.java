/*
 * Lists the Contact records in the user's Realm in an IndexableLayout with swipe-to-refresh, and
 * keeps a PageState that is applied to the StatefulLayout whenever the view is visible. onCreate
 * builds the adapter, starts a live Realm query through onActionClick and subscribes to
 * CodeTextEvent, which carries the result code and text of a remote fetch. onViewCreated attaches
 * the adapter and replays the stored state, so state set while the view was absent is not lost.
 * Tapping an item's state control opens an action dialog whose one choice cancels the follow
 * through the data repository.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.common.PageState;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.event.CodeTextEvent;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.indexer.FollowBusinessmanAdapter;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.fragment.BaseAppFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import timber.log.Timber;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.OrderedRealmCollection;

import java.util.Locale;

import me.yokeyword.indexablerv.IndexableLayout;

public class FollowingBusinessmanListFragment extends RealmFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        FollowBusinessmanAdapter.FollowBusinessmanActionListener {

    @Bind(R.id.view_indexer)
    IndexableLayout mViewIndexer;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;

    private FollowBusinessmanAdapter followingAdapter;
    private ActionDialogFragment actionDialog;
    private Contact selectedBusinessman;

    /**
     * Size of the latest Realm emission, 0 before the first one; the CodeTextEvent handler uses it
     * so an empty or failed fetch replaces the screen only when nothing is listed.
     */
    private int count = 0;
    /**
     * Kept apart from the views so setState can run while hidden and be replayed in onViewCreated.
     */
    private PageState state = PageState.CONTENT;
    /**
     * Becomes true on the first Realm emission; onUserVisible calls ensureLoaded only after that.
     */
    private boolean loaded;
    /**
     * Set only by ensureLoaded and never reset; once true, later ensureLoaded calls do nothing.
     */
    private boolean userVisible;

    /**
     * The state is always recorded, but the StatefulLayout is touched only while the view is
     * visible.
     */
    private void setState(PageState state) {
        this.state = state;
        if (!isVisible()) {
            return;
        }

        switch (this.state) {
            case PROGRESS:
                mViewStateful.showProgress();
                break;
            case EMPTY:
                mViewStateful.showEmpty();
                break;
            case ERROR:
                mViewStateful.showError();
                break;
            case CONTENT:
                mViewStateful.showContent();
                break;
        }
    }

    /**
     * Does nothing while SyncTrigger.isCustomersFetched() is true. Progress replaces the screen
     * only when nothing is listed, the view is visible and mViewSwipeRefresh.isRefreshing() is false.
     */
    private void refreshFollowing() {
        if (!SyncTrigger.isCustomersFetched()) {
            if (count <= 0 && isVisible() && !mViewSwipeRefresh.isRefreshing()) {
                setState(PageState.PROGRESS);
            }
            // The outcome arrives as a CodeTextEvent handled in onCreate; new rows arrive through
            // the Realm query.
            SyncTrigger.fetchFollowingBusinessmen();
        }
    }

    /**
     * The query is asynchronous, sorted by id ascending and has no first(), so every Realm change
     * updates count, state and adapter. With 3 contacts, count is 3, the state becomes CONTENT and
     * the adapter gets the results; with 0, EMPTY is set and setData is not called.
     */
    private void onActionClick() {
        addCancelableSubscription(
                (getUserRealm()
                        .where(Contact.class)
                        .findAllAsync())
                        .sort("id", Sort.ASCENDING)
                        .asObservable()
                        .filter(new Func1<RealmResults<Contact>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<Contact> contacts) {
                                return contacts.isLoaded();
                            }
                        })
                        .subscribe(new Action1<RealmResults<Contact>>() {
                            @Override
                            public void call(RealmResults<Contact> contacts) {
                                loaded = true;
                                count = contacts.size();
                                Timber.d("loadFollowBusinessmanList total = %1$d", count);
                                if (contacts.size() > 0) {
                                    setState(PageState.CONTENT);
                                    followingAdapter.setData(contacts);
                                } else {
                                    setState(PageState.EMPTY);
                                }

                                // Both blocks check the same condition: the title and the first
                                // fetch happen only when the view is shown and the user-visible
                                // hint is set.
                                if (isVisible() && getUserVisibleHint()) {
                                    updateTitle();
                                }

                                if (getUserVisibleHint() && isVisible()) {
                                    ensureLoaded();
                                }
                            }
                        })
        );
    }

    /**
     * The dialog is created once and reused; the contact is stored because the chosen action
     * arrives later in onItemSelected.
     */
    private void showActionDialog(Contact followingBusinessman) {
        if (!isVisible()) {
            return;
        }
        this.selectedBusinessman = followingBusinessman;

        if (actionDialog == null) {
            actionDialog = ActionDialogFragment.newInstance(true,
                    ChoiceItem.create(R.id.action_item_cancel_follow,
                            getString(R.string.action_not_follow_her)));
        }

        actionDialog.showDialog(getChildFragmentManager());
    }

    /**
     * The request runs on the io scheduler and is observed on the main thread. The please-wait
     * indicator is shown in onStart and hidden on both error and result; code 0 shows a success
     * toast, any other code shows describe() in a snackbar if the view is visible.
     */
    private void cancelFollow(Contact contact) {
        addCancelableSubscription(
                getDataRepository()
                        .changeFollow(contact.getId(), false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showPleaseWait();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w("onChangeFollow error = %1$s", e.getLocalizedMessage());
                                hideProgress();
                            }

                            @Override
                            public void onNext(Response2<Boolean> result) {
                                Timber.d("onChangeFollow result = %1$s", result.describe());
                                hideProgress();
                                if (result.code == 0) {
                                    showToastResource(R.string.toast_cancel_follow_succeed);
                                } else if (isVisible()) {
                                    showSnackbar(mViewStateful, result.describe());
                                }
                            }
                        }
                        )
        );
    }

    /**
     * The null check covers a StatefulLayout without an empty view; the button opens main tab 1.
     */
    private void initEmptyView() {
        View emptyView = mViewStateful.getEmptyView();
        if (emptyView != null) {
            TextView tvGoNearby = (TextView) emptyView.findViewById(R.id.tv_go_nearby);
            tvGoNearby.setText(R.string.content_following_empty);
            Button btnGoNearby = (Button) emptyView.findViewById(R.id.btn_go_nearby);
            btnGoNearby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = ActivityIntents.switchMainTabIntent(1);
                    startActivity(intent);
                }
            });
        }
    }

    // Starts the remote fetch only the first time
    private void ensureLoaded() {
        if (!userVisible) {
            // refreshFollowing does nothing while isCustomersFetched() is true, yet the flag is
            // still set, so that first call is not retried here.
            refreshFollowing();
            userVisible = true;
        }
    }

    /**
     * With state CONTENT and no items the plain title is shown; when EMPTY, or with 5 items, the
     * count is formatted, giving "我关注的5人" for 5.
     */
    private void updateTitle() {
        if (state != PageState.EMPTY && !followingAdapter.hasItems()) {
            getActivity().setTitle("我关注的人");
        } else {
            getActivity().setTitle(String.format(Locale.CHINESE, "我关注的%1$d人", followingAdapter.getDataCount()));
        }
    }

    @Override
    public void onItemClick(Contact contact) {
        startActivity(ActivityIntents.businessmanProfileIntent(contact.getId()));
    }

    /**
     * Acts only on becoming visible; ensureLoaded waits for loaded so the first fetch decision
     * uses a known count.
     */
    @Override
    public void onUserVisible(boolean userVisible) {
        super.onUserVisible(userVisible);
        if (userVisible) {
            updateTitle();
            if (loaded) {
                ensureLoaded();
            }
        }
    }

    @Override
    public void onStateClick(Contact contact) {
        showActionDialog(contact);
    }

    /**
     * The swipe spinner is not stopped here; the CodeTextEvent handler clears it when the view is
     * visible.
     */
    @Override
    public void onRefresh() {
        refreshFollowing();
    }

    @Override
    public void onItemSelected(int itemId) {
        // Only the cancel-follow choice is handled, and only if a contact was stored by
        // showActionDialog.
        super.onItemSelected(itemId);
        switch (itemId) {
            case R.id.action_item_cancel_follow:
                if (selectedBusinessman != null) {
                    cancelFollow(selectedBusinessman);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created once per fragment and outlives its views; onViewCreated attaches
        // it to each new RecyclerView.
        followingAdapter = new FollowBusinessmanAdapter(this);
        followingAdapter.setListener(this);

        // The Realm subscription starts before any view exists; setState only records the state
        // until the view is visible.
        onActionClick();

        bindSubscription(CodeTextEvent.class,
                new Action1<CodeTextEvent>() {
                    @Override
                    public void call(CodeTextEvent event) {
                        // Code 0 sets EMPTY and any other code sets ERROR with a snackbar of
                        // event.text, both only when count is 0, so an existing list stays on
                        // screen after a failed fetch.
                        if (event.code == 0) {
                            if (count == 0) {
                                setState(PageState.EMPTY);
                            }
                        } else {
                            if (count == 0) {
                                setState(PageState.ERROR);
                                if (isVisible()) {
                                    showSnackbar(mViewStateful, event.text);
                                }
                            }
                        }

                        // The swipe spinner is stopped whatever the result, but only while the
                        // view is visible.
                        if (isVisible()) {
                            mViewSwipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following_businessman_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaches the adapter from the RecyclerView of the destroyed view.
        followingAdapter.setRecyclerView((RecyclerView) null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewIndexer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mViewIndexer.setAdapter(followingAdapter);
        // Sticky index headers are turned off for this list.
        mViewIndexer.setStickyEnable(false);
        // The RecyclerView is attached before the adapter is refreshed. onDestroyView detaches it again.
        followingAdapter.setRecyclerView(mViewIndexer.getRecyclerView());
        followingAdapter.notifyDataSetChanged();

        // Replays the state recorded while the view did not exist, such as CONTENT from an earlier
        // Realm emission.
        setState(state);
        mViewStateful.setOnScreenClickRefreshListener(new StatefulLayout.OnScreenClickRefreshListener() {
            @Override
            public void onScreenClick(View screenView) {
                refreshFollowing();
            }
        });
        initEmptyView();
        // The swipe spinner starts shown when isCustomersFetched() is true, the same condition
        // under which refreshFollowing skips fetching.
        mViewSwipeRefresh.setRefreshing(SyncTrigger.isCustomersFetched());
        mViewSwipeRefresh.setOnRefreshListener(this);
    }
}
