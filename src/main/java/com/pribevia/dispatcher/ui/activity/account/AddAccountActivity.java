/*
 * Screen that adds another account from an entered account name and password. Pressing add trims
 * both inputs and passes them to AppUtils.validateLoginForm. Only when that returns true does it
 * call the data repository's checkAccount on an IO thread. The result comes back on the main
 * thread, where a zero code closes the screen and any other code shows the response description in
 * a snackbar that stays until dismissed. Cancel simply closes the screen.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.Account;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加账号
 */
public class AddAccountActivity extends BaseAccountActivity {
    @Bind(R.id.edt_login_account)
    EditText mEdtLoginAccount;
    @Bind(R.id.edt_login_pwd)
    EditText mEdtLoginPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_add_account, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_account:
                // Trimming comes first, so input made only of spaces reaches validation as an
                // empty string.
                String mobileNo = mEdtLoginAccount.getText().toString().trim();
                String securityCode = mEdtLoginPwd.getText().toString().trim();
                if (AppUtils.validateLoginForm(mEdtLoginAccount, mobileNo, securityCode)) {
                    checkAccount(mobileNo, securityCode);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    /**
     * 校验账号的合法性
     *
     * @param mobileNo     账号
     * @param securityCode 密码
     */
    private void checkAccount(final String mobileNo, String securityCode) {
        // This progress indicator is closed in both onError and onNext, before any message is
        // shown or the screen finishes.
        showWaitingProgress();
        Subscription subscription = getDataRepository().checkAccount(mobileNo, securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Account>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "checkAccount");
                        // Transport or parsing failures land here and show text from
                        // AppUtils.getErrorMessage, in a plain snackbar rather than the indefinite
                        // one used for a rejected code.
                        showSnackbar(mEdtLoginAccount, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Account> response) {
                        dismissProgressDialog();
                        // A code of 0 counts as success and only closes this screen. Any other
                        // code keeps the user here with the response text shown.
                        if (response.code == 0) {
                            //finish Activity
                            finish();
                        } else {
                            showIndefiniteSnackbar(mEdtLoginAccount, response.describe());
                        }
                    }
                });

        addSubscriptions(true, new Subscription[]{subscription});
    }
}
