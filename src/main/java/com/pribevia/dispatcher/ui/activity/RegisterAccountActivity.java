/*
 * Walks a new user through phone-number registration by swapping fragments in one container:
 * number entry, an existence check, an SMS code screen, code verification, password setup and
 * finally account creation. Fragments report back through the three listener interfaces this
 * activity implements. Each callback starts a background request, and its result, delivered on the
 * main thread, decides whether to advance or show a toast. Every request dismisses the waiting
 * progress on both success and error, and the code and password screens go on the back stack so
 * back returns to the previous step.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.CheckMobileResult;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.CountDownManager;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.ui.fragment.RegisterMobileNoInputFragment;
import com.pribevia.dispatcher.ui.fragment.RegisterPwdSetupFragment;
import com.pribevia.dispatcher.ui.fragment.SecurityCodeFragment;

import cn.jpush.android.api.JPushInterface;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class RegisterAccountActivity extends BaseActivity implements RegisterMobileNoInputFragment.MobileNoInputListener
    , RegisterPwdSetupFragment.OnPwdSetupListener, SecurityCodeFragment.Callback{

    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        ButterKnife.bind(this);

        // Only a fresh start adds the first fragment; after recreation the fragment manager
        // restores the current step itself, and replacing it here would reset the user to a blank
        // number-entry screen.
        if (savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, new RegisterMobileNoInputFragment()).commit();
        }
    }

    /**
     * 手机号码验证成功后，验证短信验证码.
     * 成功后->弹出密码设置fragment
     * 失败->提示错误信息
     */
    private void checkSmsSecurityCode(final String mobileNo, final String securityCode){
        showWaitingProgress();
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // where fragment transactions and toasts are allowed.
        Subscription requestSubscription = getDataRepository().verifySmsSecurityCode(mobileNo, securityCode)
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
                public void onNext(Response2<Boolean> response) {
                    dismissProgressDialog();
                    // A code of 0 means the server accepted the SMS code; the number and code are
                    // then carried into the password fragment, because registerByMobileNo needs
                    // both again along with the password.
                    if (response.code == 0){
                        showPwdSetupFragment(mobileNo, securityCode);
                    }else{
                        showShortToast(response.describe());
                    }
                }
            });
        addSubscriptions(true, new Subscription[]{requestSubscription});
    }

    private void registerByMobileNo(String mobileNo, String securityCode, String password){
        showWaitingProgress();
        Subscription requestSubscription = getDataRepository().mobileNoRegister(mobileNo, securityCode, password).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Boolean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "mobileNoRegister onError = %1$s", e.getLocalizedMessage());
                    dismissProgressDialog();
                    showShortToast(AppUtils.getErrorMessage(getActivity(), e));
                }

                @Override
                public void onNext(Response2<Boolean> response) {
                    dismissProgressDialog();
                    if (response.code == 0){
                        // startActivities puts the last intent on top, so the user-info supplement
                        // screen appears first and backing out of it leads to the main screen.
                        Intent[] intents = new Intent[]{ActivityIntents.mainIntent(), ActivityIntents.userInfoSupplementIntent()};
                        startActivities(intents);
                        // Runs after the new screens are launched; the push registration id is
                        // uploaded only when the push SDK returns a non-empty one, and an empty or
                        // null id is skipped.
                        SyncTrigger.fetchEmAccount();
                        String registrationId = JPushInterface.getRegistrationID(getActivity());
                        if (!TextUtils.isEmpty(registrationId)) {
                            SyncTrigger.uploadRegistrationId(registrationId);
                        }
                        // Finishing removes the registration flow from the task, so back from the
                        // new screens cannot return to it.
                        finish();
                    }else{
                        showShortToast(response.describe());
                    }
                }
            });

        addUserCancelableSubscriptions(requestSubscription);
    }

    /**
     * 手机号码验证成功后，弹出密码设置Fragment
     */
    private void showPwdSetupFragment(String mobileNo, String securityCode){
        // The last two animations apply when this entry is popped, sliding the screens back the
        // other way; adding to the back stack lets back return to the code screen.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out, R.anim.base_slide_left_in, R.anim.base_slide_right_out)
            .replace(R.id.view_container, RegisterPwdSetupFragment.newInstance(mobileNo, securityCode))
            .addToBackStack(null)
            .commit();
    }

    /**
     * RegisterMobileNoInputFragment中的手机号码输入成功后，进行手机号码的验证.
     * 未注册->弹出短信验证码确认Fragment
     * 已注册或失败->提示用户
     */
    private void checkMobileExist(final String mobileNo){
        // Unlike the other two requests, progress is shown from onStart, which runs when subscribe
        // is called, before the request starts on the io thread.
        Subscription requestSubscription = getDataRepository().checkMobileExist(mobileNo).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<CheckMobileResult>>() {
                @Override
                public void onStart() {
                    showWaitingProgress();
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "checkMobileExist onError = %1$s", e.getLocalizedMessage());
                    dismissProgressDialog();
                    showShortToast(AppUtils.getErrorMessage(getActivity(), e));
                }

                @Override
                public void onNext(Response2<CheckMobileResult> response) {
                    dismissProgressDialog();
                    if (response.code == 0){
                        // A registered number stops the flow with a toast; only an unregistered
                        // one moves on to the SMS code screen.
                        if(response.data.exist){
                            showShortToast(R.string.toast_mobile_have_registered);
                        }else{
                            showSecurityCodeFragment(mobileNo);
                        }
                    }else{
                        showShortToast(response.describe());
                    }
                }
            });

        addUserCancelableSubscriptions(requestSubscription);
    }

    /**
     * 手机号码验证后，弹出短信验证码验证Fragment.
     */
    private void showSecurityCodeFragment(String mobileNo){
        // A new SMS is requested only when the shared countdown has finished, so reopening the
        // code screen while it is still running reuses the code already sent. The fragment is
        // shown either way.
        if(CountDownManager.getInstance().isFinished()){
            sendSmsSecurityCode(mobileNo);
        }
        SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(mobileNo, 6);
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out, R.anim.base_slide_left_in, R.anim.base_slide_right_out)
            .replace(R.id.view_container, fragment)
            .addToBackStack(null)
            .commit();
    }


    /**
     * 短信验证码确认
     */
    @Override
    public void verifySecurityCode(String mobileNo, String code){
        Timber.d("onSecurityCodeConfirm");
        InputUtils.hideKeyboard(this);
        checkSmsSecurityCode(mobileNo, code);
    }

    /**
     * 密码设置->注册
     * @param securityCode 短信验证码
     */
    @Override
    public void onPwdSetup(String mobileNo, String securityCode, String pwd) {
        registerByMobileNo(mobileNo, securityCode, pwd);
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        // Same countdown guard as showSecurityCodeFragment: a resend request while the countdown
        // is still running does nothing.
        if(CountDownManager.getInstance().isFinished()){
            sendSmsSecurityCode(mobileNo);
        }
    }

    /**
     * 手机号码输入成功后，进行下一步
     */
    @Override
    public void onMobileNoConfirmed(String mobileNo) {
        Timber.d("onMobileRegisterNextStep mobileNo = %1$s", mobileNo);
        checkMobileExist(mobileNo);
    }
}
