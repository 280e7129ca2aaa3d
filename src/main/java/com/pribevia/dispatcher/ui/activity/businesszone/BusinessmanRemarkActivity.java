/*
 * Shows a businessman's remark name and lets the user edit and save it. onCreate reads the
 * businessman uid from the launching intent, then loadRemark queries the user Realm asynchronously
 * for the matching UserCache and fills the text field once results are loaded. The save menu item
 * closes the screen when the text equals the loaded, non-empty remark; otherwise it sends the text
 * through the data repository's updateRemark call. A zero response code closes the screen after a
 * toast, and any other code shows the response description in a snackbar.
 */
package com.pribevia.dispatcher.ui.activity.businesszone;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserCache;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;

import rx.functions.Func1;
import rx.Subscriber;

import io.realm.RealmResults;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;
/**
 * 展示并修改商家备注名称
 */

public class BusinessmanRemarkActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.ib_remark_clear)
    ImageButton mIbRemarkClear;

    /**
     * Defaults to -1 when the intent carries no BUSINESSMAN_UID extra, and that value is still
     * used for both the query and the update.
     */
    private long businessmanUid;

    /**
     * Stays null until the query emits a non-null UserCache. Saving compares it with the field
     * text.
     */
    private String remarkName;

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing one character gives length 1 and shows the clear button. Clearing the field
            // gives length 0 and hides it with GONE, so it takes no layout space.
            int length = s.length();

            if (length > 0) {
                mIbRemarkClear.setVisibility(View.VISIBLE);
            } else {
                mIbRemarkClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_businessman_remark);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        businessmanUid = getIntent().getLongExtra("BUSINESSMAN_UID", -1);

        // The watcher is attached before loadRemark, so text set later by showRemark also updates
        // the clear button's visibility.
        mEtRemark.addTextChangedListener(remarkWatcher);

        loadRemark();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_remark_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.btn_remark_save:

                String remark = mEtRemark.getText().toString();
                // When no remark was loaded, even an unchanged empty field is sent to the server,
                // because the shortcut needs a non-empty remarkName.
                if(!TextUtils.isEmpty(remarkName) && remarkName.equals(remark)){
                    finish();
                    break;
                }

                saveRemark(remark);
                break;

            default:
                // Any other item falls through to the superclass handler, whose return value is
                // passed on.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.ib_remark_clear)
    public void onViewClicked() {
        mEtRemark.setText("");
    }

    /**
     * 显示备注名称
     */
    private void showRemark() {
        // A null or empty cached remark leaves the field's current text unchanged.
        if (!TextUtils.isEmpty(remarkName)) {
            mEtRemark.setText(remarkName);
        }
    }

    /**
     * 从本地数据库加载商家备注名称
     */
    private void loadRemark() {

        // Async Realm results can emit before the query finishes, so the filter drops unloaded
        // snapshots. first(null) yields null instead of throwing when no UserCache matches the
        // uid, and onNext skips that case. The observable can emit again when the cache changes,
        // and each non-null emission overwrites the field. Errors are swallowed silently.
        addUserCancelableSubscriptions(getUserRealm().where(UserCache.class)
                .equalTo("uid", Long.valueOf(businessmanUid))
                .findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<UserCache>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserCache> userCaches) {
                        return userCaches.isLoaded();
                    }
                })
                .map((new Func1<RealmResults<UserCache>, UserCache>() {
                    @Override
                    public UserCache call(RealmResults<UserCache> userCaches) {
                        return userCaches.first(null);
                    }
                }))
                .subscribe(new Subscriber<UserCache>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(UserCache userCache) {
                        if (userCache != null) {
                            remarkName = userCache.getRemarkName();
                            showRemark();
                        }
                    }
                }));
    }

    /**
     * 用户确认修改备注名称
     *
     * @param remark
     */
    private void saveRemark(final String remark) {
        // The update runs on the io scheduler and is delivered on the main thread because the
        // callbacks touch views. onStart shows the waiting progress, and both onError and onNext
        // dismiss it.
        addUserCancelableSubscriptions(getDataRepository().updateRemark(businessmanUid, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.w("updateRemark error = %1$s", throwable.getLocalizedMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        Timber.d("updateRemark result = %1$s", result.describe());
                        dismissProgressDialog();

                        // Only code 0 counts as success. Any other code keeps the screen open with
                        // the edited text so the user can retry.
                        if (result.code == 0) {
                            showShortToast(R.string.toast_remark_modify_succeed);
                            finish();
                        } else {
                            showSnackbar(mToolbar, result.describe());
                        }
                    }
                }));
    }

}
