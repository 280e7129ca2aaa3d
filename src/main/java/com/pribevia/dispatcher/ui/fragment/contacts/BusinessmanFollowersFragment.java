/*
 * Shows a paged list of the businessman's followers in a swipe layout that supports both
 * pull-to-refresh and load-more, with a stateful container that switches between content,
 * progress, empty and error screens. Pages of 20 are fetched through the data repository on an IO
 * thread, and the results are handled on the main thread. The adapter, paging counters and page
 * state live for the fragment's whole life, so onViewCreated can rebuild the screen, including an
 * in-flight spinner, after the view is recreated. Follow and unfollow requests go through
 * changeFollow, and an unfollow is confirmed first through an action dialog. Bus events registered
 * in onCreate keep the rows, the remark names and the title in step with changes made elsewhere.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import timber.log.Timber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserProfile2;
import com.pribevia.dispatcher.event.DataEvent;
import com.pribevia.dispatcher.event.FollowStatusEvent;
import com.pribevia.dispatcher.event.FollowerChangedEvent;
import com.pribevia.dispatcher.event.IdNameEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.common.PageState;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessmanFollowerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

import java.util.List;
import java.util.Locale;

public class BusinessmanFollowersFragment
        extends RealmFragment
        implements OnLoadMoreListener, OnRefreshListener, OnItemClickListener, BusinessmanFollowerAdapter.FollowBusinessmanListener,
        StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Kept outside the view so that onViewCreated can re-apply the last state after the view is
     * rebuilt.
     */
    private PageState state = PageState.CONTENT;

    /**
     * Always records the state, even with no view bound, but only touches the layout while it is
     * bound. For ERROR, the stored error text replaces the layout's error text only when that text
     * is non-empty.
     */
    private void setState(PageState state) {
        this.state = state;
        if (mViewStateful != null) {
            switch (this.state) {
                case CONTENT:
                    mViewStateful.showContent();
                    break;

                case PROGRESS:
                    mViewStateful.showProgress();
                    break;

                case EMPTY:
                    mViewStateful.showEmpty();
                    break;

                case ERROR:
                    mViewStateful.showError();
                    if (!TextUtils.isEmpty(getErrorText())) {
                        mViewStateful.setErrorText(getErrorText());
                    }
                    break;
            }
        }
    }

    /**
     * Created in onCreate rather than with the view, so the loaded rows survive view destruction
     * and are reattached in onViewCreated.
     */
    private BusinessmanFollowerAdapter followerAdapter;

    /**
     * Built lazily on first use and then reused, so its single cancel-follow choice is set up only
     * once.
     */
    private ActionDialogFragment actionDialog;

    /**
     * Taken from the response's extra value and shown in the title by updateTitle.
     */
    private int totalCount;
    /**
     * This is the last page that loaded successfully, and load-more asks for currentPage + 1. A
     * failed request leaves it unchanged, so a retry asks for the same page again.
     */
    private int currentPage;
    /**
     * Records whether the running request is a refresh, so that finishSwipe and onViewCreated know
     * which indicator belongs to it.
     */
    private boolean refreshing;
    /**
     * Guards fetchFollowers so only one request runs at a time; calls made while it is true are
     * dropped.
     */
    private boolean loading;
    /**
     * Starts false, so load-more stays disabled until a full page has arrived.
     */
    private boolean hasMore;

    /**
     * Set by the first onRefresh; after that, onUserVisible no longer forces a refresh.
     */
    private boolean refreshRequested;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize views
        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        mViewSwipeRefresh.setLoadMoreEnabled(hasMore);
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.setAdapter(followerAdapter);

        // The empty view has to be wired before setState can show it.
        onActionClick();

        setState(state);
        mViewStateful.setOnScreenClickRefreshListener(this);

        // If the view was recreated while a request was still running, this shows again the
        // indicator matching that request's kind.
        if (state == PageState.CONTENT && loading) {
            if (refreshing) {
                mViewSwipeRefresh.setRefreshing(true);
            } else {
                mViewSwipeRefresh.setLoadingMore(true);
            }
        }
    }

    /**
     * Holds the row chosen for unfollowing between showing the dialog and the dialog's callback in
     * onItemSelected.
     */
    private UserProfile2 selectedFollower;

    private void showCancelFollowDialog(UserProfile2 profile) {
        // When the fragment is not visible, nothing happens and selectedFollower keeps its
        // previous value.
        if (isVisible()) {
            selectedFollower = profile;
            if (actionDialog == null) {
                actionDialog = ActionDialogFragment.newInstance(true,
                        ChoiceItem.create(R.id.action_item_cancel_follow,
                                getString(R.string.action_not_follow_her)));
            }
            actionDialog.showDialog(getChildFragmentManager());
        }
    }

    /**
     * Sends one follow or unfollow request. A please-wait indicator is shown in onStart and hidden
     * on either outcome. The subscription is registered as cancelable, so it can be dropped
     * together with the fragment's other requests.
     */
    private void changeFollow(final UserProfile2 profile, final boolean follow) {
        final Subscription requestSubscription =
                getDataRepository().changeFollowStatus(profile.getUid(), follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.w("onChangeFollow error = %1$s", t.getLocalizedMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        Timber.d("onChangeFollow result = %1$s", response.describe());
                        hideProgress();
                        // A code of 0 is treated as success. Any other code shows the response's
                        // description in a snackbar, but only while the fragment is visible.
                        if (response.code == 0) {
                            showShortToastResource(follow ? R.string.toast_follow_succeed : R.string.toast_cancel_follow_succeed);

                            // The adapter is not changed here; rows change only through the
                            // FollowStatusEvent and FollowerChangedEvent handlers bound in
                            // onCreate.
                            SyncTrigger.fetchFollowingBusinessmen();
                        } else {
                            if (isVisible()) {
                                showSnackbar(mViewSwipeRefresh, response.describe());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                });
        addCancelableSubscription(requestSubscription);
    }

    /**
     * Requests one page of 20 followers. Page 1 with refresh true replaces the list, and any other
     * call appends to it. If a request is already running, the call is ignored.
     */
    private void fetchFollowers(final boolean refresh, final int page) {
        if (!loading) {
            loading = true;
            refreshing = refresh;

            final Subscription requestSubscription =
                    getDataRepository().fetchBusinessmanFollowers(page, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<List<UserProfile2>>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.w("fetchBusinessmanFollower error = %1$s", t.getLocalizedMessage());
                            loading = false;
                            finishSwipe(refresh);
                            // A failed load shows the error screen only when there are no rows to
                            // keep showing; otherwise the existing rows stay visible.
                            if (followerAdapter.getItemCount() == 0) {
                                setState(PageState.ERROR);
                            } else {
                                setState(PageState.CONTENT);
                            }
                        }

                        @Override
                        public void onNext(Response2<List<UserProfile2>> response) {
                            Timber.d("fetchBusinessmanFollower result = %1$s", response.describe());
                            loading = false;
                            finishSwipe(refresh);
                            if (response.code == 0) {
                                totalCount = (int) response.extra;
                                currentPage = page;
                                // A refresh replaces all rows, for example after a pull. A
                                // load-more appends the page below the rows already shown.
                                if (refresh) {
                                    followerAdapter.setBusinessmen(response.data);
                                } else {
                                    followerAdapter.addBusinessmen(response.data);
                                }
                                // A full page suggests more may follow. For example, 20 rows set
                                // hasMore to true and 7 rows set it to false. When the last page
                                // holds exactly 20 rows, one extra request returns an empty page,
                                // which then turns hasMore off.
                                hasMore = response.data.size() >= 20;
                                setState(followerAdapter.getItemCount() > 0 ? PageState.CONTENT : PageState.EMPTY);
                            } else {
                                hasMore = false;
                                // Stored so that setState(ERROR) can show this text on the error
                                // screen.
                                setErrorText(response.describe());
                                if (isVisible() && mViewStateful != null) {
                                    showSnackbar(mViewStateful, response.describe());
                                }
                                setState(followerAdapter.getItemCount() == 0? PageState.ERROR : PageState.CONTENT);
                            }

                            // The title is shared with the activity, so it is changed only while
                            // this fragment is the one the user sees.
                            if (getUserVisibleHint()
                                    && isVisible()) {
                                updateTitle();
                            }
                            // The view may have been destroyed while the request was running,
                            // which leaves the bound field null.
                            if (mViewSwipeRefresh != null) {
                                mViewSwipeRefresh.setLoadMoreEnabled(hasMore);
                            }
                        }

                    });
            addCancelableSubscription(requestSubscription);
        }
    }

    /**
     * Stops only the indicator that matches the request's kind, and does nothing once the view is
     * gone.
     */
    private void finishSwipe(boolean refresh) {
        if (mViewSwipeRefresh != null) {
            if (refresh) {
                mViewSwipeRefresh.setRefreshing(false);
            } else {
                mViewSwipeRefresh.setLoadingMore(false);
            }
        }
    }

    // sets up the empty view's hint text and its button that switches the main tab
    private void onActionClick() {
        // If the stateful layout has no empty view, the hint and button are left unwired.
        View viewEmpty = mViewStateful.getEmptyView();
        if (viewEmpty != null) {
            TextView tvAction = (TextView) viewEmpty.findViewById(R.id.tv_go_nearby);
            tvAction.setText(R.string.content_follower_empty);

            Button btnGoNearby = (Button) viewEmpty.findViewById(R.id.btn_go_nearby);
            btnGoNearby.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = ActivityIntents.switchMainTabIntent(1);
                    startActivity(intent);
                }

            });
        }
    }

    /**
     * Uses the plain title when the state is not EMPTY and the count is not positive. Otherwise it
     * formats the count into the title; for example, EMPTY with 0 followers shows the count 0, and
     * CONTENT with 35 followers shows 35.
     */
    private void updateTitle() {
        if(state != PageState.EMPTY
                && totalCount <= 0) {
            getActivity().setTitle(R.string.label_business_followers_title);
        } else {
            getActivity().setTitle(String.format(Locale.CHINESE, getString(R.string.fmt_business_followers_title), totalCount));
        }
    }

    /**
     * On every visible transition the title is refreshed. Until the first onRefresh has run, the
     * swipe layout is also put into its refreshing state.
     */
    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible) {
            updateTitle();
            if (!refreshRequested) {
                mViewSwipeRefresh.setRefreshing(true);
            }
        }
    }

    @Override
    public void onSubscribeClick(int position, boolean subscribe) {
        // A position with no row returns null and is ignored.
        UserProfile2 profile = followerAdapter.getBusinessman(position);
        if (profile != null) {
            // Following goes through immediately, but unfollowing waits for confirmation in the
            // action dialog.
            if (subscribe) {
                changeFollow(profile, true);
            } else {
                showCancelFollowDialog(profile);
            }
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        UserProfile2 profile = followerAdapter.getBusinessman(pos);
        if (profile != null) {
            Intent intent = ActivityIntents.businessmanProfileIntent(profile.getUid());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        refreshRequested = true;
        // A refresh always restarts from page 1.
        fetchFollowers(true, 1);
    }

    @Override
    public void onLoadMore() {
        // If a request is already running, this call is dropped by the loading guard in
        // fetchFollowers.
        fetchFollowers(false, currentPage + 1);
    }

    @Override
    public void onItemSelected(int id) {
        super.onItemSelected(id);
        switch (id) {
            case R.id.action_item_cancel_follow:
                if (selectedFollower != null) {
                    changeFollow(selectedFollower, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followerAdapter = new BusinessmanFollowerAdapter(getActivity());
        // The casts choose between the two setListener overloads, since this fragment implements
        // both listener types.
        followerAdapter.setListener((BusinessmanFollowerAdapter.FollowBusinessmanListener) this);
        followerAdapter.setListener((OnItemClickListener) this);

        // These handlers are registered once per fragment and can fire while no view is bound,
        // which is why they go through setState or check visibility before touching views.
        bindSubscription(FollowStatusEvent.class,
                new Action1<FollowStatusEvent>() {

                    @Override
                    public void call(FollowStatusEvent e) {
                        // Failed follow changes leave the row's status as it was.
                        if (e.succeeded) {
                            followerAdapter.changeSubscribeStatusByUid(e.uid, e.subscribed);
                        }
                    }

                });

        bindSubscription(FollowerChangedEvent.class,
                new Action1<FollowerChangedEvent>() {

                    @Override
                    public void call(FollowerChangedEvent f) {
                        // Only a false following acts: it removes the row whose uid equals f.uid
                        // and then picks CONTENT or EMPTY from what remains.
                        if (!f.following) {
                            followerAdapter.removeByUid(f.uid);
                            setState(followerAdapter.getItemCount() > 0 ? PageState.CONTENT : PageState.EMPTY);
                            if (getUserVisibleHint()
                                    && isVisible()) {
                                updateTitle();
                            }
                        }
                    }

                });

        bindSubscription(IdNameEvent.class,
                new Action1<IdNameEvent>() {

                    @Override
                    public void call(IdNameEvent e) {
                        // Updates the remark name on the row whose uid matches the event's id.
                        followerAdapter.setRemarkNameByUid(e.id, e.name);
                    }

                });

        bindSubscription(DataEvent.class,
                new Action1<DataEvent>() {

                    @Override
                    public void call(DataEvent e) {
                        // While visible, the refresh runs through the swipe layout's indicator;
                        // otherwise page 1 is fetched directly, with no indicator.
                        if (isVisible()) {
                            mViewSwipeRefresh.setRefreshing(true);
                        } else {
                            fetchFollowers(true, 1);
                        }
                    }

                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_businessman_followers, container, false);
        // Fills the @Bind fields from the inflated view. They stay null until this runs, and again
        // after onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is what the null checks in the async callbacks rely
        // on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onScreenClick(View v) {
        // A tap is ignored while a request is running. Otherwise the progress screen is shown and
        // page 1 is reloaded.
        if (!loading) {
            setState(PageState.PROGRESS);
            fetchFollowers(true, 1);
        }
    }

}
