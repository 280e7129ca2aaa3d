/*
 * Shows the customers ranked under one SpendingRule, which is read from the user Realm by an id
 * passed in an intent extra. onCreate looks up the rule and listens for changes to it. It then
 * lets loadCustomers query the matching customers and setupRecyclerView wire a new adapter around
 * them. A change to the rule repeats both steps, while a change to the customer results only
 * refreshes the adapter and the stateful layout. updateStatefulState picks the progress, empty or
 * content view; it runs after each results change and once, posted, after each resume.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.SpendingRule;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.CustomerRankingListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * 客户排行列表界面
 */
public class CustomerRankingListActivity extends BaseAccountActivity implements View.OnClickListener, OnItemClickListener {

    @Bind(R.id.rv_customers)
    RecyclerView mRvCustomers;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private SpendingRule customerStatisticsRule;
    private CustomerRankingListAdapter customerAdapter;
    private RealmResults<Customer> rankedCustomers;
    private String groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_ranking_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // The default of -1 makes a missing extra mean "no rule", because only ids of zero or more
        // are queried.
        long customerStatisticsRuleId = getIntent().getLongExtra("CUSTOMER_STATISTICS_RULE_ID", -1L);
        if (customerStatisticsRuleId >= 0) {
            RealmResults<SpendingRule> spendingRules = getUserRealm().where(SpendingRule.class)
                    .equalTo("id", customerStatisticsRuleId).findAll();
            // An id with no matching row leaves customerStatisticsRule null, which makes the
            // activity finish below.
            if (spendingRules.size() > 0) {
                customerStatisticsRule = spendingRules.first();
                // On any change to the rule object, the customer query is re-run and a new adapter
                // is built around the fresh results.
                customerStatisticsRule.addChangeListener(new RealmChangeListener<SpendingRule>() {
                    @Override
                    public void onChange(SpendingRule rule) {
                        Timber.e("onChange CustomerStatisticsRule=%1$s", rule.getDescription());

                        loadCustomers();
                        setupRecyclerView();
                    }
                });

                // 记录客户排行列表分组类型
                groupType = customerStatisticsRule.getGroupType();

                // 设置标题
                setTitle(customerStatisticsRule.getDescription());
            }

            Timber.e("RealmResults<CustomerStatisticsRule> size=%1$d", spendingRules.size());

        }
        // This covers both a negative id and an id with no row, so the screen never runs without a
        // rule.
        if (customerStatisticsRule == null) {
            finish();
        } else {
            // loadCustomers must run before setupRecyclerView, because the adapter is handed
            // rankedCustomers as it stands at that moment.
            loadCustomers();
            setupRecyclerView();

            // The list starts in the progress state; the check posted from onResume moves it on to
            // empty or content.
            initEmptyView();
        }
    }

    /**
     * The empty view's button is the only view that uses this activity as its click listener;
     * onClick sends it to the store poster screen.
     */
    private void initEmptyView() {
        View emptyView = mViewStateful.getEmptyView();
        emptyView.findViewById(R.id.btn_look_store_poster).setOnClickListener(this);

        mViewStateful.showProgress();
    }

    /**
     * Each call builds a fresh adapter with the current results, this activity as item click
     * listener and groupType as sort type.
     */
    private void setupRecyclerView() {
        customerAdapter = new CustomerRankingListAdapter(this);
        customerAdapter.setListener(this);
        customerAdapter.setCustomers(rankedCustomers);
        customerAdapter.setSortType(groupType);
        mRvCustomers.setAdapter(customerAdapter);
        mRvCustomers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvCustomers.addItemDecoration(new DividerItemDecoration2(this, true));
        mRvCustomers.setHasFixedSize(true);
    }

    /**
     * The previous results lose their listeners before being replaced, so an old query no longer
     * pushes rows into the adapter. A null query result gets no listener, and updateStatefulState
     * then shows the empty view.
     */
    private void loadCustomers() {
        if (rankedCustomers != null) {
            rankedCustomers.removeAllChangeListeners();
        }
        rankedCustomers = AppUtils.queryCustomerGroup(customerStatisticsRule, getUserRealm());
        if (rankedCustomers != null) {
            rankedCustomers.addChangeListener(new RealmChangeListener<RealmResults<Customer>>() {
                @Override
                public void onChange(RealmResults<Customer> customers) {
                    Timber.e("onChange RealmResults<Customer> size=%1$d", customers.size());

                    // setupRecyclerView runs straight after loadCustomers in the same call, so the
                    // adapter is set before this listener is expected to fire.
                    customerAdapter.setCustomers(customers);
                    updateStatefulState();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting to the content view queues the check on the main thread, so it runs after the
        // resume work finishes.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                updateStatefulState();
            }
        });
    }

    /**
     * Null results show empty; results that are not loaded yet keep the loading view; once it
     * passes, zero rows show empty and any rows show content.
     */
    private void updateStatefulState() {
        if (rankedCustomers == null) {
            mViewStateful.showEmpty();
        } else {
            if (rankedCustomers.isLoaded()) {
                if (rankedCustomers.size() == 0) {
                    mViewStateful.showEmpty();
                } else {
                    mViewStateful.showContent();
                }
            } else {
                mViewStateful.showProgress();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes rankedCustomers directly, which holds because the adapter was given
        // these same results.
        Customer customer = rankedCustomers.get(position);
        Timber.e("onCustomerItemClick name=%1$s", customer.getDisplayName());
        startActivity(ActivityIntents.customerProfileIntent(this, customer.getUid()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_store_poster:
                startActivity(ActivityIntents.storePosterIntent(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void releaseRealm() {
        super.releaseRealm();

        // Detaches the listeners added in loadCustomers and onCreate, so Realm no longer calls
        // into this activity.
        removeRealmListeners(rankedCustomers);
        removeRealmListeners(customerStatisticsRule);
    }
}
