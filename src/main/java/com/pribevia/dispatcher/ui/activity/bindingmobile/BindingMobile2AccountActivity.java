package com.pribevia.dispatcher.ui.activity.bindingmobile;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.activity.BaseActivity;
import com.pribevia.dispatcher.ui.fragment.BindingMobileNoInputFragment;
import com.pribevia.dispatcher.ui.fragment.BindingMobileNoSuccessFragment;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;

import d.k;
import d.l;
import e.a.a_2;

import io.realm.Realm;

/**
 * 为账号绑定手机号
 */
public class BindingMobile2AccountActivity extends BaseActivity implements BindingMobileNoInputFragment.MobileNoListener {

    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    private UserInfo3 user;
    /**
     * Taken from the IS_FROM_ACCOUNTMANAGE extra. It decides whether onDestroy clears the session,
     * and whether a successful bind updates the local record or shows a success page.
     */
    private boolean fromAccountManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile2_account);
        ButterKnife.bind(this);

        // A missing USER_ID extra yields -1. When no user matches, the screen finishes before any
        // token is set.
        long currentUserId = getIntent().getLongExtra("USER_ID", -1);
        fromAccountManage = getIntent().getBooleanExtra("IS_FROM_ACCOUNTMANAGE", false);
        Realm realm = getRealm();
        user = realm.b(UserInfo3.class)
                .a("id", currentUserId)
                .h();
        if (user == null) {
            finish();
            return;
        }

        //设置Token
        getDataRepository().setToken(user.getToken());
        getDataRepository().setUserType(user.getUserType());
        // The input fragment is added only on first creation; after recreation the restored
        // fragment stays.
        if (savedInstanceState == null) {
            e().a().b(R.id.view_container, new BindingMobileNoInputFragment()).c();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only screens not opened from account management clear the token and user type they set.
        // An account-management caller keeps its session.
        if (!fromAccountManage) {
            getDataRepository().setToken((String) null);
            getDataRepository().setUserType((Integer) null);
        }
    }

    @Override
    public void verifySecurityCode(String mobileNo, String securityCode) {
        a_2.a("onSecurityCodeConfirm");
        verifySmsCode(mobileNo, securityCode);
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        a_2.a("onSendSmsSecurityCode mobileNo = %1$s", mobileNo);
        sendSmsSecurityCode(mobileNo);
    }

    @Override
    public void onMobileNoEntered(String mobileNo) {
        a_2.a("onMobileNoConfirm mobileNo = %1$s", mobileNo);
        showSecurityCodePage(mobileNo);
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode(final String mobileNo, final String securityCode) {
        showWaitingProgress();
        l subscription = getDataRepository()
                .verifySmsSecurityCode(mobileNo, securityCode)
                .b(d.g.a_2.c())
                .a(d.a.b.a_2.a())
                .b(new k<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b(e, "verifySmsSecurityCode onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        showShortToast(AppUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> resp) {
                        // On code 0 the progress stays up while bindMobile runs. It is dismissed
                        // here only for a nonzero code.
                        if (resp.code == 0) {
                            bindMobile(mobileNo, securityCode);
                        } else {
                            dismissProgressDialog();
                            showShortToast(resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new l[]{subscription});
    }

    /**
     * 绑定手机号
     *
     * @param mobileNo 手机号
     * @param verifyCode 短信验证码
     */
    private void bindMobile(final String mobileNo, String verifyCode) {
        showProgress(R.string.msg_in_binding_mobile2_account);
        l subscription = getDataRepository()
                .bindingMobileNo2Account(mobileNo, verifyCode)
                .b(d.g.a_2.c())
                .a(d.a.b.a_2.a())
                .b(new k<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.b(e, "bindingMobileNo2Account onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        showSnackbar(mViewContainer, AppUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (resp.code == 0) {
                            // From account management, the stored user's mobile is updated locally
                            // and the screen closes. Otherwise the success page is shown and the
                            // local record is left as it is.
                            if (fromAccountManage) {
                                DataHelper.executeAppTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // The record is looked up again by user's id in the
                                        // transaction's realm rather than changing the user field.
                                        // It must still exist, because it is used without a null
                                        // check.
                                        UserInfo3 loggedInUser = realm.b(UserInfo3.class)
                                                .a("id", user.getId())
                                                .h();
                                        loggedInUser.setMobile(mobileNo);
                                        realm.b(loggedInUser);
                                    }
                                });
                                finish();
                            } else {
                                showSuccessPage(mobileNo);
                            }
                        } else {
                            showSnackbar(mViewContainer, resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new l[]{subscription});
    }

    /**
     * 显示短信验证页面
     *
     * @param mobileNo 手机号
     */
    private void showSecurityCodePage(String mobileNo) {
        InputUtils.hideSoftInput(this);

        // A new SMS is sent only when the countdown has finished. Going back and entering a number
        // again during the countdown sends nothing.
        if (CountDownManager.getInstance().isFinished()) {
            sendSmsSecurityCode(mobileNo);
        }
        SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(mobileNo, 5);
        e().a().a(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out

        ).b(R.id.view_container, fragment).a((String) null).c();
    }

    /**
     * 显示作为成功界面
     *
     * @param mobileNo 手机号
     */
    private void showSuccessPage(String mobileNo) {
        InputUtils.hideSoftInput(this);

        e().a().a(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out

        ).b(R.id.view_container, BindingMobileNoSuccessFragment.newInstance(mobileNo)).c();
    }

}
