/*
 * Collects and checks the data for the mobile-number step of store registration: the user's
 * number, an SMS code, an optional inviter number and an employee number. Tapping send validates
 * the number, requests a code on an io thread and, on success, starts a 30-second countdown that
 * locks the send button. The next-step action validates every field and then verifies the code
 * with the server; only a successful verification hands the collected values to listener.
 * employeeNo is shared state: onActivityCreated prefills it from storeInfo, the picker dialog
 * overwrites it through onConfirm, and the success callback reads it. The expected order is
 * onCreate (dialog), onCreateView (binding), then onActivityCreated (prefill).
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.dialog.EmployeeNoPickerDialog;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.PhoneUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class RegisterStoreVerifyMobileNoFragment extends BaseConfirmFragment implements EmployeeNoPickerDialog.OnConfirmListener {
    @Bind(R.id.edt_mobile_no)
    EditText mEdtMobileNo;
    @Bind(R.id.view_bind_mobile_no)
    TextInputLayout mViewMobileNo;
    @Bind(R.id.btn_send_security_code)
    Button mBtnSendSecurityCode;
    @Bind(R.id.edt_security_code)
    EditText mEdtSecurityCode;
    @Bind(R.id.view_security_code)
    TextInputLayout mViewSecurityCode;
    @Bind(R.id.edt_inviter_mobile_no)
    EditText mEdtInviterMobileNo;
    @Bind(R.id.view_inviter_mobile_no)
    TextInputLayout mViewInviterMobileNo;
    @Bind(R.id.tv_employee_no)
    TextView mTvEmployeeNo;
    @Bind(R.id.view_employee_no)
    LinearLayout mViewEmployeeNo;
    @Bind(R.id.view_inviter_and_employee)
    RelativeLayout mViewInviterAndEmployee;
    @Bind(R.id.tv_service_tip)
    TextView mTvServiceTip;

    /**
     * 0 means no employee number has been picked; the value is passed on unchanged on successful
     * verification.
     */
    private int employeeNo;
    /**
     * Replaced on every successful send and cancelled only in onDestroy.
     */
    private ResendTimer resendTimer;
    /**
     * Built once in onCreate and shown again each time the employee row is tapped.
     */
    private EmployeeNoPickerDialog employeeNoDialog;

    /**
     * Returns true after showing the matching snackbar. Only emptiness and length are checked; for
     * example "12345" passes the empty test but fails length 11 and gets the second message.
     */
    private boolean hasMobileNoError(String mobileNo) {
        boolean hasError;
        if (TextUtils.isEmpty(mobileNo)) {
            hasError = true;
            Snackbar.make(mEdtMobileNo, R.string.msg_please_input_your_mobile_no, Snackbar.LENGTH_LONG).show();
        } else if (mobileNo.length() != 11) {
            hasError = true;
            Snackbar.make(mEdtMobileNo, R.string.msg_please_input_your_right_mobile_no, Snackbar.LENGTH_LONG).show();
        } else {
            hasError = false;
        }
        return hasError;
    }

    /**
     * The repository call runs on Schedulers.io and its callbacks run on the main thread so they
     * can touch views. onStart shows the wait indicator, and both onError and onResponse hide it.
     */
    private void sendSmsSecurityCode(String mobileNo) {
        addCancelableSubscription(getDataRepository().sendSmsSecurityCode(mobileNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        String errorMessage = AppUtils.getErrorMessage(getContext(), e);
                        Snackbar.make(mEdtMobileNo, errorMessage, Snackbar.LENGTH_LONG).show();
                        Timber.e(e, "sendSmsSecurityCode onError = %1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        onResponse(response);
                    }

                    private void onResponse(Response2<Boolean> response) {
                        hideProgress();
                        // A code of 0 counts as success here. The old code is cleared so a stale
                        // one is not submitted, and the timer then ticks every 1000 ms for 30000
                        // ms.
                        if (response.code == 0) {
                            mEdtSecurityCode.setText("");
                            resendTimer = new ResendTimer(30000, 1000);
                            resendTimer.start();
                        } else {
                            String errorMessage = response.describe();
                            Snackbar.make(mEdtMobileNo, errorMessage, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }
                }));
    }

    /**
     * Only the mobile number and code go to the server; inviterMobileNo is simply carried through
     * to listener on success.
     */
    private void verifySecurityCode(String mobileNo, String securityCode, String inviterMobileNo) {
        addCancelableSubscription(getDataRepository().verifySmsSecurityCode(mobileNo, securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        String errorMessage = AppUtils.getErrorMessage(getContext(), e);
                        Snackbar.make(mEdtMobileNo, errorMessage, Snackbar.LENGTH_LONG).show();
                        Timber.e(e, "verifySmsSecurityCode onError = %1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        onResponse(response);
                    }

                    private void onResponse(Response2<Boolean> response) {
                        hideProgress();
                        if (response.code == 0) {
                            // employeeNo is read when the response arrives, so a pick confirmed
                            // while the request was running is the value that is sent.
                            listener.onRegionSelected(mobileNo, inviterMobileNo, employeeNo);
                        } else {
                            String errorMessage = response.describe();
                            Snackbar.make(mEdtMobileNo, errorMessage, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }
                }));
    }

    @Override
    public void onConfirm(String finalValue, int employeeNo) {
        this.employeeNo = employeeNo;
        mTvEmployeeNo.setText(getString(R.string.fmt_employee_no, finalValue));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_fragment_register_store_verify_mobile_no));
        // When the user already has a number, the field is filled and disabled, so codes always go
        // to that number.
        String mobileNo = getCurrentUser().getMobile();
        if (!TextUtils.isEmpty(mobileNo)) {
            mEdtMobileNo.setText(mobileNo);
            mEdtMobileNo.setEnabled(false);
        }

        String inviterMobileNo = storeInfo.getInviterMobileNo();
        if (!TextUtils.isEmpty(inviterMobileNo)) {
            mEdtInviterMobileNo.setText(inviterMobileNo);
            // Puts the cursor at the end of the prefilled inviter number.
            mEdtInviterMobileNo.setSelection(mEdtInviterMobileNo.length());
        }

        employeeNo = storeInfo.getEmployeeNo();
        // 0 means no employee number has been chosen yet
        mTvEmployeeNo.setText(getString(R.string.fmt_employee_no, employeeNo == 0 ? "--" : String.valueOf(employeeNo)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        employeeNoDialog = new EmployeeNoPickerDialog(getContext());
        employeeNoDialog.setConfirmListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_store_verify_mobile_no, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ticks that arrive between onDestroyView and this point find the button field already
        // null, which is why ResendTimer checks it.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.view_employee_no, R.id.tv_service_tip, R.id.btn_send_security_code})
    public void onViewClicked(View view) {
        // One handler for the three views bound with click listeners, chosen by id.
        switch (view.getId()) {
            case R.id.view_employee_no:
                InputUtils.hideKeyboard(getActivity());
                employeeNoDialog.show();
                break;
            case R.id.tv_service_tip:
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.title_dialog_call_customer_service_phone))
                        .setNegativeButton(R.string.btn_dial, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PhoneUtil.dial(getContext(), "4001234567");
                            }
                        })
                        .setPositiveButton(R.string.btn_cancel, null)
                        .show();
                break;
            case R.id.btn_send_security_code:
                // Trimmed so that surrounding spaces do not count toward the 11-character length
                // check.
                String mobileNo = mEdtMobileNo.getText().toString().trim();
                if (!hasMobileNoError(mobileNo)) {
                    sendSmsSecurityCode(mobileNo);
                }
                break;
        }
    }

    @Override
    protected void onNextStep() {
        String mobileNo = mEdtMobileNo.getText().toString().trim();
        if (hasMobileNoError(mobileNo)) {
            return;
        }

        String securityCode = mEdtSecurityCode.getText().toString().trim();
        if (TextUtils.isEmpty(securityCode)) {
            Snackbar.make(mEdtMobileNo, R.string.msg_please_input_security_code, Snackbar.LENGTH_LONG).show();
            return;
        }

        String inviterMobileNo = mEdtInviterMobileNo.getText().toString().trim();
        // The inviter number is optional: empty passes, otherwise it must be exactly 11
        // characters.
        if (!TextUtils.isEmpty(inviterMobileNo) && inviterMobileNo.length() != 11) {
            Snackbar.make(mEdtMobileNo, R.string.msg_please_input_your_inviter_mobile_no, Snackbar.LENGTH_LONG).show();
            return;
        }

        verifySecurityCode(mobileNo, securityCode, inviterMobileNo);
    }

    /**
     * Inner class, so it reaches the fragment's button field. It disables the button while
     * counting down and restores it with the fetch label when finished.
     */
    private class ResendTimer extends CountDownTimer {
        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button field is null after unbinding, and the timer can outlive the view.
            if (mBtnSendSecurityCode != null) {
                mBtnSendSecurityCode.setEnabled(true);
                mBtnSendSecurityCode.setText(R.string.fetch_security_code);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mBtnSendSecurityCode != null) {
                mBtnSendSecurityCode.setEnabled(false);
                // millisUntilFinished is divided with integer division, so 29400 ms shows as 29
                // seconds.
                String text = getString(R.string.fmt_second_until_to_resend_security_code, millisUntilFinished / 1000);
                mBtnSendSecurityCode.setText(text);
            }
        }
    }
}
