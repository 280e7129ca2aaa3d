/*
 * Runs the first step of changing the account's mobile number: confirming an SMS code sent to the
 * current number. On a fresh start, onCreate sends a code if the shared countdown has finished and
 * shows a SecurityCodeFragment. verifySecurityCode and resendSecurityCode drive the later steps.
 * Verification calls the data repository on an IO thread and handles the reply on the main thread.
 * A zero response code swaps in AccountChangeMobileNoFragment with the verified code; any other
 * code shows the response's message as a toast.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.ui.fragment.account.AccountChangeMobileNoFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 功能：修改手机号
 */

public class AccountChangeMobileNoActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Progress is shown before subscribing and again in onStart. Every exit path, whether a result
     * or an error, dismisses it.
     */
    private void verifySmsCode(final String mobileNo, final String securityCode) {
        showWaitingProgress();
        Subscription subscription = getDataRepository().verifySmsSecurityCode(mobileNo, securityCode).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Response2<Boolean>>() {
                    public void onVerifyResult(Response2<Boolean> response) {
                        dismissProgressDialog();
                        // Code 0 means the code was accepted: a correct code moves on to the
                        // new-number form and passes the same securityCode along. Any other code
                        // keeps the user on this step.
                        if (response.code == 0) {
                            showChangeMobileNoFragment(securityCode);
                        } else {
                            showShortToast(response.describe());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "verifySmsSecurityCode onError = %1$s", throwable.getLocalizedMessage());
                        dismissProgressDialog();
                        showShortToast(AppUtils.getErrorMessage(getActivity(), throwable));
                    }


                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response2) {
                        onVerifyResult(response2);
                    }
                });

        addSubscriptions(true, subscription);
    }

    private void showChangeMobileNoFragment(String securityCode) {
        // The fragment is added to the back stack, so Back returns to code entry. The four
        // animations cover enter, exit and the reverse pair used on pop.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out).
                replace(R.id.view_container, AccountChangeMobileNoFragment.newInstance(securityCode)).
                addToBackStack((String) null).
                commit();
    }

    @Override
    public void verifySecurityCode(String mobileNo, String code) {
        Timber.d("onSecurityCodeConfirm");
        // Hides the keyboard before starting the request that shows progress.
        InputUtils.hideKeyboard(this);
        verifySmsCode(mobileNo, code);
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        Timber.d("onSendSmsSecurityCode mobileNo = %1$s", mobileNo);
        sendSmsSecurityCode(mobileNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_mobile_no);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment and no new code is sent. A code is requested only when the countdown has
        // finished, so reopening within the countdown relies on the code already sent.
        if (null == savedInstanceState) {
            if (CountDownManager.getInstance().isFinished()) {
                sendSmsSecurityCode(getUserInfo().getMobile());
            }
            SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(getUserInfo().getMobile(), 3);
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, fragment).commit();
        }
    }
}
