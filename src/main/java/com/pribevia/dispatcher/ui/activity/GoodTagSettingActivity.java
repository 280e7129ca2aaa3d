/*
 * Lets the user check tags for a good the base class has loaded: onGoodLoaded seeds selectedTags
 * from the good, wires the adapter and starts fetchTags; taps toggle entries in selectedTags, and
 * isSaveEnabled and getTagIds report the selection to the base class.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Tag;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodTagAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;
import com.pribevia.dispatcher.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 商品标签设置: the tags offered for the good's secondary category, checked when the good has
 * them; the checked tag ids are saved with the good.
 */
public class GoodTagSettingActivity extends BaseGoodSettingActivity
        implements OnItemClickListener, StatefulLayout.OnScreenClickRefreshListener {

    @Bind(R.id.rv_good_tags)
    RecyclerView mRvGoodTags;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    /** The checked tags, keyed by tag id, in the order they were checked. */
    private final Map<String, Tag> selectedTags = new LinkedHashMap<>();
    /**
     * The list last given to the adapter; onItemClick reads it by position.
     */
    private List<Tag> tags = new ArrayList<>();
    private GoodTagAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_tag_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        // Seeding from the good means its current tags start checked even if the fetched list
        // lacks them, and they stay in getTagIds because no shown row can uncheck them.
        for (Tag tag : good.getGoodTags()) {
            selectedTags.put(tag.getTagId(), tag);
        }
        adapter = new GoodTagAdapter(selectedTags);
        adapter.setListener(this);
        mRvGoodTags.setLayoutManager(new LinearLayoutManager(this));
        mRvGoodTags.setAdapter(adapter);
        mViewStateful.setOnScreenClickRefreshListener(this);
        fetchTags();
    }

    private void fetchTags() {
        addSubscriptions(false, getDataRepository().fetchGoodTags(good.getCateSecondId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<Tag>>>() {
                    @Override
                    public void onStart() {
                        // Progress replaces the screen on every fetch, including a retry from the
                        // error view.
                        mViewStateful.showProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchGoodTags onError = %1$s", e.getLocalizedMessage());
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<List<Tag>> response) {
                        if (response.code != 0) {
                            mViewStateful.setErrorText(response.describe());
                            mViewStateful.showError();
                            return;
                        }
                        // A null data list counts as no tags, so the empty view shows.
                        tags = response.data == null ? new ArrayList<Tag>() : response.data;
                        adapter.setTags(tags);
                        if (tags.isEmpty()) {
                            mViewStateful.showEmpty();
                        } else {
                            mViewStateful.showContent();
                        }
                    }
                }));
    }

    @Override
    public void onScreenClick(View view) {
        fetchTags();
    }

    @Override
    public void onItemClick(View view, int position) {
        Tag tag = tags.get(position);
        // remove returns null when the tag was not checked, so one call both unchecks a checked
        // tag and tells when to check it; a re-checked tag moves to the end of the order.
        if (selectedTags.remove(tag.getTagId()) == null) {
            selectedTags.put(tag.getTagId(), tag);
        }
        adapter.notifyItemChanged(position);
        // Rebuilds the menu against the new selection.
        supportInvalidateOptionsMenu();
    }

    /**
     * Savable when the checked tags differ from the good's tags.
     */
    @Override
    protected boolean isSaveEnabled() {
        // Before onGoodLoaded there is no adapter and no selection worth comparing.
        if (adapter == null) {
            return false;
        }
        List<String> current = new ArrayList<>();
        for (Tag tag : good.getGoodTags()) {
            current.add(tag.getTagId());
        }
        // Same size plus containment means the same ids: good {a,b} against checked {b,a} is
        // unchanged and gives false, while checked {a} differs in size and gives true.
        return !(current.size() == selectedTags.size() && selectedTags.keySet().containsAll(current));
    }

    @Override
    protected List<String> getTagIds() {
        // A new list on each call, in check order: the good's own tags first, then later checks.
        return new ArrayList<>(selectedTags.keySet());
    }

    /**
     * Nothing to add here, since the tag ids leave through getTagIds.
     */
    @Override
    protected void putExtraParams(Map<String, Object> map) {
    }
}
