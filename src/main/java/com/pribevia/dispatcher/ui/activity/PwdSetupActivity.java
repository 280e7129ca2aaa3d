/*
 * Lets the signed-in user change the login password. The screen shows the account name, validates
 * the old, new and confirmation fields on submit, and sends the change to the data repository. The
 * request's subscription lives in the composite from getSubscriptions(), which both onClick and
 * onProgressCancelled work on, so cancelling the progress dialog also drops the pending response.
 * Success shows a toast and closes the screen, while any failure keeps the form open with a
 * Snackbar.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * 重置登录密码
 *
 */
public class PwdSetupActivity extends BaseAccountActivity
{
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txt_account)
    TextView mTxtAccount;
    @Bind(R.id.edt_old_password)
    AppCompatEditText mEdtOldPassword;
    @Bind(R.id.edt_new_password)
    AppCompatEditText mEdtNewPassword;
    @Bind(R.id.edt_confirm_password)
    AppCompatEditText mEdtConfirmPassword;
    @Bind(R.id.btn_submit)
    AppCompatButton mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_setup);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mTxtAccount.setText(getUserInfo().getUserName());
    }

    /**
     * Extends the base cleanup to the subscriptions held by getSubscriptions(), which is
     * where onClick adds the reset request.
     */
    @Override
    protected void onProgressCancelled()
    {
        super.onProgressCancelled();
        getSubscriptions().clear();
    }

    @OnClick(R.id.btn_submit)
    public void onClick()
    {
        // Values are trimmed, so leading or trailing spaces are never part of a password that is
        // validated or sent.
        String oldPassword = mEdtOldPassword.getText().toString().trim();
        String newPassword = mEdtNewPassword.getText().toString().trim();
        String confirmPassword = mEdtConfirmPassword.getText().toString().trim();
        // AppUtils checks the three values together, and when it returns false nothing is sent.
        // Only the old and new passwords reach the request, so the confirmation is used solely for
        // this check.
        boolean isValid = AppUtils.validatePasswordForm(this, oldPassword, newPassword, confirmPassword);
        if(isValid)
        {
            InputUtils.hideKeyboard(this);
            // The reset request is kept in this composite so onProgressCancelled can reach it.
            CompositeSubscription subscriptions = getSubscriptions();
            // Clearing first unsubscribes any earlier request still in flight, so a second valid
            // tap leaves exactly one active request and one response to handle.
            subscriptions.clear();
            subscriptions.add(resetPassword(oldPassword, newPassword));
        }
    }

    /**
     * Builds and starts the reset request, which runs on the io scheduler with its callbacks on
     * the main thread. The returned Subscription is what onClick stores in the composite.
     */
    private Subscription resetPassword(String oldPassword, String newPassword)
    {
        return getDataRepository().resetLoginPassword(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart()
                    {
                        showProgressDialog(R.string.msg_doing_setup_login_pwd, false);
                    }

                    public void handleResponse(Response2<Boolean> response)
                    {
                        // Success is decided by response.data rather than a response code. True
                        // shows a toast and finishes; false keeps the screen open with the server
                        // message.
                        dismissProgressDialog();
                        Boolean setupResult = response.data;
                        if(setupResult)
                        {
                            Toast.makeText(getActivity(), R.string.msg_setup_pwd_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                        {
                            Snackbar.make(mToolbar, response.message, Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        // Errors dismiss the dialog and show a message built by AppUtils, and the
                        // fields keep their input for another try.
                        dismissProgressDialog();
                        Timber.e(throwable, "resetLoginPassword onError=%1$s", throwable.getMessage());
                        Snackbar.make(mToolbar, AppUtils.getErrorMessage(getActivity(), throwable)
                                , Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> response)
                    {
                        handleResponse(response);
                    }
                });
    }
}
