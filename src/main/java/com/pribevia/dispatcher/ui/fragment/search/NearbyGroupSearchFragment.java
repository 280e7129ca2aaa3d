package com.pribevia.dispatcher.ui.fragment.search;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ChatGroup;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.intent.ActivityIntents;

import d.l;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches ChatGroup rows whose isJoined flag is false, the complement of
 * JoinedGroupSearchFragment.
 */
public class NearbyGroupSearchFragment extends BaseSearchFragment {

    @Override
    protected CharSequence getTitle2() {
        return getText(R.string.title_activity_nearby_groups);
    }

    @Override
    public void onSearchResultClick(SearchItem searchItem) {
        // The chat key is "lq_" plus the row id. For example, id 7 gives "lq_7".
        startActivity(
                ActivityIntents.chatNicknameIntent("lq_" + searchItem.id, searchItem.name));
    }

    @Override
    protected CharSequence getHint() {
        return getText(R.string.search_nearby_group);
    }

    @Override
    protected l buildQuery(final String query) {
        // groupName is matched case-insensitively, and only rows with isJoined false are kept.
        return getRealm()
                .b(ChatGroup.class)
                .c("groupName", query, Case.INSENSITIVE)
                .a("isJoined", false)
                .e("groupName")
                .k()
                .b(new d.c.d_2<RealmResults<ChatGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<ChatGroup> groups) {
                        return groups.f();
                    }
                })
                .d()
                .d(new d.c.d_2<RealmResults<ChatGroup>, List<SearchItem>>() {
                    @Override
                    public List<SearchItem> call(RealmResults<ChatGroup> chatGroups) {
                        List<SearchItem> results = new ArrayList<>();
                        for (ChatGroup chatGroup : chatGroups) {
                            // This fragment uses getId(), while the joined-group search parses
                            // getGroupId(). The constant 4 marks these items.
                            SearchItem result = new SearchItem(
                                    chatGroup.getId(),
                                    chatGroup.getGroupName(),
                                    chatGroup.getAvatar(),
                                    4
                            );
                            results.add(result);
                        }
                        return results;
                    }
                })
                .b(new d.c.b_2<List<SearchItem>>() {
                    @Override
                    public void call(List<SearchItem> searchItems) {
                        // The format takes the query first and the result count second.
                        e.a.a_2.a("searchGroup query = %1$s count = %2$d", query, searchItems.size());
                        showResults(searchItems);
                    }
                });
    }

    /**
     * Returning false leaves typing to SearchView, so a search runs only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
