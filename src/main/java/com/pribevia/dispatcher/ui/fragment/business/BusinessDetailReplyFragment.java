/*
 * Shows the replies of one feed and keeps them current from two directions. Local Realm queries
 * push stored replies, pending drafts and staff names into the adapter whenever those tables
 * change. Server fetches of 20-reply pages report only their outcome, as a ReplyListEvent on RxBus
 * with state 1 (started), 2 (failed) or 3 (succeeded). The fragment's own subscriber turns that
 * event into adapter footer state and the page counter. Long-pressing a reply opens an action
 * dialog whose choice comes back through onItemSelected, using the position saved in
 * selectedPosition. The host activity must implement BusinessDetailListener, and feedId must be
 * read in onCreate before any query or fetch uses it.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Feed3;
import com.pribevia.dispatcher.data.model.FeedReply;
import com.pribevia.dispatcher.data.model.PendingReply;
import com.pribevia.dispatcher.event.FeedReplySentEvent;
import com.pribevia.dispatcher.event.ReplyListEvent;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessDetailPagerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessDetailReplyAdapter;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.ui.widget.NoConflictRecyclerView;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class BusinessDetailReplyFragment extends BusinessDetailPagerAdapter.BusinessDetailPage implements BusinessDetailReplyAdapter.OnReplyEventListener {

    /**
     * Read from the arguments in onCreate and left at 0 if there are none; refreshPage treats 0 as
     * "not ready yet".
     */
    private long feedId;

    @Bind(R.id.rv)
    NoConflictRecyclerView mRv;
    /**
     * Highest page number whose fetch returned at least one reply; refresh and the scroll listener
     * ask for page + 1, so the first such request is page 1.
     */
    private int page = 0;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks for null because
     * callbacks can arrive after detaching.
     */
    private BusinessDetailPagerAdapter.BusinessDetailListener listener;

    private BusinessDetailReplyAdapter adapter;

    /**
     * Time in milliseconds of the last load started by scrolling, used for the 500 ms throttle.
     */
    private long lastLoadTime;
    /**
     * Set while a page request is in flight so fetchList drops, rather than queues, overlapping
     * calls; reset in onNext and onError.
     */
    private boolean loading;
    /**
     * Saved on long press because the dialog callback only reports the chosen action id, not which
     * reply it was for.
     */
    private int selectedPosition;
    /**
     * Kept so a successful delete can dismiss the dialog; on failure the dialog stays open.
     */
    private ActionDialogFragment actionDialog;
    /**
     * Set when refreshPage runs before feedId is known, so that onCreate fetches page 1 once the
     * id has been read.
     */
    private boolean pendingReload;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BusinessDetailReplyFragment() {
    }

    /**
     * The argument key must match the one onCreate reads, or feedId stays 0.
     */
    public static BusinessDetailReplyFragment newInstance(long feedId) {
        BusinessDetailReplyFragment fragment = new BusinessDetailReplyFragment();
        Bundle args = new Bundle();
        args.putLong("business_feed_detail_id", feedId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers three live Realm subscriptions as cancelable. The async queries first emit an
     * unloaded result, which the filters drop; after that each change to the queried table
     * re-emits, so the adapter follows the database without further calls.
     */
    private void loadData() {
        addCancelableSubscription(getUserRealm().where(FeedReply.class)
                .equalTo("feedId", feedId)
                .findAllSortedAsync("addTime", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<FeedReply>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedReply> items) {
                        return items.isLoaded();
                    }
                })
                .subscribe(new Action1<RealmResults<FeedReply>>() {
                    @Override
                    public void call(RealmResults<FeedReply> items) {
                        Timber.d("loadData replies size= %1$d", items.size());
                        // copyFromRealm gives the adapter standalone copies that are not tied to
                        // the live results.
                        adapter.setForwardItems(getUserRealm().copyFromRealm(items));
                    }
                }));

        // Pending replies with action 3 for this feed, oldest first, are rebuilt as FeedReply
        // items with AppUtils.buildFeedComment and the current user, so drafts can be listed next
        // to sent replies.
        addCancelableSubscription(getUserRealm().where(PendingReply.class)
                .equalTo("action", 3)
                .equalTo("feedId", feedId)
                .findAllSortedAsync("timestamp", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<PendingReply>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<PendingReply> replies) {
                        return replies.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<PendingReply>, List<FeedReply>>() {
                    @Override
                    public List<FeedReply> call(RealmResults<PendingReply> pendingReplies) {
                        List<FeedReply> replies = new ArrayList<>();
                        for (PendingReply reply : pendingReplies) {
                            FeedReply item = AppUtils.buildFeedComment(reply, getCurrentUser());
                            replies.add(item);
                        }
                        return replies;
                    }
                })
                .subscribe(new Action1<List<FeedReply>>() {
                    @Override
                    public void call(List<FeedReply> replies) {
                        Timber.d("loadData draftReplies size = %1$d", replies.size());
                        adapter.setDraftItems(replies);

                        // Each change to the draft set also asks the host to refresh the feed
                        // detail.
                        if (listener != null) {
                            listener.refreshDetail();
                        }
                    }
                }));

        // Keeps the adapter's user-id-to-name map current for display.
        addCancelableSubscription(AppUtils.observeStaffNames(getUserRealm())
                .subscribe(new Action1<LongSparseArray<String>>() {
                    @Override
                    public void call(LongSparseArray<String> nameMapper) {
                        adapter.setNameMapper(nameMapper);
                    }
                }));
    }

    /**
     * Requests one page of 20 replies for this feed. The response is not applied here: its outcome
     * is posted as a ReplyListEvent and handled by the subscriber set up in onCreate. If a request
     * is already running, the call does nothing.
     */
    private void fetchList(final int pageNumber) {
        if (!loading) {
            loading = true;
            addCancelableSubscription(getDataRepository()
                    .fetchFeedReplies(feedId, pageNumber, 20)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Integer>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onStart() {
                            // Posted before the request runs, so the list can show its loading
                            // footer.
                            RxBus.getInstance().post(new ReplyListEvent(feedId,
                                    pageNumber,
                                    1));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "fetchList onError = %1$s", e.getMessage());
                            // Cleared so that a later refresh or scroll can retry the same page.
                            loading = false;

                            ReplyListEvent event = new ReplyListEvent(feedId,
                                    pageNumber,
                                    2);
                            RxBus.getInstance().post(event);
                        }

                        @Override
                        public void onNext(Response2<Integer> response) {
                            Timber.d("fetchList onNext %1$s", response.describe());
                            loading = false;

                            ReplyListEvent event;
                            // Code 0 means success, and response.data is the number of replies on
                            // the page, passed on as event.count; any other code becomes a failure
                            // event carrying the described message.
                            if (response.code == 0) {
                                event = new ReplyListEvent(feedId, pageNumber, 3);
                                event.count = response.data;
                            } else {
                                event = new ReplyListEvent(feedId, pageNumber, 2);
                                event.message = response.describe();
                            }
                            RxBus.getInstance().post(event);
                        }
                    }));
        }
    }

    /**
     * Builds the dialog choices for one reply. Delete is offered only when the current user wrote
     * the reply or authored the feed, and the reply is not a draft. For example, another user's
     * sent reply on the current user's feed gets copy and delete, while the current user's own
     * draft gets copy only. With no listener, the author check is false.
     */
    private void showReplyActions(int position) {
        FeedReply reply = adapter.getItem(position);
        selectedPosition = position;

        boolean isSelf = (reply.getUserId() == getCurrentUser().getId());
        Feed3 detail = null;
        if (listener != null) {
            detail = listener.getDetail();
        }
        boolean isAuthor = (detail != null && detail.getUserId() == getCurrentUser().getId());
        boolean isOwner = (isSelf || isAuthor);
        boolean visible = (isOwner && !reply.isDraft());

        final ChoiceItem[] items;
        if (visible) {
            items = new ChoiceItem[2];
            items[0] = ChoiceItem.create(R.id.action_item_copy, getString(R.string.copy_reply));
            items[1] = ChoiceItem.create(R.id.action_item_delete_reply, getString(R.string.action_item_delete_reply));
        } else {
            items = new ChoiceItem[1];
            items[0] = ChoiceItem.create(R.id.action_item_copy, getString(R.string.copy_reply));
        }
        actionDialog = ActionDialogFragment.newInstance(items);
        actionDialog.show(getChildFragmentManager(), "DeleteReplyDialogFragment");
    }

    /**
     * Deletes the reply at the saved position on the server. If the reply or the feed detail is
     * missing, nothing happens and the dialog stays open.
     */
    private void deleteReply() {
        FeedReply reply = adapter.getItem(selectedPosition);
        if (reply != null && listener != null) {
            Feed3 detail = listener.getDetail();
            if (detail != null) {
                addCancelableSubscription(getDataRepository()
                        .deleteFeedReply(detail.getId(), reply.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onStart() {
                                // The progress indicator is hidden again in both onNext and
                                // onError.
                                showPleaseWait();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                Timber.e(e, "deleteBusinessFeedsReply onError = %1$s", e.getLocalizedMessage());
                                Snackbar.make(mRv, AppUtils.getErrorMessage(getContext(), e), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                hideProgress();
                                if (response.code == 0) {
                                    // On success, page 1 is reloaded, the dialog is closed and the
                                    // host is told to refresh its detail.
                                    fetchList(1);
                                    actionDialog.dismiss();
                                    if (listener != null) {
                                        listener.refreshDetail();
                                        listener.toggleLike();
                                    }
                                } else {
                                    showSnackbar(mRv, response.describe());
                                }
                            }
                        }));
            }
        }
    }

    @Override
    public void refresh() {
        // Asks for the page after the last one that returned replies.
        fetchList(page + 1);
    }

    @Override
    public void onItemClick(int position) {
        FeedReply reply = adapter.getItem(position);
        // Scrolls only to replies the host's matches check accepts.
        if (listener != null && listener.matches(reply)) {
            scrollToPosition(position);
        }
    }

    @Override
    public void onUserClick(long userId) {
        if (listener != null) {
            listener.forwardTo(userId);
        }
    }

    @Override
    public void refreshPage() {
        // feedId is 0 before onCreate reads the arguments, so the reload is deferred through
        // pendingReload.
        if (feedId == 0) {
            pendingReload = true;
        } else {
            fetchList(1);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        showReplyActions(position);
    }

    public int findPositionById(long id) {
        // Passes the lookup to the adapter; the returned position is the adapter's value for this
        // id.
        return adapter.findPosition(id);
    }

    @Override
    public void onAvatarClick(int position) {
        FeedReply reply = adapter.getItem(position);
        if (listener != null) {
            listener.forwardTo(reply.getUserId());
        }
    }

    @Override
    public void onNameClick(int position) {
        FeedReply reply = adapter.getItem(position);
        if (listener != null) {
            listener.forwardTo(reply.getUserId());
        }
    }

    @Override
    public void onItemSelected(int id) {
        // The ids match the ChoiceItem ids built in showReplyActions; any other id is ignored.
        switch (id) {
            case R.id.action_item_copy:
                FeedReply reply = adapter.getItem(selectedPosition);
                if (reply != null) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("评论", reply.getReplyDetail());
                    // A null clipboard service is skipped, so the copy silently does nothing.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                }
                break;
            case R.id.action_item_delete_reply:
                deleteReply();
                break;
        }
    }

    /**
     * Waits 300 ms, asks the host to show the reply page, then scrolls. mRv is checked again
     * inside the task because unbind in onDestroyView can set it to null before the delay ends.
     */
    public void scrollToPosition(final int position) {
        mRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                Timber.d("scrollCommentTo pos = %1$d", position);
                if (listener != null) {
                    listener.openReplyPage();
                }
                if (mRv != null) {
                    mRv.smoothScrollToPosition(position);
                }
            }
        }, 300);
    }

    /**
     * Inserts a local draft just after the last visible row, clamped to the last adapter index.
     * For example, with row 7 visible and 5 items the draft goes to min(8, 4) = 4, and the list
     * then scrolls there.
     */
    public void addReply(String reply) {
        int pos = ((LinearLayoutManager) mRv.getLayoutManager())
                .findLastVisibleItemPosition() + 1;
        int max = Math.min(pos, adapter.getItemCount() - 1);
        adapter.addDraftAppoint(reply, max);
        scrollToPosition(max);
    }

    // Loads the next page near the end of the list, at most once every 500 ms.
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are considered, and only while the adapter is idle, so no load
            // starts during loading or error footers.
            if (dy > 0 && adapter.isIdle()) {
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                long ctm = System.currentTimeMillis();
                long diff = ctm - lastLoadTime;
                // Triggers when at most one item lies past the last visible row. With 20 items, a
                // last visible index of 19 gives 1 and loads; 18 gives 2 and does not.
                // lastLoadTime is updated even when fetchList then skips because a load is
                // running.
                if ((totalItemCount - lastVisibleItem) <= 1 && diff >= 500) {
                    // Posted so that fetchList runs after the current scroll callback rather than
                    // inside it.
                    mRv.post(new Runnable() {
                        @Override
                        public void run() {
                            fetchList(page + 1);
                        }
                    });
                    lastLoadTime = ctm;
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context stops the attach with a
        // RuntimeException.
        if (context instanceof BusinessDetailPagerAdapter.BusinessDetailListener) {
            listener = (BusinessDetailPagerAdapter.BusinessDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than in onCreateView, so it survives view recreation;
        // it must exist before loadData and the bus subscriptions use it.
        adapter = new BusinessDetailReplyAdapter(getContext(), getCurrentUser());
        Bundle args = getArguments();
        if (args != null) {
            feedId = args.getLong("business_feed_detail_id");
        }
        if (pendingReload) {
            pendingReload = false;
            fetchList(1);
        }
        loadData();

        // Reacts to a sent reply for this feed that has a positive server id. resolveDraftAppoint
        // first tries to turn the local draft with the reply's id into the server entry. If no
        // draft matches, a special entry is added after the last visible row, clamped to the last
        // index in the same way as addReply.
        bindSubscription(FeedReplySentEvent.class, new Action1<FeedReplySentEvent>() {
            @Override
            public void call(FeedReplySentEvent sentEvent) {
                // Ignores events for other feeds and those with no positive reply id.
                if (sentEvent.reply.getFeedId() == feedId) {
                    if (sentEvent.replyId > 0) {
                        if (!adapter.resolveDraftAppoint(sentEvent.reply.getId(), sentEvent.replyId)) {
                            int lastPos = ((LinearLayoutManager) mRv.getLayoutManager())
                                    .findLastVisibleItemPosition();
                            int max = Math.min(lastPos + 1, adapter.getItemCount() - 1);
                            adapter.addSpecialAppoint(sentEvent.replyId, max);
                        }
                    }
                }
            }
        });

        // Applies the outcome of fetchList. Events for page 1 (reloads) never change the adapter's
        // loading, error or idle footer; only later pages do.
        bindSubscription(ReplyListEvent.class, new Action1<ReplyListEvent>() {
            @Override
            public void call(ReplyListEvent event) {
                if (event.feedId == feedId) {
                    boolean skip = (event.page == 1);
                    switch (event.state) {
                        case 1:
                            if (!skip) {
                                adapter.setLoading();
                            }
                            break;
                        case 2:
                            if (!skip) {
                                adapter.setError();
                            }
                            if (listener != null) {
                                listener.openForwardPage();
                            }
                            // The message is shown only while the fragment is visible and resumed,
                            // and only when non-empty, so the server-failure path shows one and
                            // the onError path, which sets no message, does not.
                            if (isVisible() && isResumed() && !TextUtils.isEmpty(event.message)) {
                                showSnackbar(mRv, event.message);
                            }
                            break;
                        case 3:
                            // page advances only when the page had replies, so an empty page is
                            // asked for again on the next load.
                            if (event.count > 0) {
                                page = event.page;
                            }
                            if (listener != null) {
                                listener.openForwardPage();
                            }

                            // A full page of 20 is taken to mean more may follow; fewer puts the
                            // adapter in its end state. This applies to page 1 as well.
                            boolean hasMore = event.count >= 20;
                            adapter.toggleEndState(hasMore);
                            if (!skip) {
                                adapter.setIdle();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_business_detail_list, container, false);
        // Fills mRv; it is null before this and after onDestroyView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRv back to null through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses a vertical linear layout, which the casts to LinearLayoutManager in addReply, the
        // scroll listener and the sent-reply handler depend on.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        mRv.addOnScrollListener(scrollListener);
        // While the host reports isLiked, each touch calls refreshReplies and is consumed, so the
        // list itself does not receive it.
        mRv.setOnTouchListener(new RecyclerView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null && listener.isLiked()) {
                    listener.refreshReplies();
                    return true;
                }
                return false;
            }
        });

        // Set after the view is built so the adapter's click and long-click callbacks reach this
        // fragment.
        adapter.setListener(this);
    }
}
