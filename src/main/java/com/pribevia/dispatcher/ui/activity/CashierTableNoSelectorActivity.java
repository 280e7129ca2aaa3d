/*
 * Lets the cashier pick a store table and returns it to the caller. onCreate sets up the list and
 * starts fetchTableList, which shows progress in the StatefulLayout, loads the table list on an IO
 * thread and switches the layout to content, empty or error. Tapping the stateful screen calls
 * onScreenClick, which runs the same fetch again. Choosing a table returns the whole
 * StoreTableList object under the TABLE_ID extra with RESULT_OK.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response;
import com.pribevia.dispatcher.data.api2.StoreTableList;
import com.pribevia.dispatcher.ui.adapter.recyclerview.TableAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import java.util.List;

public class CashierTableNoSelectorActivity extends BaseActivity implements OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_tables)
    RecyclerView mRvTables;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private TableAdapter tableAdapter;

    private void fetchTableList() {
        // Progress is shown before subscribing, so a reload from onScreenClick replaces any
        // earlier error or empty view.
        mViewStateful.showProgress();
        Subscription subscription = getDataRepository()
                .getTableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<List<StoreTableList>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i(e, "fetchTableList");
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response<List<StoreTableList>> response) {
                        handleResult(response);
                    }

                    private void handleResult(Response<List<StoreTableList>> response) {
                        // Only code 0 counts as success; any other code shows response.describe()
                        // as an error even though the request itself completed.
                        if (response.code == 0) {
                            List<StoreTableList> items = response.data;
                            // A null or empty list shows the empty state rather than an empty
                            // RecyclerView.
                            if (items != null && items.size() > 0) {
                                mViewStateful.showContent();
                                tableAdapter.setTables(items);
                            } else {
                                mViewStateful.showEmpty();
                            }
                        } else {
                            mViewStateful.setErrorText(response.describe());
                            mViewStateful.showError();
                        }
                    }
                });
        // Registered as user-cancelable so the base activity can drop the request. onCompleted
        // stays empty because every state change happens in onNext or onError.
        addUserCancelableSubscriptions(subscription);
    }

    @Override
    public void onItemClick(View view, int position) {
        StoreTableList table = tableAdapter.getTable(position);
        // Despite the name TABLE_ID, the extra carries the full StoreTableList object, so the
        // caller must read it back as that type.
        setResult(RESULT_OK, new Intent().putExtra("TABLE_ID", table));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_table_no_selector);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        tableAdapter = new TableAdapter();
        tableAdapter.setListener(this);
        mRvTables.setLayoutManager(new LinearLayoutManager(this));
        mRvTables.setHasFixedSize(true);
        mRvTables.setAdapter(tableAdapter);
        // The listener is set before the first fetch so a failed first load can already be retried
        // by tapping the screen.
        mViewStateful.setOnScreenClickRefreshListener(this);
        fetchTableList();
    }

    @Override
    public void onScreenClick(View v) {
        fetchTableList();
    }
}
