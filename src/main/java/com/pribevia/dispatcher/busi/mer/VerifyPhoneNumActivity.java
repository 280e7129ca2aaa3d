/*
 * Verifies a phone number by SMS code for one of two flows, chosen by the
 * extra_add_store_mobile_no intent flag. Requesting a code starts a 30-second resend countdown,
 * while a content observer on the SMS provider auto-fills the latest code as messages arrive.
 * Submit validates the inputs, then checkVerifyCode asks the server. On success the store-number
 * flow saves the phone through updateStoreMobileNo and finishes with RESULT_OK, while the
 * open-store flow writes the phone, recommender phone and employee number into AddressDraft and
 * opens WithdrawDataActivity. The observer is registered in onCreate and removed in onDestroy.
 */
package com.pribevia.dispatcher.busi.mer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.WithdrawDataActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.request.SendCodeRequest;
import com.pribevia.dispatcher.net.pojo.request.VerifyCodeCheckRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.SmsCodeReader;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.EmployeeNumSelectView;

public class VerifyPhoneNumActivity extends BaseActivity2 implements View.OnClickListener {
    public static final String PHONE_NUN_KEY = "phone_num_key";

    /**
     * Optional recommender phone; it is hidden in store-number mode and checked on submit only
     * when non-empty.
     */
    @ViewInject(id = R.id.et_recommend_info)
    EditText et_recommend_info;

    @ViewInject(id = R.id.phone_num)
    EditText mPhoneEditText;

    @ViewInject(id = R.id.verification_code)
    EditText mVerificationCodeEditText;

    /**
     * Made unclickable during the resend countdown and re-enabled by
     * VerificationCodeTimer.onFinish.
     */
    @ViewInject(click = "onClick", id = R.id.get_verification_code)
    TextView mGetVerificationCodeView;

    /**
     * Bound to the agreement id; a click dials a fixed support number through PhoneUtils.
     */
    @ViewInject(click = "onClick", id = R.id.agreement)
    TextView tv_contact_customer;

    @ViewInject(click = "onClick", id = R.id.tv_employee_no)
    TextView tv_employee_no;

    /**
     * Built once by initEmployeeNumSelectDialog during onCreate and reused for every
     * employee-number pick.
     */
    private EmployeeNumSelectView mEmployeeNumSelectView;
    private Dialog mEmployeeNumSelectDialog;

    public static final int TIME_CODE = 0X0001;

    /**
     * Chosen employee number; 0 means none, is shown as "--" and is never copied into
     * AddressDraft.
     */
    private int mEmployeeNo;

    /**
     * True when the intent asks to set the store's mobile number instead of opening a store. It
     * picks the submit label, hides the recommender field, skips its check and selects the success
     * path.
     */
    private boolean mAddStoreMobileNo;

