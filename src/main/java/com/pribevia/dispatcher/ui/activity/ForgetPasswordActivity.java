/*
 * Lets a user reset a password using a phone number and an SMS code. Tapping send-code first
 * validates the number, then asks the server whether an account exists for it. Only if it does is
 * the SMS requested, after which a 60-second countdown keeps the send button disabled. Tapping
 * submit runs checkResetInput, which both validates the form and stores the phone, code and new
 * password in fields; resetPassword then sends those values, and a success response shows a toast
 * and closes the screen. Each request runs on the io scheduler with its callbacks on the main
 * thread, showing a progress dialog from onStart that is dismissed on error or when its chain
 * ends.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;
    @Bind(R.id.edt_security_code)
    EditText mEdtSecurityCode;
    @Bind(R.id.btn_send_security_code)
    Button mBtnSendSecurityCode;
    @Bind(R.id.edt_new_password)
    EditText mEdtNewPassword;
    @Bind(R.id.edt_new_password_confirm)
    EditText mEdtNewPasswordConfirm;
    @Bind(R.id.tv_tip_attribute)
    TextView mTvTipAttribute;
    @Bind(R.id.btn_submit)
    AppCompatButton mBtnSubmit;

    /**
     * Holds the running countdown so onDestroy can cancel it. A new timer is assigned each time a
     * code is sent.
     */
    private SecurityCodeTimer countDownTimer;
    /**
     * These three fields are filled by checkResetInput and read by onViewClicked right after it
     * returns true.
     */
    private String phoneNumber;
    private String securityCode;
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any further onTick or onFinish calls once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns true only when every check passes. Each failure shows one toast and returns false at
     * the first bad field, which leaves the later fields holding values from an earlier call.
     */
    private boolean checkResetInput() {
        phoneNumber = mEdtPhoneNumber.getText().toString().trim();
        // validatePhone returns true when it rejects the number, so true here means stop.
        if (validatePhone(phoneNumber)) {
            return !true;
        }
        securityCode = mEdtSecurityCode.getText().toString().trim();
        if (TextUtils.isEmpty(securityCode)) {
            showShortToast(R.string.msg_please_input_security_code);
            return !true;
        }
        newPassword = mEdtNewPassword.getText().toString().trim();
        // The password must be 6 to 16 characters long after trimming. For example, a 5-character
        // password is rejected and a 16-character one is accepted.
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6 || newPassword.length() > 16) {
            showShortToast(R.string.hint_new_password);
            return !true;
        }
        String newPasswordConfirm = mEdtNewPasswordConfirm.getText().toString().trim();;
        // The confirmation gets the same length check and the same message before the equality
        // check below.
        if (TextUtils.isEmpty(newPasswordConfirm) || newPasswordConfirm.length() < 6 || newPasswordConfirm.length() > 16) {
            showShortToast(R.string.hint_new_password);
            return !true;
        }
        // Both values were trimmed before this equals check, so a difference in surrounding spaces
        // alone does not count as a mismatch.
        if (!newPassword.equals(newPasswordConfirm)) {
            showShortToast(R.string.entered_passwords_differ);
            return !true;
        }
        return true;
    }

    private void resetPassword(String phoneNumber, String securityCode, String newPassword) {
        // The subscription is handed to addUserCancelableSubscriptions. subscribeOn(io) keeps the
        // network call off the main thread, and observeOn(mainThread) lets the callbacks update
        // views.
        addUserCancelableSubscriptions(
                getDataRepository().modifyPassword(phoneNumber, securityCode, newPassword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                // 显示进度条
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // 关闭交互进度条
                                dismissProgressDialog();
                                showShortToast(AppUtils.getErrorMessage(getActivity(), throwable));
                                Timber.e(throwable, "modifyPassword onError = %1$s", throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                handleResponse(response);
                            }

                            private void handleResponse(Response2<Boolean> response) {
                                // 关闭交互进度条
                                dismissProgressDialog();
                                // Code 0 means success. Any other code shows the server's
                                // description and leaves the form open for another try.
                                if (response.code == 0) {
                                    showShortToast(R.string.msg_setup_pwd_success);
                                    finish();
                                } else {
                                    showShortToast(response.describe());
                                }
                            }
                        })
        );
    }

    /**
     * First step of the send-code chain: confirm that an account exists for the number before any
     * SMS is requested.
     */
    private void checkAccount(String phoneNumber) {
        addUserCancelableSubscriptions(
                getDataRepository().checkAccountByMobile(phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                // 显示进度条
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // 关闭交互进度条
                                dismissProgressDialog();
                                showShortToast(AppUtils.getErrorMessage(getActivity(), throwable));
                                Timber.e(throwable, "checkAccountByMobile onError = %1$s", throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                handleResponse(response);
                            }

                            // On success the progress dialog is not dismissed here;
                            // sendSecurityCode's onStart shows it again and its result handler
                            // closes it. phoneNumber in this handler is checkAccount's own
                            // parameter, not the field set by checkResetInput.
                            private void handleResponse(Response2<Boolean> response) {
                                if (response.code == 0) {
                                    sendSecurityCode(phoneNumber);
                                } else {
                                    // 关闭交互进度条
                                    dismissProgressDialog();
                                    showShortToast(response.describe());
                                }
                            }
                        })
        );
    }

    /**
     * Requests the SMS code, and is only called after checkAccount has accepted the number.
     */
    private void sendSecurityCode(String phoneNumber) {
        addUserCancelableSubscriptions(
                getDataRepository().sendSmsSecurityCode(phoneNumber, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                // 显示进度条
                                showWaitingProgress();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // 关闭交互进度条
                                dismissProgressDialog();
                                showShortToast(AppUtils.getErrorMessage(getActivity(), throwable));
                                Timber.e(throwable, "sendSmsSecurityCode onError = %1$s", throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onNext(Response2<Boolean> response) {
                                handleResponse(response);
                            }

                            private void handleResponse(Response2<Boolean> response) {
                                // 关闭交互进度条
                                dismissProgressDialog();
                                if (response.code == 0) {
                                    // 发送成功(请注意接收短信)
                                    mEdtSecurityCode.setText("");
                                    // 60 * 1000 gives 60000 ms in total with a 1000 ms tick, so
                                    // the button text counts down roughly once per second for one
                                    // minute.
                                    countDownTimer = new SecurityCodeTimer(60 * 1000, 1000);
                                    countDownTimer.start();
                                } else {
                                    showShortToast(response.describe());
                                }
                            }
                        })
        );
    }

    /**
     * Returns true when it rejects the number, showing a long toast: when the number is empty or
     * not exactly 11 characters long. Example: a 10-digit number returns true, while any
     * 11-character string returns false, because nothing checks that the characters are digits.
     */
    private boolean validatePhone(String number) {
        if (TextUtils.isEmpty(number)) {
            showLongToast(R.string.msg_please_input_your_mobile_no);
            return true;
        }
        if (number.length() != 11) {
            showLongToast(R.string.msg_please_input_your_right_mobile_no);
            return true;
        }
        return !true;
    }

    @OnClick({R.id.btn_send_security_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_send_security_code:
                String number = mEdtPhoneNumber.getText().toString().trim();
                // Only a number that validatePhone does not reject goes on to checkAccount.
                if (!validatePhone(number)) {
                    checkAccount(number);
                }
                break;

            case R.id.btn_submit:
                // checkResetInput must run first because it sets the three fields that are passed
                // to resetPassword.
                if (checkResetInput()) {
                    resetPassword(phoneNumber, securityCode, newPassword);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the send button disabled while showing the remaining seconds, and re-enables it when
     * the time runs out.
     */
    private class SecurityCodeTimer extends CountDownTimer {

        SecurityCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check skips the update once unbind has cleared the button field.
            if (mBtnSendSecurityCode != null) {
                mBtnSendSecurityCode.setEnabled(true);
                mBtnSendSecurityCode.setText(R.string.fetch_security_code);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtnSendSecurityCode != null) {
                mBtnSendSecurityCode.setEnabled(false);
                // The remaining milliseconds are truncated to whole seconds, e.g. 45300 / 1000 =
                // 45, and formatted into the resend text.
                mBtnSendSecurityCode.setText(
                        getString(R.string.fmt_second_until_to_resend_security_code, millisUntilFinished / 1000)
                );
            }
        }
    }
}
