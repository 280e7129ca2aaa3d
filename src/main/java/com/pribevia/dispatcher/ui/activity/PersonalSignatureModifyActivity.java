/*
 * Lets the user edit their signature and saves it both to the server and to the local Realm copy
 * of the user. The text watcher caps the text at 40 characters and sets saveEnabled, which
 * onPrepareOptionsMenu applies to the save item after invalidateOptionsMenu. Choosing save sends
 * changed, non-empty text through updateSignature. Its subscriber shows a progress dialog, and on
 * success it writes the field's current text into Realm and closes the screen.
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
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class PersonalSignatureModifyActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_personal_signature)
    EditText mEtPersonalSignature;

    private boolean saveEnabled;
    private String originalSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_signature_modify);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The watcher is added before the prefill, so setting the stored signature runs it and
        // enables save.
        mEtPersonalSignature.addTextChangedListener(signatureWatcher);
        originalSignature = getUserInfo().getDescription();

        if (!TextUtils.isEmpty(originalSignature)) {
            mEtPersonalSignature.setText(originalSignature);
            mEtPersonalSignature.setSelection(originalSignature.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_personal_signature_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (R.id.btn_signature_save == item.getItemId()) {
            String signature = mEtPersonalSignature.getText().toString();
            if (!TextUtils.isEmpty(signature)) {
                // equals is called on the new text, so a null original counts as changed and leads
                // to an update.
                if (signature.equals(originalSignature)) {
                    finish();
                } else {
                    updateSignature(signature);
                }
            } else {
                showShortToast(R.string.msg_personal_signature_is_not_null);
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveMenu = menu.findItem(R.id.btn_signature_save);
        saveMenu.setEnabled(saveEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Holds the length cap and the save toggle. For example, pasting 45 characters calls
     * onTextChanged with length 45: the text is replaced by its first 40 characters, the cursor
     * moves to 40 and a toast is shown. That setText calls onTextChanged again with length 40,
     * which passes the check, so the replacement stops there.
     */
    private TextWatcher signatureWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // the signature is cut to at most 40 characters
            if (s.length() > 40) {
                mEtPersonalSignature.setText(s.toString().substring(0, 40));
                mEtPersonalSignature.setSelection(40);
                showShortToast(R.string.msg_signature_max_length);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String contents = s.toString().trim();
            // Text made only of spaces trims to nothing, which leaves save disabled.
            saveEnabled = !TextUtils.isEmpty(contents);
            invalidateOptionsMenu();
        }
    };

    /**
     * Sends only the description key with an empty removal list on the io scheduler and handles
     * the result on the main thread. The progress dialog opened in onStart is closed in both the
     * response path and the error path.
     */
    private void updateSignature(final String signature) {
        Map<String, Object> params = new HashMap<>();
        params.put("description", signature);
        List<String> removes = new ArrayList<String>();

        addSubscriptions(false, this.getDataRepository().updateUserInfo(params, removes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    public void handleUpdateResponse(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (0 == resp.code) {
                            // The value written to Realm is read from the field when the response
                            // arrives, not taken from the signature argument that was sent.
                            final String contents = mEtPersonalSignature.getText().toString();
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The stored row is looked up by the current user's id, and
                                    // copyToRealmOrUpdate writes it back inside the app
                                    // transaction.
                                    UserInfo3 userInfo = realm.where(UserInfo3.class).equalTo("id", Long.valueOf(getUserInfo().getId())).findFirst();
                                    userInfo.setDescription(contents);
                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });
                            showShortToast(R.string.msg_save_success);
                            finish();
                        } else {
                            // A non-zero code keeps the screen open with the server message so the
                            // user can try again.
                            showSnackbar(mToolbar, resp.message);
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_saving, false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure it logs, closes the dialog and shows the readable message
                        // from AppUtils, leaving the text in the field.
                        Timber.e(e, "updateUserSignature onError %1$s", e.getMessage());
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
