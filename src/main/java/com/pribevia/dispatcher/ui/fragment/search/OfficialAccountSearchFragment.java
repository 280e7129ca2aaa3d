/*
 * Searches stored official accounts by name and opens a chat with the chosen one. The first loaded
 * result of an asynchronous Realm query is mapped to SearchItems and handed to showResults.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import timber.log.Timber;
import rx.functions.Func1;
import rx.functions.Action1;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.OfficialAccount;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import rx.Subscription;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class OfficialAccountSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getSearchTitle() {
        return getText(R.string.label_official_account);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // The chat target is the account's app id prefixed with "app_"; for example, id 12 gives
        // "app_12". The account name goes with it.
        startActivity(
                ActivityIntents.chatNicknameIntent("app_" + searchItem.id, searchItem.name));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.hint_search_office_account);
    }

    @Override
    protected Subscription buildQuery(final String query) {
        // Matches accounts whose name contains the query in any case, sorted by name ascending.
        return getUserRealm()
                .where(OfficialAccount.class)
                .contains("name", query, Case.INSENSITIVE)
                .findAllSortedAsync("name")
                .asObservable()
                .filter(new Func1<RealmResults<OfficialAccount>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<OfficialAccount> officialAccounts) {
                        // Lets through only results the background query has finished loading.
                        return officialAccounts.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<OfficialAccount>, List<SearchItem>>() {
                    // Called once per submit, since first() completes the chain after one loaded
                    // snapshot.
                    @Override
                    public List<SearchItem> call(RealmResults<OfficialAccount> officialAccounts) {
                        List<SearchItem> results = new ArrayList<>();
                        for (OfficialAccount officialAccount : officialAccounts) {
                            // The app id, name and logo are read through the realmGet$ accessors;
                            // items carry 5 as the fourth argument.
                            SearchItem result = new SearchItem(
                                    officialAccount.realmGet$appId(),
                                    officialAccount.realmGet$name(),
                                    officialAccount.realmGet$logo(),
                                    5
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .subscribe(new Action1<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // Logs the query and the number of matching accounts before they are
                        // shown.
                        Timber.d("searchOfficialAccount query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling; searching waits for
        // a submit.
        return false;
    }
}
