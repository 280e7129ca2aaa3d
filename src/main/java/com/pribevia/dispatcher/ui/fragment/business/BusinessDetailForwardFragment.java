/*
 * Shows one business feed's forwards as a paged list, as one page of a pager of detail tabs.
 * fetchList requests pages of up to 20 forwards and reports only by posting FeedLoadEvents on the
 * RxBus. loadData keeps the adapter's items in step with a live Realm query of this feed's stored
 * FeedMessages, newest first. The fragment listens to its own load events to update the adapter's
 * loading, idle and error states and the paging cursor lastItemId. It refetches from the top on
 * refresh, on pull-to-refresh or on a forward event involving this feed, and scrolling near the
 * end pages onward with the cursor.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.FeedMessage;
import com.pribevia.dispatcher.event.FeedForwardedEvent;
import com.pribevia.dispatcher.event.FeedLoadEvent;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessDetailPagerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessDetailForwardAdapter;
import com.pribevia.dispatcher.ui.widget.NoConflictRecyclerView;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import timber.log.Timber;
public class BusinessDetailForwardFragment extends BusinessDetailPagerAdapter.BusinessDetailPage
        implements SwipeRefreshLayout.OnRefreshListener, BusinessDetailForwardAdapter.OnForwardEventListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach, so every use checks for null.
     */
    private BusinessDetailPagerAdapter.BusinessDetailListener listener;
    @Bind(R.id.rv)
    NoConflictRecyclerView mRv;
    private BusinessDetailForwardAdapter adapter;
    /**
     * Zero until onCreate reads it from the arguments; refresh treats zero as not yet initialized.
     */
    private long feedId;
    /**
     * Paging cursor: the last id returned by a successful fetch, passed to the next loadMore.
     */
    private long lastItemId;
    /**
     * Set when refresh arrives before onCreate has read feedId; onCreate then performs the
     * deferred first fetch.
     */
    private boolean pendingLoad;
    /**
     * Blocks overlapping fetches. It is set before a request and cleared in onError or onNext, so
     * calls made while one is in flight are dropped, not queued.
     */
    private boolean loading;
    /**
     * Time of the last scroll-triggered loadMore, used to space them at least 500 ms apart. It
     * starts at 0, so the first one is never held back.
     */
    private long lastLoadTime;

    public BusinessDetailForwardFragment() {
        // Required empty public constructor
    }

    public static BusinessDetailForwardFragment newInstance(long feedId) {
        BusinessDetailForwardFragment fragment = new BusinessDetailForwardFragment();
        Bundle args = new Bundle();
        args.putLong("business_feed_detail_id", feedId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * snapshotId 0 asks for the first page; any other value is a cursor from an earlier result.
     * Results are not applied here: each stage is posted as a FeedLoadEvent for the subscriber
     * bound in onCreate.
     */
    private void fetchList(final long snapshotId) {
        if (loading) {
            return;
        }
        loading = true;
        // load state: 1 = started, 2 = failed, 3 = succeeded
        addCancelableSubscription(
                getDataRepository().fetchForwardList(feedId, snapshotId, 20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Pair<Integer, Long>>>() {
                            @Override
                            public void onStart() {
                                // The start event carries the requested snapshotId, so a refresh
                                // start has lastId 0 and a load-more start has a nonzero id.
                                RxBus.getInstance().post(new FeedLoadEvent(feedId,
                                        snapshotId, 1));
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "fetchList onError = %1$s", throwable.getMessage());
                                loading = false;
                                FeedLoadEvent loadEvent
                                        = new FeedLoadEvent(feedId, snapshotId, 2);
                                RxBus.getInstance().post(loadEvent);
                            }

                            @Override
                            public void onNext(Response2<Pair<Integer, Long>> response) {
                                Timber.d("fetchList onNext %1$s", response.describe());
                                loading = false;
                                FeedLoadEvent loadEvent;
                                if (response.code == 0) {
                                    // Result events carry the id returned in response.data.second,
                                    // not the requested one. response.data.first is the item count
                                    // that decides whether more pages may exist.
                                    loadEvent = new FeedLoadEvent(feedId,
                                            response.data.second, 3);
                                    loadEvent.count = response.data.first;
                                } else {
                                    loadEvent = new FeedLoadEvent(feedId,
                                            response.data.second, 2);
                                    loadEvent.errorMessage = response.describe();
                                }
                                RxBus.getInstance().post(loadEvent);
                            }
                        })
        );
    }

    /**
     * Both subscriptions stay live: every change to the stored rows or to the staff names pushes a
     * fresh list or name map into the adapter.
     */
    private void loadData() {
        addCancelableSubscription(
                getUserRealm().where(FeedMessage.class)
                        .equalTo("feedId", feedId)
                        .findAllSortedAsync("createTime", Sort.DESCENDING)
                        .asObservable()
                        .filter(new Func1<RealmResults<FeedMessage>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<FeedMessage> feedMessages) {
                                return feedMessages.isLoaded();
                            }
                        })
                        .subscribe(new Action1<List<FeedMessage>>() {
                            @Override
                            public void call(List<FeedMessage> list) {
                                Timber.d("loadData size = %1$d, feedId = %2$d",
                                        list.size(), feedId);
                                adapter.setItems(list);
                            }
                        })
        );
        // A staff id to name map given to the adapter, re-sent whenever it changes.
        addCancelableSubscription(AppUtils.observeStaffNames(getUserRealm())
                .subscribe(new Action1<LongSparseArray<String>>() {
                    @Override
                    public void call(LongSparseArray<String> names) {
                        adapter.setNameMapper(names);
                    }
                }));
    }

    @Override
    public void onItemClick(int position) {
        // Passes the clicked item's forwarded feed id, not this fragment's feedId, to the host's
        // replyTo.
        FeedMessage item = adapter.getItem(position);
        if (listener != null) {
            listener.replyTo(item.getForwardFeedId());
        }
    }

    /**
     * The pager may call this before onCreate. With feedId still 0, the fetch is deferred through
     * pendingLoad instead of being sent for feed 0.
     */
    @Override
    public void refresh() {
        if (feedId == 0) {
            pendingLoad = true;
        } else {
            fetchList(0);
        }
    }

    @Override
    public void onActionClick() {
        loadMore();
    }

    /**
     * Pull-to-refresh always restarts from the first page, with snapshot 0.
     */
    @Override
    public void onRefresh() {
        fetchList(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host activity cannot receive the reply and refresh callbacks.
        if (context instanceof BusinessDetailPagerAdapter.BusinessDetailListener) {
            listener = (BusinessDetailPagerAdapter.BusinessDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, not in onCreateView, so that loadData and the event handlers below
        // have it before any view exists and it outlives view recreation.
        adapter = new BusinessDetailForwardAdapter(getContext(), getCurrentUser());
        Bundle args = getArguments();
        if (args != null) {
            feedId = args.getLong("business_feed_detail_id");
        }

        // Runs after feedId is read, so a refresh requested before onCreate fetches the right
        // feed.
        if (pendingLoad) {
            fetchList(0);
            pendingLoad = false;
        }

        loadData();

        bindSubscription(FeedForwardedEvent.class, new Action1<FeedForwardedEvent>() {
            @Override
            public void call(FeedForwardedEvent forwardedEvent) {
                // Refetch from the top when this feed is the forwarding or the origin feed.
                if (forwardedEvent.forwardFeedId == feedId || forwardedEvent.originFeedId == feedId) {
                    fetchList(0);
                }
            }
        });

        bindSubscription(FeedLoadEvent.class, new Action1<FeedLoadEvent>() {
            @Override
            public void call(FeedLoadEvent feedLoadEvent) {
                // Every instance receives every feed's events on the bus, and only this feed's are
                // handled.
                if (feedLoadEvent.feedId != feedId) {
                    return;
                }
                // A lastId of 0 marks a refresh, whose progress is not mirrored in the adapter's
                // loading state. For example, loadMore with cursor 57 posts a start event with
                // lastId 57, so the adapter shows loading, while onRefresh posts lastId 0 and the
                // adapter is left alone.
                boolean refresh = feedLoadEvent.lastId == 0;
                switch (feedLoadEvent.type) {
                    case 1: // started
                        if (!refresh) {
                            adapter.setLoading();
                        }
                        break;
                    case 3: // succeeded
                        lastItemId = feedLoadEvent.lastId;
                        // Pages hold up to 20 items, so a full page means more may exist: a count
                        // of 20 passes true and a count of 7 passes false.
                        adapter.toggleEndState(feedLoadEvent.count >= 20);
                        if (!refresh) {
                            adapter.setIdle();
                        }
                        break;
                    case 2: // failed
                        if (!refresh) {
                            adapter.setError();
                        }
                        // The message appears only while this page is visible and resumed, so
                        // pager tabs in the background stay quiet.
                        if (isVisible() && isResumed() && !TextUtils.isEmpty(feedLoadEvent.errorMessage)) {
                            showSnackbar(mRv, feedLoadEvent.errorMessage);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_detail_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // The adapter comes from onCreate, so a recreated view reattaches the same adapter with
        // the items it already holds.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        mRv.addOnScrollListener(scrollListener);
        // While the host reports isLiked, any touch on the list makes the host refresh replies and
        // is consumed, so the list itself gets no scroll or click.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (listener != null && listener.isLiked()) {
                    listener.refreshReplies();
                    result = true;
                }
                return result;
            }
        });
        adapter.setListener(this);
    }

    /**
     * Continues from the cursor of the last successful page. Before any success the cursor is 0,
     * which fetches the first page like a refresh.
     */
    public void loadMore() {
        fetchList(lastItemId);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls while the adapter reports idle can trigger a page.
            if (dy > 0 && adapter.isIdle()) {
                LinearLayoutManager lm = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                int lastPos = lm.findLastVisibleItemPosition();
                int count = adapter.getItemCount();
                long now = System.currentTimeMillis();
                long maxTs = now - lastLoadTime;
                // Fires when the last visible position is the last or second-to-last item. For
                // example, with 21 items and lastPos 20, 21 - 20 = 1 triggers, while lastPos 19
                // gives 2 and does not. The 500 ms gap stops a burst of scroll callbacks from
                // piling up requests.
                if (count - lastPos <= 1 && maxTs >= 500) {
                    // Posting defers loadMore until after the current scroll callback has
                    // returned.
                    mRv.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                    // Stamped when the load is scheduled, not when it finishes, so the 500 ms
                    // spacing counts from the trigger.
                    lastLoadTime = now;
                }
            }
        }
    };
}
