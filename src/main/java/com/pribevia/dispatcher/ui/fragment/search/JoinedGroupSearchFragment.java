/*
 * Searches stored chat groups the user has joined, by group name, and opens the chat for a chosen
 * group. The query's first loaded result is turned into SearchItems and shown through showResults.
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

public class JoinedGroupSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getSearchTitle() {
        return getText(R.string.label_group);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // The long id is turned back into text, so a group id stored as "0042" arrives here as
        // "42"; the group name is passed along with it.
        startActivity(
                ActivityIntents.chatNicknameIntent(String.valueOf(searchItem.id), searchItem.name));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.search_joined_group);
    }

    @Override
    protected Subscription buildQuery(final String query) {
        // Both conditions must hold: the name contains the query in any case, and isJoined is
        // true, the opposite of the nearby search. Results are sorted by groupName ascending.
        return getUserRealm()
                .where(ChatGroup.class)
                .contains("groupName", query, Case.INSENSITIVE)
                .equalTo("isJoined", true)
                .findAllSortedAsync("groupName")
                .asObservable()
                .filter(new Func1<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> groups) {
                        // Drops the not-yet-loaded emission of the async query, so first() takes
                        // finished results.
                        return groups.isLoaded();
                    }
                })
                .first()
                .map(new Func1<RealmResults<ChatGroup>, List<SearchItem>>() {
                    @Override
                    public List<SearchItem> call(RealmResults<ChatGroup> chatGroups) {
                        List<SearchItem> results = new ArrayList<>();
                        for (ChatGroup chatGroup : chatGroups) {
                            // Group ids are stored as text; parseLong throws NumberFormatException
                            // for an id that isn't a plain decimal number. Items carry 3 as the
                            // fourth argument.
                            SearchItem result = new SearchItem(
                                    Long.parseLong(chatGroup.getGroupId()),
                                    chatGroup.getGroupName(),
                                    chatGroup.getAvatar(),
                                    3
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .subscribe(new Action1<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // Logs the query and match count, then hands the list to the base class.
                        Timber.d("searchGroupJoined query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default behaviour; only a submit runs
        // the search.
        return false;
    }
}
