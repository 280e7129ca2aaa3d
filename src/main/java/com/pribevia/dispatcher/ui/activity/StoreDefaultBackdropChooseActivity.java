/*
 * Shows a four-column grid of default backdrop image URLs for the current store's category and
 * lets the user pick one to return to the caller. onCreate wires the adapter and the retry
 * listener, then loadBackdrops fetches the list on an IO thread and switches the stateful layout
 * between progress, content, empty and error on the main thread. A click stores the chosen URL as
 * the activity result and enables the confirm menu item, which then closes the activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreDefaultBackdropAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

import java.util.List;

public class StoreDefaultBackdropChooseActivity extends BaseAccountActivity implements OnItemClickListener,
        StatefulLayout.OnScreenClickRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_backdrops)
    RecyclerView mRvBackdrops;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private StoreDefaultBackdropAdapter adapter;

    private List<String> backdrops;

    /**
     * Starts false and turns true on the first item click; onPrepareOptionsMenu reads it to enable
     * the confirm action.
     */
    private boolean hasSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_default_backdrop_choose);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        adapter = new StoreDefaultBackdropAdapter(this);
        adapter.setListener(this);

        mRvBackdrops.setAdapter(adapter);
        mRvBackdrops.setLayoutManager(new GridLayoutManager(this, 4));
        mRvBackdrops.setHasFixedSize(true);

        mViewStateful.setOnScreenClickRefreshListener(this);

        loadBackdrops();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_store_default_backdrop_choose, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_confirm);
        // Runs again after each supportInvalidateOptionsMenu call, so the confirm item becomes
        // enabled once an item has been clicked.
        item.setEnabled(hasSelection);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.action_confirm:
                // finish is posted rather than called here, so it runs on a later pass of the
                // handler's message loop; the result set in onItemClick is what the caller
                // receives.
                getWeakHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // backdrops is assigned only by a successful load, and the adapter is filled from that
        // same list, so a clicked position indexes the list on screen.
        final String url = backdrops.get(position);
        Timber.i("onBackdropItemClick url--->%1$s", url);
        hasSelection = true;
        adapter.setSelectedPosition(position);
        // Each click replaces the pending result, so the last clicked URL is returned under the
        // extra key BACKDROP_URL.
        setResult(Activity.RESULT_OK, new Intent().putExtra("BACKDROP_URL", url));
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onScreenClick(View v) {
        mViewStateful.showProgress();
        loadBackdrops();
    }

    private void loadBackdrops() {
        // Each call starts a new fetch keyed by the store's category id; the request runs on
        // Schedulers.io() and the callbacks below on the main thread, where they touch views.
        addUserCancelableSubscriptions(getDataRepository()
                .fetchStoreDefaultBackdrops(getStore().getCateId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<String>>>() {
                    @Override
                    public void onStart() {
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchStoreDefaultBackdrops onError");

                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), throwable));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<List<String>> response) {
                        // A code of 0 means success; any other code shows the server's message as
                        // error text and leaves the list and adapter as they were.
                        if (response.code == 0) {
                            mViewStateful.showContent();

                            backdrops = response.data;
                            adapter.setBackdrops(backdrops);
                            // Content is shown first and then swapped for the empty state when the
                            // adapter reports no items.
                            if (adapter.getItemCount() == 0) {
                                mViewStateful.showEmpty();
                            }
                        } else {
                            mViewStateful.setErrorText(response.message);
                            mViewStateful.showError();
                        }
                    }
                }));
    }

}
