/*
 * Shows a live Realm query of the good's feeds and keeps it in step with the server: onCreate
 * builds the query, the adapter and a change listener; onResume starts a fetch whose progress and
 * errors drive the StatefulLayout; updateState picks content or empty from the query's size;
 * cancelRealmListeners removes the listener.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Feed;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodRecommendFeedAdapter;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 商品推荐列表: the recommendation feeds of one good kept on this device, newest first, fetched
 * again each time the screen shows (so a feed published or edited meanwhile is listed). A feed's
 * edit action and the add action open the recommendation editor.
 */
public class GoodRecommendListActivity extends BaseAccountActivity
        implements GoodRecommendFeedAdapter.OnFeedEditClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_good_recommend_feeds)
    RecyclerView mRvFeeds;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * Read once from the GOOD_ID extra; it is -1 when missing, which then matches only feeds
     * stored with that value.
     */
    private long goodId;
    private RealmResults<Feed> feeds;
    private GoodRecommendFeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_recommend_list);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        goodId = getIntent().getLongExtra("GOOD_ID", -1L);
        feeds = getUserRealm().where(Feed.class)
                .equalTo("goodId", goodId)
                .findAllSorted("dateline", Sort.DESCENDING);
        // Realm delivers changes after this method returns, so adapter, assigned below, is already
        // set when this runs.
        feeds.addChangeListener(new RealmChangeListener<RealmResults<Feed>>() {
            @Override
            public void onChange(RealmResults<Feed> element) {
                adapter.notifyDataSetChanged();
                updateState();
            }
        });

        adapter = new GoodRecommendFeedAdapter(this, feeds);
        adapter.setFeedEditListener(this);
        mRvFeeds.setLayoutManager(new LinearLayoutManager(this));
        mRvFeeds.setAdapter(adapter);

        // Before any fetch the screen reflects what is already stored: content if feeds exist,
        // otherwise the empty view.
        updateState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchFeeds();
    }

    private void fetchFeeds() {
        // Always asks for page 1 of up to 20 feeds; nothing here reads response.data, and the list
        // changes only through the Realm query.
        addSubscriptions(false, getDataRepository().fetchGoodRecommendFeeds(goodId, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing main thread before any work; the spinner
                        // covers only an empty list, so feeds already shown stay visible during a
                        // refresh.
                        if (feeds.isEmpty()) {
                            mViewStateful.showProgress();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchGoodRecommendFeeds onError=%1$s", e.getMessage());
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<Integer> response) {
                        // Code 0 means success and only re-checks content versus empty; any other
                        // code shows response.describe() as the error.
                        if (response.code == 0) {
                            updateState();
                        } else {
                            mViewStateful.setErrorText(response.describe());
                            mViewStateful.showError();
                        }
                    }
                }));
    }

    private void updateState() {
        if (feeds.size() > 0) {
            mViewStateful.showContent();
        } else {
            mViewStateful.showEmpty();
        }
    }

    @Override
    public void onEditClick(View view, int position) {
        // position indexes the live results, so it must match what the adapter last drew; the
        // editor gets both the good id and the feed id.
        startActivity(ActivityIntents.goodRecommendFeedIntent(this, goodId, feeds.get(position).getId()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_recommend_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_good_recommend) {
            startActivity(ActivityIntents.goodRecommendForGoodIntent(this, goodId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Detaches the listener added in onCreate, on top of whatever the base class removes.
        removeRealmListeners(feeds);
    }
}
