/*
 * Account-and-password sign-in screen. It prefills the last saved user name and keeps the login
 * button enabled only while both fields hold text. On click it hands the pair to the inherited
 * mLoginHelper, which receives a callback that shakes the app icon on failure. Touching either
 * field posts one shared ScrollToBottomRunnable on the scroll view, and another entry point starts
 * a WeChat authorization tagged "login" with a loading dialog that stays up until the activity
 * resumes. setupViews reads the @ViewInject fields, so onCreate calls it only after
 * setContentView.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.AnalyticsHelper;
import com.pribevia.dispatcher.analytics.PageIndex;
import com.pribevia.dispatcher.analytics.PageType;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.net.pojo.request.LoginRequest;
import com.pribevia.dispatcher.share.ShareHelper;
import com.pribevia.dispatcher.util.LoginCallback;
import com.pribevia.dispatcher.util.LoginType;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.SimpleTextWatcher;

import java.lang.ref.WeakReference;

public class LoginAccountActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.edt_account)
    private EditText edtAccount;
    @ViewInject(id = R.id.edt_pwd)
    private EditText edtPassword;
    @ViewInject(id = R.id.btn_login)
    private Button btnLogin;
    @ViewInject(id = R.id.iv_app_icon)
    private ImageView ivAppIcon;
    @ViewInject(id = R.id.tv_forget_password)
    private TextView tvForgetPassword;
    @ViewInject(id = R.id.tv_wx_login)
    private TextView tvWxLogin;
    @ViewInject(id = R.id.scroll_container)
    private ScrollView mScrollView;

    /**
     * True only when both fields have at least one character; TextUtils.isEmpty checks length
     * only, so a field holding just spaces counts as filled.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(edtAccount.getText().toString()) && !TextUtils.isEmpty(edtPassword.getText().toString());
    }

    /**
     * Does nothing when either value is empty, so no request is built for a blank field; the
     * callback here overrides only the failure case, leaving success handling to mLoginHelper.
     */
    private void login(String account, String pwd) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            LoginRequest loginRequest = mLoginHelper.buildLoginRequest(account, pwd);
            mLoginHelper.login(loginRequest, LoginType.ACCOUNT_LOGIN, new LoginCallback() {
                @Override
                public void onLoginFailed() {
                    // A 15-pixel offset driven by CycleInterpolator(4) over 400 ms swings the icon
                    // back and forth four times, about 100 ms per cycle, and ends at its starting
                    // position because the cycle returns to zero.
                    ivAppIcon.animate().translationXBy(15).setInterpolator(new CycleInterpolator(4)).setDuration(400).start();
                }
            });
        }
    }

    private void setupViews() {
        // Created first because both touch listeners below post this same instance.
        scrollRunnable = new ScrollToBottomRunnable(mScrollView);

        // Restores the last user name stored through AnalyticsHelper; the cursor is then placed
        // after it so typing continues at the end.
        String lastUserName = AnalyticsHelper.getValue(this, PageType.INPUT, PageIndex.LOGIN_USERNAME);

        if (!TextUtils.isEmpty(lastUserName)) {
            edtAccount.setText(lastUserName);
            edtAccount.setSelection(edtAccount.length());
        }

        btnLogin.setOnClickListener(this);
        tvWxLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        edtAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event, so one tap can queue several scrolls 200 ms later;
                // returning false lets the EditText still take focus and place the cursor.
                mScrollView.postDelayed(scrollRunnable, 200);
                return false;
            }
        });

        edtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScrollView.postDelayed(scrollRunnable, 200);
                return false;
            }
        });

        edtAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers recompute from both fields, so the button state stays right
                // whichever field changes.
                btnLogin.setEnabled(isInputValid());
            }
        });

        edtPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled(isInputValid());
            }
        });
    }

    /**
     * One shared, package-visible runnable, assigned in setupViews.
     */
    Runnable scrollRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        setupViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                login(edtAccount.getEditableText().toString(), edtPassword.getEditableText().toString());
                break;
            case R.id.tv_wx_login:
                // The transaction tag "login" is what LoginActivity2's onWxAuthResp checks before
                // logging in with the returned code.
                showLoadingDialog(getString(R.string.jumping_to_wx_auth), false);
                ShareHelper.INSTANCE.requestWxAuth("login");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removes the WeChat loading dialog when the user comes back to this screen.
        dismissLoadingDialog();
    }

    /**
     * Static and holding the ScrollView only through a WeakReference, so a runnable still queued
     * after the screen is gone does not keep the view alive and simply does nothing.
     */
    public static class ScrollToBottomRunnable implements Runnable {
        WeakReference<ScrollView> scrollViewRef;

        public ScrollToBottomRunnable(ScrollView scrollView) {
            this.scrollViewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            if (scrollViewRef.get() != null) {
                // Scrolls down by getMaxScrollAmount(), a step derived from the view's height, not
                // to an absolute bottom position.
                scrollViewRef.get().smoothScrollBy(0, scrollViewRef.get().getMaxScrollAmount());
            }
        }
    }
}
