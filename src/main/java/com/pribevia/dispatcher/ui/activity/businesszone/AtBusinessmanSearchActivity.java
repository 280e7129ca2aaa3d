/*
 * Lets the user pick a person to mention with @. Each change to the search text is trimmed and
 * handed to a Filter. The Filter's performFiltering runs on a worker thread, where it queries the
 * current user's Realm for Contact2 and Contact records, merges the two sets without duplicates
 * and sorts them. publishResults then shows the results in the adapter or shows the empty state.
 * Tapping a result returns that person's name and id and saves them as recent; tapping the @word
 * in the empty state returns the typed query instead.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Contact;
import com.pribevia.dispatcher.data.model.Contact2;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.data.search.SearchResult;
import com.pribevia.dispatcher.data.search.builder.SearchResultFactory;
import com.pribevia.dispatcher.ui.adapter.recyclerview.AtBusinessmanSearchAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.SearchHighlighter;

import io.realm.Case;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import timber.log.Timber;
public class AtBusinessmanSearchActivity extends BusinessmanBaseActivity implements SearchView.OnQueryTextListener, AtBusinessmanSearchAdapter.OnSearchWordClickListener, OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private AtBusinessmanSearchAdapter adapter;
    private Filter filter;

    /**
     * Latest trimmed search text, written by onQueryTextChange and read by onSearchWordClick; it
     * stays null until the first text change.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_businessman_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        adapter = new AtBusinessmanSearchAdapter();
        // The casts choose between the adapter's two setListener overloads, because this activity
        // implements both listener types.
        adapter.setListener((OnItemClickListener) this);
        adapter.setListener((AtBusinessmanSearchAdapter.OnSearchWordClickListener) this);
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mRvSearchResult.setAdapter(adapter);
        mViewStateful.showContent();
        // Created in onCreate, so onQueryTextChange depends on onCreate having run first.
        filter = new SearchFilter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.app_bar_search).getActionView();
        // Turns off the dividers in the SearchView's three inner layouts.
        int searchShowDividers = LinearLayout.SHOW_DIVIDER_NONE;
        ((LinearLayout) searchView.findViewById(R.id.search_bar)).setShowDividers(searchShowDividers);
        ((LinearLayout) searchView.findViewById(R.id.search_edit_frame)).setShowDividers(searchShowDividers);
        ((LinearLayout) searchView.findViewById(R.id.search_plate)).setShowDividers(searchShowDividers);
        // Opens the search field expanded and keeps it that way, so typing can start at once.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.title_activity_at_businessman_search));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void handleBackPress() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out); // 退出effect
    }

    @Override
    public boolean onQueryTextChange(String text) {
        Timber.d("onQueryTextChange text = %1$s", text);

        // The trimmed text is kept so that onSearchWordClick selects exactly what the filter searched
        // for.
        query = text.trim();
        filter.filter(query);

        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default behaviour, because results
        // already update while typing.
        return false;
    }

    public void showNoMatch(final String nickname) {
        mViewStateful.showEmpty();
        TextView tvSearchWord = (TextView) mViewStateful.getEmptyView().findViewById(R.id.tv_search_word);
        showAtUserName(nickname, tvSearchWord);
        tvSearchWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearchWordClick();
            }
        });
    }

    @Override
    public void onSearchWordClick() {
        // TextUtils.isEmpty also covers a null query, so a tap before any typing does nothing.
        if (!TextUtils.isEmpty(query)) {
            // Returns the raw typed query with an id of 0L rather than the id of a stored record.
            returnBusinessmanResult(query, 0L);
        }
    }

    public void showAtUserName(String userName, TextView view) {
        // For "Li" the text is "@Li"; highlighting runs from index 1 to 3, so the @ stays plain.
        String text = String.format(Locale.CHINESE, "@%1$s", userName);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        SearchHighlighter.highlight(getBaseContext(), sb, 1, text.length());
        view.setText(sb);
    }

    @Override
    public void onItemClick(View v, int position) {
        SearchResult searchResult = adapter.getItem(position);
        // Rebuilds a Contact2 from the tapped row so that the same object feeds both the result
        // and the recent list.
        Contact2 contact2 = Contact2.create(searchResult.id, searchResult.nick, searchResult.remark, searchResult.avatar, searchResult.verifyType);
        returnBusinessmanResult(contact2.getUserName(), contact2.getUserId());
        saveRecentBusinessman(contact2);
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            String searchText = charSequence.toString();
            Realm realm = null;

            try {
                realm = RealmFactory.getCurrentUserRealm();

                List<Contact2> searchedUserResults = null;
                List<Contact> searchedContactResults = null;

                // For empty text no query runs and both lists stay null before they reach the
                // factories.
                if (!TextUtils.isEmpty(charSequence)) {
                    Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
                    // Text made only of Latin letters, such as "wang", also searches the pinyin
                    // fields. Text like "王" or "wang1" matches only the name fields.
                    if (pattern.matcher(searchText).matches()) {
                        // copyFromRealm detaches the rows, so the lists stay usable after the
                        // Realm is closed in finally.
                        searchedUserResults = realm.copyFromRealm(realm.where(Contact2.class).contains("userName", searchText, Case.INSENSITIVE).or().contains("namePinyin", searchText, Case.INSENSITIVE).findAll());
                        searchedContactResults = realm.copyFromRealm(realm.where(Contact.class).contains("nick", searchText, Case.INSENSITIVE).or().contains("nickPinyin", searchText, Case.INSENSITIVE).findAll());
                    } else {
                        searchedUserResults = realm.copyFromRealm(realm.where(Contact2.class).contains("userName", searchText, Case.INSENSITIVE).findAll());
                        searchedContactResults = realm.copyFromRealm(realm.where(Contact.class).contains("nick", searchText, Case.INSENSITIVE).findAll());
                    }
                }

                // Both lists are converted with the same search text.
                List<SearchResult> sets1 = SearchResultFactory.fromUsers(searchedUserResults, searchText);
                List<SearchResult> sets2 = SearchResultFactory.fromContacts(searchedContactResults, searchText);

                // contacts that are already among the users are not listed twice
                List<SearchResult> duplicatedUser = new ArrayList<>(sets2);
                // The merge relies on SearchResult equality: every contact equal to some user
                // result is kept here, so sets2 can then drop them and each person is listed once.
                duplicatedUser.retainAll(sets1);

                sets2.removeAll(duplicatedUser);
                sets1.addAll(sets2);
                // Users and contacts are merged into a single list ordered by SearchResult's
                // natural order.
                Collections.sort(sets1);
                // When count is set, publishResults can tell an empty hit list apart from a
                // non-empty one.
                results.values = sets1;
                results.count = sets1.size();
            } catch (Exception exception) {
                Timber.e(exception, "performFiltering");
            } finally {
                // Closes the Realm only if it was opened and is still open, which also covers a
                // failure inside getCurrentUserRealm.
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // With "abc" and zero hits, the empty view shows "@abc". Empty text always takes the
            // content branch, even with a count of 0.
            if (!TextUtils.isEmpty(charSequence) && filterResults.count <= 0) {
                showNoMatch(charSequence.toString());
            } else {
                mViewStateful.showContent();
                List<SearchResult> sets3 = (List<SearchResult>) filterResults.values;
                // The adapter gets the filtered text together with the merged, sorted list.
                adapter.updateData(charSequence.toString(), sets3);
            }
        }
    }
}
