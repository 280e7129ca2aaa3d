/*
 * Runs the forgot-password screen, where a user enters a phone number, gets an SMS code and sets a
 * new password. Tapping "get code" first checks through ApiClient2 that an account exists for the
 * number, and on success chains straight into the SMS request while one loading dialog stays up
 * across both calls. A successful SMS starts a 60-second countdown that keeps the get-code button
 * disabled. Saving runs validateInput, then sends the phone, code and new password through
 * ApiClient. Each in-flight request handle is kept in a field, cleared by its callback and
 * cancelled in onDestroy.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.CheckAccountRequest;
import com.pribevia.dispatcher.net.pojo.request.ModifyPasswordRequest;
import com.pribevia.dispatcher.net.pojo.request.SendSmsRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * The activity itself is the text watcher for the new-password, confirmation and code fields, and
 * the click listener for three views, which onClick tells apart by view id.
 */
public class ForgetPasswordActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener {

    @ViewInject(id = R.id.edt_phone_number_input)
    private EditText mEdtPhoneNumber;
    @ViewInject(id = R.id.edt_new_password_input)
    private EditText mEdtNewPassword;
    @ViewInject(id = R.id.edt_password_confirm_input)
    private EditText mEdtPasswordConfirm;
    @ViewInject(id = R.id.edt_verification_code)
    private TextView mEdtVeriticationCode;
    @ViewInject(id = R.id.btn_save)
    private Button mEdtBtnSave;
    @ViewInject(id = R.id.txt_get_verification_code)
    private TextView mTxtGetVeriticationCode;
    @ViewInject(id = R.id.img_tip_bulk)
    private ImageView mImgBulk;
    @ViewInject(id = R.id.txt_tip_dial)
    private TextView mTxtTipDial;

    /**
     * Request indicator getting verification code.
     */
    private p getVerificationCodeHandler;
    /**
     * Request indicator checking if the account is exist
     */
    private p checkBindAccountHnadler;
    /**
     * Request indicator modifying password
     */
    private p modifyPasswordHandler;

