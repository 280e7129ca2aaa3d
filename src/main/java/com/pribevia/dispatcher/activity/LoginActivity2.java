/*
 * Login entry screen offering WeChat login, account login in LoginAccountActivity, and password
 * recovery. If launched with EXTRA_FORCE_LOGOUT set, it logs the current user out before building
 * the views. WeChat login takes two steps: a click requests authorization tagged "login", and the
 * SendAuth.Resp later delivered to the EventBus subscriber onWxAuthResp passes its code to
 * mLoginHelper.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Boolean intent extra; when absent it reads as false and no logout happens.
     */
    public static final String EXTRA_FORCE_LOGOUT = "force_logout";
    @ViewInject(id = R.id.iv_login_cover)
    private ImageView ivLoginCover;
    @ViewInject(id = R.id.btn_wx_login)
    private Button btnWxLogin;
    @ViewInject(id = R.id.btn_account_login)
    private Button btnAccountLogin;
    @ViewInject(id = R.id.tv_forget_password)
    private TextView tvForgetPassword;

    private void handleIntent() {
        Intent intent = getIntent();
        boolean forceLogout = intent.getBooleanExtra(EXTRA_FORCE_LOGOUT, false);
        if (forceLogout) {
            mLoginHelper.logout();
        }
    }

    private void setupViews() {
        btnAccountLogin.setOnClickListener(this);
        btnWxLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        // Slides the cover to an absolute Y offset of -100 pixels while fading it to fully opaque
        // over one second.
        ivLoginCover.animate()
                .setDuration(1000)
                .translationY(-100)
                .alpha(1)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        handleIntent();
        setupViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wx_login:
                showLoadingDialog(getString(R.string.jumping_to_wx_auth), false);
                ShareHelper.INSTANCE.requestWxAuth("login");
                break;
            case R.id.btn_account_login:
                startActivity(new Intent(this, LoginAccountActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }

    @Subscribe
    public void onWxAuthResp(SendAuth.Resp resp) {
        String code = resp.code;
        // Responses whose transaction does not contain "login" are ignored; no callback is passed,
        // so the outcome is left to mLoginHelper.
        if (resp.transaction.contains("login")) {
            //登录
            mLoginHelper.loginWithWxCode(code, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on stop as well as on resume, so the dialog is gone whichever of the two the
        // return path reaches first.
        dismissLoadingDialog();
    }

}
