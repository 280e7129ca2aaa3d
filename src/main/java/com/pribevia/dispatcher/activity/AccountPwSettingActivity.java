/*
 * Screen with account, password and confirmation fields. Its next button, the base activity's
 * custom button made visible here, reads the trimmed inputs and passes them through validateInput
 * before going further.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.ToastUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

public class AccountPwSettingActivity extends BaseActivity2 {


    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_account_pw_setting;
    }

    @ViewInject(id = R.id.edt_account_input)
    private EditText mEdtAccount;
    @ViewInject(id = R.id.edt_password_input)
    private EditText mEdtPassword;
    @ViewInject(id = R.id.edt_password_confirm_input)
    private EditText mPasswordConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * mCustomBtn comes from BaseActivity2; this screen relabels it and makes it visible.
     */
    private void setupView() {
        mCustomBtn.setText(R.string.btn_next);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mEdtAccount.getText().toString().trim();
                String password = mEdtPassword.getText().toString().trim();
                String passwordConfirm = mPasswordConfirm.getText().toString().trim();

                if (!validateInput(account, password, passwordConfirm)) {
                    return;
                }


            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows. They test
     * for any empty field, then a password length outside 6 to 16 characters (5 is rejected, 6 and
     * 16 pass), then a mismatch with the confirmation. The inputs arrive trimmed, so a password of
     * only spaces counts as empty.
     */
    private boolean validateInput(String account, String password, String passwordConfirm) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.show(getActivityContext(), "请填齐输入框");
            return false;
        }

        int pwLength = password.length();
        if (pwLength < 6 || pwLength > 16) {
            ToastUtils.show(getActivityContext(), "请输入6~16位密码");
            return false;
        }

        if (!password.equals(passwordConfirm)) {
            ToastUtils.show(getActivityContext(), "两次输入的密码不一致，请再次输入");
            return false;
        }

        return true;
    }
}
