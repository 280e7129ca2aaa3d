package com.pribevia.dispatcher.ui.fragment.search;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Customer;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import d.l;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches stored Customer rows and opens the chosen customer's profile.
 */
public class CustomerSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getTitle2() {
        return getText(R.string.label_customer);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // searchItem.id holds the customer uid set in buildQuery.
        startActivity(ActivityIntents.customerProfileIntent(getContext(), searchItem.id));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.hint_search_customer);
    }

    @Override
    protected l buildQuery(final String query) {
        // The query is matched case-insensitively against remarkName, realName and name. The field
        // names and ASCENDING entries are paired by position, so both arrays must keep the same
        // length.
        return getRealm()
                .b(Customer.class)
                .c("remarkName", query, Case.INSENSITIVE).c()
                .c("realName", query, Case.INSENSITIVE).c()
                .c("name", query, Case.INSENSITIVE)
                .b(new String[]{"remarkName", "realName", "name"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING})
                .k()
                .b(new d.c.d_2<RealmResults<Customer>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Customer> customers) {
                        return customers.f();
                    }
                })
                .d()
                .d(new d.c.d_2<RealmResults<Customer>, List<SearchItem>>() {
                    @Override
                    public List<SearchItem> call(RealmResults<Customer> customers) {
                        List<SearchItem> results = new ArrayList<>();
                        for (Customer customer : customers) {
                            // Each search fragment passes its own constant last: 2 here, 1 for
                            // following, 3 for joined groups, 4 for nearby groups, 5 for official
                            // accounts.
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
                .b(new d.c.b_2<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // query is the final parameter captured by this callback. The format takes
                        // the query first and the result count second.
                        e.a.a_2.a("searchCustomer query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    /**
     * Returning false leaves text changes to SearchView, so searching happens only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
