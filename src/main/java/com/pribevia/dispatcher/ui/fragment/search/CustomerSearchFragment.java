/*
 * Searches the user's stored customers by name and opens a customer's profile on a click. A
 * submitted query runs one asynchronous Realm query and takes its first loaded result. Each
 * customer becomes a SearchItem, and the list goes to showResults; typing alone starts nothing.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import timber.log.Timber;
import rx.functions.Func1;
import rx.functions.Action1;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import rx.Subscription;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getSearchTitle() {
        return getText(R.string.label_customer);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // The item's id is the customer's uid, set when the results were mapped below.
        startActivity(ActivityIntents.customerProfileIntent(getContext(), searchItem.id));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.hint_search_customer);
    }

    @Override
    protected Subscription buildQuery(final String query) {
        // A customer matches when any of remarkName, realName or name contains the query, ignoring
        // case; for example, "li" matches a remarkName of "Lily" or a name of "Ali". Matches sort
        // by remarkName, with ties broken by realName and then by name.
        return getUserRealm()
                .where(Customer.class)
                .contains("remarkName", query, Case.INSENSITIVE).or()
                .contains("realName", query, Case.INSENSITIVE).or()
                .contains("name", query, Case.INSENSITIVE)
                .findAllSortedAsync(new String[]{"remarkName", "realName", "name"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING}).asObservable()
                .filter(new Func1<RealmResults<Customer>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Customer> customers) {
                        // The async results first arrive not yet loaded; this drops such emissions
                        // so only finished results pass.
                        return customers.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<Customer>, List<SearchItem>>() {
                    // first() lets a single loaded snapshot through and completes. So this runs
                    // once per submit, and later changes to the customers do not refresh the shown
                    // list.
                    @Override
                    public List<SearchItem> call(RealmResults<Customer> customers) {
                        List<SearchItem> results = new ArrayList<>();
                        for (Customer customer : customers) {
                            // The fourth argument is 2 for customers; the other searches pass 1,
                            // 3, 4 and 5.
                            SearchItem result = new SearchItem(
                                    customer.getUid(),
                                    customer.getDisplayName(),
                                    customer.getAvatar(),
                                    2
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .subscribe(new Action1<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // Logs the query and the number of matches before they are shown.
                        Timber.d("searchCustomer query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView's default handling; the search
        // only runs on submit.
        return false;
    }
}
