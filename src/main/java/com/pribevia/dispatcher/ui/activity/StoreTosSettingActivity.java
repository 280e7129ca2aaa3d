/*
 * Edits the store's return-goods rule by overriding the hooks of BaseStoreSettingActivity.
 * initViews attaches a text watcher and loads the current rule into a StatefulLayout that shows
 * progress, content or an error. Tapping the screen reloads the rule.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.ui.widget.StatefulLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

import java.util.Map;

public class StoreTosSettingActivity
        extends BaseStoreSettingActivity
        implements StatefulLayout.OnScreenClickRefreshListener
{
    @Bind(R.id.edt_service_rule)
    AppCompatEditText mEdtReturnGoodsRule;
    @Bind(R.id.view_stateful)
    StatefulLayout mViewStateful;

    private String returnGoodsRule;
    /**
     * True when the latest edit made the text differ from the text just before it; isSaveEnabled
     * returns it.
     */
    private boolean changed;

    @Override
    int getLayoutId() {
        return R.layout.activity_store_tos_setting;
    }

    @Override
    Map<String, Object> buildParams(Map<String, Object> params) {
        params.put("return_goods_rule", returnGoodsRule);
        return params;
    }

    @Override
    boolean isSaveEnabled() {
        return changed;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        mViewStateful.setOnScreenClickRefreshListener(this);
        mEdtReturnGoodsRule.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The new text is compared with the previous value before being stored, so changed
                // reflects only the latest edit. For example, when handleResponse sets
                // returnGoodsRule and then calls setText with the same text, the watcher sees
                // equal strings and sets changed to false.
                String t = s + "";
                changed = !t.equals(returnGoodsRule);
                returnGoodsRule = t;
                supportInvalidateOptionsMenu();
            }
        });

        loadReturnGoodsRule();
    }

    private void loadReturnGoodsRule() {
        // clear unsubscribes every subscription in the shared set, including any fetch still
        // running from an earlier load, before the new one is added.
        CompositeSubscription subscriptions = getSubscriptions();
        subscriptions.clear();
        subscriptions.add(getDataRepository()
                .fetchReturnGoodsRule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchReturnGoodsRule onError=%1$s", e.getMessage());
                        mViewStateful.setErrorText(AppUtils.getErrorMessage(getActivity(), e));
                        mViewStateful.showError();
                    }

                    @Override
                    public void onNext(Response2<String> response2) {
                        handleResponse(response2);
                    }

                    @Override
                    public void onStart() {
                        mViewStateful.showProgress();
                    }
                })
        );
    }

    private void handleResponse(Response2<String> response2) {
        // Code 0 is the only success case, and a null rule becomes empty. An empty rule leaves the
        // editor untouched, so no text change fires and changed keeps its value.
        if (response2.code == 0) {
            mViewStateful.showContent();
            returnGoodsRule = response2.data == null ? "" : response2.data;
            if (!TextUtils.isEmpty(returnGoodsRule)) {
                mEdtReturnGoodsRule.setText(returnGoodsRule);
                // Moves the cursor to the end of the loaded text.
                mEdtReturnGoodsRule.setSelection(mEdtReturnGoodsRule.length());
            }
        } else {
            mViewStateful.setErrorText(response2.message);
            mViewStateful.showError();
        }
    }

    @Override
    public void onScreenClick(View v) {
        loadReturnGoodsRule();
    }
}
