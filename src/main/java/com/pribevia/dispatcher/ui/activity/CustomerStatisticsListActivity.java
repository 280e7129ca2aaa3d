/*
 * Shows member statistics using three live Realm queries: spending rules, the first FidelityStats
 * record, and the count of customers whose isMember is true. One network fetch refreshes the rule
 * data. Each query subscription pushes its latest loaded results into the adapter and then calls
 * updateStatefulView. updateStatefulView chooses progress, empty or content from the adapter's
 * item count and the loading flag. fetchCustomerStatisticRule is the only place that sets loading
 * to true. It runs on create, on pull-to-refresh and on tapping the stateful screen, and is
 * skipped while a fetch is still running.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.FidelityStats;
import com.pribevia.dispatcher.data.model.SpendingRule;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.recyclerview.CustomerStatisticsAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import io.realm.RealmResults;

/**
 * 会员统计
 */
public class CustomerStatisticsListActivity extends BaseAccountActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, CustomerStatisticsAdapter.CustomerStatisticListener,
        StatefulLayout.OnScreenClickRefreshListener {

    /**
     * These four fields are filled by the generated ViewBinder when ButterKnife.bind runs in
     * onCreate.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_customer_statistics)
    RecyclerView mRvCustomerStatistics;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private CustomerStatisticsAdapter adapter;

    /**
     * Latest record from the FidelityStats query; it is null when the table is empty, because the
     * map step uses first(null).
     */
    private FidelityStats statisticsInfo;
    /**
     * Kept so onItemClick can turn a list position into a rule; it is null until the rules query
     * first emits.
     */
    private RealmResults<SpendingRule> rules;

    /**
     * True while a fetchCustomerStatisticRule request is running; it blocks overlapping fetches
     * and decides between progress and empty when the list has no items.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_statistics_list);
        // Binding must come before any use of mToolbar, mViewStateful, mViewSwipeRefresh or
        // mRvCustomerStatistics below.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        adapter = new CustomerStatisticsAdapter(this);
        // The adapter has two setListener overloads, and each cast selects one, so this activity
        // is registered both as item-click listener and as statistic listener.
        adapter.setListener((OnItemClickListener) this);
        adapter.setListener((CustomerStatisticsAdapter.CustomerStatisticListener) this);

        mViewStateful.setOnScreenClickRefreshListener(this);

        // Progress stays visible until a query emission or the fetch result calls
        // updateStatefulView.
        mViewStateful.showProgress();

        mViewSwipeRefresh.setOnRefreshListener(this);

        mRvCustomerStatistics.setAdapter(adapter);
        mRvCustomerStatistics.setHasFixedSize(true);
        mRvCustomerStatistics.setLayoutManager(new LinearLayoutManager(this));
        mRvCustomerStatistics.addItemDecoration(new DividerItemDecoration2(this, true));

        // The three local queries are subscribed first so stored data can be shown, and the server
        // fetch is started last.
        loadCustomerStatisticsRules();
        loadCustomerStatisticsInfo();
        loadCustomerVipCount();
        fetchCustomerStatisticRule();
    }

    private void loadCustomerStatisticsRules() {

        // Only results for which isLoaded() is true pass; each passing result replaces rules,
        // which onItemClick indexes by position.
        addSubscriptions(false, getUserRealm().where(SpendingRule.class)
                .findAll().asObservable().filter(new Func1<RealmResults<SpendingRule>, Boolean>() {

                    @Override
                    public Boolean call(RealmResults<SpendingRule> results) {
                        // Only loaded results pass, so an unloaded result never reaches the
                        // adapter.
                        return results.isLoaded();
                    }
                }).subscribe(new Action1<RealmResults<SpendingRule>>() {

                    @Override
                    public void call(RealmResults<SpendingRule> results) {
                        Timber.d("loadCustomerStatisticsRules count = %1$d", results.size());
                        rules = results;
                        // The adapter and the rules field hold the same results, so item positions
                        // and rule indices come from one list.
                        adapter.setRules(rules);

                        updateStatefulView();
                    }
                }));
    }

    private void loadCustomerStatisticsInfo() {

        addSubscriptions(false, getUserRealm().where(FidelityStats.class)
                .findAll().asObservable().filter(new Func1<RealmResults<FidelityStats>, Boolean>() {

                    @Override
                    public Boolean call(RealmResults<FidelityStats> statses) {
                        return statses.isLoaded();
                    }
                }).map(new Func1<RealmResults<FidelityStats>, FidelityStats>() {

                    @Override
                    public FidelityStats call(RealmResults<FidelityStats> statses) {
                        // first(null) yields null rather than throwing when no FidelityStats row
                        // exists, so the adapter may receive null.
                        return statses.first(null);
                    }
                }).subscribe(new Action1<FidelityStats>() {

                    @Override
                    public void call(FidelityStats stats) {
                        Timber.d("loadCustomerStatisticsInfo");
                        statisticsInfo = stats;
                        adapter.setStatisticsInfo(statisticsInfo);

                        updateStatefulView();
                    }
                }));
    }

    private void loadCustomerVipCount() {

        // Only customers with isMember true are counted; the count is what reaches the adapter.
        addSubscriptions(false, getUserRealm().where(Customer.class)
                .equalTo("isMember", true).findAll().asObservable().filter(new Func1<RealmResults<Customer>, Boolean>() {

                    @Override
                    public Boolean call(RealmResults<Customer> customers) {
                        return customers.isLoaded();
                    }
                }).subscribe(new Action1<RealmResults<Customer>>() {

                    @Override
                    public void call(RealmResults<Customer> customers) {
                        Timber.d("loadCustomerVipCount count = %1$d", customers.size());
                        // The member count is handed to the adapter through setTimeRange.
                        adapter.setTimeRange(customers.size());

                        updateStatefulView();
                    }
                }));

    }

    /**
     * Example: with 0 items and loading true, progress shows; with 0 items and loading false,
     * empty shows; with items, content shows and the swipe spinner mirrors loading.
     */
    private void updateStatefulView() {
        // Skips all view updates when the stateful view field is not bound.
        if (mViewStateful != null) {
            if (adapter.getItemCount() == 0) {
                if (loading) {
                    mViewStateful.showProgress();
                } else {
                    mViewStateful.showEmpty();
                }
            } else {
                mViewStateful.showContent();
                mViewSwipeRefresh.setRefreshing(loading);
            }
        }
    }

    private void fetchCustomerStatisticRule() {
        // A second trigger while a request is running does nothing; the running request's result
        // resets loading.
        if (!loading) {
            loading = true;

            // The stored rule version is sent with the request, or 0 when no FidelityStats row
            // exists yet.
            long ruleVersion = 0;
            // This local shadows the field and reads Realm directly, because the field may not be
            // filled by its subscription yet.
            FidelityStats statisticsInfo = getUserRealm().where(FidelityStats.class).findFirst();
            if (statisticsInfo != null) {
                ruleVersion = statisticsInfo.getRuleVersion();
            }
            // The request runs on the io scheduler, and results are delivered on the main thread,
            // where loading and the views are touched.
            addSubscriptions(false, getDataRepository().fetchCustomerStatisticsRule(ruleVersion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response2<Boolean>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Clearing loading on error lets a later refresh or screen tap start a
                            // new fetch.
                            loading = false;
                            Timber.e(throwable, "fetchCustomerStatisticRule onError %1$s", throwable.getMessage());
                            updateStatefulView();
                        }

                        // Helper called from onNext; it is not a Subscriber callback itself.
                        public void onResponse(Response2<Boolean> response) {
                            loading = false;
                            // When data is true, the sync time is recorded and a customer fetch is
                            // triggered; either way the view state is recomputed.
                            if (response.data) {
                                /*
                                * 本地更新该变量做标识，记录最新一次与服务器同步该数据的时间
                                * */
                                UserPreferences.getCurrent().setLocalLoadCustomerStatisticsTime(System.currentTimeMillis());
                                SyncTrigger.fetchCustomers();
                            }
                            updateStatefulView();
                        }

                        @Override
                        public void onNext(Response2<Boolean> response) {
                            onResponse(response);
                        }
                    }));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position is used directly as an index into rules.
        SpendingRule rule = rules.get(position);
        Timber.d("onCustomerStatisticRuleItemClick rule=%1$s position=%2$d",
                rule.getDescription(), position);
        // A rule in the "total_customer" group opens the full customer list; every other rule
        // opens the ranking for that rule's id.
        if ("total_customer".equals(rule.getGroupType())) {
            startActivity(ActivityIntents.customersIntent());
        } else {
            startActivity(ActivityIntents.customerRankingIntent(rule.getId()));
        }
    }

    @Override
    public void onRefresh() {
        fetchCustomerStatisticRule();
    }

    @Override
    public void onCustomerStatisticTodayClick(View view) {
        Timber.d("onCustomerStatisticTodayClick");
        setPushAlias("点击会员");
        startActivity(ActivityIntents.vipContactsIntent(false));
    }

    @Override
    public void onScreenClick(View view) {
        // Shows progress right away; if a fetch is already running, no new one starts and the
        // running one updates the view when it ends.
        mViewStateful.showProgress();
        fetchCustomerStatisticRule();
    }
}
