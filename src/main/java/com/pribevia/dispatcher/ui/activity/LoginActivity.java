/*
 * Lets the user sign in with an account and password or through WeChat, then records the signed-in
 * user and opens the main screen. Account login validates the form, calls the repository's login
 * and, on code 0, stores the account before calling onLoginSuccess. The WeChat path runs on
 * events, so it depends on registerEventHandlers having run in onCreate. Each path shows a
 * progress dialog that its later steps close. onLoginSuccess saves the uid, login type, token and
 * user type, starts the main screen, triggers account sync and the registration id upload, then
 * finishes.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.event.VerifyMobileEvent;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles account-and-password login and WeChat login. The WeChat chain is: loginByWechat sends the
 * auth request, a WxAuthResultEvent carries the code, an ApiWxAccessToken event leads to
 * fetchWxUserInfo, then loginByWechat runs, then onLoginSuccess.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by LoginActivity$$ViewBinder during ButterKnife.bind in onCreate; null before that
     * and after unbind.
     */
    @Bind(R.id.edt_login_account)
    EditText mEdtLoginAccount;
    @Bind(R.id.edt_login_pwd)
    EditText mEdtLoginPwd;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @Bind(R.id.view_wechat_login)
    LinearLayout mViewWechatLogin;


    /**
     * Fills in the account only when a previous user exists (uid greater than 0) and that user's
     * stored login type is 0, meaning an account login. After a WeChat login (type 1) the field
     * stays empty. The caret is then moved to the end of the filled text.
     */
    private void initInputs(){
        long lastLoginUid = AppPreferences.getInstance().getLastLoginUid();
        if(lastLoginUid > 0){
            UserPreferences prefs = AppPreferences.getInstance().getUserPrefs(lastLoginUid);
            if(prefs.getLoginType() == 0){
                //assign last login account
                mEdtLoginAccount.setText(prefs.getLoginAccount());
                mEdtLoginAccount.setSelection(mEdtLoginAccount.length());
            }
        }
        // Any editor action on the password field, such as the keyboard's done key, hides the
        // keyboard and consumes the action; it does not submit the login.
        mEdtLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                Timber.d("onEditorAction actionId = %1$d ", actionId);
                InputUtils.hideKeyboard(getActivity());
                return true;
            }
        });
    }

    /**
     * Must be registered before any WeChat login starts, because the auth result and the token
     * come back only as events.
     */
    private void registerEventHandlers(){
        subscribeEvent(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>(){
            @Override
            public void call(WxAuthResultEvent event){
                Timber.d("WxAuthResultEvent = %1$s", event.toString());
                // Only the transaction string that loginByWechat sends is handled. Other WeChat
                // results are ignored here.
                if("SEND_AUTHORITY_LOGIN".equals(event.transaction)){
                    // error 0 means the user granted access. The code is exchanged for an access
                    // token, and that result returns as the ApiWxAccessToken event handled below.
                    if(event.error == 0){
                        String authCode = event.code;
                        fetchWxAccessToken(authCode);
                    }
                    else{
                        // Closes the progress shown by loginByWechat and shows the SDK's message.
                        dismissProgressDialog();
                        Snackbar.make(mViewWechatLogin, event.msg, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

        subscribeEvent(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>(){
            @Override
            public void call(ApiWxAccessToken event){
                Timber.d("ApiWxAccessToken = %1$s", event.toString());
                // The token and openId feed the user info request, which then continues into the
                // server-side WeChat login.
                fetchWxUserInfo(event.accessToken, event.openId);
            }
        });

        // A verified mobile number is placed in the account field and focus moves to the password,
        // ready for input.
        subscribeEvent(VerifyMobileEvent.class, new Action1<VerifyMobileEvent>(){
            @Override
            public void call(VerifyMobileEvent event){
                Timber.d(event.toString());
                //赋值登录账号编辑框
                mEdtLoginAccount.setText(event.mobileNo);
                mEdtLoginPwd.requestFocus();
            }
        });

    }


    /**
     * Shows the waiting progress, then sends the auth request tagged with the same transaction
     * string that the WxAuthResultEvent handler checks; the rest of the flow continues through
     * events.
     */
    public void loginByWechat(){
        showWaitingProgress();
        sendWechatAuthMessage("SEND_AUTHORITY_LOGIN");
    }


    /**
     * type is 0 from account login and 1 from WeChat login. It is stored for the next login screen,
     * which fills in the account only after an account login.
     */
    protected void onLoginSuccess(int type, Response2<Long> response){
        dismissProgressDialog();
        InputUtils.hideKeyboard(getActivity());

        // response.data carries the signed-in user's id, which is used to read that user's row
        // from Realm; the id, token and user type below come from that row.
        UserInfo3 user = getRealm().where(UserInfo3.class).equalTo("id", response.data).findFirst();

        //保存当前登录的用户ID
        AppPreferences.getInstance().setCurrentLoginUid(user.getId());
        AppPreferences.getInstance().getCurrentUserPrefs().setLoginType(type);
        // The token and user type go to the data repository after the uid and login type have been
        // saved to preferences.
        getDataRepository().setToken(user.getToken());
        getDataRepository().setUserType(user.getUserType());


        //打开首页并清除堆栈
        Intent intent = ActivityIntents.mainIntent()
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        SyncTrigger.fetchEmAccount();

        // The push registration id is uploaded only when it is non-empty.
        String registrationID = JPushInterface.getRegistrationID(this);
        if(!TextUtils.isEmpty(registrationID)){
            SyncTrigger.uploadRegistrationId(registrationID);
        }
        // Finishing after starting the main screen keeps the back button from returning to this
        // screen.
        finish();
    }


    /**
     * 用户登录
     */
    public void loginByAccount(final String loginAccount, String loginPwd, String registrationId){
        // Runs the request on an io thread and handles results on the main thread, where the
        // dialogs and snackbars are shown. onStart runs when subscribing, before the request, and
        // opens a non-cancelable progress dialog.
        addUserCancelableSubscriptions(
                getDataRepository().login(loginAccount, loginPwd, registrationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber(){
                            public void onStart(){
                                showProgressDialog(R.string.msg_please_wait, false);
                                Timber.i("login onStart");
                            }

                            public void onLoginResponse(Response2<Long> response){
                                Timber.i("login onNext error=%1$d, msg=%2$s", response.code, response.message);
                                // On code 0 the sign-in is reported to analytics as "account" and
                                // the typed account is saved in that user's prefs, which
                                // initInputs reads on a later visit. onLoginSuccess then runs with
                                // type 0. One specific code goes to openBlacklistStatus, and any
                                // other code closes the dialog and shows response.describe().
                                if(response.code == 0){
                                    MobclickAgent.onProfileSignIn("account", String.valueOf(response.data));
                                    AppPreferences.getInstance().getUserPrefs(response.data).setLoginAccount(loginAccount);
                                    onLoginSuccess(0, response);
                                }
                                else if(-1508315122 == response.code){
                                    openBlacklistStatus();
                                }
                                else{
                                    dismissProgressDialog();
                                    showSnackbar(mViewWechatLogin, response.describe());
                                }
                            }

                            @Override
                            public void onCompleted(){

                            }

                            @Override
                            public void onError(Throwable error){
                                // Request or transport failures end here, and
                                // AppUtils.getErrorMessage turns them into the snackbar text.
                                dismissProgressDialog();
                                Timber.e(error, "login onError %1$s", error.getMessage());
                                String errTips = AppUtils.getErrorMessage(getActivity(), error);
                                showSnackbar(mViewWechatLogin, errTips);
                            }

                            @Override
                            public void onNext(Object o){
                                onLoginResponse((Response2<Long>) o);
                            }
                        })
        );
    }


    /**
     * 微信用户登录
     */
    protected void loginByWechat(String wxOpenId, String wxUnionId, String wxHeadUrl, String wxNickname, String clientId){
        // Uses the same threading as account login. onStart only logs, because progress is already
        // on screen from the earlier WeChat steps.
        addUserCancelableSubscriptions(
                getDataRepository().wechatLogin(wxOpenId, wxUnionId, wxHeadUrl, wxNickname, clientId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber(){
                            public void onStart(){
                                Timber.i("wxLogin onStart");
                            }

                            public void onWxLoginResponse(Response2<Long> response){
                                // The dialog is closed on every response before branching, and
                                // onLoginSuccess closes it again on success.
                                dismissProgressDialog();
                                Timber.i("wxLogin onNext error=%1$d, msg=%2$s", response.code, response.message);
                                if(response.code == 0){
                                    // On success the sign-in is reported as "weixin" and the login
                                    // type 1 is passed on, so the next visit leaves the account
                                    // field empty.
                                    MobclickAgent.onProfileSignIn("weixin", String.valueOf(response.data));
                                    onLoginSuccess(1, response);
                                }
                                else if(-1508315122 == response.code){
                                    openBlacklistStatus();
                                }
                                else{
                                    showSnackbar(mViewWechatLogin, response.describe());
                                }
                            }

                            @Override
                            public void onCompleted(){

                            }

                            @Override
                            public void onError(Throwable error){
                                dismissProgressDialog();
                                Timber.e(error, "wxLogin onError %1$s", error.getMessage());
                                String errTips = AppUtils.getErrorMessage(getActivity(), error);
                                showSnackbar(mViewWechatLogin, errTips);
                            }

                            @Override
                            public void onNext(Object o){
                                onWxLoginResponse((Response2<Long>) o);
                            }
                        })
        );
    }


    /**
     * Fetches the WeChat profile with the token and openId. When errCode is 0, the profile fields
     * and the push registration id go to the server-side loginByWechat overload. A non-zero
     * errCode only closes the progress, with no message shown.
     */
    protected void fetchWxUserInfo(String wxAccessToken, String wxOpenId){
        addUserCancelableSubscriptions(
                getDataRepository().getWxUserInfo(wxAccessToken, wxOpenId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber(){
                            public void onStart(){
                                showProgressDialog(R.string.msg_please_wait, false);
                                Timber.i("fetchWxUserInfo onStart");
                            }

                            public void onUserInfo(ApiWxUserInfo response){
                                if(response.errCode == 0){
                                    String wxOpenId = response.openId;
                                    String wxUnionId = response.unionId;
                                    String wxHeadUrl = response.headImgUrl;
                                    String wxNickname = response.nickname;
                                    String clientId = JPushInterface.getRegistrationID(getActivity());

                                    loginByWechat(wxOpenId, wxUnionId, wxHeadUrl, wxNickname, clientId);
                                }
                                else{
                                    dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onCompleted(){

                            }

                            @Override
                            public void onError(Throwable error){
                                dismissProgressDialog();
                                Timber.e(error, "fetchWxUserInfo onError %1$s", error.getMessage());
                                String errTips = AppUtils.getErrorMessage(getActivity(), error);
                                showSnackbar(mViewWechatLogin, errTips);
                            }

                            @Override
                            public void onNext(Object o){
                                onUserInfo((ApiWxUserInfo) o);
                            }
                        })
        );
    }




    /*
      Lifetime
     */

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The layout is set and the views bound before initInputs, which writes into the bound
        // fields; the event handlers are registered afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Timber.d("onCreate------>");

        initInputs();
        registerEventHandlers();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest intent rather
        // than the one that created the activity.
        setIntent(intent);
        Timber.d("onNewIntent------>");
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The analytics session pause here pairs with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**
     * Receives clicks through LoginActivity$$ViewBinder and acts on the clicked view's id.
     */
    @OnClick({R.id.view_wechat_login, R.id.btn_login, R.id.tv_forget_pwd, R.id.btn_cancel})
    public void onViewClicked(View view){
        switch(view.getId()) {
            case R.id.view_wechat_login:
                loginByWechat();
                break;
            case R.id.btn_login:
                // Account and password are trimmed, and the login request is sent only when
                // AppUtils.validateLoginForm returns true.
                String clientId = JPushInterface.getRegistrationID(getActivity());
                String loginAccount = mEdtLoginAccount.getText().toString().trim();
                String loginPwd = mEdtLoginPwd.getText().toString().trim();
                //check input
                if(AppUtils.validateLoginForm(mEdtLoginAccount, loginAccount, loginPwd)){
                    loginByAccount(loginAccount, loginPwd, clientId);
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(ActivityIntents.forgetPasswordIntent());
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
