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

import d.c.d_2;
import d.k;

import io.realm.dg;
import io.realm.dw;
import io.realm.eb;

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
     * Read from the BUSINESSMAN_UID extra. It is -1 when the extra is absent, and that value is
     * still used for both the lookup and the update.
     */
    private long businessmanUid;

    /**
     * The remark loaded from the local cache. It stays null when no cached user matches, so every
     * save then sends a request.
     */
    private String remarkName;

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();

            // The clear button is shown only while the field has text, including text set from
            // code.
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
        setupToolbar(mToolbar);

        businessmanUid = getIntent().getLongExtra("BUSINESSMAN_UID", -1);

        // Registered before loadRemark, so the cached remark set by showRemark also shows the
        // clear button.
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
                // If the remark is unchanged, close without a request. This only applies when a
                // non-empty remark was loaded; an empty field with no loaded remark is still sent.
                if(!TextUtils.isEmpty(remarkName) && remarkName.equals(remark)){
                    finish();
                    break;
                }

                onNicknameConfirmed(remark);
                break;

            default:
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
        // Clearing the field fires the watcher, which hides the clear button.
        mEtRemark.setText("");
    }

    /**
     * 显示备注名称
     */
    private void showRemark() {
        // An empty cached remark leaves the field as inflated.
        if (!TextUtils.isEmpty(remarkName)) {
            mEtRemark.setText(remarkName);
        }
    }

    /**
     * 从本地数据库加载商家备注名称
     */
    private void loadRemark() {

        addSubscription(getRealm2().b(UserCache.class)
                .a("uid", Long.valueOf(businessmanUid))
                .g()
                .k()
                .b(new d_2<eb<UserCache>, Boolean>() {
                    @Override
                    public Boolean call(eb<UserCache> userCaches) {
                        return userCaches.f();
                    }
                })
                .d((new d_2<eb<UserCache>, UserCache>() {
                    @Override
                    public UserCache call(eb<UserCache> userCaches) {
                        UserCache result = (UserCache) ((dg) userCaches)
                                .a((dw) null);

                        return result;
                    }
                }))
                .b(new k<UserCache>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(UserCache userCache) {
                        // With no cached user for the uid, the field stays empty and remarkName
                        // stays null.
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
     * @param nickname
     */
    private void onNicknameConfirmed(final String nickname) {
        addSubscription(getApiService().updateRemark(businessmanUid, nickname)
                .b(d.g.a_2.c())
                .a(d.a.b.a_2.a())
                .b(new k<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        e.a.a_2.d("updateRemark error = %1$s", throwable.getLocalizedMessage());
                        // The dialog is dismissed on error as well as on a result.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(Response2<Boolean> result) {
                        e.a.a_2.a("updateRemark result = %1$s", result.describe());
                        dismissProgressDialog();

                        // Code 0 means the update succeeded. Any other code keeps the page open
                        // with the server's description, so the user can save again.
                        if (result.code == 0) {
                            showToast(R.string.toast_remark_modify_succeed);
                            finish();
                        } else {
                            showSnackbar(mToolbar, result.describe());
                        }
                    }
                }));
    }

}
