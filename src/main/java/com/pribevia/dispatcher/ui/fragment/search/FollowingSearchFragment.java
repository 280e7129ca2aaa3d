/*
 * Searches stored followed contacts by remark or nickname and opens the chosen contact's
 * businessman profile. Submitting runs one asynchronous Realm query and keeps its first loaded
 * snapshot. Each contact is mapped to a SearchItem, and the list is passed to showResults.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import timber.log.Timber;
import rx.functions.Func1;
import rx.functions.Action1;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import rx.Subscription;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class FollowingSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getSearchTitle() {
        return getText(R.string.label_following);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // The id comes from contact.getId() in the mapping below; unlike the customer search, this
        // intent takes no Context.
        startActivity(ActivityIntents.businessmanProfileIntent(searchItem.id));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.hint_search_following_businessman);
    }

    @Override
    protected Subscription buildQuery(final String query) {
        // A contact matches when remark or nick contains the query in any case. Results sort by
        // remark and then by nick, so two contacts with the same remark are ordered by nick.
        return getUserRealm()
                .where(Contact.class)
                .contains("remark", query, Case.INSENSITIVE).or()
                .contains("nick", query, Case.INSENSITIVE)
                .findAllSortedAsync(new String[]{"remark", "nick"},
                        new Sort[]{Sort.ASCENDING, Sort.ASCENDING}).asObservable()
                .filter(new Func1<RealmResults<Contact>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Contact> contacts) {
                        // Skips the emission made before the background query has finished
                        // loading.
                        return contacts.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<Contact>, List<SearchItem>>() {
                    // After first() the chain completes, so this mapping runs once per submitted
                    // query and does not follow later data changes.
                    @Override
                    public List<SearchItem> call(RealmResults<Contact> contacts) {
                        List<SearchItem> results = new ArrayList<>();
                        for (Contact contact : contacts) {
                            // Contacts are tagged with 1 as the fourth argument.
                            SearchItem result = new SearchItem(
                                    contact.getId(),
                                    contact.getDisplayName(),
                                    contact.getAvatar(),
                                    1
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .subscribe(new Action1<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // Logs the query with the match count just before the list is shown.
                        Timber.d("searchFollowingBusinessman query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false keeps the SearchView's default handling for typing; nothing is searched
        // until submit.
        return false;
    }
}
