/*
 * Searches stored chat groups the user has not joined, by name, and opens the chosen group's
 * profile. It uses the same query shape as the joined-group search with isJoined set to false. The
 * first loaded result is then mapped to SearchItems for showResults.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import timber.log.Timber;
import rx.functions.Func1;
import rx.functions.Action1;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import rx.Subscription;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NearbyGroupSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getSearchTitle() {
        return getText(R.string.title_activity_nearby_groups);
    }

    /**
     * The id goes back to text with String.valueOf, so an id stored as "0042" reaches the profile
     * intent as "42".
     */
    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // A group not joined yet opens its profile, where it is joined (as in the nearby list).
        startActivity(
                ActivityIntents.nearbyGroupProfileIntent(getContext(), String.valueOf(searchItem.id)));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.search_nearby_group);
    }

    @Override
    protected Subscription buildQuery(final String query) {
        // Matches groups whose groupName contains the query regardless of case and whose isJoined
        // is false; for example, "run" finds an unjoined "Morning Runners". Results come sorted by
        // groupName.
        return getUserRealm()
                .where(ChatGroup.class)
                .contains("groupName", query, Case.INSENSITIVE)
                .equalTo("isJoined", false)
                .findAllSortedAsync("groupName")
                .asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> groups) {
                        // Waits for the background query to finish; emissions with unloaded
                        // results are dropped.
                        return groups.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<ChatGroup>, List<SearchItem>>() {
                    // Runs once, on the single loaded snapshot that first() lets through, so later
                    // changes to the groups are not reflected.
                    @Override
                    public List<SearchItem> call(RealmResults<ChatGroup> chatGroups) {
                        List<SearchItem> results = new ArrayList<>();
                        for (ChatGroup chatGroup : chatGroups) {
                            // The group id, as the joined-group search takes it. The constant 4
                            // marks these items.
                            SearchItem result = new SearchItem(
                                    Long.parseLong(chatGroup.getGroupId()),
                                    chatGroup.getGroupName(),
                                    chatGroup.getAvatar(),
                                    4
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .subscribe(new Action1<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // Logs the query and the number of matching groups before showing them.
                        Timber.d("searchGroup query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView; the query is only run on submit.
        return false;
    }
}
