/*
 * Runs the bind-a-new-number flow for the account whose id comes in the USER_ID extra, looked up
 * in Realm. The input fragment reports the number through MobileNoListener, and the activity then
 * swaps in the code screen. The code screen calls back to resend or verify. Verifying sends the
 * new number, the code and the user's current mobile to resetMobile. On success it sets the bound
 * flag that onDestroy reads, then shows the success fragment.
 */
package com.pribevia.dispatcher.ui.activity.bindingmobile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pribevia.dispatcher.R;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 为账号绑定新手机号. Opened by AccountOldMobileVerifyActivity once the old number is verified; that
 * screen leaves the token and user type of USER_ID in place for this one, which clears them on
 * destroy unless the new number was bound or the screen is only being recreated for a
 * configuration change.
 */
public class BindingNewMobile2AccountActivity extends BaseActivity implements BindingMobileNoInputFragment.MobileNoListener {

    private FrameLayout mViewContainer;

    private UserInfo3 user;
    /**
     * Becomes true only after resetMobile answers with code 0, and is never reset; onDestroy keeps
     * the session only when it is set.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile2_account);
        mViewContainer = (FrameLayout) findViewById(R.id.view_container);

        // Without the extra the id is -1, and the Realm lookup below then finishes the screen
        // unless a user with that id exists.
        long currentUserId = getIntent().getLongExtra("USER_ID", -1);
        user = getRealm().where(UserInfo3.class)
                .equalTo("id", currentUserId)
                .findFirst();
        if (user == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the shown fragment, and replacing it here
        // would throw a user on the code screen back to the input.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.view_container, new BindingMobileNoInputFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation destroys and recreates the screen, and the new instance still needs the token
        // and user type.
        if (!bound && !isChangingConfigurations()) {
            getDataRepository().setToken((String) null);
            getDataRepository().setUserType((Integer) null);
        }
    }

    @Override
    public void onMobileNoEntered(String mobileNo) {
        Timber.d("onMobileNoConfirm mobileNo = %1$s", mobileNo);
        InputUtils.hideKeyboard(this);
        // While an earlier countdown runs no new code is sent, so going back and re-entering
        // reuses the code already sent; the code screen opens either way.
        if (CountDownManager.getInstance().isFinished()) {
            sendSmsSecurityCode(mobileNo);
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                R.anim.base_slide_left_in, R.anim.base_slide_right_out
        ).replace(R.id.view_container, SecurityCodeFragment.newInstance(mobileNo, 5)).addToBackStack((String) null).commit();
    }

    @Override
    public void resendSecurityCode(String mobileNo) {
        sendSmsSecurityCode(mobileNo);
    }

    /**
     * The code was sent to the new number; the server checks it while it moves the account from
     * the old number to the new one.
     */
    @Override
    public void verifySecurityCode(final String mobileNo, String securityCode) {
        showWaitingProgress();
        // The user's current mobile comes from the Realm object found in onCreate.
        Subscription subscription = getDataRepository().resetMobile(mobileNo, securityCode, user.getMobile())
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
                        showSnackbar(mViewContainer, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        // Any nonzero code keeps the code screen open and shows the server's
                        // description, so the user can try again.
                        if (resp.code == 0) {
                            // Set before the success screen is shown, so that closing the activity
                            // afterwards keeps the token and user type.
                            bound = true;
                            InputUtils.hideKeyboard(BindingNewMobile2AccountActivity.this);
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                    R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                                    R.anim.base_slide_left_in, R.anim.base_slide_right_out
                            ).replace(R.id.view_container, BindingMobileNoSuccessFragment.newInstance(mobileNo)).commit();
                        } else {
                            showSnackbar(mViewContainer, resp.describe());
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }
}
