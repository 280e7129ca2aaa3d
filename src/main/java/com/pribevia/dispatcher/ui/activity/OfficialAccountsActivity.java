/*
 * Lists official accounts from two sources. The accounts stored in the user's Realm become the
 * adapter's items, and pages of 20 accounts the user has not subscribed to are fetched from the
 * server and kept as the adapter's extra items. loadStoredAccounts waits for the first loaded
 * Realm result, attaches a change listener and then requests page 1. Later pages come from the
 * load-more gesture or from a tap on the error screen. currentPage, loadingMore and hasMore are
 * shared by the load-more listener and by fetchPage's callbacks, and together they decide which
 * page is requested next. A tap opens the chat for a followed account and the profile for any
 * other. A subscribe event removes the newly followed account from the list.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.event.SubscribeOfficialAccountSuccessEvent;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.ui.adapter.recyclerview.OfficialAccountAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OfficialAccountsActivity extends BaseAccountActivity implements OnItemClickListener {

    private OfficialAccountAdapter adapter;

    /**
     * Last page that returned at least one account; it is 0 before any, so the first fetch asks
     * for page 1.
     */
    private int currentPage;
    /**
     * True while a page request is in flight, from its onStart until its response or error.
     */
    private boolean loadingMore;

    /**
     * Starts true so the first load-more may fetch. After each successful page it stays true only
     * if that page held a full 20 accounts.
     */
    private boolean hasMore = true;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private RealmResults<OfficialAccount> accounts;

    /**
     * Runs whenever the stored accounts change. It reveals the list if it now has rows, keeps the
     * load-more footer in step with loadingMore, and redraws the adapter.
     */
    private RealmChangeListener<RealmResults<OfficialAccount>> accountsChangeListener
            = new RealmChangeListener<RealmResults<OfficialAccount>>() {
        @Override
        public void onChange(RealmResults<OfficialAccount> element) {
            Timber.d("onChange RealmResults<OfficialAccount> size = %1$d", element.size());
            if (adapter.getItemCount() > 0 && !mViewStateful.isContent()) {
                mViewStateful.showContent();
            }
            mViewSwipeRefresh.setLoadingMore(loadingMore);
            adapter.notifyDataSetChanged();
        }
    };

    private Action1<SubscribeOfficialAccountSuccessEvent> subscribeListener = new Action1<SubscribeOfficialAccountSuccessEvent>() {
        @Override
        public void call(SubscribeOfficialAccountSuccessEvent event) {
            handleSubscribeEvent(event);
        }

        // Triggers a sync of subscribed accounts and drops the followed app id from the adapter,
        // so it is no longer offered as unsubscribed.
        private void handleSubscribeEvent(SubscribeOfficialAccountSuccessEvent event) {
            Timber.d("SubscribeOfficialAccountSuccessEvent appId = %1$d", event.id);
            SyncTrigger.fetchSubscribeOfficialAccounts();
            adapter.removeByAppId(event.id);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        final OfficialAccount account = adapter.getItem(position);
        Timber.d("onRvItemClick item = %1$s", account.toString());
        // Records an analytics event carrying the tapped account's name before navigating.
        postEvent(new Analytics.AnalyticsEventBuilder("从服务商列表点击某一个商会")
                .attribute("商会名称", account.realmGet$name())
                .build());
        // A followed account opens its chat by emUid. Any other account goes through
        // officialAccountIntent, with the account converted by toApiOfficialAccount.
        Intent intent =
                account.isFollowed() ? ActivityIntents.chatNicknameIntent(account.realmGet$emUid(),
                        account.realmGet$name()) :
                        ActivityIntents.officialAccountIntent(getActivity(),
                                account.toApiOfficialAccount());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_official_accounts);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // The adapter must exist before loadStoredAccounts runs, because its callback fills the
        // adapter.
        adapter = new OfficialAccountAdapter(this);
        adapter.setListener(this);

        mViewStateful.setOnScreenClickRefreshListener(new StatefulLayout
                .OnScreenClickRefreshListener() {
            @Override
            public void onScreenClick(View view) {
                Timber.d("onScreenClick");
                // The retry requests the page after the last non-empty one, which is page 1 when
                // nothing has loaded yet.
                fetchPage(currentPage + 1);
            }
        });

        // Only load-more is used; pull-to-refresh stays off.
        mViewSwipeRefresh.setRefreshEnabled(false);
        mViewSwipeRefresh.setLoadMoreEnabled(true);
        mViewSwipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Timber.d("onLoadMore");
                // With no more pages, the indicator is stopped and a snackbar explains why. If a
                // fetch is already running, the gesture is ignored and the running fetch clears
                // the indicator when it ends.
                if (!hasMore) {
                    Snackbar.make(mToolbar, R.string.msg_nothing_more_data, Snackbar.LENGTH_LONG).show();
                    mViewSwipeRefresh.setLoadingMore(false);
                } else if (!loadingMore) {
                    fetchPage(currentPage + 1);
                }
            }
        });

        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this,
                LinearLayout.VERTICAL, false));
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.addItemDecoration(new DividerItemDecoration2(this, true));
        mSwipeTarget.setAdapter(adapter);

        loadStoredAccounts();

        subscribeEvent(SubscribeOfficialAccountSuccessEvent.class, subscribeListener);
    }

    private void loadStoredAccounts() {
        // findAllAsync returns before the query runs. The filter skips unloaded emissions and
        // first() takes one loaded result, so this subscription ends after a single delivery;
        // later changes arrive through accountsChangeListener.
        Subscription subscription = getUserRealm().where(OfficialAccount.class)
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<OfficialAccount> results) {
                        return results.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<OfficialAccount>>() {
                    @Override
                    public void onStart() {
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(RealmResults<OfficialAccount> accountsLoaded) {
                        accounts = accountsLoaded;
                        accounts.addChangeListener(accountsChangeListener);
                        adapter.setItems(accounts);
                        // An empty store asks SyncTrigger to fetch the subscribed accounts, and
                        // the change listener redraws the list when the store changes.
                        if (accountsLoaded.size() == 0) {
                            SyncTrigger.fetchSubscribeOfficialAccounts();
                        }
                        // Server paging starts only after the local query has loaded; with
                        // currentPage at 0, this requests page 1.
                        fetchPage(currentPage + 1);
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    private void fetchPage(final int page) {
        Subscription subscription = getDataRepository().fetchNonSubscribeOfficialAccounts(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<OfficialAccount>>>() {
                    @Override
                    public void onStart() {
                        loadingMore = true;
                        // With rows already on screen, the fetch shows the footer spinner; with
                        // none, it shows the full-screen progress.
                        if (adapter.getItemCount() > 0) {
                            mViewStateful.showContent();
                            mViewSwipeRefresh.setLoadingMore(true);
                        } else {
                            mViewStateful.showProgress();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchNonSubscribeOfficialAccounts onError = %1$s",
                                throwable.getLocalizedMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);
                        // An error becomes a snackbar when there is a list to keep. Otherwise it
                        // becomes the error screen, whose tap retries the same page number.
                        if (adapter.getItemCount() > 0) {
                            mViewSwipeRefresh.setLoadingMore(false);
                            Snackbar.make(mToolbar, errorMessage, Snackbar.LENGTH_LONG)
                                    .show();
                        } else {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onNext(Response2<List<OfficialAccount>> response) {
                        handlePageResponse(response);
                    }

                    private void handlePageResponse(Response2<List<OfficialAccount>> response) {
                        loadingMore = false;
                        mViewSwipeRefresh.setLoadingMore(false);
                        if (response.code == 0) {
                            List<OfficialAccount> accountList = response.data;
                            int size = accountList.size();
                            // a full page means more pages may follow
                            hasMore = 20 == size;
                            // currentPage advances only on a non-empty page, so an empty page is
                            // asked for again later. For example, page 3 returning 0 accounts
                            // keeps currentPage at 2 and sets hasMore false, so the next load-more
                            // only shows the nothing-more snackbar.
                            if (size > 0) {
                                currentPage = page;
                            }
                            // Page 1 replaces the extra items, so a retried first page does not
                            // duplicate rows; later pages append.
                            if (page == 1) {
                                adapter.setExtraItems(accountList);
                            } else {
                                adapter.addExtraItems(accountList);
                            }
                            // The empty view appears only when the adapter has no rows at all
                            // after this page is applied.
                            if (adapter.getItemCount() > 0) {
                                mViewStateful.showContent();
                            } else {
                                mViewStateful.showEmpty();
                            }
                        } else {
                            // A non-zero code is handled like a failed request, but with the
                            // server's message.
                            if (adapter.getItemCount() > 0) {
                                Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                            } else {
                                mViewStateful.setErrorText(response.message);
                                mViewStateful.showError();
                            }
                        }
                    }
                });
        addUserCancelableSubscriptions(subscription);
    }

    /**
     * accounts is still null here if the stored query never delivered a result.
     */
    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Passes the held results to removeRealmListeners after the base listeners are cancelled.
        removeRealmListeners(accounts);
    }
}
