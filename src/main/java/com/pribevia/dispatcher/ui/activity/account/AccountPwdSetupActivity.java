/*
 * Runs a two-step password setup for the signed-in user's mobile number, with each step as a
 * fragment in view_container. On first creation it sends an SMS code if no countdown is running
 * and shows SecurityCodeFragment, which calls back into verifySecurityCode or resendSecurityCode.
 * The server checks the entered code; on code 0, AccountPwdSetupFragment replaces the first step
 * and receives the verified code.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.ui.fragment.account.AccountPwdSetupFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AccountPwdSetupActivity extends BaseAccountActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    /**
     * Checks the code with the server. An error or a non-zero code shows a short toast and keeps
     * the code-entry step on screen so the user can try again. Only code 0 moves on, and it passes
     * the same code forward.
     */
    private void checkSmsSecurityCode(String mobileNo, final String code)
    {
        showWaitingProgress();

        Subscription subscription = getDataRepository()
                .verifySmsSecurityCode(mobileNo, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "verifySmsSecurityCode onError = %1$s", e.getLocalizedMessage());

                        dismissProgressDialog();
                        showShortToast(AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();

                        if (0 == response.code) {
                            showPwdSetupFragment(code);
                        } else {
                            showShortToast(response.describe());
                        }
                    }
                });

        addSubscriptions(true, new Subscription[]{subscription});
    }

    private void showPwdSetupFragment(String securityCode) {
        // The four animations are used for enter, exit, pop enter and pop exit. Because the step
        // is added to the back stack, Back returns to code entry instead of leaving the activity.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_out,
                        R.anim.base_slide_left_in,
                        R.anim.base_slide_right_out)
                .replace(R.id.view_container, AccountPwdSetupFragment.newInstance(securityCode))
                .addToBackStack(null)
                .commit();
    }

    //region SecurityCodeListener callbacks.

    /**
     * 确定短信验证码
     */
    @Override
    public void verifySecurityCode(String mobileNo, final String code) {
        Timber.d("onSecurityCodeConfirm");

        // Hides the keyboard, then checks the entered code against the number supplied by the
        // fragment.
        InputUtils.hideKeyboard(this);

        checkSmsSecurityCode(mobileNo, code);
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        Timber.d("onSendSmsSecurityCode mobileNo = %1$s", mobileNo);

        // Resends through the inherited sender, using the number supplied by the fragment.
        sendSmsSecurityCode(mobileNo);
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pwd_setup);
        ButterKnife.bind(this);

        // Toolbar
        setSupportActionBar(mToolbar);

        // A null savedInstanceState means first creation. After recreation the fragment manager
        // restores the current step, so skipping this block avoids a second SMS and a duplicate
        // fragment.
        if (null == savedInstanceState) {
            // 检查验证码是否过期
            if (CountDownManager.getInstance().isFinished()) {
                // 发送短信验证码
                sendSmsSecurityCode(getUserInfo().getMobile());
            }

            // 添加短信验证码界面
            SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(getUserInfo().getMobile(), 3);
            // This first step is not added to the back stack, so Back from it leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.base_slide_right_in,
                            R.anim.base_slide_left_out,
                            R.anim.base_slide_left_in,
                            R.anim.base_slide_right_out)
                    .replace(R.id.view_container, fragment)
                    .commit();
        }
    }
}
