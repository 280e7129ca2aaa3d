/*
 * Lists hot VIP businessmen in an indexable list and returns the tapped one to the caller.
 * onCreate wires the adapter to the indexer's recycler view and fetches at once. fetchList loads
 * the list from the data repository off the main thread and switches the stateful layout between
 * progress, content and error states. Tapping the error screen retries the fetch. Tapping an entry
 * builds a Contact2, hands its name and id back through returnBusinessmanResult and records it as
 * a recent businessman.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ContactUser;
import com.pribevia.dispatcher.data.contact.ContactItem;
import com.pribevia.dispatcher.data.model.Contact2;
import com.pribevia.dispatcher.ui.adapter.indexer.HotVipAdapter;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * 热门会员商家列表页
 */

public class HotVipBusinessmanActivity extends BusinessmanBaseActivity implements HotVipAdapter.HotVipClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_indexer)
    IndexableLayout mViewIndexer;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /**
     * 是否正在加载
     */
    private boolean loading;

    private HotVipAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hot_vip_businessman);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Registering this activity lets a tap on the error screen call onScreenClick, which
        // retries the fetch.
        mViewStateful.setOnScreenClickRefreshListener(this);

        adapter = new HotVipAdapter();
        adapter.setListener(this);
        adapter.setRecyclerView(mViewIndexer.getRecyclerView());

        mViewIndexer.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mViewIndexer.setAdapter(adapter);
        mViewIndexer.setStickyEnable(false);

        fetchList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the adapter's link to the recycler view once the activity is destroyed.
        adapter.setRecyclerView((RecyclerView) null);
    }


    /**
     * 拉取热门会员列表
     */
    private void fetchList() {
        // The guard ignores repeat calls while a request is in flight, such as a second
        // error-screen tap. Both onError and onNext reset the flag so that a later retry can run.
        if (loading) {
            return;
        }

        loading = true;

        addUserCancelableSubscriptions(getDataRepository().getHotVipBusinessmen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<ContactUser>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchList");

                        loading = false;
                        mViewStateful.showError();
                    }

                    @Override
                    public void onStart() {
                        // Progress is shown when the subscription starts, before the request is
                        // made.
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onNext(Response2<List<ContactUser>> result) {
                        Timber.d("fetchList result = %1$s", result.describe());

                        loading = false;

                        // A non-zero code shows the error state with the server's description and
                        // leaves the adapter's existing data untouched.
                        if (result.code == 0) {
                            mViewStateful.showContent();
                            adapter.setData(result.data);
                        } else {
                            mViewStateful.showError();
                            mViewStateful.setErrorText(result.describe());
                        }
                    }
                }));
    }

    @Override
    public void onVipClick(ContactItem item) {
        // The item's remark name is carried into the Contact2 along with its id, nickname, avatar
        // and verify type.
        Contact2 businessman = Contact2.create(
                item.getUserId(),
                item.getNickname(),
                item.getRemarkName(),
                item.getAvatar(),
                item.getVerifyType());

        // The result is returned before the businessman is saved as recent.
        returnBusinessmanResult(businessman.getUserName(), businessman.getUserId());
        saveRecentBusinessman(businessman);
    }

    @Override
    public void onScreenClick(View v) {
        fetchList();
    }
}
