/*
 * Lets the signed-in user replace their mobile number once an SMS security code has been obtained.
 * The code arrives through the newInstance arguments and is read in onCreate. A text watcher
 * enables the confirm button only while the field holds a valid phone number. Confirming runs two
 * chained requests: verifySmsCode checks the code against the current mobile, and only on success
 * does resetMobile submit the new number. A server code of 0 then finishes the activity with
 * RESULT_OK. Both requests run on the IO scheduler, deliver results on the main thread and are
 * registered through addCancelableSubscription.
 */
package com.pribevia.dispatcher.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.fragment.RealmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.PhoneUtil;
import com.pribevia.dispatcher.util.SimpleTextWatcher;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class AccountChangeMobileNoFragment extends RealmFragment {
    private static final String ARG_SECURITY_CODE = "ARG_SECURITY_CODE";

    @Bind(R.id.edt_phone_number)
    AppCompatEditText mEdtPhoneNumber;

    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    private String securityCode;

    /**
     * Runs on every text change, so the button's enabled state follows the latest contents of the
     * field.
     */
    TextWatcher mobileTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mBtnConfirm.setEnabled(PhoneUtil.isPhoneNumber(s.toString()));
        }
    };


    public static AccountChangeMobileNoFragment newInstance(String securityCode) {

        Bundle args = new Bundle();
        args.putString(ARG_SECURITY_CODE, securityCode);
        AccountChangeMobileNoFragment fragment = new AccountChangeMobileNoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * phoneNumber is only carried through to resetMobile. The verification itself uses the user's
     * current mobile and the stored security code.
     */
    private void verifySmsCode(final String phoneNumber) {
        addCancelableSubscription(getDataRepository()
                .verifySmsSecurityCode(getCurrentUser().getMobile(), securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        // The wait indicator opened here stays up across both requests. It is
                        // hidden on failure in this subscriber, or by resetMobile once its result
                        // arrives.
                        showPleaseWait();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        Timber.d("verifySmsSecurityCode onNext result=%1$s",
                                response.describe());
                        // A response code of 0 means success. Any other code shows the server's
                        // description and ends the chain here.
                        if (response.code == 0) {
                            resetMobile(phoneNumber);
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
                        Timber.d("verifySmsSecurityCode onError=%1$s",
                                error.getLocalizedMessage());
                        hideProgress();
                        showShortToast(AppUtils.getErrorMessage(getContext(), error));
                    }
                }));
    }

    /**
     * This subscriber has no onStart, so it relies on the wait indicator already opened by
     * verifySmsCode.
     */
    private void resetMobile(String phoneNumber) {
        addCancelableSubscription(getDataRepository()
                .resetMobile(phoneNumber, securityCode, getCurrentUser().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onNext(Response2<Boolean> response) {
                        hideProgress();
                        Timber.d("resetMobile onNext result=%1$s",
                                response.describe());
                        if (response.code == 0) {
                            // RESULT_OK tells the launching activity that the number was changed
                            // before this screen closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            // The toast is skipped when the fragment no longer has a view.
                            if (getView() != null) {
                                showShortToast(response.describe());
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.d("resetMobile onError=%1$s",
                                error.getLocalizedMessage());
                        hideProgress();
                        showShortToast(AppUtils.getErrorMessage(getContext(), error));
                    }
                }));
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
        View root = inflater.inflate(R.layout.fragment_account_change_mobile_no, container, false);
        // Binding must come before addTextChangedListener, because mEdtPhoneNumber stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this, root);
        mEdtPhoneNumber.addTextChangedListener(mobileTextWatcher);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        final String phoneNumber = mEdtPhoneNumber.getText().toString();
        // An invalid number only shows a Snackbar and sends no request.
        if (!PhoneUtil.isPhoneNumber(phoneNumber)) {
            if (getView() != null) {
                Snackbar.make(getView(), R.string.toast_phone_number_format_is_wrong, Snackbar.LENGTH_LONG).show();
            }
        } else {
            verifySmsCode(phoneNumber);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focuses the field and raises the keyboard, so typing can start as soon as the screen
        // opens.
        mEdtPhoneNumber.requestFocus();
        InputUtils.showKeyboard(mEdtPhoneNumber, getContext());
    }
}