    /**
     * One field is shared by the check-account, SMS and modify flows; each flow stores its dialog
     * here, and onStop dismisses whatever it holds.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set while the countdown runs so that the phone-number watcher does not re-enable the
     * get-code button before the 60 seconds are up; cleared in onFinish.
     */
    private boolean isBtnGetVeriCodeOnTick;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();
    }

    @Override
    protected void onDestroy() {
        // Every outstanding request handle is released before the activity goes away; each cancel
        // helper does nothing when its field is already null.
        cancelAllRequest();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Closes any loading dialog when the screen stops being visible, so a dialog is not left
        // showing for a request that has not yet answered.
        dismissLoadingDialog();
        super.onStop();
    }

    /**
     * Cancel all request.
     */
    private void cancelAllRequest() {
        cancelCheckBindAccountReq();
        cancelGetVerifiCodeReq();
        cancelModifyPwReq();
    }

    /**
     * Cancel {@link #checkBindAccountHnadler} request and release this field.
     */
    private void cancelCheckBindAccountReq() {
        // A null field means no request of this kind is pending, because the callbacks clear it on
        // completion, so calling this again or after completion does nothing.
        if (null != checkBindAccountHnadler) {
            checkBindAccountHnadler.a(true);
            checkBindAccountHnadler = null;
        }
    }

    /**
     * Cancel {@link #getVerificationCodeHandler} request and release this field.
     */
    private void cancelGetVerifiCodeReq() {
        if (null != getVerificationCodeHandler) {
            getVerificationCodeHandler.a(true);
            getVerificationCodeHandler = null;
        }
    }

    /**
     * Cancel {@link #modifyPasswordHandler} request and release this field.
     */
    private void cancelModifyPwReq() {
        if (null != modifyPasswordHandler) {
            modifyPasswordHandler.a(true);
            modifyPasswordHandler = null;
        }
    }

    /**
     * Change the enabled of save button
     * according to whether the all fields has been filled or not.
     */
    private void changeSaveBtnState() {
        // Only checks that the four trimmed fields are non-empty; phone format, password length
        // and matching are checked later, when save is tapped, in validateInput.
        if (isInputEnough()) {
            mEdtBtnSave.setEnabled(true);
        } else {
            mEdtBtnSave.setEnabled(false);
        }
    }

    /**
     * Change the tip for no having msg, to tip for call customer service.
     */
    private void changeTipToDialHelp() {
        // Called on every get-code tap, so it must give the same result each time.
        // setClickable(true) is what makes the click listener registered in setupView reachable,
        // which leads to the dial branch of onClick.
        mTxtTipDial.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTxtTipDial.setText("收不到短信验证码？联系客服");
        mTxtTipDial.setTextSize(13);
        mTxtTipDial.setClickable(true);
        mImgBulk.setVisibility(View.GONE);
    }

    /**
     * Get the text of {@link #mEdtNewPassword}.
     *
     * @return Text of {@link #mEdtNewPassword}.
     */
    private String getNewPassword() {
        // The getters trim, so a field holding only spaces counts as empty in isInputEnough, and
        // surrounding spaces are never part of the password sent.
        return mEdtNewPassword.getText().toString().trim();
    }

    /**
     * Get the text of {@link #mEdtPasswordConfirm}.
     *
     * @return Text of {@link #mEdtPasswordConfirm}.
     */
    private String getPasswordConfirm() {
        return mEdtPasswordConfirm.getText().toString().trim();
    }

    /**
     * Get the text of {@link #mEdtPhoneNumber}.
     *
     * @return Text of {@link #mEdtPhoneNumber}.
     */
    private String getPhoneNumber() {
        return mEdtPhoneNumber.getText().toString().trim();
    }

    /**
     * Get the text of {@link #mEdtVeriticationCode}.
     *
     * @return Text of {@link #mEdtVeriticationCode}.
     */
    private String getVerification() {
        return mEdtVeriticationCode.getText().toString().trim();
    }

    /**
     * Get the verification code.
     */
    private void getVerificationCode() {
        // The tip switches to the dial prompt before any network result, so the contact option
        // appears even if the check or the SMS request fails.
        changeTipToDialHelp();
        requestCheckAccountByMobile();
    }

    /**
     * Check whether all fields has been filled or not.
     *
     * @return <strong>true </strong> if all fields has been filled. <strong>false </strong>, otherwise.
     */
    private boolean isInputEnough() {
        // Despite the local names, veriCodeStr holds the confirmation password and phoneCode holds
        // the SMS code; all four values must be non-empty.
        String phoneNumber = getPhoneNumber();
        String newPassword = getNewPassword();
        String veriCodeStr = getPasswordConfirm();
        String phoneCode = getVerification();
        return !TextUtils.isEmpty(phoneNumber)
                && !TextUtils.isEmpty(newPassword)
                && !TextUtils.isEmpty(veriCodeStr)
                && !TextUtils.isEmpty(phoneCode);
    }

    /**
     * Login the app.
     */
    private void loginApp() {
        // finish() removes this screen, so pressing back from the login screen does not return to
        // the completed reset form.
        startActivity(new Intent(getActivityContext(), LoginAccountActivity.class));
        finish();
    }

    /**
     * Send request for checking if the account exist
     * according to the phone number.
     */
    private void requestCheckAccountByMobile() {
        loadingDialog = showLoadingDialog();
        // The cancel listener cancels both the check and SMS requests because the same dialog
        // stays up through the SMS step started from the success callback.
        loadingDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        cancelCheckBindAccountReq();
                        cancelGetVerifiCodeReq();
                    }
                }
        );

        // The number is captured once, so the SMS goes to the number that was checked even if the
        // field is edited while the check is pending.
        final String phoneNumber = getPhoneNumber();

        CheckAccountRequest body = new CheckAccountRequest();
        body.setMobile(phoneNumber);
        checkBindAccountHnadler = ApiClient2.checkAccountByMobile(
                getActivityContext(),
                body,
                new ResponseCallback() {

                    @Override
                    public void onResult(boolean success,
                                    Context context,
                                    ApiResponse2 apiResponse,
                                    String msg) {
                        // The handle is cleared first, so a later cancelAllRequest does not act on
                        // a request that has already answered.
                        checkBindAccountHnadler = null;
                        if (success) {
                            // On success the dialog is handed on rather than dismissed;
                            // requestSendSmsToMobile closes it when the SMS request answers.
                            requestSendSmsToMobile(phoneNumber, loadingDialog);
                        } else {
                            // The isShowing guard covers a dialog already closed by onStop or by
                            // the user cancelling it.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // When the response is null, only the dialog is closed and no message
                            // is shown.
                            if (null != apiResponse) {
                                new AlertDialogBuilder.Builder(getActivityContext())
                                        .setMessage(apiResponse.getMessage())
                                        .setPositiveButton("确定", null)
                                        .show();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Send request for modifying password.
     *
     * @param phone Phone number
     * @param code  Verification code
     * @param pw    New password
     */
    private void requestModifyPassword(String phone, String code, String pw) {
        // This replaces the shared dialog field; cancelling this dialog cancels only the modify
        // request.
        loadingDialog = showLoadingDialog();
        loadingDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelModifyPwReq();
                    }
                }
        );
        ModifyPasswordRequest body = new ModifyPasswordRequest();
        body.setMobile(phone);
        body.setVerificationCode(code);
        body.setPassword(pw);
        modifyPasswordHandler = ApiClient.modifyPassword(
                getActivityContext(),
                body,
                new ResponseCallback2() {

                    @Override
                    public void onResult(boolean success,
                                    Context context,
                                    ApiResponse apiResponse,
                                    String msg) {
                        modifyPasswordHandler = null;
                        // This dismisses whichever dialog the shared field holds when the callback
                        // runs.
                        loadingDialog.dismiss();
                        if (success) {
                            // The dialog cannot be cancelled, so its button, which calls loginApp,
                            // is the only way to leave it.
                            new AlertDialogBuilder.Builder(getActivityContext())
                                    .setMessage("修改密码成功，请妥善保管您的密码，不要再忘记了哟~")
                                    .setPositiveButton("登录APP", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loginApp();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        } else {
                            if (null != apiResponse) {
                                new AlertDialogBuilder.Builder(getActivityContext())
                                        .setMessage(apiResponse.getMessage())
                                        .setPositiveButton("我知道了", null)
                                        .show();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Send request for receiving code via SMS.
     *
     * @param phone  The phone number which receives sms.
     * @param dialog Loading dialog which will disappear after request has been done.
     */
    private void requestSendSmsToMobile(String phone, final LoadingDialog dialog) {
        // No dialog is created here; the one passed in from the account check is the only progress
        // indicator for this step.
        SendSmsRequest body = new SendSmsRequest();
        body.setMobile(phone);
        getVerificationCodeHandler = ApiClient2.sendVerificationSms(
                getActivityContext(),
                body,
                new ResponseCallback() {

                    @Override
                    public void onResult(boolean success, Context context, ApiResponse2 apiResponse, String msg) {
                        // The dialog is dismissed before either outcome is handled, so it closes
                        // on failure as well as on success.
                        dialog.dismiss();
                        getVerificationCodeHandler = null;

                        if (success) {
                            toast("请注意接收短信验证码");
                            // The countdown starts only after the server accepts the SMS request;
                            // a failed send leaves the get-code button enabled for another try.
                            startVeriCodeTimeCount();
                            setFocusForVeriCodeView();
                        } else {
                            if (null != apiResponse) {
                                new AlertDialogBuilder.Builder(getActivityContext())
                                        .setMessage(apiResponse.getMessage())
                                        .setPositiveButton("确定", null)
                                        .show();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Request focus.
     */
    private void setFocusForVeriCodeView() {
        mEdtVeriticationCode.requestFocus();
    }

    /**
     * Setup view.
     */
    private void setupView() {
        // Both buttons start disabled: the phone watcher enables get-code for a valid number, and
        // changeSaveBtnState enables save once all four fields are filled.
        mEdtBtnSave.setEnabled(false);
        mTxtGetVeriticationCode.setEnabled(false);

        mTxtTipDial.setOnClickListener(this);
        // The listener is attached now, but taps are ignored until changeTipToDialHelp makes the
        // tip clickable.
        mTxtTipDial.setClickable(false);
        mTxtGetVeriticationCode.setOnClickListener(this);
        mEdtBtnSave.setOnClickListener(this);

        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables get-code unless a countdown is running. The save state is
                // recomputed only in this branch; an invalid number only disables get-code.
                if (StringUtils.isMobileNumber(s.toString())) {
                    if (!isBtnGetVeriCodeOnTick) mTxtGetVeriticationCode.setEnabled(true);
                    changeSaveBtnState();
                } else {
                    mTxtGetVeriticationCode.setEnabled(false);
                }
            }
        });
        // The other three fields share the activity's own afterTextChanged, which only recomputes
        // the save button.
        mEdtNewPassword.addTextChangedListener(this);
        mEdtPasswordConfirm.addTextChangedListener(this);
        mEdtVeriticationCode.addTextChangedListener(this);
    }

    /**
     * Start verification code time count.
     */
    private void startVeriCodeTimeCount() {
        // The timer runs 60,000 ms with 1,000 ms ticks. Each tap after a successful SMS creates a
        // new timer, and none is kept in a field.
        VeriCodeTimer timer = new VeriCodeTimer(1000 * 60, 1000);
        timer.start();
    }

    /**
     * Validate inputting field.
     *
     * @return <strong>true </strong> if input is valid, <strong>false </strong> otherwise.
     */
    private boolean validateInput() {
        // ret stays false unless every check passes, and only the first failing check shows its
        // toast.
        boolean ret = false;

        String phoneNumber = getPhoneNumber();
        String newPassword = getNewPassword();
        String passwordConfirm = getPasswordConfirm();

        // The checks run in order: all fields filled, phone format, password length, then match.
        // For example, a valid phone with a 4-character password only gets the length toast.
        if (!isInputEnough()) {
            ToastUtils.show(getActivityContext(), "请填齐输入框");
        } else if (!StringUtils.isMobileNumber(phoneNumber)) {
            toast("手机号码格式不对");
        } else {
            int pwLen = newPassword.length();
            // The length counts the trimmed password and must be 6 to 16 inclusive: 5 characters
            // is rejected, 6 and 16 pass, and 17 is rejected.
            if (pwLen < 6) {
                toast("请输入至少6位密码");
            } else if (pwLen > 16) {
                toast("密码不能大于16位数");
            } else if (!newPassword.equals(passwordConfirm)){
                toast("两次输入的密码不一致");
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        changeSaveBtnState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The number is re-checked at click time instead of relying on the button's enabled
            // state.
            case R.id.txt_get_verification_code:
                if (StringUtils.isMobileNumber(getPhoneNumber())) {
                    getVerificationCode();
                } else {
                    toast("手机号码格式不对");
                }
                break;
            case R.id.txt_tip_dial:
                // The number coded here is dialled through PhoneUtils; this branch is only
                // reachable after the tip has been made clickable.
                PhoneUtils.dial(getActivityContext(), "4000000000");
                break;
            case R.id.btn_save:
                // Only the phone, code and new password are sent; the confirmation is used only in
                // validateInput.
                if (validateInput()) {
                    String phoneNumber = getPhoneNumber();
                    String newPassword = getNewPassword();
                    requestModifyPassword(phoneNumber, getVerification(), newPassword);
                }
                break;
            default:break;
        }
    }

    /**
     * Verification code timer.
     */
    class VeriCodeTimer extends CountDownTimer {

        /**
         * Constructor.
         */
        public VeriCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, clears the countdown flag and re-enables get-code only if the
            // current number is still valid; otherwise it shows a format toast.
            mTxtGetVeriticationCode.setText("重新获取");
            ForgetPasswordActivity.this.isBtnGetVeriCodeOnTick = false;
            if (StringUtils.isMobileNumber(getPhoneNumber())) {
                mTxtGetVeriticationCode.setEnabled(true);
            } else {
                toast("手机号码格式不对");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are found by integer division, so 42,300 ms left gives 42 and a label
            // ending in "42s". The button is disabled again on every tick.
            isBtnGetVeriCodeOnTick = true;
            long time = millisUntilFinished / 1000;
            mTxtGetVeriticationCode.setEnabled(false);
            StringBuilder str = new StringBuilder();
            str.append("重新获取").append(" ").append(String.valueOf(time)).append("s");
            mTxtGetVeriticationCode.setText(str);
        }
    }
}
