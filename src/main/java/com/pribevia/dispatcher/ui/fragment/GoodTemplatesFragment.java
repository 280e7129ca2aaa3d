/*
 * Shows one category's goods templates in a list, page by page, and lets the user toggle goods in
 * a selection map owned by the host activity, asking for a price whenever a good is added. The
 * host is captured in onAttach, onCreate builds the adapter over the host's map, onViewCreated
 * wires the list, load-more and search box, and onActivityCreated loads page 1 when the list is
 * empty. Every load goes through loadPage, whose loading flag blocks overlapping requests and,
 * with the error text, drives updateViewState's choice of progress, error, empty or content. Any
 * change to the selection refreshes the list and calls finishActivitySafely.
 */
package com.pribevia.dispatcher.ui.fragment;

import timber.log.Timber;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.GoodsSummary;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.event.NoopEvent;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.ui.adapter.listview.GoodTemplateAdapter;
import com.pribevia.dispatcher.ui.dialog.GoodPriceSetupDialogFragment;
import com.pribevia.dispatcher.ui.widget.SimpleTextWatcher;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * <p><b>说明:</b></p>
 * 商品模板列表
 */
public class GoodTemplatesFragment extends RealmFragment implements
        AdapterView.OnItemClickListener,
        OnLoadMoreListener, GoodPriceSetupDialogFragment.GoodPriceListener,
        StatefulLayout.OnScreenClickRefreshListener {

    /**
     * Argument key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String KEY_CATEGORY_ID = "CATEGORY_ID";

    @Bind(R.id.edt_search) EditText mEdtSearch;

    @Bind(R.id.swipe_target) ListView mSwipeTarget;

    @Bind(R.id.view_swipe_refresh) SwipeToLoadLayout mViewSwipeRefresh;

    @Bind(R.id.view_stateful) StatefulLayout mViewStateful;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long categoryId;
    /**
     * Last page that returned at least one item; onLoadMore asks for page + 1, and the int default
     * of 0 means the first load-more after an empty start asks for page 1.
     */
    private int page;
    /**
     * Set when loadPage starts and cleared in onNext or onError (onCompleted leaves it alone);
     * updateViewState reads it to pick progress or the load-more indicator.
     */
    private boolean loading;

    /**
     * Created in onCreate and kept across view recreation, so already loaded goods survive
     * onDestroyView.
     */
    private GoodTemplateAdapter adapter;
    /**
     * Valid only between onAttach and onDetach; onCreate and the click handlers depend on it being
     * set.
     */
    private OnFragmentInteractionListener listener;

    public GoodTemplatesFragment() {
    }

    /**
     * The category id goes into the arguments Bundle so it comes back when the system recreates
     * the fragment.
     */
    public static GoodTemplatesFragment newInstance(long categoryId) {
        GoodTemplatesFragment fragment = new GoodTemplatesFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载指定页的商品模板, 返回数据不为空时记录当前页码
     *
     * @param pageNum 要加载的页码
     */
    private void loadPage(final int pageNum) {
        // A call made while a load is running is dropped, not queued, so a screen tap during
        // load-more does nothing.
        if (loading) return;
        loading = true;

        // Requests 20 goods per page for this category on the io scheduler and delivers the
        // results on the main thread, where the views are touched.
        Subscription subscription = getDataRepository()
                .getGoodTemplatesByCategory(pageNum, 20, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<GoodsSummary>>>() {

                    @Override
                    public void onStart() {
                        // loading is already true here, so an empty list shows progress and a
                        // non-empty one shows the load-more indicator.
                        updateViewState();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // loading is cleared before updateViewState so the view can leave the
                        // progress state and show the error.
                        loading = false;
                        Timber.e(throwable, "fetchGoodTemplates category ID = %1$d",
                                categoryId);
                        setErrorText(AppUtils.getErrorMessage(getContext(), throwable));
                        updateViewState();
                    }

                    @Override
                    public void onNext(Response2<List<GoodsSummary>> response) {
                        loading = false;
                        // Code 0 means success. Any other code keeps the current list and shows
                        // the response description as the error text.
                        if (response.code == 0) {
                            setErrorText(null);
                            List<GoodsSummary> goods = response.data;
                            // page advances only on a non-empty result. Example: page is 2 and
                            // page 3 comes back empty, so page stays 2 and the next load-more asks
                            // for page 3 again.
                            if (goods.size() > 0) {
                                page = pageNum;
                            }
                            // addGoods runs with notify disabled; the list is refreshed by the
                            // notifyDataSetChanged call in updateViewState below.
                            adapter.setNotifyEnabled(false);
                            adapter.addGoods(goods);
                            adapter.setNotifyEnabled(true);
                        } else {
                            setErrorText(response.describe());
                        }
                        updateViewState();
                    }
                });
        addCancelableSubscription(subscription);
    }

    /**
     * Opens the price dialog in the child fragment manager, seeded with the good's id and the
     * price taken from the summary.
     */
    private void showPriceSetupDialog(GoodItem goodItem) {
        GoodPriceSetupDialogFragment.newInstance(goodItem.getGoodId(),
                goodItem.getGoodPrice())
                .showDialog(getChildFragmentManager());
    }

    /**
     * With no items it shows progress while loading, the error text if one is set, and the empty
     * screen otherwise. With items it shows the list and keeps the load-more indicator in step
     * with loading.
     */
    private void updateViewState() {
        // Returns while the fragment isn't visible; onViewCreated calls this again once the views
        // are bound.
        if (!isVisible()) return;
        if (adapter.getCount() == 0) {
            if (loading) {
                mViewStateful.showProgress();
            } else {
                if (!TextUtils.isEmpty(getErrorText())) {
                    mViewStateful.setErrorText(getErrorText());
                    mViewStateful.showError();
                } else {
                    mViewStateful.showEmpty();
                }
            }
        } else {
            mViewStateful.showContent();

            // refresh the list
            adapter.notifyDataSetChanged();
            // Passing loading hides the load-more indicator as soon as a request finishes.
            mViewSwipeRefresh.setLoadingMore(loading);
        }
    }

    @Override
    public void onGoodPriceSet(GoodPriceSetupDialogFragment dialog, GoodItem goodItem) {
        // put replaces the entry added in onItemClick with the priced item the dialog returns.
        HashMap<Long, GoodItem> selectedGoods = listener.getSelectedGoods();
        selectedGoods.put(goodItem.getGoodId(), goodItem);
        adapter.notifyDataSetChanged();
        finishActivitySafely();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 has loaded, page is 1 and this requests page 2.
        loadPage(page + 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 只有列表为空且当前没有在加载时, 才加载第一页
        if (!loading && adapter.getCount() == 0)
            loadPage(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching throws. onCreate relies on it already
        // being set.
        if (context instanceof GoodTemplatesFragment.OnFragmentInteractionListener) {
            listener = (GoodTemplatesFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryId = getArguments().getLong(KEY_CATEGORY_ID);
        }

        // The adapter receives the host's selection map itself, so changes made in onItemClick and
        // onGoodPriceSet appear on the next refresh.
        adapter = new GoodTemplateAdapter(this, 2,
                listener.getSelectedGoods());

        // 清除所有已选商品
        bindSubscription(
                NoopEvent.class,
                new Action1<NoopEvent>() {
                    @Override
                    public void call(NoopEvent event) {
                        Timber.d("=================>ClearSelectedGoodTemplatesEvent");
                        // Only redraws the rows so they re-read the shared selection map; the map
                        // is not changed here.
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_good_templates,
                container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped good. A selected good is removed with no dialog. An unselected good
        // is added with its summary price and a quantity of 1, and then the price dialog opens.
        GoodsSummary goodsSummary = adapter.getGoodAt(position);
        long goodId = goodsSummary.goods_id;
        HashMap<Long, GoodItem> selectedGoods = listener.getSelectedGoods();
        if (selectedGoods.containsKey(goodId)) {
            selectedGoods.remove(goodId);
        } else {
            GoodItem goodItem = new GoodItem(goodId, goodsSummary.price, 1);
            selectedGoods.put(goodId, goodItem);
            // 显示价格设置对话框
            showPriceSetupDialog(goodItem);
        }
        // The refresh and finishActivitySafely run for both cases, before any dialog result comes
        // back.
        adapter.notifyDataSetChanged();

        finishActivitySafely();
    }

    @Override
    public void onScreenClick(View v) {
        // Reached from the stateful screen when the list is empty. The reload is dropped if a load
        // is already running.
        loadPage(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeTarget.setAdapter(adapter);
        mSwipeTarget.setOnItemClickListener(this);
        mViewStateful.setOnScreenClickRefreshListener(this);
        // Pull-to-refresh is turned off, so the layout only offers load-more at the bottom.
        mViewSwipeRefresh.setRefreshEnabled(false);
        mViewSwipeRefresh.setOnLoadMoreListener(this);

        mEdtSearch.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Hands the search text to the adapter's Filter; no new page is requested from the
                // repository.
                adapter.getFilter().filter(s.toString());
            }
        });

        // Draws the first real state, since calls made before the view existed returned early.
        updateViewState();
    }

    /**
     * The host owns the selection map, keyed by good id and shared by the adapter, onItemClick and
     * onGoodPriceSet.
     */
    public interface OnFragmentInteractionListener {
        HashMap<Long, GoodItem> getSelectedGoods();
    }
}
