/*
 * Lists recommended users and pages more of them in from the data repository as the user scrolls.
 * loadData subscribes to a live Realm query of UserInfo rows with onList set, ordered by
 * timestamp, and its first loaded result starts fetchList(1). After that, the scroll listener asks
 * for currentPage + 1 when the list nears its end. The loading flag, currentPage and the adapter's
 * footer state are shared between the scroll listener and fetchList, and they keep one page
 * request in flight at a time.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.adapter.recyclerview.RecommendUserAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Shows recommended users from the local Realm store. Rows always come from the query in
 * loadData; fetchList only moves paging state and the loading indicators.
 */
public class RecommendUserActivity extends BaseAccountActivity implements RecommendUserAdapter.OnFollowClickListener, OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv)
    RecyclerView mRv;

    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private RecommendUserAdapter adapter;

    /**
     * Last page the server confirmed. It stays 0 until page 1 succeeds, and the scroll listener
     * requests currentPage + 1, so a failed page is asked for again.
     */
    private int currentPage = 0;
    /**
     * True from the start of a fetchList call until its onNext or onError, so a second call in
     * between returns at once.
     */
    private boolean loading;
    /**
     * Set after the first loaded Realm result, so only that result starts the page 1 fetch; later
     * emissions just refresh the rows.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_user);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        adapter = new RecommendUserAdapter(this);
        adapter.setListener((RecommendUserAdapter.OnFollowClickListener) this);
        adapter.setListener((OnItemClickListener) this);

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        mRv.addOnScrollListener(scrollListener);

        loadData();
    }

    /**
     * Starts the next page once the user scrolls down to within one item of the end. With 20 items
     * and last visible position 19 the gap is 1 and a fetch is queued; at position 18 the gap is 2
     * and nothing happens.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy <= 0) {
                return;
            }
            // Waits until the adapter reports idle; fetchList changes that state through
            // setLoading, setIdle and setError.
            if (!adapter.isIdle()) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition(); // Position of the last visible item.
            int itemCount = adapter.getItemCount(); // Count of items in the adapter.
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastLoadTime;
            // Requires a 500 ms gap since the last trigger, so a trigger at 10000 ms blocks
            // another until 10500 ms. lastLoadTime starts at 0, so the first check always passes.
            if ((itemCount - lastVisibleItem) <= 1 && !loading && (diff >= 500)) {
                // Posts the fetch to run after this scroll callback returns, instead of changing
                // the adapter's footer from inside it.
                mRv.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchList(currentPage + 1);
                    }
                });
                lastLoadTime = currentTime;
            }

        }
    };

    private long lastLoadTime; // Time of the last load-more trigger.

    private void loadData() {
        // The async query first emits an unloaded result, which the filter drops. Every loaded
        // emission after that, including those caused by later changes to matching rows, replaces
        // the adapter's items.
        addUserCancelableSubscriptions(getUserRealm().where(UserInfo.class)
                .equalTo("onList", true)
                .findAllSortedAsync("timestamp", Sort.ASCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<UserInfo>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<UserInfo> userInfos) {
                                return userInfos.isLoaded();
                            }
                        })
                        .subscribe(new Action1<RealmResults<UserInfo>>() {
                            @Override
                            public void call(RealmResults<UserInfo> userInfos) {
                                Timber.d("loadData size = %1$d", userInfos.size());
                                adapter.setItems(userInfos);
                                if (!loaded) {
                                    fetchList(1);
                                    loaded = true;
                                }
                            }
                        })
        );
    }


    /**
     * Sends a follow request for uid on the io scheduler and handles the reply on the main thread.
     * The waiting dialog shown in onStart is dismissed on both success and error. A reply code of
     * 0 starts a sync of followed businessmen, and any other code is shown in a snackbar.
     */
    private void followUser(long uid) {
        addUserCancelableSubscriptions(getDataRepository().follow(uid, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.w("follow error = %1$s", throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        dismissProgressDialog();
                        Timber.d("follow result = %1$s", booleanResponse2.describe());
                        if (booleanResponse2.code == 0) {
                            SyncTrigger.fetchFollowingBusinessmen();
                        } else {
                            showSnackbar(mRv, booleanResponse2.describe());
                        }
                    }
                })
        );
    }


    /**
     * Requests one page of 20 recommended users. Page 1 reports progress and errors through the
     * stateful layout, and later pages through the adapter's footer. currentPage moves only when
     * the reply code is 0.
     */
    private void fetchList(final int page) {
        if (loading) {
            return;
        }
        loading = true;

        final boolean firstPage = page == 1;

        addUserCancelableSubscriptions(getDataRepository().fetchRecommendUsers(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {

                    @Override
                    public void onStart() {
                        // For page 1 the full-screen progress appears only if the list is still
                        // empty, so cached rows stay visible during the first fetch.
                        if (!firstPage) {
                            adapter.setLoading();
                        } else if (adapter.getItemCount() == 0) {
                            mViewStateful.showProgress();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchList page = %1$d, error = %2$s", page, throwable.getMessage());
                        loading = false;
                        if (!firstPage) {
                            adapter.setError();
                        }
                        // Runs for every page: the full-screen error replaces the list only when
                        // there are no rows; otherwise existing rows stay on screen.
                        if (adapter.getItemCount() == 0) {
                            mViewStateful.showError();
                        }
                    }

                    @Override
                    public void onNext(Response2<Integer> integerResponse2) {
                        Timber.d("fetchList page = %1$d, result = %2$s", page, integerResponse2.describe());

                        loading = false;

                        if (integerResponse2.code == 0) {
                            if (!firstPage) {
                                adapter.setIdle();
                            }
                            currentPage = page;
                            // Passes true when the reply's count reaches the page size of 20 and
                            // false for a short page, so 20 gives true and 7 gives false.
                            adapter.toggleEndState(integerResponse2.data >= 20);
                            mViewStateful.showContent();
                        } else {
                            if (!firstPage) {
                                adapter.setError();
                            } else {
                                if (adapter.getItemCount() == 0) {
                                    mViewStateful.showError();
                                }
                            }
                        }

                    }
                })
        );

    }

    @Override
    public void onItemClick(View itemView, int pos) {
        startActivity(ActivityIntents.businessmanProfileIntent(adapter.getItem(pos).getUserId()));
    }

    @Override
    public void onFollowClick(int pos) {
        followUser(adapter.getItem(pos).getUserId());
    }

}
