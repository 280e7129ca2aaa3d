/*
 * Base screen for editing one Goods record, looked up in Realm by the GOOD_ID intent extra. It
 * closes with a toast when no record matches; otherwise it hands control to the subclass through
 * onGoodLoaded. The save menu item is enabled by isSaveEnabled and calls saveGood. saveGood merges
 * base ids with subclass parameters, photo and tag lists, sends editGood off the main thread, and
 * finishes on success.
 */
package com.pribevia.dispatcher.ui.activity;

import timber.log.Timber;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品设置基类
 */
public abstract class BaseGoodSettingActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    protected Goods good;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // A missing extra yields -1, which is queried like any id; when nothing matches, good is
        // null.
        final long goodId = getIntent().getLongExtra("GOOD_ID", -1);
        good = getUserRealm()
                .where(Goods.class)
                .equalTo("id", goodId)
                .findFirst();
        if (good == null) {
            Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps onGoodLoaded from running with a null good.
            return;
        }

        onGoodLoaded(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                saveGood();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated whenever the menu is prepared, so subclasses must invalidate the options
        // menu after input changes to update the save button.
        menu.findItem(R.id.action_save).setEnabled(isSaveEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    protected abstract int getLayoutId();

    /**
     * @return 是否允许保存
     */
    protected abstract boolean isSaveEnabled();

    /**
     * @return 商品图片的文件 id
     */
    protected List<Integer> getPhotoIds() {
        // The default null means this class contributes no photos to editGood. Subclasses
        // override it to supply them.
        return null;
    }

    /**
     * @return 要删除的商品图片的文件 id
     */
    protected List<Integer> getDeletedPhotoIds() {
        // Default passes null to editGood; subclasses that remove photos override it.
        return null;
    }

    /**
     * @return 将要绑定的商品标签
     */
    protected List<String> getTagIds() {
        // Default passes null tags to editGood unless a subclass overrides it.
        return null;
    }

    /**
     * Called only once good is non-null, with the saved state so subclasses can restore edits.
     */
    protected abstract void onGoodLoaded(Bundle savedInstanceState);

    /**
     * Receives the map already holding goods_id and spec_id; a subclass putting the same key
     * replaces that value.
     */
    protected abstract void putExtraParams(Map<String, Object> map);

    protected void saveGood() {
        // 取消所有的请求
        getSubscriptions().clear();

        // Hides the keyboard so the progress dialog and any Snackbar stay visible.
        InputUtils.hideKeyboard(this);

        Map<String, Object> goodParams = new HashMap<>();
        goodParams.put("goods_id", good.getId());
        goodParams.put("spec_id", good.getSpecId());

        // 子类额外的一些参数
        putExtraParams(goodParams);

        // The request runs on the io scheduler and callbacks return to the main thread, so the UI
        // updates below are allowed.
        Subscription emitSubscription =
                getDataRepository()
                        .editGood(goodParams, getPhotoIds(), getDeletedPhotoIds(), getTagIds())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                // Runs on subscribe; each later path calls dismissProgressDialog,
                                // onError and onNext alike.
                                showProgress(R.string.msg_please_wait);
                            }

                            @Override
                            public void onCompleted() {
                                // DO NOTHING
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                Timber.e(throwable, "editGood onError %1$s", throwable.getMessage());
                                Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                dismissProgressDialog();
                                // Code 0 means saved: log analytics, toast and close. Any other
                                // code shows the server message and keeps the screen open for
                                // another try.
                                if (response.code == 0) {
                                    // Attributes come from the locally stored good, not the
                                    // response; brokerage above zero and other values map to two
                                    // different labels.
                                    registerPushCallback(new Analytics.AnalyticsEventBuilder("点击添加商品成功")
                                            .attribute("商品名", good.getGoodName())
                                            .attribute("现价", good.getPrice())
                                            .attribute("原价", good.getOriginalPrice())
                                            .attribute("货架名", good.getCateName())
                                            .attribute("分销设置", good.getBrokerage() > 0 ? "是" : "否")
                                            .build());

                                    Toast.makeText(getActivity(), R.string.toast_save_good_setting_success, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
        addSubscriptions(false, emitSubscription);
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // Also clears pending subscriptions, including a save in flight, when Realm listeners are
        // cancelled.
        getSubscriptions().clear();
    }
}
