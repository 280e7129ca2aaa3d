/*
 * Lets the user pick a primary category and then one of its secondary categories for a good.
 * Primary categories come from an asynchronous Realm query, and the secondary list is always the
 * selected primary's own list. The ids mPrimaryId and mSecondaryId are shared by the click
 * handlers, updateSelection, the Realm change listener and the saved instance state. Local data is
 * shown first, then a remote fetch runs, and pull-to-refresh or a tap on the error screen repeats
 * it. Save is enabled only when both ids are valid and differ from the good's current pair.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.PrimaryCategory;
import com.pribevia.dispatcher.data.model.SecondaryCategory;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodMallPrimaryCategoryAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodMallSecondaryCategoryAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.Map;

public class GoodCategorySettingActivity extends BaseGoodSettingActivity
        implements SwipeRefreshLayout.OnRefreshListener, StatefulLayout.OnScreenClickRefreshListener {

    /**
     * Bundle keys that let a recreated activity keep the user's picks instead of falling back to
     * the good's stored ids.
     */
    private static final String STATE_SELECTED_PRIMARY_CATEGORY_ID = "state_selected_primary_category_id";
    private static final String STATE_SELECTED_SECONDARY_CATEGORY_ID = "state_selected_secondary_category_id";

    @Bind(R.id.rv_primary_categories) RecyclerView mRvPrimaryCategories;
    @Bind(R.id.rv_secondary_categories) RecyclerView mRvSecondaryCategories;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.view_swipe_refresh) SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;

    private GoodMallPrimaryCategoryAdapter mPrimaryAdapter;
    private GoodMallSecondaryCategoryAdapter mSecondaryAdapter;
    private RealmResults<PrimaryCategory> mPrimaryCategories;
    private RealmList<SecondaryCategory> mSecondaryCategories;

    private PrimaryCategory mSelectedPrimary;
    private SecondaryCategory mSelectedSecondary;

    /**
     * The ids currently wanted. They may point at categories that are not loaded yet, and
     * updateSelection resolves them and corrects them.
     */
    private long mPrimaryId;
    private long mSecondaryId;

    /**
     * Runs each time the query results change, and re-applies the current ids so the selection and
     * the secondary list follow the new data.
     */
    private RealmChangeListener<RealmResults<PrimaryCategory>> mRealmListener = new RealmChangeListener<RealmResults<PrimaryCategory>>() {
        @Override
        public void onChange(RealmResults<PrimaryCategory> primaryCategories) {
            Timber.i("RealmResults<GoodMallPrimaryCategory> onChange size=%1$d", primaryCategories.size());
            updateSelection(mPrimaryId, mSecondaryId);
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    protected boolean isSaveEnabled() {
        // Because && binds tighter than ||, this returns false when either id is 0 or less, or
        // when both ids equal the good's pair. For example, with the good at 3/7: a pick of 3/8
        // enables save, 3/7 does not, and 5/-1 does not.
        long primaryId = mPrimaryAdapter.getSelectedId();
        long secondaryId = mSecondaryAdapter.getSelectedId();

        // 没有变化
        if (primaryId <= 0 || secondaryId <= 0 || primaryId == good.getCateId() && secondaryId == good.getCateSecondId()) {
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_category_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        // A fresh start takes the good's own ids; a restore takes the saved ids, and a missing key
        // gives 0.
        if (savedInstanceState == null) {
            mPrimaryId = good.getCateId();
            mSecondaryId = good.getCateSecondId();
        } else {
            mPrimaryId = savedInstanceState.getLong(STATE_SELECTED_PRIMARY_CATEGORY_ID, 0);
            mSecondaryId = savedInstanceState.getLong(STATE_SELECTED_SECONDARY_CATEGORY_ID, 0);
        }

        mPrimaryAdapter = new GoodMallPrimaryCategoryAdapter();
        mPrimaryAdapter.setSelectedId(mPrimaryId);
        mPrimaryAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A tap on the primary already selected is ignored, so the current secondary pick
                // is kept.
                PrimaryCategory primaryCategory = mPrimaryCategories.get(position);
                if (primaryCategory.getId() != mPrimaryAdapter.getSelectedId()) {
                    mSelectedPrimary = primaryCategory;
                    mPrimaryId = primaryCategory.getId();
                    // Switching primaries clears the secondary pick, unless the user returns to
                    // the good's own primary, which restores its secondary. For example, with the
                    // good at 3/7, a tap on 5 gives 5/-1 and a tap back on 3 gives 3/7.
                    mSecondaryId = -1;
                    if (mPrimaryId == good.getCateId()) {
                        mSecondaryId = good.getCateSecondId();
                    }
                    updateSelection(mPrimaryId, mSecondaryId);
                    supportInvalidateOptionsMenu();
                }
            }
        });

        mSecondaryAdapter = new GoodMallSecondaryCategoryAdapter();
        mSecondaryAdapter.setSelectedId(mSecondaryId);
        mSecondaryAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A secondary tap changes only the secondary adapter, and the primary selection
                // stays as it is.
                SecondaryCategory secondaryCategory = mSecondaryCategories.get(position);
                if (secondaryCategory.getId() != mSecondaryAdapter.getSelectedId()) {
                    mSelectedSecondary = secondaryCategory;
                    mSecondaryId = mSelectedSecondary.getId();
                    mSecondaryAdapter.setSelectedId(mSecondaryId);
                    supportInvalidateOptionsMenu();
                }
            }
        });

        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);

        mRvPrimaryCategories.addItemDecoration(new DividerItemDecoration2(this, true));
        RecyclerView.LayoutManager lmPrimary = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvPrimaryCategories.setLayoutManager(lmPrimary);
        mRvPrimaryCategories.setHasFixedSize(true);
        mRvPrimaryCategories.setAdapter(mPrimaryAdapter);

        mRvSecondaryCategories.addItemDecoration(new DividerItemDecoration2(this, true));
        RecyclerView.LayoutManager lmSecondary = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvSecondaryCategories.setLayoutManager(lmSecondary);
        mRvSecondaryCategories.setHasFixedSize(true);
        mRvSecondaryCategories.setAdapter(mSecondaryAdapter);

        loadCategories();
    }

    @Override
    protected void putExtraParams(Map<String, Object> params) {
        // This needs both selections to be set. updateSelection and the click handlers keep them
        // in step with the adapter ids that isSaveEnabled checks.
        params.put("cate_id", mSelectedPrimary.getId());
        params.put("cate_second_id", mSelectedSecondary.getId());
        params.put("cate_name", mSelectedSecondary.getCategoryName());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats only the remote fetch; the Realm listener updates the lists.
        fetchRemoteCategories();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These ids are read back in onGoodLoaded when the activity is recreated.
        outState.putLong(STATE_SELECTED_PRIMARY_CATEGORY_ID, mPrimaryId);
        outState.putLong(STATE_SELECTED_SECONDARY_CATEGORY_ID, mSecondaryId);
    }

    @Override
    public void onScreenClick(View view) {
        fetchRemoteCategories();
    }

    private void loadCategories() {
        Timber.i("loadCategories");
        // findAllAsync first emits results that are not loaded yet. The filter waits for loaded
        // results, and first() takes a single emission, after which mRealmListener handles later
        // changes.
        addSubscriptions(false, getUserRealm().where(PrimaryCategory.class).findAllAsync().asObservable()
                .filter(new Func1<RealmResults<PrimaryCategory>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<PrimaryCategory> primaryCategories) {
                        return primaryCategories.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<PrimaryCategory>>() {
                    @Override
                    public void onStart() {
                        // The progress view stays up when the local data is empty, until the
                        // remote fetch shows content, the empty state or an error.
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RealmResults<PrimaryCategory> primaryCategories) {
                        mPrimaryCategories = primaryCategories;
                        // The listener is added only once the results have loaded.
                        // cancelRealmListeners removes it later.
                        mPrimaryCategories.addChangeListener(mRealmListener);
                        mPrimaryAdapter.setCategories(mPrimaryCategories);

                        // This resolves the starting ids against the loaded data. updateSelection
                        // does nothing while the list is empty.
                        updateSelection(mPrimaryId, mSecondaryId);

                        if (!mPrimaryCategories.isEmpty()) {
                            mViewStateful.showContent();
                        }
                        // The remote fetch always follows the first local load, even when local
                        // data already exists.
                        fetchRemoteCategories();
                    }
                })
        );
    }

    private void fetchRemoteCategories() {
        Timber.i("fetchGoodMallCategories");
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views are changed.
        addSubscriptions(false, getDataRepository().fetchGoodMallCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onStart() {
                        mViewSwipeRefresh.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchGoodMallCategories onError=%1$s", throwable.getLocalizedMessage());
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);

                        mViewSwipeRefresh.setRefreshing(false);

                        // The full error screen is shown only when nothing is listed; otherwise a
                        // snackbar keeps the loaded lists visible.
                        if (mPrimaryCategories.isEmpty()) {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                            return;
                        }

                        Snackbar.make(getWindow().getDecorView(), errorMessage, Snackbar.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(Response2<Integer> response) {
                        mViewSwipeRefresh.setRefreshing(false);

                        // A code of 0 counts as success: data 0 shows the empty state and any
                        // other value shows the content.
                        if (response.code == 0) {
                            if (response.data == 0) {
                                mViewStateful.showEmpty();
                            } else {
                                mViewStateful.showContent();
                            }
                            return;
                        }
                        // A non-zero code is handled like a thrown error: the error screen when
                        // the list is empty, otherwise a snackbar with the server message.
                        if (mPrimaryCategories.isEmpty()) {
                            mViewStateful.setErrorText(response.message);
                            mViewStateful.showError();
                            return;
                        }
                        Snackbar.make(getWindow().getDecorView(), response.message, Snackbar.LENGTH_LONG)
                                .show();
                    }
                })
        );
    }

    /**
     * Scans the results in order for a matching id, scrolls the primary list to it as a side
     * effect, and returns null when there is no match or no results.
     */
    private PrimaryCategory findPrimaryCategory(RealmResults<PrimaryCategory> categories, long primaryId) {
        if (categories != null) {
            PrimaryCategory primaryCategory;
            int index = 0;
            for (Iterator i = categories.iterator(); i.hasNext(); index++) {
                primaryCategory = (PrimaryCategory) i.next();
                if (primaryCategory.getId() == primaryId) {
                    mRvPrimaryCategories.scrollToPosition(index);
                    return primaryCategory;
                }
            }
        }
        return null;
    }

    /**
     * Works the same way on the secondary list, scrolling through its layout manager to the
     * matching position.
     */
    private SecondaryCategory findSecondaryCategory(RealmList<SecondaryCategory> categories, long secondaryId) {
        if (categories != null) {
            SecondaryCategory secondaryCategory;
            int index = 0;
            for (Iterator<SecondaryCategory> i = categories.iterator(); i.hasNext(); index++) {
                secondaryCategory = i.next();
                if (secondaryCategory.getId() == secondaryId) {
                    mRvSecondaryCategories.getLayoutManager().scrollToPosition(index);
                    return secondaryCategory;
                }
            }
        }
        return null;
    }

    private void updateSelection(long primaryId, long secondaryId) {
        // Nothing can be resolved before the primary results exist and contain data, so the ids
        // stay as requested until then.
        if (mPrimaryCategories == null || mPrimaryCategories.size() <= 0) {
            return;
        }

        mPrimaryId = primaryId;
        mSelectedPrimary = findPrimaryCategory(mPrimaryCategories, primaryId);
        if (mSelectedPrimary == null) {
            // An unknown primary id falls back to the first category and rewrites mPrimaryId. For
            // example, a saved id whose category is gone selects item 0.
            mSelectedPrimary = mPrimaryCategories.get(0);
            mPrimaryId = mSelectedPrimary.getId();
        }
        mPrimaryAdapter.setSelectedId(mPrimaryId);

        // 更新二级分类
        mSecondaryCategories = mSelectedPrimary.getSecondaryCategories();
        // The secondary adapter is always given the list that belongs to the primary just
        // resolved, so the two panes cannot disagree.
        mSecondaryAdapter.setCategories(mSecondaryCategories);

        mSecondaryId = secondaryId;
        mSelectedSecondary = findSecondaryCategory(mSecondaryCategories, mSecondaryId);
        if (mSelectedSecondary == null) {
            // If the secondary is not found, it is left unselected, so isSaveEnabled stays false
            // until the user picks one.
            mSecondaryId = -1;
        }
        mSecondaryAdapter.setSelectedId(mSecondaryId);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Detaches mRealmListener from the primary results in addition to what the base class
        // cancels.
        removeRealmListeners(mPrimaryCategories);
    }
}
