/*
 * Shows the user's customers from the user's Realm in an indexed, swipe-to-refresh list with a
 * fixed member header row, and switches a StatefulLayout among progress, empty and content.
 * onCreate subscribes to ToggleEvent and starts a remote customer fetch through SyncTrigger.
 * onViewCreated builds both adapters, wires the views and then starts two Realm queries:
 * customers, which are mapped to PhoneContact and pushed to the adapter before updateContentState
 * picks the screen, and customer tags. The ButterKnife fields exist only between onCreateView and
 * onDestroyView, and the title is changed only while the fragment is user-visible.
 */
package com.pribevia.dispatcher.ui.fragment.contacts;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.event.ToggleEvent;
import com.pribevia.dispatcher.data.contact.ContactsMemberItem;
import com.pribevia.dispatcher.data.contact.PhoneContact;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.CustomerTag;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.adapter.indexer.ContactsMemberHeaderAdapter;
import com.pribevia.dispatcher.ui.adapter.indexer.IndexerCustomersAdapter;
import com.pribevia.dispatcher.ui.fragment.BaseAppFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import timber.log.Timber;

import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class CustomerListFragment extends RealmFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.view_indexer)
    IndexableLayout mViewIndexer;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;

    /**
     * Latest list mapped from Realm, replaced whole on each emission; it starts empty so size
     * checks work before the first load.
     */
    private List<PhoneContact> customers = new ArrayList<>();
    /**
     * Last value passed to onUserVisible; it gates updateTitle so a hidden page never sets the
     * activity title.
     */
    private boolean userVisible = false;

    private ContactsMemberHeaderAdapter headerAdapter;
    private IndexerCustomersAdapter customerAdapter;

    /**
     * The single entry is shown by headerAdapter under the index "★"; clicking it opens the VIP
     * contacts screen.
     */
    private List<ContactsMemberItem> buildVipList() {
        List<ContactsMemberItem> items = new ArrayList<>();
        items.add(new ContactsMemberItem("会员", R.drawable.ic_customer_list_vip_logo));
        return items;
    }

    /**
     * With 12 customers and the page visible, the title becomes "顾客12人"; with none it is the plain
     * label; when not visible the title is left alone.
     */
    private void updateTitle() {
        if (customers != null && customers.size() > 0 && userVisible) {
            getActivity().setTitle(String.format(Locale.CHINESE, "顾客%1$d人", customers.size()));
        } else if (userVisible) {
            getActivity().setTitle("顾客");
        }
    }

    /**
     * Tags are ordered by cnt, highest first, and first() keeps only the first loaded emission, so
     * later tag changes in Realm do not reach the adapter.
     */
    private void loadShoppingTags() {
        addCancelableSubscription(getUserRealm()
                        .where(CustomerTag.class)
                        .findAllSorted("cnt", Sort.DESCENDING)
                        .asObservable()
                        .filter(new Func1<RealmResults<CustomerTag>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<CustomerTag> customerTags) {
                                return customerTags.isLoaded();
                            }
                        })
                        .first()
                        .subscribe(new Action1<RealmResults<CustomerTag>>() {
                            @Override
                            public void call(RealmResults<CustomerTag> customerTags) {
                                Timber.d("loadCustomerShoppingTags count =%1$d", customerTags.size());
                                customerAdapter.setTags(customerTags);
                            }
                        })
        );
    }

    /**
     * Returns early while the view is hidden, so a result arriving then changes nothing until the
     * next call. With no customers, progress is shown if isFollowingBusinessmenFetched() is true
     * and the empty screen otherwise. The swipe spinner is stopped only in the content branch.
     */
    private void updateContentState() {
        if (!isVisible()) {
            return;
        }
        if (customers.size() == 0) {
            if (SyncTrigger.isFollowingBusinessmenFetched()) {
                mViewStateful.showProgress();
            } else {
                mViewStateful.showEmpty();
            }
        } else {
            mViewStateful.showContent();
            mViewSwipeRefresh.setRefreshing(false);
            updateTitle();
        }
    }

    /**
     * The asynchronous query has no first(), so every Realm change to Customer rows re-maps the
     * whole table and replaces the adapter data. The filter drops emissions that are not yet
     * loaded.
     */
    private void loadCustomers() {
        addCancelableSubscription(getUserRealm()
                        .where(Customer.class)
                        .findAllAsync()
                        .asObservable()
                        .filter(new Func1<RealmResults<Customer>, Boolean>() {
                            @Override
                            public Boolean call(RealmResults<Customer> customers) {
                                return customers.isLoaded();
                            }
                        })
                        .map(new Func1<RealmResults<Customer>, List<PhoneContact>>() {
                            @Override
                            public List<PhoneContact> call(RealmResults<Customer> customers) {
                                List<PhoneContact> phoneContacts = new ArrayList<PhoneContact>();
                                for (Customer customer : customers) {
                                    phoneContacts.add(PhoneContact.fromProfile(customer));
                                }
                                return phoneContacts;
                            }
                        })
                        .subscribe(new Action1<List<PhoneContact>>() {
                            @Override
                            public void call(List<PhoneContact> contacts) {
                                Timber.d("loadCustomers size = %1$d", contacts.size());
                                // The field is assigned first because setDatas and
                                // updateContentState both read this.customers.
                                CustomerListFragment.this.customers = contacts;
                                customerAdapter.setDatas(customers);
                                updateContentState();
                            }
                        })
        );
    }

    /**
     * The flag is stored in both cases, but the title is refreshed only when the page becomes
     * visible.
     */
    @Override
    public void onUserVisible(boolean userVisible) {
        super.onUserVisible(userVisible);
        if (userVisible) {
            this.userVisible = userVisible;
            updateTitle();
        } else {
            this.userVisible = userVisible;
        }
    }

    /**
     * A swipe only starts a remote fetch; new rows arrive through the loadCustomers subscription,
     * and the spinner is stopped by updateContentState once content is shown.
     */
    @Override
    public void onRefresh() {
        SyncTrigger.fetchCustomers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // event.enabled is only logged; any ToggleEvent re-evaluates the screen state.
        bindSubscription(ToggleEvent.class,
                new Action1<ToggleEvent>() {
                    @Override
                    public void call(ToggleEvent event) {
                        Timber.i("FetchCustomersResultEvent result=%1$s", event.enabled);
                        updateContentState();
                    }
                });
        // The fetch starts before any view exists; its results reach the list through Realm, not
        // through this call.
        SyncTrigger.fetchCustomers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter is detached from the RecyclerView that goes away with this view;
        // onViewCreated creates a new adapter and attaches it to the next one.
        customerAdapter.setRecyclerView((RecyclerView) null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built for each view; an item click opens the customer profile by
        // contact.uid.
        customerAdapter = new IndexerCustomersAdapter(getActivity());
        customerAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<PhoneContact>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, PhoneContact contact) {
                Timber.i("onCustomerItemClick name=%1$s", contact.name);
                CustomerListFragment.this.startActivity(ActivityIntents.customerProfileIntent(CustomerListFragment.this.getActivity(), contact.uid));
            }
        });


        headerAdapter = new ContactsMemberHeaderAdapter("★", null, buildVipList(), getActivity());
        headerAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<ContactsMemberItem>() {
            @Override
            public void onItemClick(View view, int originalPosition, ContactsMemberItem contactsMemberItem) {
                CustomerListFragment.this.startActivity(ActivityIntents.vipContactsIntent(true));
            }
        });
        // Order: layout manager, header adapter, main adapter, then the adapter is handed the
        // indexer's inner RecyclerView.
        mViewIndexer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewIndexer.addHeaderAdapter(headerAdapter);
        mViewIndexer.setAdapter(customerAdapter);
        customerAdapter.setRecyclerView(mViewIndexer.getRecyclerView());

        mViewStateful.setOnScreenClickRefreshListener(new StatefulLayout.OnScreenClickRefreshListener() {
            @Override
            public void onScreenClick(View screenView) {
                mViewStateful.showProgress();
                SyncTrigger.fetchCustomers();
            }
        });
        // Progress stays up until the first customer emission calls updateContentState.
        mViewStateful.showProgress();
        mViewSwipeRefresh.setOnRefreshListener(this);

        // The empty view's button opens a web page, and its header item opens the VIP contacts
        // screen like the list header.
        mViewStateful.getEmptyView().findViewById(R.id.btn_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerListFragment.this.startActivity(ActivityIntents.webPageIntent("https://b.merchant.example/Fans"));
            }
        });

        mViewStateful.getEmptyView().findViewById(R.id.view_header_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerListFragment.this.startActivity(ActivityIntents.vipContactsIntent(true));
            }
        });
        // The queries start last because their subscribers call customerAdapter, which exists only
        // from this point.
        loadCustomers();
        loadShoppingTags();
    }
}
