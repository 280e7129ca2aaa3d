/*
 * Binds a phone number to an account in steps shown as fragments in one container: number entry,
 * SMS code entry, and a success page. onCreate loads the UserInfo3 named by USER_ID and sets the
 * repository's token and user type from it. The entry fragment reports the number through
 * onMobileNoEntered, and the code fragment answers through verifySecurityCode. A passed SMS check
 * then chains into bindMobile. When launched from account management, the screen saves the new
 * number locally and closes instead of showing the success page, and onDestroy keeps the
 * repository session.
 */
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

import rx.Subscriber;
import rx.Subscription;
import timber.log.Timber;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 为账号绑定手机号
 */
public class BindingMobile2AccountActivity extends BaseActivity implements BindingMobileNoInputFragment.MobileNoListener {

    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    private UserInfo3 user;
    /**
     * Read from the IS_FROM_ACCOUNTMANAGE extra, defaulting to false. It decides both the success
     * path in bindMobile and whether onDestroy clears the repository token and user type.
     */
    private boolean fromAccountManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile2_account);
        ButterKnife.bind(this);

        // A missing USER_ID yields -1. If no stored user has the id, the screen finishes before
        // any repository state is changed.
        long currentUserId = getIntent().getLongExtra("USER_ID", -1);
        fromAccountManage = getIntent().getBooleanExtra("IS_FROM_ACCOUNTMANAGE", false);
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
        // Only a fresh start adds the number-entry fragment. After recreation the fragments
        // restored by the fragment manager stay as they were, including a code page already on the
        // back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, new BindingMobileNoInputFragment()).commit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The token and user type set in onCreate are cleared only when the screen was not opened
        // from account management. In that case they stay in the repository after this screen
        // closes.
        if (!fromAccountManage) {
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

    @Override
    public void onMobileNoEntered(String mobileNo) {
        Timber.d("onMobileNoConfirm mobileNo = %1$s", mobileNo);
        showSecurityCodePage(mobileNo);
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
                        // On success the waiting dialog is not dismissed here, because bindMobile
                        // shows its own progress and dismisses it when the binding call ends. Only
                        // a rejected code dismisses it in this branch.
                        if (resp.code == 0) {
                            bindMobile(mobileNo, securityCode);
                        } else {
                            dismissProgressDialog();
                            showShortToast(resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }

    /**
     * 绑定手机号
     *
     * @param mobileNo 手机号
     * @param verifyCode 短信验证码
     */
    private void bindMobile(final String mobileNo, String verifyCode) {
        // Failures here show a snackbar on the container rather than a toast, so the code page
        // remains visible underneath.
        showProgress(R.string.msg_in_binding_mobile2_account);
        Subscription subscription = getDataRepository()
                .bindingMobileNo2Account(mobileNo, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "bindingMobileNo2Account onError = %1$s", e.getLocalizedMessage());
                        dismissProgressDialog();
                        showSnackbar(mViewContainer, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (resp.code == 0) {
                            // The local record is updated only in the account-management case.
                            // There the stored UserInfo3 gets the new number in an app-wide
                            // transaction and the screen closes. Otherwise nothing is written
                            // locally and the success page is shown.
                            if (fromAccountManage) {
                                DataHelper.executeAppTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Re-querying by id inside the transaction gives an object
                                        // from the transaction's Realm instance. The user field
                                        // came from getRealm() and is read here only for its id.
                                        UserInfo3 loggedInUser = realm.where(UserInfo3.class)
                                                .equalTo("id", user.getId())
                                                .findFirst();
                                        loggedInUser.setMobile(mobileNo);
                                        realm.copyToRealmOrUpdate(loggedInUser);
                                    }
                                });
                                finish();
                            } else {
                                showSuccessPage(mobileNo);
                            }
                        } else {
                            // A non-zero code leaves the code-entry page open for another try,
                            // with the response text in a snackbar.
                            showSnackbar(mViewContainer, resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }

    /**
     * 显示短信验证页面
     *
     * @param mobileNo 手机号
     */
    private void showSecurityCodePage(String mobileNo) {
        InputUtils.hideKeyboard(this);

        // No SMS is sent while the shared countdown is still running, for example when the user
        // goes back and confirms a number again before it ends. The code page opens either way.
        if (CountDownManager.getInstance().isFinished()) {
            sendSmsSecurityCode(mobileNo);
        }
        SecurityCodeFragment fragment = SecurityCodeFragment.newInstance(mobileNo, 5);
        // This transaction joins the back stack, so back returns to number entry. The replace in
        // showSuccessPage does not, so back from the success page leaves the activity.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out

        ).replace(R.id.view_container, fragment).addToBackStack((String) null).commit();
    }

    /**
     * 显示作为成功界面
     *
     * @param mobileNo 手机号
     */
    private void showSuccessPage(String mobileNo) {
        // Hides the keyboard before swapping in the success fragment, because the code page that
        // held focus is being replaced.
        InputUtils.hideKeyboard(this);

        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out

        ).replace(R.id.view_container, BindingMobileNoSuccessFragment.newInstance(mobileNo)).commit();
    }

}
