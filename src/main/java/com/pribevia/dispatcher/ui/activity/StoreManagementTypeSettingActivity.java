/*
 * Lets the store pick one business category and any number of templates within it, for the shared
 * store-settings save flow. loadCategories reads the categories from a local Realm query, shows
 * the selected category's templates through showCategoryTemplates, then calls fetchStoreTemplates
 * to refresh from the server. Taps on a category, a template or the select-all row all edit the
 * one selectedTemplateIds set and redraw the options menu, and buildParams sends the selected
 * category with that set.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.TemplateGroup;
import com.pribevia.dispatcher.data.model.TemplateItem;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreTemplateAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreTemplateCategoryAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.RealmList;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * 店铺经营类型设置页面
 * <p/>
 * Activity for store management type setting
 */
public class StoreManagementTypeSettingActivity extends BaseStoreSettingActivity implements
        SwipeRefreshLayout.OnRefreshListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_categories)
    RecyclerView mRvCategories;

    @Bind(R.id.rv_templates)
    RecyclerView mRvTemplates;

    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;

    /** 当前选中的经营类型 ID Selected StoreTemplate IDs */
    private Set<Long> selectedTemplateIds = new HashSet<>();

    /**
     * Its getSelectedId decides both the cate_id that is saved and which category's templates are
     * shown.
     */
    private StoreTemplateCategoryAdapter categoryAdapter;

    private StoreTemplateAdapter templateAdapter;

    /**
     * Live Realm results of all template groups; null until loadCategories receives its first
     * loaded result, and carries categoriesChangeListener from then on.
     */
    private RealmResults<TemplateGroup> categories;

    private RealmList<TemplateItem> templates;

    @Override int getLayoutId() {
        return R.layout.activity_store_management_type_setting;
    }

    @Override boolean isSaveEnabled() {
        // Saving needs at least one chosen template.
        return !selectedTemplateIds.isEmpty();
    }

    @Override Map<String, Object> buildParams(Map<String, Object> requestParams) {
        // Example: category 5 with templates 3 and 7 chosen gives cate_id 5 and template_store_ids
        // "3,7", with the id order following HashSet iteration rather than tap order.
        requestParams.put("cate_id", categoryAdapter.getSelectedId());
        requestParams.put("template_store_ids", TextUtils.join(",", selectedTemplateIds));
        return requestParams;
    }

    @Override void initViews(Bundle savedInstanceState) {
        categoryAdapter = new StoreTemplateCategoryAdapter();
        categoryAdapter.setListener(categoryClickListener);
        // A stored category id above zero preselects that category; if it is not among the loaded
        // groups, showCategoryTemplates falls back to the first one.
        long history = getStore().getCateId();
        if (history > 0) {
            categoryAdapter.setSelectedId(history);
        }

        // The selection set is passed to the adapter, and the listeners below edit that same
        // field.
        templateAdapter = new StoreTemplateAdapter(selectedTemplateIds);
        templateAdapter.setListener(templateClickListener);
        templateAdapter.setListener(choiceAllListener);

        mRvCategories.setAdapter(categoryAdapter);
        mRvCategories.setHasFixedSize(true);
        mRvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvCategories.addItemDecoration(new DividerItemDecoration2(this, false));

        mRvTemplates.setAdapter(templateAdapter);
        mRvTemplates.setHasFixedSize(true);
        mRvTemplates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvTemplates.addItemDecoration(new DividerItemDecoration2(this, true));

        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);

        loadCategories();
    }

    @Override protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Detaches categoriesChangeListener, which loadCategories attached to these results, after
        // the base class call.
        removeRealmListeners(categories);
    }

    /**
     * Pull-to-refresh and the error screen's tap both only refetch from the server; the local
     * category query is not run again.
     */
    @Override public void onRefresh() {
        fetchStoreTemplates();
    }

    @Override public void onScreenClick(View view) {
        fetchStoreTemplates();
    }

    //========================================================================

    private OnItemClickListener templateClickListener = new OnItemClickListener() {
        // Toggles the tapped id, then checks select-all only when every template is chosen.
        // Example: with 3 templates, choosing the third makes 3 equal 3 and checks it; unchecking
        // any one clears it. The size > 0 test keeps an empty category from showing as all
        // checked.
        @Override public void onItemClick(View view, int position) {
            long id = ((TemplateItem) templates.get(position)).getId();
            if (selectedTemplateIds.contains(id)) {
                selectedTemplateIds.remove(id);
            } else {
                selectedTemplateIds.add(id);
            }
            templateAdapter.setAllChecked(selectedTemplateIds.size() > 0
                    && selectedTemplateIds.size() == templates.size());
            supportInvalidateOptionsMenu();
        }
    };

    private RealmChangeListener<RealmResults<TemplateGroup>> categoriesChangeListener =
            new RealmChangeListener<RealmResults<TemplateGroup>>() {

        // Reapplies the selection only while at least one group exists, since
        // showCategoryTemplates needs a non-empty list.
        @Override public void onChange(RealmResults<TemplateGroup> storeTemplateCategories) {
            Timber.i("onChange RealmResults<StoreTemplateCategory> size=%1$d", storeTemplateCategories.size());
            if (storeTemplateCategories.size() > 0) {
                showCategoryTemplates();
            }
        }
    };

    private OnItemClickListener categoryClickListener = new OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
            // Tapping the already selected category does nothing. Switching clears the template
            // selection, so ids from the previous category are never sent with the new cate_id.
            long lastSelectedId = categoryAdapter.getSelectedId();
            TemplateGroup category = categories.get(position);
            long selectedId = category.getId();

            if (lastSelectedId != selectedId) {
                categoryAdapter.setSelectedId(selectedId);
                selectedTemplateIds.clear();

                templates = category.getTemplates();
                templateAdapter.setData(templates);
                supportInvalidateOptionsMenu();
            }
        }
    };

    private StoreTemplateAdapter.StoreTemplateChoiceAllListener choiceAllListener = new StoreTemplateAdapter
            .StoreTemplateChoiceAllListener() {

        // Works as a toggle: when all are checked, every choice is cleared; otherwise every
        // template id of the shown category is added, and ids already chosen stay once since the
        // set ignores duplicates.
        @Override public void onChoiceAllClick() {
            if (templateAdapter.isAllChecked()) {
                selectedTemplateIds.clear();
                templateAdapter.setAllChecked(false);
            } else {
                for (TemplateItem store : templates) {
                    selectedTemplateIds.add(store.getId());
                }
                templateAdapter.setAllChecked(true);
            }

            supportInvalidateOptionsMenu();
        }
    };

    /**
     * The filter drops results that are not loaded yet and first() takes just one, so later data
     * changes reach the screen only through categoriesChangeListener.
     */
    private void loadCategories() {
        // store template category
        addUserCancelableSubscriptions(getRealm()
                .where(TemplateGroup.class)
                .findAllAsync().asObservable()
                .filter(new Func1<RealmResults<TemplateGroup>, Boolean>() {
                    @Override public Boolean call(RealmResults<TemplateGroup> result) {
                        return result.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<TemplateGroup>>() {

                    @Override public void onNext(RealmResults<TemplateGroup> storeTemplateCategories) {
                        // Cached groups are shown at once, and the server fetch still runs
                        // afterwards in every case.
                        categories = storeTemplateCategories;
                        categories.addChangeListener(categoriesChangeListener);
                        if (categories.size() > 0) {
                            mViewStateful.showContent();
                        }
                        categoryAdapter.setData(categories);
                        if (categories.size() > 0) {
                            showCategoryTemplates();
                        }
                        fetchStoreTemplates();
                    }

                    @Override public void onCompleted() {
                    }

                    // A failed query is only logged; the progress view from onStart stays up.
                    @Override public void onError(Throwable throwable) {
                        Timber.e(throwable, "loadStoreTemplates onError=%1$s", throwable.getMessage());
                    }

                    @Override public void onStart() {
                        mViewStateful.showProgress();
                    }
                })
        );
    }

    /**
     * Scans every category for the selected id without stopping early, so with repeated ids the
     * last match wins. Example: id 5 at index 2 shows its templates and scrolls to row 2; with no
     * match the first category, index 0, is used and its id is written back to the adapter.
     * Callers check that categories is non-empty, because the fallback takes the first element.
     */
    private void showCategoryTemplates() {
        long currentCateId = categoryAdapter.getSelectedId();
        int i = 0;
        long selectedCateId = currentCateId;
        int selectedCateIndex = 0;
        TemplateGroup selectedCate = null;
        while (i < categories.size()) {
            TemplateGroup cate = categories.get(i);
            long cateId = cate.getId();
            if (currentCateId == cateId) {
                selectedCate = cate;
                selectedCateIndex = i;
            }
            i++;
        }
        if (selectedCate != null) {
            templates = selectedCate.getTemplates();
        } else {
            // no category matches the selected id, fall back to the first one
            selectedCate = (TemplateGroup) categories.first();
            selectedCateId = selectedCate.getId();
            templates = selectedCate.getTemplates();
        }
        categoryAdapter.setSelectedId(selectedCateId);
        mRvCategories.getLayoutManager().scrollToPosition(selectedCateIndex);
        templateAdapter.setData(templates);
    }

    /**
     * Requests store templates on an io thread and handles the reply on the main thread, reading
     * only its code and message. If content is already visible, the swipe spinner stops and
     * failures appear as a Snackbar; otherwise success switches to content and refreshes the
     * category list, and failure shows the error screen.
     */
    private void fetchStoreTemplates() {
        addUserCancelableSubscriptions(getDataRepository().requestStoreTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {

                    @Override public void onNext(Response2<Integer> result) {
                        // Code 0 counts as success; any other code is a failure carrying
                        // result.message.
                        if (result.code == 0) {
                            if (mViewStateful.isContent()) {
                                mViewSwipeRefresh.setRefreshing(false);
                            } else {
                                mViewStateful.showContent();
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mViewStateful.isContent()) {
                                mViewSwipeRefresh.setRefreshing(false);
                                Snackbar.make(mToolbar, result.message, Snackbar.LENGTH_LONG).show();
                            } else {
                                mViewStateful.setErrorText(result.message);
                                mViewStateful.showError();
                            }
                        }
                    }

                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchStoreTemplates onError=%1$s", throwable.getMessage());
                        // Thrown errors are turned into display text by AppUtils and then handled
                        // like a failed code.
                        String errorMessage = AppUtils.getErrorMessage(getActivity(), throwable);
                        if (mViewStateful.isContent()) {
                            mViewSwipeRefresh.setRefreshing(false);
                            Snackbar.make(mToolbar, errorMessage, Snackbar.LENGTH_LONG).show();
                        } else {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                        }
                    }

                    @Override public void onStart() {
                        // A full-screen progress view is used only when no categories exist yet;
                        // otherwise the list stays visible.
                        if (categories.isEmpty()) {
                            mViewStateful.showProgress();
                        } else {
                            // already shown
                            if (mViewSwipeRefresh.isRefreshing()) {
                                mViewSwipeRefresh.setRefreshing(true);
                            }
                        }
                    }
                }));
    }
}
