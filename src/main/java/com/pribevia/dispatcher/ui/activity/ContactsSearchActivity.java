/*
 * Searches the user's local Realm data for a query across four kinds of record (contacts,
 * customers, joined chat groups, official accounts) and shows up to three hits per kind as grouped
 * sections. Submitting a query clears the sections list and starts four async queries. Once its
 * results load, each query appends one section and refreshes the adapter, so section order follows
 * which query finishes first. A check 300 ms after submit switches the stateful view between
 * content and empty. Header and child clicks index the same sections list to open a fuller search,
 * a profile or a chat.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.data.search.SearchSection;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.SearchResultAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.InputUtils;

import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends
		BaseAccountActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {

	/**
	 * These three fields are filled by ButterKnife.bind in onCreate and must not be used before
	 * that call.
	 */
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.rv_search_result_list)
	RecyclerView mRvSearchResultList;
	@Bind(R.id.view_stateful)
	StatefulLayout mViewStateful;

	/**
	 * Set in onCreateOptionsMenu; onQueryTextSubmit calls clearFocus on it, which works because
	 * the listener is attached in that same method.
	 */
	private android.support.v7.widget.SearchView searchView;
	/**
	 * Holds the latest text: updated on every keystroke by onQueryTextChange and again on submit.
	 * Header clicks pass whatever it holds at click time, so text typed after the last submit is
	 * what the fuller search receives.
	 */
	private String query;

	SearchResultAdapter resultAdapter;
	/**
	 * One composite per record kind. Each search adds its new subscription to its composite, and
	 * onCreate registers all four once through addUserCancelableSubscriptions.
	 */
	private rx.subscriptions.CompositeSubscription businessmanSubscription = new rx.subscriptions.CompositeSubscription();
	private rx.subscriptions.CompositeSubscription customerSubscription = new rx.subscriptions.CompositeSubscription();
	private rx.subscriptions.CompositeSubscription groupSubscription = new rx.subscriptions.CompositeSubscription();
	private rx.subscriptions.CompositeSubscription officialSubscription = new rx.subscriptions.CompositeSubscription();

	/**
	 * Last result list per kind, replaced rather than appended by each query's callback; the
	 * section built from it holds the same list object.
	 */
	private java.util.List<SearchItem> businessmanResults = new java.util.ArrayList<SearchItem>();
	private java.util.List<SearchItem> customerResults = new java.util.ArrayList<SearchItem>();
	private java.util.List<SearchItem> groupResults = new java.util.ArrayList<SearchItem>();
	private java.util.List<SearchItem> officialResults = new java.util.ArrayList<SearchItem>();
	/**
	 * Passed to SearchResultAdapter in setupResultList. Click handlers index this list with the
	 * adapter's section number, so the adapter must present sections in this order.
	 */
	private java.util.List<SearchSection> sections = new java.util.ArrayList<SearchSection>();

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so these enter/exit animations apply to the closing transition.
		overridePendingTransition(R.anim.cashier_mode_stay_orig_in,
				R.anim.cashier_mode_stay_orig_out);
	}

	/*************************************************
	 * Activity lifecycle
	 *************************************************/
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_search);
		// Must follow setContentView so the bound ids exist in the inflated layout, and precede
		// setupResultList, which uses mRvSearchResultList.
		ButterKnife.bind(this);

		setSupportActionBar(mToolbar);
		// Hides only the title text; the toolbar still hosts the menu's search view.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		setupResultList();

		// Registered once here; every later search adds into these same four composites.
		addUserCancelableSubscriptions(businessmanSubscription,
				customerSubscription, groupSubscription, officialSubscription);
	}

	@Override
	protected void handleBackPress() {
		// Delegates the base class's back hook to the standard back handling.
		onBackPressed();
	}

	private void setupResultList() {
		mRvSearchResultList.setLayoutManager(new LinearLayoutManager(this));
		resultAdapter = new SearchResultAdapter(this, sections);
		// A section header click passes the current query and that section's type to
		// ActivityIntents.specifySearchIntent.
		resultAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(GroupedRecyclerViewAdapter adapter,
					BaseViewHolder holder, int section) {
				// The adapter's group index is used directly as an index into sections.
				SearchSection sec = sections.get(section);
				startActivity(ActivityIntents.specifySearchIntent(query, sec.getType()));
			}
		});
		resultAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
			@Override
			public void onChildClick(GroupedRecyclerViewAdapter adapter,
					BaseViewHolder holder, int section,
					int position) {
				SearchSection sec = sections.get(section);
				if (sec != null) {
					SearchItem data = sec.getItems().get(position);
					// Type codes come from the four search methods: 1 contacts, 2 customers, 3
					// groups, 5 official accounts. Any other value starts nothing.
					switch (data.type) {
					case 1:
						ContactsSearchActivity.this
								.startActivity(ActivityIntents
										.businessmanProfileIntent(data.id));
						break;
					case 2:
						ContactsSearchActivity.this
								.startActivity(ActivityIntents
										.customerProfileIntent(getActivity(),
												data.id));
						break;
					case 3:
						ContactsSearchActivity.this
								.startActivity(ActivityIntents
										.chatNicknameIntent(
												String.valueOf(data.id), data.name));
						break;
					// Official accounts open a chat keyed by the app id with an "app_" prefix, so
					// id 42 becomes "app_42". Groups in case 3 use the bare id string.
					case 5:
						ContactsSearchActivity.this
								.startActivity(ActivityIntents
										.chatNicknameIntent(
												"app_" + data.id, data.name));
						break;
					}
				}
			}
		});
		mRvSearchResultList.setAdapter(resultAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);

		final MenuItem searchMenu = menu.findItem(R.id.app_bar_search);
		// The app_bar_search item must carry a support SearchView as its action view, or this cast
		// throws.
		searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchMenu);

		// Turns off LinearLayout dividers (0 is SHOW_DIVIDER_NONE) on three inner layouts of the
		// SearchView. Each id must exist in the view, or findViewById yields null and the call
		// throws.
		LinearLayout ll = ((LinearLayout) searchView
				.findViewById(R.id.search_bar));
		ll.setShowDividers(0);
		ll = ((LinearLayout) searchView.findViewById(R.id.search_edit_frame));
		ll.setShowDividers(0);

		ll = ((LinearLayout) searchView.findViewById(R.id.search_plate));
		ll.setShowDividers(0);

		// Expands the field at once and keeps it expanded, so the user can type without tapping an
		// icon.
		searchView.setIconified(false);
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(ContactsSearchActivity.this);
		searchView.setQueryHint(getText(R.string.search));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Timber.d("onQueryTextSubmit query = %1$s", query);
		// Empties the list before the new queries start. Their callbacks run later and append to
		// the cleared list. The per-kind result fields are not cleared here; each is replaced when
		// its query returns.
		sections.clear();
		searchContacts(query);
		searchCustomers(query);
		searchGroups(query);
		searchOfficialAccounts(query);
		// Each search receives the query argument directly, not this field.
		this.query = query;
		searchView.clearFocus();
		InputUtils.hideKeyboard(ContactsSearchActivity.this);
		// The notify below shows the cleared list at once; each query's callback notifies again
		// when it adds a section.
		scheduleStateUpdate();
		resultAdapter.notifyDataChanged();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		Timber.d("onQueryTextChange newText = %s", newText);
		query = newText;
		// Returning false leaves the SearchView's default handling in place; no search runs until
		// submit.
		return false;
	}

	private void scheduleStateUpdate() {

		// After 300 ms on the activity's handler, shows content if at least one section exists by
		// then and empty otherwise. A section added later still reaches the adapter through its
		// own notify, but this check does not run again.
		this.getWeakHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (sections != null && sections.size() > 0) {
					mViewStateful.showContent();
				} else {
					mViewStateful.showEmpty();
				}
			}
		}, 300);

	}

	private void searchContacts(final String query) {
		// Matches contacts whose remark or nick contains the query, ignoring case, sorted by
		// remark and then by nick, both ascending.
		businessmanSubscription
				.add(getUserRealm()
						.where(Contact.class)
						.contains("remark",
								query, Case.INSENSITIVE).or()
						.contains("nick",
								query, Case.INSENSITIVE)
						.findAllSortedAsync(new String[] {
								"remark",
								"nick" },
								new Sort[] { Sort.ASCENDING,
										Sort.ASCENDING }).asObservable()
						.filter(new Func1<RealmResults<Contact>, Boolean>() {
							@Override
							public Boolean call(RealmResults<Contact> contacts) {
								// An async query first emits results that are not yet loaded. This
								// filter skips them, and first() then takes the loaded set and
								// ends the stream, so later database changes do not update the
								// section.
								return contacts.isLoaded();
							}
						}).first().map(new Func1<RealmResults<Contact>, List<SearchItem>>() {
					@Override
					public List<SearchItem> call(RealmResults<Contact> contacts) {
						int count = 0;
						List<SearchItem> result = new ArrayList<>();
						for (Contact contact : contacts) {
							result.add(new SearchItem(contact.getId(), contact
									.getDisplayName(), contact.getAvatar(), 1));
							// Keeps at most three: count reaches 3 after the third add and the
							// loop breaks, so 10 matches give 3 items and 2 matches give 2.
							if (++count == 3) {
								break;
							}
						}
						return result;
					}
				}).subscribe(new Action1<List<SearchItem>>() {
					@Override
					public void call(List<SearchItem> data) {
						Timber.d("searchFollowingBusinessman query = %1$s count = %2$d",
								query, data.size());
						businessmanResults = data;
						// A kind with no match adds no section, so it does not appear on screen.
						if (businessmanResults.size() > 0) {
							// Index 0 of contacts_pager_title titles this section. Customers,
							// groups and official accounts use 2, 3 and 4, so the array needs at
							// least five entries.
							String[] sectionTitle = getResources()
									.getStringArray(R.array.contacts_pager_title);
							// The section type is taken from the first item, always 1 here, and is
							// what a header click passes to the fuller search.
							sections.add(new SearchSection(data.get(0).type,
									sectionTitle[0], sectionTitle[0],
									businessmanResults));
							resultAdapter.notifyDataChanged();
						}
					}
				}));
	}

	private void searchCustomers(final String query) {
		// Matches customers whose remarkName, realName or name contains the query, ignoring case,
		// sorted by those three fields in that order.
		customerSubscription
				.add(getUserRealm()
						.where(Customer.class)
						.contains("remarkName", query,
								Case.INSENSITIVE)
						.or()
						.contains("realName", query,
								Case.INSENSITIVE)
						.or()
						.contains("name", query,
								Case.INSENSITIVE)
						.findAllSortedAsync(new String[] { "remarkName",
								"realName",
								"name" }, new Sort[] {
								Sort.ASCENDING, Sort.ASCENDING,
								Sort.ASCENDING }).asObservable()
						.filter(new Func1<RealmResults<Customer>, Boolean>() {
							@Override
							public Boolean call(RealmResults<Customer> customers) {
								return customers.isLoaded();
							}
						}).first().map(new Func1<RealmResults<Customer>, List<SearchItem>>() {
					@Override
					public List<SearchItem> call(RealmResults<Customer> customers) {
						int count = 0;
						List<SearchItem> result = new ArrayList<>();
						for (Customer customer : customers) {
							// The customer's uid becomes the item id that a type-2 click passes to
							// customerProfileIntent.
							result.add(new SearchItem(
									customer.getUid(),
									customer.getDisplayName(),
									customer.getAvatar(), 2));
							if (++count == 3) {
								break;
							}
						}
						return result;
					}
				}).subscribe(new Action1<List<SearchItem>>() {
					@Override
					public void call(List<SearchItem> data) {
						Timber.d("searchCustomer query = %1$s count = %2$d",
								query, data.size());
						customerResults = data;
						if (customerResults.size() > 0) {
							String[] sectionTitle = getResources()
									.getStringArray(R.array.contacts_pager_title);
							sections.add(new SearchSection(data.get(0).type,
									sectionTitle[2], sectionTitle[2],
									customerResults));
							resultAdapter.notifyDataChanged();
						}
					}
				}));
	}

	private void searchGroups(final String query) {
		// Consecutive conditions are combined with AND, so only joined groups whose name contains
		// the query match; results are sorted by groupName.
		groupSubscription
				.add(getUserRealm()
						.where(ChatGroup.class)
						.equalTo("isJoined",
								true)
						.contains("groupName", query,
								Case.INSENSITIVE)
						.findAllSortedAsync("groupName").asObservable()
						.filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
							@Override
							public Boolean call(RealmResults<ChatGroup> groups) {
								return groups.isLoaded();
							}
						}).first().map(new Func1<RealmResults<ChatGroup>, List<SearchItem>>() {
					@Override
					public List<SearchItem> call(RealmResults<ChatGroup> groups) {
						int count = 0;
						List<SearchItem> result = new ArrayList<>();
						for (ChatGroup customer : groups) {
							// Group ids are stored as strings and parsed to long here; a
							// non-numeric id makes parseLong throw NumberFormatException. A chat
							// click turns the id back into a string with String.valueOf.
							result.add(new SearchItem(Long.parseLong(customer
									.getGroupId()), customer.getGroupName(),
									customer.getAvatar(), 3));
							if (++count == 3) {
								break;
							}
						}
						return result;
					}
				}).subscribe(new Action1<List<SearchItem>>() {
					@Override
					public void call(List<SearchItem> data) {
						Timber.d("searchGroupJoined query = %1$s count = %2$d",
								query, data.size());
						groupResults = data;
						if (groupResults.size() > 0) {
							String[] sectionTitle = getResources()
									.getStringArray(R.array.contacts_pager_title);
							sections.add(new SearchSection(data.get(0).type,
									sectionTitle[3], sectionTitle[3],
									groupResults));
							resultAdapter.notifyDataChanged();
						}
					}
				}));
	}

	private void searchOfficialAccounts(final String query) {
		// Matches official accounts whose name contains the query, ignoring case, sorted by name.
		officialSubscription
				.add(getUserRealm()
						.where(OfficialAccount.class)
						.contains("name", query,
								Case.INSENSITIVE)
						.findAllSortedAsync("name").asObservable()
						.filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
							@Override
							public Boolean call(RealmResults<OfficialAccount> officialAccounts) {
								return officialAccounts.isLoaded();
							}
						}).first().map(new Func1<RealmResults<OfficialAccount>, List<SearchItem>>() {
					@Override
					public List<SearchItem> call(RealmResults<OfficialAccount> officialAccounts) {
						int count = 0;
						List<SearchItem> result = new ArrayList<>();
						for (OfficialAccount officialAccount : officialAccounts) {
							// The app id read here becomes the item id that a type-5 click
							// prefixes with "app_".
							result.add(new SearchItem(
									officialAccount.realmGet$appId(),
									officialAccount.realmGet$name(),
									officialAccount.realmGet$logo(), 5));
							if (++count == 3) {
								break;
							}
						}
						return result;
					}
				}).subscribe(new Action1<List<SearchItem>>() {
					@Override
					public void call(List<SearchItem> data) {
						Timber.d("searchOfficialAccountFollowing query = %1$s count = %2$d",
								query, data.size());
						officialResults = data;
						if (officialResults.size() > 0) {
							String[] sectionTitle = getResources()
									.getStringArray(R.array.contacts_pager_title);
							sections.add(new SearchSection(data.get(0).type,
									sectionTitle[4], sectionTitle[4],
									officialResults));
							resultAdapter.notifyDataChanged();
						}
					}
				}));
	}
}
