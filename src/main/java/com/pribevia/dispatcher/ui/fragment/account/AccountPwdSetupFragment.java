/*
 * Lets the signed-in user set or change their password using an SMS security code passed in
 * through newInstance. Tapping the eye icon switches the password field between masked and plain
 * text. Tapping confirm reads the trimmed input and, if it is not empty, runs two chained server
 * calls. The security code is checked first against the current user's mobile, and only on a
 * success code is setPassword sent with the same mobile, code and password. A successful
 * setPassword finishes the host activity with RESULT_OK; any failure leaves the screen open with a
 * message.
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
import android.widget.ImageView;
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

/**
 * to set or change password
 */

public class AccountPwdSetupFragment extends RealmFragment {

    @Bind(R.id.txt_label_password)
    TextView mTxtLabelPassword;
    @Bind(R.id.edt_password)
    AppCompatEditText mEdtPassword;
    @Bind(R.id.iv_pwd_visibility)
    ImageView mIvPwdVisibility;
    @Bind(R.id.view_password)
    LinearLayout mViewPassword;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Bundle key shared by newInstance and onCreate for the security code.
     */
    private static final String ARG_SECURITY_CODE = "ARG_SECURITY_CODE";

    /**
     * Read once in onCreate and sent with both the verify request and the set-password request.
     */
    private String securityCode;
    /**
     * Tracks whether the field currently shows plain text. It starts false, matching a masked
     * field, and flips on each successful toggle.
     */
    private boolean passwordVisible = false;
    /**
     * Overwritten from the edit text on every click, so setPassword sends the trimmed value
     * captured when confirm was tapped.
     */
    private String password;

    public AccountPwdSetupFragment() {
        // Required empty public constructor
    }

    /**
     * The system recreates fragments through the empty constructor, so the code travels in the
     * arguments bundle, which is restored on recreation.
     */
    public static AccountPwdSetupFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString(ARG_SECURITY_CODE, code);
        AccountPwdSetupFragment fragment = new AccountPwdSetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; getArguments() returns null for a
        // fragment created without arguments.
        securityCode = getArguments().getString(ARG_SECURITY_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_pwd_setup, container, false);
        // Connects the annotated fields and click handlers to views in this layout; the binding is
        // released in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_pwd_visibility, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_visibility:
                // Whitespace is trimmed, so input made only of spaces counts as empty and the
                // toggle is refused with a message.
                password = mEdtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Snackbar.make(mEdtPassword, R.string.toast_new_password_is_null,
                            Snackbar.LENGTH_LONG).show();
                } else {
                    // toggle password visible
                    if (passwordVisible) {
                        // show -> hide
                        mEdtPassword.setInputType(
                                InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // Puts the cursor at the end of the trimmed text after the input type
                        // change, e.g. position 8 for "secret12".
                        mEdtPassword.setSelection(password.length());
                        passwordVisible = false;
                    } else {
                        // hide -> show
                        mEdtPassword.setInputType(
                                InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEdtPassword.setSelection(password.length());
                        passwordVisible = true;
                    }
                }
                break;
            case R.id.btn_confirm:
                password = mEdtPassword.getText().toString().trim();
                // Empty or whitespace-only input stops here with a message, and no request is
                // sent.
                if (TextUtils.isEmpty(password)) {
                    Snackbar.make(mEdtPassword, R.string.toast_new_password_is_not_null,
                            Snackbar.LENGTH_LONG).show();
                } else {
                    verifySecurityCode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * First step of the confirm flow. The progress indicator shown in onStart stays up on success
     * because setPassword follows straight away. It is hidden only when this step errors or
     * returns a nonzero code.
     */
    private void verifySecurityCode() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can safely show messages and touch views.
        addCancelableSubscription(
                getDataRepository().verifySmsSecurityCode(getCurrentUser().getMobile(), securityCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                hideProgress();
                                showShortToast(AppUtils.getErrorMessage(getContext(), throwable));
                                Timber.e(throwable, "verifySmsSecurityCode onError = %1$s",
                                        throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onStart() {
                                showPleaseWait();
                            }

                            @Override
                            public void onNext(Response2<Boolean> result) {
                                // A code of 0 means the server accepted the security code; any
                                // other code shows the response's describe() text.
                                if (result.code == 0) {
                                    setPassword();
                                } else {
                                    hideProgress();
                                    showShortToast(result.describe());
                                }
                            }
                        }));
    }

    /**
     * Second step, reached only after the code was verified. It sends the password captured at the
     * confirm tap.
     */
    private void setPassword() {
        addCancelableSubscription(
                getDataRepository().setPassword(getCurrentUser().getMobile(), securityCode, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showPleaseWait();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "setPassWord onError = %1$s", throwable.getLocalizedMessage());
                                hideProgress();
                                Snackbar.make(mEdtPassword,
                                        AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                // Progress is hidden before both outcomes, unlike the verify step,
                                // because this is the last request in the chain.
                                hideProgress();
                                if (response.code == 0) {
                                    // RESULT_OK tells the caller of the host activity that the
                                    // password was set, and finish closes this screen.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else {
                                    // Nonzero codes show the response's message field, whereas the
                                    // verify step shows describe().
                                    Snackbar.make(mEdtPassword, response.message,
                                            Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }));
    }
}
