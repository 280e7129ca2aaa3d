/*
 * Lets the user pick one template category and a set of its templates, then hands the category id
 * and the template ids to listener.onStoreSelected. After the activity is created, the adapters
 * and lists are set up and an asynchronous Realm query loads all TemplateGroup rows. Once the rows
 * are loaded, handleCategories shows them, restores the selected category and starts
 * loadTemplates, a repository fetch that runs on an IO thread and is observed on the main thread.
 * The checked template ids live in one set that the click and select-all listeners change and that
 * isNextStepEnabled and onNextStep read. A Realm change listener re-applies the selection; it is
 * added in handleCategories and onStart, and all listeners are removed in onStop.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.TemplateGroup;
import com.pribevia.dispatcher.data.model.TemplateItem;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreTemplateAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.StoreTemplateCategoryAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;
public class RegisterStoreManagementTypeFragment extends BaseConfirmFragment implements
        SwipeRefreshLayout.OnRefreshListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_categories)
    RecyclerView mRvCategories;
    @Bind(R.id.rv_templates)
    RecyclerView mRvTemplates;
    @Bind(R.id.view_swipe_refresh)
    SwipeRefreshLayout mViewSwipeRefresh;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private StoreTemplateAdapter templateAdapter;
    private StoreTemplateCategoryAdapter categoryAdapter;
    /**
     * Null until the first loaded query result arrives in handleCategories, which is why onStart
     * and onStop check for null.
     */
    private RealmResults<TemplateGroup> categories;
    /**
     * Templates of the category currently shown; positions from templateClickListener index into
     * this list, so it has to match what templateAdapter displays.
     */
    private RealmList<TemplateItem> templates;
    /**
     * Ids of the checked templates; because it is a set, clicking the same id twice removes it,
     * and duplicate ids restored from storeInfo collapse into one.
     */
    private Set<Long> selectedTemplateIds;

    public RegisterStoreManagementTypeFragment() {
        selectedTemplateIds = new HashSet<>();
    }

    @Override
    protected boolean isNextStepEnabled() {
        // Next is enabled as soon as one template id is selected; a chosen category on its own is
        // not enough.
        return !selectedTemplateIds.isEmpty();
    }

    @Override
    protected void onNextStep() {
        // The category comes from the adapter's selected id, which restoreSelectedCategory and
        // categoryClickListener keep in step with the templates shown.
        long categoryId = categoryAdapter.getSelectedId();
        List<Long> templateIds = toLongList(selectedTemplateIds);
        listener.onStoreSelected(categoryId, templateIds);
    }

    private List<Long> toLongList(Set<Long> longHashSet) {
        // Copies the ids in the set's iteration order, which for a HashSet is not the order of
        // selection: picking 7 and then 3 may yield [3, 7].
        List<Long> longs = new ArrayList<>(longHashSet.size());
        for (Long aLong : longHashSet) {
            longs.add(aLong);
        }
        return longs;
    }


    @SuppressWarnings("unchecked")
    private void loadCategories() {
        // The async query can emit results that are not loaded yet; the filter drops those and
        // first() takes the first loaded result. handleCategories therefore runs once per call,
        // and the subscription then completes.
        addCancelableSubscription(new Subscription[]{getRealm().where(TemplateGroup.class)
                .findAllAsync().asObservable()
                .filter(new Func1<RealmResults<TemplateGroup>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<TemplateGroup> storeTemplateCategories) {
                        return storeTemplateCategories.isLoaded();
                    }
                })
                .first()
                .subscribe(new Subscriber<RealmResults<TemplateGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "loadStoreTemplates onError=%1$s", throwable.getMessage());
                    }

                    @Override
                    public void onNext(RealmResults<TemplateGroup> storeTemplateCategories) {
                        handleCategories(storeTemplateCategories);
                    }

                    @Override
                    public void onStart() {
                        mViewStateful.showProgress();
                    }
                })});
    }


    private void handleCategories(RealmResults<TemplateGroup> storeTemplateCategories) {
        categories = storeTemplateCategories;
        // The listener is attached to this results object, so a later change in the query result
        // calls restoreSelectedCategory again.
        categories.addChangeListener(categoriesChangeListener);
        // With no categories the progress view stays on screen, and the outcome of loadTemplates
        // then decides between content and the error state.
        if (categories.size() > 0) {
            mViewStateful.showContent();
        }
        categoryAdapter.setData(categories);
        // restoreSelectedCategory falls back to categories.first() when no id matches, so it is
        // only called for a non-empty list.
        if (categories.size() > 0) {
            restoreSelectedCategory();
        }
        // Templates are fetched after every category load, even when categories are already
        // present.
        loadTemplates();
    }

    /**
     * Re-runs the selection whenever the category results change and are non-empty; if the list
     * becomes empty, the current selection and templates are left untouched.
     */
    private RealmChangeListener<RealmResults<TemplateGroup>> categoriesChangeListener = new RealmChangeListener<RealmResults<TemplateGroup>>() {
        @Override
        public void onChange(RealmResults<TemplateGroup> element) {
            Timber.i("onChange RealmResults<StoreTemplateCategory> size=%1$d", element.size());
            if (element.size() > 0) {
                restoreSelectedCategory();
            }
        }
    };

    private void loadTemplates() {
        // Relies on categories already being assigned, because onStart below reads
        // categories.isEmpty(). Response code 0 counts as success; any other code shows
        // response.message.
        addCancelableSubscription(new Subscription[]{getDataRepository().fetchStoreTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "fetchStoreTemplates onError=%1$s", throwable.getMessage());
                        String errorMessage = AppUtils.getErrorMessage(getContext(), throwable);
                        // Once content is on screen, an error only stops the swipe spinner and
                        // shows a snackbar; before that, the whole screen switches to the error
                        // state with the message.
                        if (mViewStateful.isContent()) {
                            mViewSwipeRefresh.setRefreshing(false);
                            Snackbar.make(mViewStateful, errorMessage, Snackbar.LENGTH_LONG).show();
                        } else {
                            mViewStateful.setErrorText(errorMessage);
                            mViewStateful.showError();
                        }
                    }

                    @Override
                    public void onNext(Response2<Integer> response) {
                        if (response.code == 0) {
                            if (mViewStateful.isContent()) {
                                mViewSwipeRefresh.setRefreshing(false);
                            } else {
                                // On success from the progress or error state, the content is
                                // shown and the category list is redrawn.
                                mViewStateful.showContent();
                                categoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mViewStateful.isContent()) {
                                mViewSwipeRefresh.setRefreshing(false);
                                Snackbar.make(mViewStateful, response.message, Snackbar.LENGTH_LONG).show();
                            } else {
                                mViewStateful.setErrorText(response.message);
                                mViewStateful.showError();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // With no categories the full-screen progress is shown; otherwise the
                        // swipe spinner is set to refreshing only if it is already refreshing.
                        if (categories.isEmpty()) {
                            mViewStateful.showProgress();
                        } else {
                            if (mViewSwipeRefresh.isRefreshing()) {
                                mViewSwipeRefresh.setRefreshing(true);
                            }
                        }
                    }
                })});
    }


    @Override
    public void onRefresh() {
        loadTemplates();
    }


    private OnItemClickListener templateClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            TemplateItem templateItem = templates.get(position);
            long id = templateItem.getId();
            // Toggles the id: a second click on the same row unchecks it.
            if (selectedTemplateIds.contains(id)) {
                selectedTemplateIds.remove(id);
            } else {
                selectedTemplateIds.add(id);
            }

            // All is checked only when the set is non-empty and its size equals the list size.
            // With 3 templates and ids {1,2,3} this is true, with {1,2} it is false, and with an
            // empty list and an empty set it stays false.
            boolean isAllChecked = selectedTemplateIds.size() > 0 && selectedTemplateIds.size() == templates.size();
            templateAdapter.setAllChecked(isAllChecked);
            finishActivitySafely();
        }
    };

    private OnItemClickListener categoryClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            long oldId = categoryAdapter.getSelectedId();
            TemplateGroup category = categories.get(position);
            long newId = category.getId();
            // Tapping the category that is already selected does nothing. Switching to another
            // category clears every checked id, so a selection never spans two categories.
            if (oldId != newId) {
                categoryAdapter.setSelectedId(newId);
                selectedTemplateIds.clear();
                templates = category.getTemplates();
                templateAdapter.setData(templates);
                finishActivitySafely();
            }
        }
    };

    /**
     * Picks the category whose id the adapter holds, scrolls the category list to it and shows its
     * templates. The caller must ensure categories is non-empty.
     */
    private void restoreSelectedCategory() {
        long selectedCategoryId = categoryAdapter.getSelectedId();

        int position = 0;

        // the last category matching the selected id wins
        TemplateGroup category = null;
        // With ids [4, 9, 4] and selected id 4, the loop last matches at i = 2, so position 2 is
        // scrolled to.
        for (int i = 0; i < categories.size(); i++) {
            TemplateGroup c = categories.get(i);
            if (selectedCategoryId == c.getId()) {
                category = c;
                position = i;
            }
        }

        // No row matches the saved id: the row from categories.first() is used, becomes the selection,
        // and its position is taken as 0.
        if (category == null) {
            category = categories.first();
            selectedCategoryId = category.getId();
            position = 0;
        }
        // The templates come from the chosen category and are handed to the adapter after the
        // selection is set and the list is scrolled.
        templates = category.getTemplates();
        categoryAdapter.setSelectedId(selectedCategoryId);
        mRvCategories.getLayoutManager().scrollToPosition(position);

        templateAdapter.setData(templates);
    }

    private StoreTemplateAdapter.StoreTemplateChoiceAllListener selectAllListener
            = new StoreTemplateAdapter.StoreTemplateChoiceAllListener() {
        @Override
        public void onChoiceAllClick() {
            // The adapter's all-checked flag decides the direction. When it is set, every id is
            // cleared; otherwise each template of the current category is added, and ids already
            // in the set are kept.
            if (templateAdapter.isAllChecked()) {
                selectedTemplateIds.clear();
                templateAdapter.setAllChecked(false);
            } else {
                for (TemplateItem template : templates) {
                    selectedTemplateIds.add(template.getId());
                }
                templateAdapter.setAllChecked(true);
            }
            finishActivitySafely();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_store_management_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_fragment_register_store_management_type));

        // The adapters are created here, and loadCategories runs last, because handleCategories
        // uses both adapters and the layout manager of mRvCategories.
        categoryAdapter = new StoreTemplateCategoryAdapter();
        categoryAdapter.setListener(categoryClickListener);

        // Preselects the category saved in storeInfo; restoreSelectedCategory falls back to the
        // first row when no row has that id.
        categoryAdapter.setSelectedId(storeInfo.getCategoryId());

        // This local list shadows the field, so the field is reached through this. A null or empty
        // list leaves the field's set as it is.
        List<Long> selectedTemplateIds = storeInfo.getTemplateStoreIds();
        if (selectedTemplateIds != null && selectedTemplateIds.size() > 0) {
            this.selectedTemplateIds.clear();
            for (Long id : selectedTemplateIds) {
                this.selectedTemplateIds.add(id);
            }
        }

        // The adapter is given the same set instance that the click and select-all listeners
        // change.
        templateAdapter = new StoreTemplateAdapter(this.selectedTemplateIds);
        templateAdapter.setListener(templateClickListener);
        // setListener is called with two listener types, one for row clicks and one for the
        // select-all control.
        templateAdapter.setListener(selectAllListener);


        mRvCategories.setAdapter(categoryAdapter);
        mRvCategories.setHasFixedSize(true);
        // scrollToPosition in restoreSelectedCategory needs this layout manager to be in place
        // before loadCategories runs.
        mRvCategories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvCategories.addItemDecoration(new DividerItemDecoration2(getContext(), false));

        mRvTemplates.setAdapter(templateAdapter);
        mRvTemplates.setHasFixedSize(true);
        mRvTemplates.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvTemplates.addItemDecoration(new DividerItemDecoration2(getContext(), true));

        mViewStateful.setOnScreenClickRefreshListener(this);
        mViewSwipeRefresh.setOnRefreshListener(this);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // categories is null until the first load finishes, so before then there is no listener to
        // reattach.
        if (categories != null) {
            categories.addChangeListener(categoriesChangeListener);
        }
        categoryAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (categories != null) {
            // Removes every change listener on the results, including the one added in
            // handleCategories.
            categories.removeAllChangeListeners();
        }
    }

    @Override
    public void onScreenClick(View clickedView) {
        loadTemplates();
    }
}
