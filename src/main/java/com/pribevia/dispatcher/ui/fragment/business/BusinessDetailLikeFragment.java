/*
 * Shows who liked one business feed item in a recycler view and pages that list in from the data
 * repository. The rows come from a Realm query on FeedFavorInfo for the feed id. Each fetch in
 * loadPage only reports a count, and it reports its progress as LikeListEvent posts on RxBus:
 * state 1 started, 2 failed, 3 succeeded. The LikeListEvent handler bound in onCreate turns those
 * posts into the current page number and the adapter's footer state. The loading flag allows only
 * one fetch at a time.
 */
package com.pribevia.dispatcher.ui.fragment.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.pribevia.dispatcher.data.model.FeedFavorInfo;
import com.pribevia.dispatcher.event.FeedLikeEvent;
import com.pribevia.dispatcher.event.LikeListEvent;
import com.pribevia.dispatcher.ui.adapter.contacts.BusinessDetailPagerAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.BusinessDetailLikeAdapter;
import com.pribevia.dispatcher.ui.widget.NoConflictRecyclerView;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Use the {@link BusinessDetailLikeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BusinessDetailLikeFragment extends BusinessDetailPagerAdapter.BusinessDetailPage implements SwipeRefreshLayout.OnRefreshListener, BusinessDetailLikeAdapter.OnLikeEventListener {

    /**
     * Argument key under which newInstance stores the feed id that onCreate reads back into
     * detailId.
     */
    private static final String ARG_DETAIL_ID = "business_feed_detail_id";

    private long detailId;
    /**
     * Last page that succeeded with a count above zero; it starts at 0, so the first next-page
     * request asks for page 1.
     */
    private int page = 0;

    private BusinessDetailLikeAdapter adapter;
    private BusinessDetailPagerAdapter.BusinessDetailListener listener;
    /**
     * True while a fetch is in flight; loadPage returns early while it is set, and onNext or
     * onError clears it.
     */
    private boolean loading;
    /**
     * Time in ms of the last scroll-triggered load, used to keep those loads at least 500 ms
     * apart.
     */
    private long lastLoadTime;
    /**
     * Set by refresh while detailId is still 0, so that onCreate runs the first-page load once the
     * id has been read.
     */
    private boolean loadPending;

    @Bind(R.id.rv) NoConflictRecyclerView mRv;

    public static BusinessDetailLikeFragment newInstance(long detailId) {
        BusinessDetailLikeFragment fragment = new BusinessDetailLikeFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DETAIL_ID, detailId);
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Ignores upward or zero scrolls, and any scroll while the adapter does not report
            // itself idle.
            if (dy <= 0 || !adapter.isIdle()) return;
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = lm.findLastVisibleItemPosition();
            int total = adapter.getItemCount();
            long now = System.currentTimeMillis();
            long interval = now - lastLoadTime;
            // Load the next page near the end of the list, at most every 500 ms
            if ((total - position) <=1 && interval >= 500) {
                // Posting runs loadPage outside the scroll callback; for example, with 20 items
                // and last visible position 19, 20 - 19 = 1 triggers a load of page + 1.
                mRv.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(page + 1);
                    }
                });
                // The throttle time is taken when the load is queued, not when it runs.
                lastLoadTime = now;
            }
        }
    };

    private void loadPage(final int pageNumber) {
        if (loading) return;
        loading = true;
        // Asks for 20 entries per page; the response data is an Integer count, while the rows
        // reach the adapter only through the Realm query in loadData.
        Subscription subscription = getDataRepository().fetchFeedFavorList(detailId, pageNumber, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onStart() {
                        // Posts state 1 before the request; the handler shows the loading footer
                        // only for pages after the first.
                        LikeListEvent event = new LikeListEvent(detailId, pageNumber, 1);
                        RxBus.getInstance().post(event);
                    }
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchList onError = %1$s", e.getMessage());
                        // Clears the guard so later loads can run, then posts state 2 with no
                        // message, so the handler shows no snackbar.
                        loading = false;
                        LikeListEvent event = new LikeListEvent(detailId, pageNumber, 2);
                        RxBus.getInstance().post(event);
                    }
                    @Override
                    public void onNext(Response2<Integer> response2) {
                        Timber.d("fetchList onNext %1$s", response2.describe());
                        loading = false;
                        LikeListEvent event;
                        // Code 0 is success and carries the count; any other code is posted as a
                        // failure, with the response description as its message.
                        if (response2.code == 0) {
                            event = new LikeListEvent(detailId, pageNumber, 3);
                            event.count = response2.data;
                        } else {
                            event = new LikeListEvent(detailId, pageNumber, 2);
                            event.message = response2.describe();
                        }
                        RxBus.getInstance().post(event);
                    }
                });
        addCancelableSubscription(subscription);
    }

    private void loadData() {
        // Async query of this feed's likes, oldest addTime first; the filter drops emissions that
        // are not loaded yet, and each later emission hands the whole list to the adapter.
        Subscription dataSubscription = getUserRealm().where(FeedFavorInfo.class)
                .equalTo("feedId", this.detailId)
                .findAllSortedAsync("addTime", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<FeedFavorInfo>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<FeedFavorInfo> realmResults) {
                        return realmResults.isLoaded();
                    }
                })
                .subscribe(new Action1<List<FeedFavorInfo>>() {
                    @Override
                    public void call(List<FeedFavorInfo> feedFavorInfos) {
                        Timber.d("loadData size = %1$d", feedFavorInfos.size());
                        adapter.setItems(feedFavorInfos);
                    }
                });
        addCancelableSubscription(dataSubscription);
        // Replaces the adapter's staff id-to-name map each time the observable emits.
        Subscription staffSubscription = AppUtils.observeStaffNames(getUserRealm()).subscribe(new Action1<LongSparseArray<String>>() {
            @Override
            public void call(LongSparseArray<String> map) {
                adapter.setNameMapper(map);
            }
        });
        addCancelableSubscription(staffSubscription);
    }

    @Override
    public void onItemClick(int position) {
        // Hands the liking user's id to the host through forwardTo, but only while attached.
        FeedFavorInfo item = adapter.getItem(position);
        if (listener != null){
            listener.forwardTo(item.getUserId());
        }
    }

    @Override
    public void refresh() {
        // detailId is 0 until onCreate reads the argument, so a refresh that comes earlier is
        // deferred through loadPending.
        if (detailId == 0) {
            loadPending = true;
        } else {
            loadPage(1);
        }
    }

    @Override
    public void onActionClick() {
        // Adapter action that requests the page after the last successful one.
        loadPage(page + 1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        loadPage(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BusinessDetailListener; otherwise attaching throws.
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
        Bundle args = getArguments();
        if (args != null) {
            detailId = args.getLong(ARG_DETAIL_ID);
        }
        // Runs the deferred first-page load only after detailId has been set above.
        if (loadPending) {
            loadPending = false;
            loadPage(1);
        }
        loadData();
        adapter = new BusinessDetailLikeAdapter(getContext());

        bindSubscription(FeedLikeEvent.class, new Action1<FeedLikeEvent>() {
            @Override
            public void call(FeedLikeEvent likeEvent) {
                // A FeedLikeEvent whose feedId equals this id reloads the first page.
                if (likeEvent.feedId == detailId){
                    loadPage(1);
                }
            }
        });
        bindSubscription(LikeListEvent.class, new Action1<LikeListEvent>() {
            @Override
            public void call(LikeListEvent loadMoreEvent) {
                // RxBus is shared, so events for other feeds are ignored.
                if (loadMoreEvent.feedId != detailId) return;
                boolean firstPage = loadMoreEvent.page == 1;
                switch (loadMoreEvent.state){
                    case 3:
                        // An empty result leaves page unchanged, so the next request asks for the
                        // same page again; for example, page 2 returning count 0 keeps page at 1.
                        if (loadMoreEvent.count > 0) {
                            page = loadMoreEvent.page;
                        }
                        // A full page passes true and a shorter one passes false; for example, a
                        // count of 20 gives true and a count of 7 gives false.
                        adapter.toggleEndState(loadMoreEvent.count >= 20);
                        // First-page loads come from refreshes, so they leave the footer's
                        // load-more state alone.
                        if (!firstPage) {
                            adapter.setIdle();
                        }
                        break;
                    case 1:
                        if (!firstPage) {
                            adapter.setLoading();
                        }
                        break;
                    case 2:
                        if (!firstPage) {
                            adapter.setError();
                        }
                        // Shows the message only while the fragment is visible and resumed, and
                        // only when the message is non-empty; failures posted from onError carry
                        // none.
                        if (isVisible() && isResumed() && !TextUtils.isEmpty(loadMoreEvent.message)){
                            showSnackbar(mRv, loadMoreEvent.message);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_detail_list, container, false);
        // Fills mRv through the generated ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRv once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, onItemClick and the touch handler see a null listener and do nothing.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created in onCreate, so it exists before the view and is reused when the
        // view is rebuilt.
        mRv.setAdapter(adapter);
        mRv.addOnScrollListener(scrollListener);
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the host reports isLiked, every touch asks it to refresh replies;
                // returning false lets the recycler still handle the scroll or click.
                if (listener != null && listener.isLiked()) {
                    listener.refreshReplies();
                }
                return false;
            }
        });
        // Routes item clicks and action clicks from the adapter back to this fragment.
        adapter.setListener(this);
    }
}
