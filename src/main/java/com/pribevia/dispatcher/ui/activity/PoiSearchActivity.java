/*
 * Lets the user search for places by keyword within the city of a location passed in the launching
 * intent, page through the results and pick one. Submitting a query clears the list and requests
 * page 0 from the Baidu POI search. Each pull for more requests the next page, and
 * PoiResultListener appends the results to poiList and hands the list to the adapter. Tapping a
 * row posts the chosen PoiInfo on RxBus and closes the screen. onCreate must read the location and
 * create the search object before any query, because searchPoi uses both.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.event.PoiEvent;
import com.pribevia.dispatcher.ui.adapter.recyclerview.SelectPoiAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.InputUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
public class PoiSearchActivity extends BaseAccountActivity implements SearchView.OnQueryTextListener, OnLoadMoreListener, OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @Bind(R.id.view_swipe_refresh)
    SwipeToLoadLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    private SearchView searchView;
    /**
     * Latest text from the search box, updated on every edit and on submit, and sent as the
     * keyword of each page request.
     */
    private String query;
    /**
     * Lets onLoadMore send only one next-page request at a time; every result callback clears it,
     * whether or not the page had data.
     */
    private boolean loadingMore;
    /**
     * Index of the most recently requested page. A value of 0 marks a fresh search, which decides
     * between the empty state and the no-more-data toast.
     */
    private int pageNum = 0;

    private PoiSearch poiSearch;
    private SelectPoiAdapter adapter;
    private BDLocation location;
    /**
     * Collects every page of the current search; it is cleared on submit and passed whole to the
     * adapter after each non-empty page.
     */
    private List<PoiInfo> poiList = new ArrayList<>();

    private void readSearchLocation() {
        Bundle args = getIntent().getExtras();
        // The class loader is set before getParcelable so the bundle can rebuild the map SDK's
        // BDLocation class; the intent must carry extras with this key.
        args.setClassLoader(BDLocation.class.getClassLoader());
        location = args.getParcelable("SEARCH_NEARBY_POI_LOCATION");
    }

    private void setupViews() {
        poiSearch = PoiSearch.newInstance();
        adapter = new SelectPoiAdapter(this);
        adapter.setListener(this);

        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setAdapter(adapter);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.addItemDecoration(new DividerItemDecoration2(this));

        poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener());
        mViewSwipeRefresh.setOnLoadMoreListener(this);
        // Only pulling up for the next page is active; a new search starts only when a query is
        // submitted.
        mViewSwipeRefresh.setRefreshEnabled(false);
    }

    /**
     * Stores the requested page before sending, so the asynchronous callback can tell a first page
     * from a later one. For example, after two load-mores pageNum is 2, and an empty reply shows a
     * toast instead of the empty state.
     */
    private void searchPoi(int pageNum) {
        this.pageNum = pageNum;
        PoiCitySearchOption searchOption = new PoiCitySearchOption();
        searchOption.city(location.getCity());
        searchOption.keyword(query);
        searchOption.pageCapacity(15);
        searchOption.pageNum(pageNum);
        poiSearch.searchInCity(searchOption);
    }

    @Override
    protected void handleBackPress() {
        onBackPressed();
    }


    @Override
    public void finish() {
        super.finish();
        // Every close, including a back press and a picked row, plays these transition animations.
        overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row is marked selected and the list refreshed before the chosen place is posted as a
        // PoiEvent and the screen closes.
        PoiInfo info = (PoiInfo) adapter.getPoi(position);
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        RxBus.getInstance().post(new PoiEvent(info));
        finish();
    }

    @Override
    public void onLoadMore() {
        // Repeated load-more triggers are ignored while a request is pending; pageNum + 1
        // continues from the last requested page.
        if (!loadingMore) {
            loadingMore = true;
            searchPoi(pageNum + 1);
        }
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        readSearchLocation();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem menuItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        ((LinearLayout) searchView.findViewById(R.id.search_bar)).setShowDividers(0);
        ((LinearLayout) searchView.findViewById(R.id.search_edit_frame)).setShowDividers(0);
        ((LinearLayout) searchView.findViewById(R.id.search_plate)).setShowDividers(0);
        // The field starts expanded and stays expanded, so typing can begin without tapping the
        // icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getText(R.string.label_search_nearby_address));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearch != null) {
            // poiSearch is null only if the activity ends before setupViews has run.
            poiSearch.destroy();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Timber.d("onQueryTextChange newText = %s", newText);
        query = newText;
        // Returning false leaves text changes to the SearchView's default handling; no request is
        // sent until submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Timber.d("onQueryTextSubmit query = %1$s", query);
        // Clearing before page 0 keeps results from an earlier query from mixing with the new
        // ones.
        poiList.clear();

        mViewStateful.showProgress();
        this.query = query;
        searchPoi(0);
        searchView.clearFocus();
        InputUtils.hideKeyboard(this);
        return true;
    }

    private class PoiResultListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A non-empty page shows the content and appends its results. A null or empty list
            // still stops the load-more spinner, then shows the empty state for page 0 or a toast
            // for later pages.
            if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                setPageNum(pageNum);
                mViewStateful.showContent();
                poiList.addAll(poiResult.getAllPoi());
                adapter.setPois(poiList);
                loadingMore = false;
                mViewSwipeRefresh.setLoadingMore(loadingMore);
            } else {
                loadingMore = false;
                mViewSwipeRefresh.setLoadingMore(loadingMore);
                if (pageNum == 0) {
                    mViewStateful.showEmpty();
                } else {
                    showShortToast(R.string.msg_nothing_more_data);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Any detail result switches the view to its empty state.
            mViewStateful.showEmpty();
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }
}
