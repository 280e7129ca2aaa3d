/*
 * Shows a customer list as an alphabetically indexed list, fed by Realm queries that re-emit
 * whenever the stored data changes. onCreate binds views and reads two intent flags that choose
 * all customers or members only, and whether the title shows a member count. Each load rebuilds
 * PhoneContact lists and hands them to the shared adapter; refreshState then picks progress, empty
 * or content from the customers field. A ToggleEvent subscription and SyncTrigger.fetchCustomers
 * start a sync whose completion triggers refreshState again. An optional starred header section is
 * added only when a subclass overrides hasFocusSection.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.contact.PhoneContact;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.event.ToggleEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.indexer.IndexerCustomersAdapter;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseCustomersActivity extends BaseAccountActivity implements StatefulLayout.OnScreenClickRefreshListener, IndexableAdapter.OnItemContentClickListener<PhoneContact>, IndexableAdapter.OnItemContentLongClickListener<PhoneContact> {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.view_indexer)
    IndexableLayout mViewIndexer;

    /**
     * Read from the SHOW_VIP extra in onCreate; true loads only members and skips the focus
     * section.
     */
    protected boolean showVip;
    /**
     * Read from the SHOW_VIP_COUNT extra; true makes updateTitle show the member count instead of
     * a fixed title.
     */
    protected boolean showVipCount;

    private IndexerCustomersAdapter indexerAdapter;
    private SimpleHeaderAdapter<PhoneContact> focusHeader;

    /**
     * Starts empty so refreshState can run before any query result arrives; each load replaces it
     * with a new list.
     */
    private List<PhoneContact> customers = new ArrayList<>();

    /**
     * Fires on every ToggleEvent, whatever its enabled value, so the view state is rechecked after
     * each sync signal.
     */
    private Action1<ToggleEvent> fetchCustomersListener = aVoid -> {
        Timber.i("FetchCustomersResultEvent result=%1$s", aVoid.enabled);
        refreshState();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        // Must run before setSupportActionBar and the adapter setup, since the bound fields are
        // null until then.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        showVip = getIntent().getBooleanExtra("SHOW_VIP", false);
        showVipCount = getIntent().getBooleanExtra("SHOW_VIP_COUNT", false);

        indexerAdapter = new IndexerCustomersAdapter(this);
        indexerAdapter.setOnItemContentClickListener((IndexableAdapter.OnItemContentClickListener<PhoneContact>) this);
        indexerAdapter.setOnItemContentLongClickListener((IndexableAdapter.OnItemContentLongClickListener<PhoneContact>) this);

        mViewIndexer.setLayoutManager(new LinearLayoutManager(this));
        mViewIndexer.setAdapter(indexerAdapter);

        mViewStateful.setOnScreenClickRefreshListener(this);
        // Progress is shown until the first query result or sync event calls refreshState.
        mViewStateful.showProgress();
        mViewStateful.getEmptyView()
                .findViewById(R.id.view_header_item)
                .setVisibility(View.GONE);
        mViewStateful.getEmptyView()
                .findViewById(R.id.btn_empty)
                .setOnClickListener(v -> startActivity(ActivityIntents.webPageIntent("https://b.shop.example/Fans")));

        // Members-only mode excludes the focus header; otherwise the full list loads and the
        // header follows only if a subclass enables it.
        if (showVip) {
            loadVipCustomers();
        } else {
            loadCustomers();
            if (hasFocusSection())
                loadFocusCustomers();
        }
        loadCustomerShoppingTags();

        // Subscribing before starting the fetch lets an event posted once the sync begins reach
        // refreshState.
        subscribeEvent(ToggleEvent.class, fetchCustomersListener);

        SyncTrigger.fetchCustomers();
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, PhoneContact entity) {
        Timber.i("onCustomerItemClick name=%1$s", entity.name);
        startActivity(ActivityIntents.customerProfileIntent(this, entity.uid));
    }

    @Override
    public boolean onItemLongClick(View v, int originalPosition, int currentPosition, PhoneContact entity) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Retry from the stateful layout shows progress again and restarts the sync; the result comes
     * back through the ToggleEvent listener.
     */
    @Override
    public void onScreenClick(View v) {
        mViewStateful.showProgress();
        SyncTrigger.fetchCustomers();
    }

    /**
     * Subclasses return true to get the starred section of customers whose attention value is 1.
     */
    protected boolean hasFocusSection() {
        return false;
    }

    private List<PhoneContact> focusCustomers = new ArrayList<>();

    private void loadCustomerShoppingTags() {

        // The sorted query runs synchronously, so results are normally loaded already; the filter
        // still drops any unloaded emission. Tags arrive with the highest cnt first.
        Subscription loadTagsSubscription = getUserRealm()
                .where(CustomerTag.class)
                .findAllSorted("cnt", Sort.DESCENDING)
                .asObservable()
                .filter((RealmResults<CustomerTag> results) -> results.isLoaded())
                .subscribe(results -> {
                    Timber.d("loadCustomerShoppingTags count =%1$d", results.size());
                    indexerAdapter.setTags(results);
                });
        addSubscriptions(false, loadTagsSubscription);
    }

    private void loadFocusCustomers() {
        // Async query: the first emission can be unloaded, which the filter skips; later emissions
        // follow each data change.
        Subscription loadFocusCustomersSubscription = getUserRealm()
                .where(Customer.class)
                .equalTo("attention", 1)
                .findAllAsync()
                .asObservable()
                .filter((RealmResults<Customer> results) -> results.isLoaded())
                .map(results -> {
                    List<PhoneContact> contacts = new ArrayList<>();
                    for (Customer d : results) {
                        contacts.add(PhoneContact.fromProfile(d));
                    }
                    return contacts;
                })
                .subscribe(contacts -> {
                    Timber.d("loadFocusCustomers size = %1$d", contacts.size());
                    // 先移除旧的
                    if (focusHeader != null) {
                        mViewIndexer.removeHeaderAdapter(focusHeader);
                        focusHeader = null;
                    }
                    focusCustomers = contacts;
                    // When no customer has attention set, the header stays removed.
                    if (focusCustomers.size() > 0) {
                        // 再添加新的
                        focusHeader = new SimpleHeaderAdapter<>(
                                indexerAdapter,
                                "☆",
                                "我关心的",
                                focusCustomers);
                        mViewIndexer.addHeaderAdapter(focusHeader);
                    }
                });
        addSubscriptions(false, loadFocusCustomersSubscription);
    }

    private void loadVipCustomers() {
        // Same pipeline as loadCustomers but limited to records with isMember true; both write the
        // same customers field.
        Subscription loadVipCustomersSubscription = getUserRealm()
                .where(Customer.class)
                .equalTo("isMember", true)
                .findAllAsync()
                .asObservable()
                .filter((RealmResults<Customer> results) -> results.isLoaded())
                .map(results -> {
                    List<PhoneContact> contacts = new ArrayList<>();
                    for (Customer d : results) {
                        contacts.add(PhoneContact.fromProfile(d));
                    }
                    return contacts;
                })
                .subscribe(contacts -> {
                    Timber.d("loadVipCustomers size = %1$d", contacts.size());
                    customers = contacts;
                    indexerAdapter.setDatas(customers);
                    refreshState();
                });
        addSubscriptions(false, loadVipCustomersSubscription);
    }

    private void loadCustomers() {
        // Loads every Customer; each change re-maps all records, replaces the adapter data and
        // rechecks the view state.
        Subscription loadCustomersSubscription = getUserRealm()
                .where(Customer.class)
                .findAllAsync()
                .asObservable()
                .filter((RealmResults<Customer> results) -> results.isLoaded())
                .map(results -> {
                    List<PhoneContact> contacts = new ArrayList<>();
                    for (Customer d : results) {
                        contacts.add(PhoneContact.fromProfile(d));
                    }
                    return contacts;
                })
                .subscribe(contacts -> {
                    Timber.d("loadCustomers size = %1$d", contacts.size());
                    customers = contacts;
                    indexerAdapter.setDatas(customers);
                    refreshState();
                });
        addSubscriptions(false, loadCustomersSubscription);
    }

    /**
     * Empty list: shows progress when SyncTrigger reports true and the empty view otherwise; any
     * customers show the content and refresh the title.
     */
    private void refreshState() {
        if (customers.size() == 0) {
            if (SyncTrigger.isFollowingBusinessmenFetched()) {
                mViewStateful.showProgress();
            } else {
                mViewStateful.showEmpty();
            }
        } else {
            mViewStateful.showContent();
            updateTitle();
        }
    }

    private void updateTitle() {
        if (showVipCount) {
            // For example, 12 members give the format argument 12; Locale.CHINESE fixes how the
            // number is formatted.
            setTitle(String.format(Locale.CHINESE, "会员%1$d人", customers.size()));
        } else {
            setTitle(showVip ? getString(R.string.title_activity_vip_management) : getString(R.string.title_all_customers));
        }
    }
}
