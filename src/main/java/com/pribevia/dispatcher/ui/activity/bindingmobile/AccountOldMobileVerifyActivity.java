/*
 * First step of changing an account's phone number: confirming the number already stored for the
 * account. onCreate loads the UserInfo3 named by the USER_ID extra, points the data repository at
 * that user's token and user type, and shows a security-code fragment for the stored number.
 * verifySecurityCode runs the SMS check, then resetMobile with that same number, and ends on a
 * success fragment whose changeMobileNo callback opens the new-number binding screen. Unless that
 * hand-off happens, onDestroy clears the repository token and user type.
 */
package com.pribevia.dispatcher.ui.activity.bindingmobile;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.BaseActivity;
import com.pribevia.dispatcher.ui.fragment.BindingMobileNoSuccessFragment;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import timber.log.Timber;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更换手机号前先验证旧手机号, 验证完成后跳转到绑定新手机号
 */
public class AccountOldMobileVerifyActivity extends BaseActivity {
    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    private UserInfo3 user;
    /**
     * Stays true on every path except changeMobileNo, so closing this screen any other way clears
     * the token set in onCreate.
     */
    private boolean clearSessionOnDestroy = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_old_mobile_verify);
        ButterKnife.bind(this);
        // A missing extra yields -1. When no stored user has the requested id, the screen finishes
        // before the repository is touched.
        long currentUserId = getIntent().getLongExtra("USER_ID", -1);
        Realm realm = getRealm();
        user = realm.where(UserInfo3.class)
                .equalTo("id", currentUserId)
                .findFirst();
        if (user == null) {
            finish();
            return;
        }
        //设置Token
        getDataRepository().setToken(user.getToken());
        getDataRepository().setUserType(user.getUserType());
        // Only a fresh start sends the code and adds the fragment. After recreation the fragment
        // manager restores the existing one, so there is no second SMS and no duplicate fragment.
        if (savedInstanceState == null) {
            String mobileNo = user.getMobile();
            // No SMS is sent while the shared CountDownManager is still counting, but the code
            // fragment opens either way.
            if (CountDownManager.getInstance().isFinished()) {
                sendSmsSecurityCode(mobileNo);
            }
            SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(mobileNo, 4);
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clearSessionOnDestroy) {
            // The casts select the String and Integer overloads of the setters, so passing null is
            // not ambiguous.
            getDataRepository().setToken((String) null);
            getDataRepository().setUserType((Integer) null);
        }
    }

    @Override
    public void verifySecurityCode(String mobileNo, String securityCode) {
        Timber.d("onSecurityCodeConfirm");
        verifySmsCode(mobileNo, securityCode);
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        Timber.d("onSendSmsSecurityCode mobileNo = %1$s", mobileNo);
        sendSmsSecurityCode(mobileNo);
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode(final String mobileNo, final String securityCode) {
        showWaitingProgress();
        Subscription subscription = getDataRepository()
                .verifySmsSecurityCode(mobileNo, securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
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
                    public void onNext(Response2<Boolean> resp) {
                        // On success the progress dialog is left up and resetMobile continues the
                        // flow, dismissing it when its own call ends. Only a rejected code
                        // dismisses it here.
                        if (resp.code == 0) {
                            resetMobile(mobileNo, securityCode);
                        } else {
                            dismissProgressDialog();
                            showShortToast(resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }

    /**
     * 先绑定到原手机
     * @param mobileNo 手机号
     * @param verifyCode 验证码
     */
    private void resetMobile(final String mobileNo, final String verifyCode) {
        showWaitingProgress();
        // mobileNo is passed as both the first and last argument, binding the account again to its
        // current number once the SMS check has passed.
        Subscription subscription = getDataRepository().resetMobile(mobileNo,verifyCode,mobileNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "resetMobile onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        showShortToast(AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (resp.code == 0) {
                            showBindingSuccess(mobileNo);
                        } else {
                            showShortToast(resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }

    /**
     * 显示作为成功界面
     *
     * @param mobileNo
     */
    private void showBindingSuccess(String mobileNo) {
        InputUtils.hideKeyboard(this);

        // The four animations cover entering and leaving plus the reverse pair for back
        // navigation. This replace is not added to the back stack, so back leaves the activity
        // instead of returning to code entry.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out

        ).replace(R.id.view_container, new BindingMobileNoSuccessFragment().newInstance(mobileNo)).commit();
    }

    @Override
    public void changeMobileNo() {
        // The flag is cleared before finish so that onDestroy leaves the repository token and user
        // type in place for the screen started next.
        clearSessionOnDestroy = false;
        startActivity(ActivityIntents.bindNewMobileIntent(user.getId()));
        finish();
    }
}