    // Fills in the verification code when a new SMS arrives
    private final ContentObserver contentObserver = new ContentObserver(null) {
        // The observer has no handler, so onChange can arrive on a non-UI thread; the read and the
        // field update are therefore posted to the UI thread.
        @Override
        public void onChange(boolean paramAnonymousBoolean) {
            super.onChange(paramAnonymousBoolean);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception while reading or filling is swallowed and leaves the field as
                    // it was; an empty read result likewise changes nothing.
                    try {
                        String imeiString = SmsCodeReader.readLatestCode(VerifyPhoneNumActivity.this);
                        if (StringUtils.isEmpty(imeiString)) {
                            return;
                        }
                        mVerificationCodeEditText.setText(imeiString);
                        mVerificationCodeEditText.invalidate();
                        // Puts the cursor after the filled code so further typing appends to it.
                        mVerificationCodeEditText.setSelection(imeiString.length());
                    } catch (Exception ex) {

                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddStoreMobileNo = getIntent().getBooleanExtra("extra_add_store_mobile_no", false);
        et_recommend_info.setVisibility(mAddStoreMobileNo ? View.GONE : View.VISIBLE);
        setNavigationTitle("开店认证");
        setBackButtonVisibility(true);
        setSubmitButtonVisibility(true);
        // The label reads save in store-number mode and next otherwise.
        mSubmitView.setText(mAddStoreMobileNo ? "保存" : "下一步");
        // Submit clicks go through the shared onClick, which runs the validation chain before any
        // request is sent.
        mSubmitView.setOnClickListener(this);
        tv_contact_customer.setOnClickListener(this);
        mPhoneEditText.requestFocus();
        initEmployeeNumSelectDialog();
        // Watches the SMS provider and its descendants; onDestroy undoes this before calling
        // super.onDestroy.
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this.contentObserver);
    }

    private void initEmployeeNumSelectDialog() {
        mEmployeeNumSelectView = new EmployeeNumSelectView(this);
        mEmployeeNumSelectDialog = DialogUtils.createViewDialog(this, mEmployeeNumSelectView);
        Window dialogWindow = mEmployeeNumSelectDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog sits at the bottom of the screen; the attributes are written back unchanged.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        mEmployeeNumSelectView.setConfirmListener(new EmployeeNumSelectView.OnConfirmListener() {
            @Override
            public void onConfirm(int employeeNo) {
                mEmployeeNumSelectDialog.dismiss();
                mEmployeeNo = employeeNo;
                String empNoShownText = String.valueOf(mEmployeeNo);
                // Formats the pick for display only: 0 shows "--", 7 shows "07" and 12 shows "12",
                // while mEmployeeNo keeps the raw int.
                if (employeeNo == 0) {
                    empNoShownText = "--";
                } else if(employeeNo > 0 && employeeNo < 10) {
                    empNoShownText = "0" + employeeNo;
                }
                tv_employee_no.setText(String.format("员工号：%1$s", empNoShownText));
            }
        });
    }

    public void checkVerifyCode(Context context, final String phone, String verifyCode) {

        // The dialog is kept in a field so the async callback can cancel it.
        mCheckVerifyCodeLD = showLoadingDialog("校验验证码...", true);
        VerifyCodeCheckRequest req = new VerifyCodeCheckRequest();
        req.setPhone(phone);
        req.setVerifyCode(verifyCode);
        ApiClient2.checkVerifyCode(context, req, new ResponseCallback() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse2 apiResponse, String errorMsg) {
                // The loading dialog is cancelled before either branch, so it closes on success
                // and on failure.
                cancelLoadingDialog(mCheckVerifyCodeLD);
                if (success) {
                    if (mAddStoreMobileNo) {
                        updateStoreMobileNo(phone);
                    } else {
                        AddressDraft.mobileNo = phone;
                        // The recommender text is read when the response arrives, so edits made
                        // during the request are included.
                        AddressDraft.recommendPhone = et_recommend_info.getText().toString();
                        // Only a positive number is stored; otherwise AddressDraft.employeeNo
                        // keeps whatever value it already held.
                        if (mEmployeeNo > 0) {
                            AddressDraft.employeeNo = "" + mEmployeeNo;
                        }
                        startActivity(new Intent(getActivityContext(), WithdrawDataActivity.class).putExtra("extra_is_open_store", true));
                    }
                } else {
                    // On failure the server's error message appears in a dialog whose single
                    // button just dismisses it, and the user stays on this screen.
                    Dialog dialog = DialogUtils.createMessageDialog(VerifyPhoneNumActivity.this, "", errorMsg, "确定", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            paramAnonymousDialogInterface.dismiss();
                        }
                    }, null, -1, false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Set by checkVerifyCode and cancelled in its callback.
     */
    LoadingDialog mCheckVerifyCodeLD;

    public Context getContext() {
        return this;
    }

    public void getFocusForPhoneView() {
        mPhoneEditText.requestFocus();
    }

    public void getFocusForVerificationCodeView() {
        mVerificationCodeEditText.requestFocus();
    }

    public String getPhoneNum() {
        return mPhoneEditText.getText().toString();
    }

    public String getRecommendInfoPhoneNum() {
        return et_recommend_info.getText().toString();
    }

    public String getVerificationCode() {
        return mVerificationCodeEditText.getText().toString();
    }

    public void getVerifyCode(Context context, String phone) {
        // Unlike checkVerifyCode, this loading dialog is a local that the callback captures and
        // dismisses directly.
        final LoadingDialog pd = showLoadingDialog();
        SendCodeRequest req = new SendCodeRequest();
        req.setPhone(phone);
        ApiClient2.sendVerifyCode(context, req, new ResponseCallback() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse2 apiResponse, String errorMsg) {
                pd.dismiss();
                if (success) {
                    toast("请注意接收短信验证码");
                    // Only a successful send starts the countdown and moves focus to the code
                    // field. A failed send leaves the button clickable and returns focus to the
                    // phone field when its dialog is dismissed.
                    startTimeCount();
                    getFocusForVerificationCodeView();
                } else {
                    Dialog dialog = DialogUtils.createMessageDialog(VerifyPhoneNumActivity.this, "", errorMsg, "确定", "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                    paramAnonymousDialogInterface.dismiss();
                                    getFocusForPhoneView();
                                }
                            },
                            null, -1, true);
                    dialog.show();
                }

            }

        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_verify_phone_num;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code:
                // An invalid number only shows a toast; no request is sent and no countdown
                // starts.
                if (!StringUtils.isPhoneNumber(getPhoneNum())) {
                    toast("手机号码格式不对");
                } else {
                    getVerifyCode(this, getPhoneNum());
                }
                break;
            case R.id.tv_employee_no:
                // Preloads the current pick so the selector opens on it.
                mEmployeeNumSelectView.setEmployeeNum(mEmployeeNo);
                mEmployeeNumSelectDialog.show();
                break;
            case R.id.agreement:
                PhoneUtils.callPhone(getContext(), "4000000000");
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure: phone format, then a
                // non-empty code, then, in open-store mode only, the recommender number. The
                // recommender may be empty but must be a valid phone if given, so an empty field
                // passes while 123 is rejected.
                if (!StringUtils.isPhoneNumber(getPhoneNum())) {
                    toast("手机号码格式不对");
                    return;
                }
                if (StringUtils.isEmpty(getVerificationCode())) {
                    toast("验证码不能为空!");
                    return;
                }
                if (!mAddStoreMobileNo) {
                    String inviteAgentPhoneNo = getRecommendInfoPhoneNum();
                    if (!TextUtils.isEmpty(inviteAgentPhoneNo) && !StringUtils.isPhoneNumber(inviteAgentPhoneNo)) {
                        toast("开店邀请人的手机号码格式不对");
                        return;
                    }
                }
                checkVerifyCode(this, getPhoneNum(), getVerificationCode());
                break;
        }
    }

