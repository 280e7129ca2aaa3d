/*
 * Lets the signed-in user set a new password using an SMS security code passed in through
 * newInstance. Confirming reads the trimmed password into a field. verifySmsCode then checks the
 * code against the user's current mobile, and on success resetPassword sends the mobile, code and
 * password. A server code of 0 finishes the activity with RESULT_OK. Both requests run on the IO
 * scheduler, report on the main thread and are registered through addCancelableSubscription. A
 * separate button toggles the field between hidden and visible password input.
 */
package com.pribevia.dispatcher.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class AccountPwdResetFragment extends RealmFragment {

    private static final String ARG_SECURITY_CODE = "ARG_SECURITY_CODE";

    @Bind(R.id.txt_label_password)
    TextView mTxtLabelPassword;
    @Bind(R.id.edt_password)
    AppCompatEditText mEdtPassword;
    @Bind(R.id.iv_pwd_visibility)
    ImageButton mIvPwdVisibility;
    @Bind(R.id.view_password)
    LinearLayout mViewPassword;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Set from the arguments in onCreate and sent with both requests.
     */
    private String securityCode;
    /**
     * Filled by onViewClicked before verifySmsCode starts; resetPassword reads it later. It
     * therefore holds the text as it was when the user tapped, not edits made while the requests
     * run.
     */
    private String password;
    /**
     * Records which input type the field currently has. It starts false, so the first toggle makes
     * the text visible.
     */
    private boolean passwordVisible = false;

    private void verifySmsCode() {
        addCancelableSubscription(getDataRepository()
                .verifySmsSecurityCode(getCurrentUser().getMobile(), securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        // Code 0 chains straight into resetPassword, whose own onStart shows the
                        // wait indicator again. Any other code ends the flow here with the
                        // server's description.
                        if (response.code == 0) {
                            resetPassword();
                        } else {
                            hideProgress();
                            showShortToast(response.describe());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideProgress();
                        showShortToast(AppUtils.getErrorMessage(getContext(), error));
                        Timber.e(error, "verifySmsSecurityCode onError = %1$s",
                                error.getLocalizedMessage());
                    }
                }));
    }

    private void resetPassword() {
        addCancelableSubscription(getDataRepository()
                .resetPassword(getCurrentUser().getMobile(), securityCode, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        hideProgress();
                        if (response.code == 0) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            // The server message is anchored to the password field, so the user
                            // can correct the entry and retry without leaving the screen.
                            Snackbar.make(mEdtPassword, response.message, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "resetPassWord onError = %1$s",
                                error.getLocalizedMessage());
                        hideProgress();
                        // The error text is resolved against the activity and shown briefly on the
                        // password field.
                        Snackbar.make(mEdtPassword, AppUtils.getErrorMessage(getActivity(), error), Snackbar.LENGTH_SHORT).show();
                    }
                }));
    }

    public static AccountPwdResetFragment newInstance(String securityCode) {
        Bundle args = new Bundle();
        args.putString(ARG_SECURITY_CODE, securityCode);
        AccountPwdResetFragment fragment = new AccountPwdResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null here, so the fragment has to be created through
        // newInstance.
        securityCode = getArguments().getString(ARG_SECURITY_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_pwd_reset, container, false);
        // Binding fills the annotated fields that onViewClicked and the request callbacks rely on.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves both bound views, and the view id decides the action.
     */
    @OnClick({R.id.iv_pwd_visibility, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_visibility:
                // The trimmed text is what gets stored and sent. For example, "  abc " becomes
                // "abc", and a password made only of spaces counts as empty.
                password = mEdtPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    if (passwordVisible) {
                        // Each variation is combined with TYPE_CLASS_TEXT. setSelection then
                        // places the cursor at the trimmed length, after the password text.
                        mEdtPassword.setInputType(
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                        mEdtPassword.setSelection(password.length());
                        passwordVisible = false;
                    } else {
                        mEdtPassword.setInputType(
                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                        mEdtPassword.setSelection(password.length());
                        passwordVisible = true;
                    }
                } else {
                    // An empty field leaves the input type and passwordVisible unchanged and only
                    // shows a hint.
                    Snackbar.make(mEdtPassword, R.string.toast_new_password_is_null, Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_confirm:
                password = mEdtPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    // The empty check happens before any network work, so no request is sent for a
                    // blank password.
                    verifySmsCode();
                } else {
                    Snackbar.make(mEdtPassword, R.string.toast_new_password_is_not_null, Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }
}
