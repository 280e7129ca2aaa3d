/*
 * Provides a shared screen for searching local Realm data: each subclass supplies a title, a hint,
 * the query to run and what a result click does, while this class owns the toolbar, search box and
 * result list. A submitted query goes through onQueryTextSubmit to the subclass's buildQuery,
 * whose subscription is held in one composite. The subclass then hands matching items back through
 * showResults, which fills the adapter. A row click maps its position back to the adapter's item
 * and passes it to onSearchResultClick. The adapter and composite live as long as the fragment,
 * while the views live only from onCreateView to onDestroyView.
 */
package com.pribevia.dispatcher.ui.fragment.search;

import rx.subscriptions.CompositeSubscription;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.search.SearchItem;
import com.pribevia.dispatcher.ui.adapter.recyclerview.SpecifySearchAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscription;

import java.util.List;

public abstract class BaseSearchFragment extends RealmFragment implements
        android.support.v7.widget.SearchView.OnQueryTextListener, OnItemClickListener {

    private static final String ARG_QUERY_TEXT = "ARG_QUERY_TEXT";

    /**
     * Creates the fragment by class name with the initial query stored in its arguments. For
     * example, newInstance(ctx, CustomerSearchFragment.class.getName(), "li") gives a customer
     * search whose view then submits "li".
     */
    public static Fragment newInstance(Context context, String fragment, String queryText) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY_TEXT, queryText);
        return Fragment.instantiate(context, fragment, bundle);
    }

    private CharSequence getQueryText() {
        // Yields "" when the arguments lack the key, and null when the fragment has no arguments
        // at all, as when it was created without newInstance.
        return getArguments() != null ? getArguments().getString(ARG_QUERY_TEXT, "") : null;
    }

    protected abstract CharSequence getSearchTitle();

    protected abstract CharSequence getHint();

    /**
     * Implementations start the search for query and return its subscription, or null when nothing
     * was started.
     */
    protected abstract Subscription buildQuery(String query);

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.rv_search)
    RecyclerView mRvSearch;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private SpecifySearchAdapter adapter;

    /**
     * Holds the in-flight query subscriptions; it is created with the fragment, so it outlives
     * each view.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment. onDestroyView only clears it, so the same composite serves
        // every later view.
        addCancelableSubscription(new Subscription[]{subscriptions});
        // The adapter is built once with the subclass's title, so getSearchTitle must work before
        // any view exists.
        adapter = new SpecifySearchAdapter(getContext(), getSearchTitle());
        adapter.setListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills the four @Bind fields; they are null until this runs and null again after
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* for Toolbar */
        mToolbar.setNavigationIcon(R.drawable.ic_ab_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow acts like the hosting activity's back button.
                getActivity().onBackPressed();
            }
        });

        mRvSearch.setHasFixedSize(true);
        mRvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSearch.setAdapter(adapter);

        // hide the dividers inside the search view
        LinearLayout bar = (LinearLayout) mSearchView.findViewById(R.id.search_bar);
        bar.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        LinearLayout editFrame = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        editFrame.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        LinearLayout plate = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        plate.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        mSearchView.setOnQueryTextListener(this);
        // The listener must be registered first: with submit set to true, the stored query is
        // routed to onQueryTextSubmit and so on to buildQuery.
        mSearchView.setQuery(getQueryText(), true);

        /* for Search hint */
        mSearchView.setQueryHint(getHint());
    }

    /**
     * Final so unbinding always happens. The adapter is kept because it belongs to the fragment,
     * not the view. Pending queries are cleared, and onViewCreated submits the query again.
     */
    @Override
    public final void onDestroyView() {
        // clear, unlike unsubscribe, leaves the composite usable, so queries from a later view can
        // still be added to it.
        subscriptions.clear();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells the SearchView the submit was handled. Returning false, when
        // buildQuery started nothing, leaves the SearchView's default handling in place.
        InputUtils.hideKeyboard(getActivity());
        Subscription subscription = buildQuery(query);
        if (subscription != null) {
            subscriptions.add(subscription);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the clicked RecyclerView row, so it indexes the adapter's
        // current result list.
        onSearchResultClick(adapter.getResult(position));
    }

    public abstract void onSearchResultClick(SearchItem searchItem);

    public void showResults(List<SearchItem> results) {
        // An empty list switches the layout to its empty state and leaves the adapter's old
        // results untouched. A non-empty list shows the content and replaces them.
        if (results.size() > 0) {
            mViewStateful.showContent();
            adapter.setResults(results);
        } else {
            mViewStateful.showEmpty();
        }
    }
}