    /**
     * Sends the verified phone as the store's mobile number. On success the returned store id and
     * name are written into the saved UserInfo before finishing with RESULT_OK.
     */
    private void updateStoreMobileNo(String phone) {
        // Runs only after the code was verified, from checkVerifyCode's success branch in
        // store-number mode.
        LoadingDialog pd = showLoadingDialog("正在保存数据...", true);
        DeliveryRangeRequest req = new DeliveryRangeRequest();
        req.setMobileNo(phone);
        ApiClient.updateStoreInfo(this, req, new ResponseCallback2() {

            @Override
            public void onResult(boolean success, Context context, ApiResponse apiResponse, String errorMsg) {
                cancelLoadingDialog(pd);
                if (success) {
                    // The store id and name come from the response data and replace those in the
                    // saved user info.
                    DeliveryRangeData result = apiResponse.getData(DeliveryRangeData.class);
                    UserInfo u = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    u.setStoreId(result.getStoreId());
                    u.setStoreName(result.getStoreName());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), u);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open; submitting again re-verifies the code
                    // before the save is retried.
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that SMS changes stop reaching this activity.
        getContentResolver().unregisterContentObserver(this.contentObserver);
        super.onDestroy();
    }

    public void startTimeCount() {
        // Each successful send starts a new 30,000 ms timer that ticks every 1,000 ms.
        VerificationCodeTimer timer = new VerificationCodeTimer(30000L, 1000L);
        timer.start();
    }

    /**
     * Drives the resend button: it is disabled with a seconds-left label while running and
     * re-enabled with a retry label when done.
     */
    class VerificationCodeTimer extends CountDownTimer {
        public VerificationCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetVerificationCodeView.setText("重新获取验证码");
            mGetVerificationCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerificationCodeView.setClickable(false);
            // Integer division truncates, so 29,400 ms left shows as 29 seconds.
            mGetVerificationCodeView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

}
