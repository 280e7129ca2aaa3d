/*
 * Lets the user edit their nickname and saves it both to the server and to the local Realm copy of
 * the user. onCreate fills the field from getUserInfo and attaches a text watcher. The watcher
 * shows or hides the clear button and sets saveEnabled, and invalidateOptionsMenu makes
 * onPrepareOptionsMenu apply that flag to the save item. Choosing save sends a changed, non-empty
 * nickname through onNicknameConfirmed. Its subscriber shows a progress dialog, and on success it
 * writes the new nickname into Realm and closes the screen.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalNicknameModifyActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_personal_nickname)
    EditText mEtPersonalNickname;
    @Bind(R.id.ib_nickname_clear)
    ImageButton mIbNicknameClear;

    /**
     * Set by the text watcher and read in onPrepareOptionsMenu; it is true only while the trimmed
     * text is not empty.
     */
    private boolean saveEnabled;
    /**
     * The nickname the screen opened with; on save it is compared with the field so an unchanged
     * name skips the request.
     */
    private String originalNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_nickname_modify);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The watcher is attached before setText, so filling in the stored nickname runs it, which
        // shows the clear button and enables save.
        mEtPersonalNickname.addTextChangedListener(nicknameWatcher);
        originalNickname = getUserInfo().getNickname();

        if (!TextUtils.isEmpty(originalNickname)) {
            mEtPersonalNickname.setText(originalNickname);
            // Moves the cursor to the end of the prefilled text, so typing adds to it.
            mEtPersonalNickname.setSelection(originalNickname.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_personal_nickname_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (R.id.btn_nickname_save == item.getItemId()) {
            String nickname = mEtPersonalNickname.getText().toString();
            // There are three outcomes: empty text warns and stays open, text equal to a non-empty
            // original closes with no request, and anything else is sent to the server.
            if (!TextUtils.isEmpty(nickname)) {
                if (TextUtils.isEmpty(originalNickname) || !originalNickname.equals(nickname)) {
                    onNicknameConfirmed(nickname);
                } else {
                    finish();
                }
            } else {
                showSnackbar(mToolbar, R.string.toast_personal_nickname_is_not_null);
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenu = menu.findItem(R.id.btn_nickname_save);
        saveMenu.setEnabled(saveEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Drives the clear button and the save item from the current text. For example, typing "a"
     * into an empty field makes the button visible, and because "a" survives trimming, save is
     * enabled. Typing only spaces shows the button but leaves save disabled.
     */
    private TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mIbNicknameClear.setVisibility(View.VISIBLE);
            } else {
                mIbNicknameClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String contents = s.toString().trim();
            saveEnabled = !TextUtils.isEmpty(contents);
            // Makes onPrepareOptionsMenu run again so the save item picks up the new saveEnabled
            // value.
            invalidateOptionsMenu();
        }
    };

    @OnClick(R.id.ib_nickname_clear)
    public void onViewClicked() {
        // Clearing the text goes through the watcher, which hides this button and disables save.
        mEtPersonalNickname.setText("");
    }

    /**
     * Sends only the nickname key with an empty removal list. The request runs on the io
     * scheduler, results arrive on the main thread, and the subscription is handed to
     * addSubscriptions.
     */
    private void onNicknameConfirmed(final String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        List<String> removes = new ArrayList<String>();

        addSubscriptions(false, this.getDataRepository().updateUserInfo(params, removes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    // A code of 0 counts as success: the stored user row, found by the current
                    // user's id, gets the new nickname in an app transaction before the toast and
                    // finish. Any other code shows the server message and keeps the screen open.
                    public void handleUpdateResponse(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (0 == resp.code) {
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo3 userInfo = realm.where(UserInfo3.class).equalTo("id", Long.valueOf(getUserInfo().getId())).findFirst();
                                    userInfo.setNickname(nickname);
                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });
                            showShortToast(R.string.msg_save_success);
                            finish();
                        } else {
                            showShortToast(resp.message);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Runs before the request starts; the dialog is dismissed in
                        // handleUpdateResponse or in onError.
                        showProgressDialog(R.string.msg_saving, false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure it logs, closes the dialog and shows the readable message
                        // from AppUtils on a snackbar. The screen stays open so the user can try
                        // again.
                        Timber.e(e, "updateUserNickName onError %1$s", e.getMessage());
                        dismissProgressDialog();
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), e), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        handleUpdateResponse(booleanResponse2);
                    }
                })
        );
    }
}
