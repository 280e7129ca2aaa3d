/*
 * Shows a list of shelves next to the goods on the selected shelf, filtered by a search box and
 * kept live from the user's Realm. onCreate runs an async query for non-template shelves, and its
 * change listener keeps the current selection while that shelf still exists or otherwise selects
 * the first one. Selecting a shelf or typing calls loadGoods or searchGoods. Each takes the first
 * loaded result set, moves goodsChangeListener onto it and hands it to the goods adapter.
 * SuccessEvent, ModeEvent and onResume recompute the progress, empty or content state through
 * updateStatefulView, while subclasses supply both adapters and the hidden-goods rule.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.event.ModeEvent;
import com.pribevia.dispatcher.event.SuccessEvent;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.data.model.GoodShelf;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodShelfAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodStockAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * 商品列表
 */
public abstract class BaseGoodsActivity extends BaseAccountActivity
        implements SwipeRefreshLayout.OnRefreshListener, GoodShelfAdapter.GoodShelfItemClickListener,
        StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_goods)
    RecyclerView mRvGoods;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_good_shelf)
    TextView mTvGoodShelf;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.rv_good_shelf)
    RecyclerView mRvGoodShelf;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.tv_good_total_quantity)
    TextView mTvGoodTotalQuantity;
    @Bind(R.id.tv_good_total_price)
    TextView mTvGoodTotalPrice;
    @Bind(R.id.btn_clear_selected)
    Button mBtnClearSelected;

    @Bind(R.id.view_selected_goods_hint)
    LinearLayout mViewSelectedGoodsHint;

    /**
     * Built by the subclass in onCreate; it receives each new goods result set through setGoods
     * and is redrawn by goodsChangeListener.
     */
    protected GoodStockAdapter goodsAdapter;

    /**
     * Holds the selected shelf id, with -1 treated as no selection; the search box, the saved
     * state and the categories listener all read that id from here.
     */
    protected GoodShelfAdapter categoryAdapter;

    /**
     * Live async results for shelves with isTemplate 0, default shelves first and then by
     * ascending sortOrder: a shelf with isDefault 1 and sortOrder 5 comes before one with
     * isDefault 0 and sortOrder 1.
     */
    private RealmResults<GoodShelf> categories;

    /**
     * Goods currently shown; null until the first goods query delivers, then replaced on every
     * shelf change or search.
     */
    private RealmResults<Goods> goods;

    /**
     * Read from the GOOD_CHOICE_MODE extra, 0 when absent; not read anywhere else in this class.
     */
    protected int choiceMode;

    /**
     * From the FOR_CASHIER extra, false when absent; true shows the selected-goods hint bar, and
     * false removes it from the layout with GONE.
     */
    protected boolean forCashier;

    /**
     * 返回true时也列出ifShow不为1的商品
     */
    protected abstract boolean includeHiddenGoods();

    /**
     * 创建RecyclerView adapter
     */
    protected abstract GoodStockAdapter createGoodsAdapter();

    /**
     * 货架按钮是否可见可点击
     */
    protected boolean isGoodShelfSelectable() {
        // With false, onCreate makes the shelf label INVISIBLE (it still takes its space) and
        // disabled, so onClick can't be reached from it.
        return false;
    }

    /**
     * 创建货架RecyclerView adapter
     */
    protected abstract GoodShelfAdapter createCategoryAdapter(
            RealmResults<GoodShelf> categories);

    @Override
    public void onShelfItemClick(View view, int position) {
        // position indexes the same sorted results that were passed to createCategoryAdapter, so
        // the id read here belongs to that row.
        long categoryId = categories.get(position).getId();
        Timber.i("onGoodShelfItemClick position=%1$d categoryId=%2$d", position, categoryId);
        // Tapping the shelf that is already selected does nothing, so no new goods query is
        // started for it.
        if (categoryAdapter.getSelectedId() != categoryId) {
            selectGoodShelf(categoryId);
        }
    }

    //==============================================================================================
    // 触摸列表时收起软键盘
    //==============================================================================================

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Any touch on either list hides the soft keyboard; returning false leaves the event
        // unconsumed, so the list still scrolls and handles taps.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputUtils.hideKeyboard(getActivity());
            return false;
        }
    };

    @Override
    public void onRefresh() {
        Timber.i("onRefresh");

        // Only starts a goods sync. The swipe indicator is set or cleared solely in
        // updateStatefulView, which runs on SuccessEvent, ModeEvent and onResume.
        SyncTrigger.fetchGoods();
    }

    @OnClick(R.id.tv_good_shelf)
    public void onClick() {
        setPushAlias("点击货架");

        startActivity(ActivityIntents.goodShelfListIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_management);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Both extras are read before the hint bar's visibility is set below, and subclasses can
        // read them once super.onCreate returns.
        choiceMode = getIntent().getIntExtra("GOOD_CHOICE_MODE", 0);

        forCashier = getIntent().getBooleanExtra("FOR_CASHIER", false);

        mViewSelectedGoodsHint.setVisibility(forCashier ? View.VISIBLE : View.GONE);

        //==========================================================================================
        // 订阅事件
        //==========================================================================================

        subscribeEvent(SuccessEvent.class,
                new Action1<SuccessEvent>() {
                    @Override
                    public void call(SuccessEvent event) {
                        Timber.d("FetchGoodCategoriesResultEvent success=%1$s", event.success);

                        // Both events only re-evaluate the progress, empty or content state; the
                        // lists themselves are updated by the Realm change listeners.
                        updateStatefulView();
                    }
                });

        subscribeEvent(ModeEvent.class,
                new Action1<ModeEvent>() {
                    @Override
                    public void call(ModeEvent event) {
                        Timber.d("FetchGoodsResultEvent success=%1$s", event.flag);

                        updateStatefulView();
                    }
                });

        // The query is async, so categories starts out unloaded and its size reads 0 in
        // updateStatefulView until the first delivery.
        categories = getUserRealm().where(GoodShelf.class)
                .equalTo("isTemplate", 0)
                .findAllSortedAsync("isDefault", Sort.DESCENDING, "sortOrder", Sort.ASCENDING);

        // The listener uses categoryAdapter, which is assigned a few lines below; this works
        // because the async query only reports back after onCreate has returned.
        categories.addChangeListener(new RealmChangeListener<RealmResults<GoodShelf>>() {
            @Override
            public void onChange(RealmResults<GoodShelf> goodCategories) {
                Timber.i("onChange RealmResults<GoodCategory> size=%1$d", goodCategories.size());

                // An empty shelf list changes nothing here, so the goods adapter keeps whatever it
                // last held.
                if (goodCategories.size() > 0) {
                    long selectedId = categoryAdapter.getSelectedId();
                    // The selection is kept if that shelf is still present, and the shelf rows are
                    // just redrawn. Otherwise, as on first load with id -1, the first shelf in
                    // sort order is selected and its goods are queried.
                    if (selectedId != -1L && checkGoodShelfExist(goodCategories, selectedId)) {
                        categoryAdapter.notifyDataSetChanged();
                    } else {
                        long firstId = goodCategories.first().getId();
                        selectGoodShelf(firstId);
                    }
                }
            }
        });

        categoryAdapter = createCategoryAdapter(categories);
        categoryAdapter.setItemClickListener(this);

        // On recreation, the shelf chosen before is put back (-1 if none was saved), with adapter
        // notification switched off only for this assignment; the categories listener later keeps
        // it only if the shelf still exists.
        if (savedInstanceState != null) {
            categoryAdapter.setNotifyOnChange(false);
            categoryAdapter.setSelectedId(savedInstanceState.getLong("com.pribevia.dispatcherSTATE_SELECTED_SHELF_ID", -1L));
            categoryAdapter.setNotifyOnChange(true);
        }

        // Both adapters come from the subclass and must exist before the RecyclerViews below are
        // given them.
        goodsAdapter = createGoodsAdapter();

        mRvGoodShelf.setAdapter(categoryAdapter);
        mRvGoodShelf.setHasFixedSize(true);
        mRvGoodShelf.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvGoodShelf.addItemDecoration(new DividerItemDecoration2(this, false));

        mTvGoodShelf.setVisibility(isGoodShelfSelectable() ? View.VISIBLE : View.INVISIBLE);
        mTvGoodShelf.setEnabled(isGoodShelfSelectable());

        mRvGoods.setAdapter(goodsAdapter);
        mRvGoods.setHasFixedSize(true);
        mRvGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvGoods.addItemDecoration(new DividerItemDecoration2(this, true));

        //==========================================================================================
        // 触摸列表时收起软键盘
        //==========================================================================================

        mRvGoodShelf.setOnTouchListener(touchListener);
        mRvGoods.setOnTouchListener(touchListener);

        mEdtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Each text change re-queries the currently selected shelf: clearing the box
                // returns to the full shelf contents through loadGoods, and any other text runs a
                // name-substring search.
                if (TextUtils.isEmpty(text)) {
                    loadGoods(categoryAdapter.getSelectedId());
                } else {
                    searchGoods(categoryAdapter.getSelectedId(), text);
                }
            }
        });

        mViewSwipeRefresh.setOnRefreshListener(this);
        mViewStateful.setOnScreenClickRefreshListener(this);
        // Progress stays up until a goods query delivers (each onNext calls showContent) or
        // updateStatefulView chooses another state.
        mViewStateful.showProgress();

        // Both syncs start on every creation, including recreation with saved state.
        SyncTrigger.fetchGoods();
        SyncTrigger.fetchGoodCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputes the state each time the activity comes to the foreground, from the shelf
        // count and the SyncTrigger flags at that moment.
        updateStatefulView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate under the same key; -1 is stored when no shelf is selected.
        outState.putLong("com.pribevia.dispatcherSTATE_SELECTED_SHELF_ID", categoryAdapter.getSelectedId());
    }

    /**
     * With no shelves, progress is shown while either SyncTrigger flag returns true and the empty
     * view otherwise. With shelves, the content is shown and the swipe indicator follows the same
     * two flags. Example: 0 shelves with both flags false shows the empty view.
     */
    private void updateStatefulView() {
        if (categories.size() == 0) {
            if (SyncTrigger.isJoinedGroupsFetched()
                    || SyncTrigger.isOfficialAccountsFetched()) {
                mViewStateful.showProgress();
            } else {
                mViewStateful.showEmpty();
            }
        } else {
            mViewStateful.showContent();
            mViewSwipeRefresh.setRefreshing(SyncTrigger.isJoinedGroupsFetched()
                    || SyncTrigger.isOfficialAccountsFetched());
        }
    }

    @Override
    public void onScreenClick(View view) {
        Timber.i("onScreenClick");

        // Tapping the empty or error screen shows progress and restarts the same two syncs that
        // onCreate starts.
        mViewStateful.showProgress();

        SyncTrigger.fetchGoods();
        SyncTrigger.fetchGoodCategories();
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();

        removeRealmListeners(categories, goods);

    }

    //==============================================================================================
    // 选择分类
    //==============================================================================================

    private void selectGoodShelf(long categoryId) {
        Timber.i("selectGoodShelf categoryId=%1$d", categoryId);

        // The current search text carries over to the new shelf, so switching shelves while
        // searching shows the matches on the new shelf.
        String text = mEdtSearch.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            searchGoods(categoryId, text);
        } else {
            loadGoods(categoryId);
        }

        // The goods query takes categoryId as an argument and delivers later, so marking the
        // adapter after starting it doesn't change which goods appear.
        categoryAdapter.setSelectedId(categoryId);
    }

    //==============================================================================================
    //
    // 搜索商品
    //
    //==============================================================================================

    private boolean checkGoodShelfExist(RealmResults<GoodShelf> categories, long categoryId) {
        Timber.i("checkGoodShelfExist categoryId=%1$d", categoryId);

        // Searches only within the given results, so it finds the id only among non-template
        // shelves; the caller excludes -1 before calling this.
        return categories.where()
                .equalTo("id", categoryId)
                .findFirst() != null;
    }

    private void searchGoods(long shelfId, String text) {
        Timber.i("searchGoods shelfId=%1$d text=%2$s", shelfId, text);

        // With includeHiddenGoods() true, goods of any ifShow value are listed, ordered by ifShow then
        // lastUpdate, both descending. Otherwise only ifShow 1 is listed, newest lastUpdate first.
        // loadGoods uses the same two queries without the name match; keep them in step.
        addUserCancelableSubscriptions(
                (includeHiddenGoods() ? getUserRealm().where(Goods.class)
                        .equalTo("goodShelfId", shelfId)
                        .contains("goodName", text)
                        .findAllSortedAsync("ifShow", Sort.DESCENDING, "lastUpdate", Sort.DESCENDING)
                        : getUserRealm().where(Goods.class)
                        .equalTo("goodShelfId", shelfId)
                        .contains("goodName", text)
                        .equalTo("ifShow", 1)
                        .findAllSortedAsync("lastUpdate", Sort.DESCENDING)
                ).asObservable()
                        .filter(new Func1<RealmResults<Goods>, Boolean>() {
                            // Async results first emit before the query has run; dropping unloaded
                            // ones and taking first() makes each call deliver one loaded result
                            // set and then complete.
                            @Override
                            public Boolean call(RealmResults<Goods> goods) {
                                return goods.isLoaded();
                            }
                        })
                        .first()
                        .subscribe(new Subscriber<RealmResults<Goods>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "searchGoods onError=%1$s", e.getMessage());
                            }

                            @Override
                            public void onNext(RealmResults<Goods> goods) {
                                // Any finished goods query switches the screen to content, even
                                // when it returns no rows.
                                mViewStateful.showContent();

                                // The previous results go to removeRealmListeners before the field
                                // is overwritten. On the first emission they are null.
                                removeRealmListeners(BaseGoodsActivity.this.goods);

                                BaseGoodsActivity.this.goods = goods;
                                BaseGoodsActivity.this.goods.addChangeListener(goodsChangeListener);

                                goodsAdapter.setGoods(BaseGoodsActivity.this.goods);
                            }
                        }));
    }

    private void loadGoods(long shelfId) {
        Timber.i("loadGoods shelfId=%1$d", shelfId);

        // Same pipeline as searchGoods without the name filter; with includeHiddenGoods() false, a
        // shelf holding only ifShow 0 goods shows an empty list.
        addUserCancelableSubscriptions((includeHiddenGoods() ?
                getUserRealm().where(Goods.class)
                        .equalTo("goodShelfId", shelfId)
                        .findAllSortedAsync("ifShow", Sort.DESCENDING, "lastUpdate", Sort.DESCENDING)
                : getUserRealm().where(Goods.class)
                .equalTo("goodShelfId", shelfId)
                .equalTo("ifShow", 1)
                .findAllSortedAsync("lastUpdate", Sort.DESCENDING)

        ).asObservable()
                .filter(new Func1<RealmResults<Goods>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<Goods> goods) {
                        return goods.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<Goods>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "loadGoods onError=%1$s", e.getMessage());
                    }

                    @Override
                    public void onNext(RealmResults<Goods> goods) {
                        mViewStateful.showContent();

                        removeRealmListeners(BaseGoodsActivity.this.goods);

                        BaseGoodsActivity.this.goods = goods;
                        BaseGoodsActivity.this.goods.addChangeListener(goodsChangeListener);

                        goodsAdapter.setGoods(BaseGoodsActivity.this.goods);
                    }
                }));
    }

    /**
     * Moved from one goods result set to the next as queries finish; it only redraws, because the
     * adapter already holds the same live results.
     */
    private RealmChangeListener<RealmResults<Goods>> goodsChangeListener =
            new RealmChangeListener<RealmResults<Goods>>() {

                @Override
                public void onChange(RealmResults<Goods> goods) {
                    Timber.i("onChange RealmResults<Good> size=%1$d", goods.size());

                    goodsAdapter.notifyDataSetChanged();
                }
            };
}
