/*
 * Dialog that signs a user in again through WeChat and then opens the main screen. The login
 * button shows progress and sends a WeChat auth request. The result comes back as a
 * WxAuthResultEvent on RxBus, its code is exchanged for an access token, the token is posted back
 * on the bus, and it is then used to fetch the WeChat profile, which is sent to the server login.
 * Bus handlers are kept in subscriptions and network calls in persistentSubscriptions; cancelling
 * progress drops only the network calls, while onDestroy drops both.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.RxBus;
import com.pribevia.dispatcher.data.DataRepository;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.thirdsdk.WxSdkHelper;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;

import timber.log.Timber;

import io.realm.Realm;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import com.umeng.analytics.MobclickAgent;

public class WxLoginInvaidDialogFragment extends DialogFragment {

    @Bind(R.id.iv_close)
    ImageButton mIvClose;

    @Bind(R.id.tv_wx_login_title)
    TextView mTvWxLoginTitle;
    @Bind(R.id.btn_login)
    Button mBtnLogin;


    @Bind(R.id.view_wx_dialog)
    RelativeLayout mViewWxDialog;

    /**
     * Created lazily by showProgress and reused, so one dialog serves every step of the flow.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the event-bus subscriptions made by subscribeEvent; cleared only in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the in-flight network requests; clear unsubscribes them when the user cancels progress
     * and again in onDestroy.
     */
    private CompositeSubscription persistentSubscriptions = new CompositeSubscription();

    /**
     * Empty public constructor, required so the framework can recreate the fragment.
     */
    public WxLoginInvaidDialogFragment() {

    }

    /**
     * Offers to bind a mobile number to account uid; the positive button opens that screen, and
     * cancel only closes the alert.
     */
    private void showBindMobileDialog(final long uid) {

        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.msg_binding_mobile2_account)
                .setPositiveButton(R.string.btn_binding_mobile_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(ActivityIntents.bindMobileToAccountIntent(uid, false));
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();


    }

    /**
     * Offers to verify the old mobile number of account uid; the positive button opens the
     * verification screen.
     */
    private void showVerifyMobileDialog(final long uid) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.msg_verify_mobile_no)
                .setPositiveButton(R.string.btn_verify_mobile_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(ActivityIntents.oldMobileVerifyIntent(uid));
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Called from onCreate, so the handlers are registered before any auth request can be sent.
     */
    private void registerEventHandlers() {
        subscribeEvent(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>() {
            @Override
            public void call(WxAuthResultEvent event) {
                Timber.d("WxAuthResultEvent = %1$s", event.toString());
                // Only results for the transaction string this dialog sends are handled, and
                // others are ignored; error 0 means success and carries the code, while any other
                // value hides progress and shows event.msg.
                if ("SEND_AUTHORITY_LOGIN".equals(event.transaction)) {
                    if (event.error == 0) {
                        fetchWxAccessToken(event.code);
                    } else {
                        dismissProgress();
                        Toast.makeText(getContext(), event.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // fetchWxAccessToken posts the token to the bus, so the token step reaches the profile
        // step through this handler rather than by a direct call.
        subscribeEvent(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>() {
            @Override
            public void call(ApiWxAccessToken accessToken) {
                Timber.d("ApiWxAccessToken = %1$s", accessToken.toString());

                fetchWxUserInfo(accessToken.accessToken, accessToken.openId);
            }
        });
    }

    /**
     * Goes into the non-persistent set, so cancelling progress leaves these handlers registered.
     */
    protected <T> Subscription subscribeEvent(Class<T> eventType, Action1<T> onNext) {
        Subscription subscription = RxBus.getInstance().subscribe(eventType, onNext);
        storeSubscriptions(false, subscription);
        return subscription;
    }

    /**
     * Empty hook run whenever the progress dialog is dismissed; subclasses may override it.
     */
    protected void onProgressDismissed() {

    }

    /**
     * Method 0 adds the mobile checks; this dialog passes 1 from wxLogin, so a WeChat login goes
     * straight to storing the session.
     */
    protected void onLoginResult(int loginMethod, Response2<Long> response) {
        dismissProgress();

        InputUtils.hideKeyboard(getActivity());

        Realm realm = RealmFactory.getAppRealm();

        // Reads the user record stored under the id in response.data; the rest of the method uses
        // it without a null check.
        UserInfo3 userInfo = realm.where(UserInfo3.class).equalTo("id", response.data).findFirst();

        // With method 0, a missing mobile leads to the bind prompt and a mobile that differs from
        // the user name leads to the verify prompt; both return before the session is stored.
        if (loginMethod == 0) {
            String mobile = userInfo.getMobile();
            if (TextUtils.isEmpty(mobile)) {
                showBindMobileDialog(userInfo.getId());
                return;
            } else if (!mobile.equals(userInfo.getUserName())) {
                showVerifyMobileDialog(userInfo.getId());
                return;
            }
        }


        // The session fields are stored before the main activity starts, so that screen sees the
        // new user.
        AppPreferences.getInstance().setCurrentLoginUid(userInfo.getId());
        DataRepository.getInstance().setUserToken(userInfo.getToken());
        DataRepository.getInstance().setUserType(userInfo.getUserType());

        // Closed only after the last read of userInfo, because a managed object cannot be read
        // once its Realm is closed.
        realm.close();

        startActivity(ActivityIntents.mainIntent()
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );

        SyncTrigger.fetchEmAccount();

        // The push registration id is uploaded only when the push SDK already has a non-empty one.
        String registrationId = JPushInterface.getRegistrationID(getActivity());
        if (!TextUtils.isEmpty(registrationId)) {
            SyncTrigger.uploadRegistrationId(registrationId);
        }

        // Finishes the hosting activity after the main screen has been launched.
        getActivity().finish();
    }

    protected void showProgressMessage(int msgResId, boolean cancelable) {
        showProgress(getString(msgResId), cancelable);
    }

    protected void postEvent(Object event) {
        RxBus.getInstance().post(event);
    }

    /**
     * The request is retained, so cancelling progress unsubscribes it; onStart shows the
     * non-cancelable wait message as soon as it is subscribed.
     */
    protected void fetchWxAccessToken(String wxCode) {
        retainSubscriptions(DataRepository.getInstance()
                .requestWechatToken(wxCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxAccessToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                Timber.e(e, "fetchWxAccessToken onError %1$s", e.getMessage());

                String msg = AppUtils.getErrorMessage(getActivity(), e);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ApiWxAccessToken accessToken) {
                // errCode 0 means success, and the token is posted to the bus for the handler in
                // registerEventHandlers; any other code only hides progress, with no message.
                if (accessToken.errCode == 0) {
                    postEvent(accessToken);
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onStart() {
                showProgressMessage(R.string.msg_please_wait, false);

                Timber.i("fetchWxAccessToken onStart");

            }
        }));
    }

    /**
     * Second network step: loads the profile with the token and openId, then hands its open id,
     * union id, avatar url and nickname, plus the push registration id, to wxLogin.
     */
    protected void fetchWxUserInfo(final String accessToken, final String openId) {

        retainSubscriptions(DataRepository.getInstance()
                .getWxUserInfo(accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxUserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                Timber.e(e, "fetchWxUserInfo onError %1$s", e.getMessage());

                String msg = AppUtils.getErrorMessage(getActivity(), e);
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ApiWxUserInfo wxUserInfo) {
                // A non-zero errCode ends the flow silently, only hiding progress; on success
                // progress stays up for the server login.
                if (wxUserInfo.errCode == 0) {
                    String mOpenId = wxUserInfo.openId;
                    String unionId = wxUserInfo.unionId;
                    String headImgUrl = wxUserInfo.headImgUrl;
                    String nickname = wxUserInfo.nickname;
                    String registrationID = JPushInterface.getRegistrationID(getActivity());
                    wxLogin(mOpenId, unionId, headImgUrl, nickname, registrationID);
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onStart() {
                showProgressMessage(R.string.msg_please_wait, false);

                Timber.i("fetchWxUserInfo onStart");
            }
        }));
    }

    /**
     * Final step: the server login. Progress is hidden in onNext before either branch; code 0
     * records the sign-in with the analytics agent and continues in onLoginResult with method 1,
     * while other codes show response.describe().
     */
    protected void wxLogin(String openId, String unionId, String headImgUrl, String nickname, String registrationId) {
        retainSubscriptions(DataRepository.getInstance()
                .loginWithWechatInfo(openId, unionId, headImgUrl,nickname, registrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Long>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                Timber.e(e, "wxLogin onError %1$s", e.getMessage());

                String msg = AppUtils.getErrorMessage(getActivity(), e);
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(Response2<Long> response) {
                dismissProgress();
                Timber.i("wxLogin onNext error=%1$d, msg=%2$s", response.code, response.message);

                if (response.code == 0) {
                    MobclickAgent.onProfileSignIn("weixin", String.valueOf(response.data));

                    onLoginResult(1, response);
                } else {
                    Toast.makeText(getContext(), response.describe(), Toast.LENGTH_LONG).show();
                }
            }

            // Shows no progress of its own, because the previous step left the wait message on
            // screen.
            @Override
            public void onStart() {
                Timber.i("wxLogin onStart");
            }
        }));
    }

    /**
     * Later calls only update the message and the cancelable flag, and show is skipped while the
     * dialog is already showing. Cancelling it, which is possible only when cancelable, drops the
     * in-flight network calls, and every dismissal runs onProgressDismissed.
     */
    protected void showProgress(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    clearBindSubscriptions();
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onProgressDismissed();
                }
            });
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * A null array and null entries are skipped; persistent picks which of the two sets receives
     * each subscription.
     */
    protected void storeSubscriptions(boolean persistent, Subscription... newSubscriptions) {
        if (newSubscriptions != null) {
            for (Subscription subscription : newSubscriptions) {
                if (subscription != null) {
                    if (persistent) {
                        persistentSubscriptions.add(subscription);
                    } else {
                        subscriptions.add(subscription);
                    }
                }
            }
        }
    }

    protected void retainSubscriptions(Subscription... newSubscriptions) {
        storeSubscriptions(true, newSubscriptions);
    }

    /**
     * Unsubscribes and empties only the network-request set; the event-bus handlers stay
     * registered.
     */
    protected void clearBindSubscriptions() {
        persistentSubscriptions.clear();
    }

    /**
     * Shows a cancelable progress message, then asks WeChat to authorize. A false result means the
     * request was not sent, so progress is hidden and a failure toast is shown. The transaction
     * string comes back in WxAuthResultEvent.
     */
    protected void sendAuthorizationRequest(String transaction) {
        showProgressMessage(R.string.sending_authorization_message, true);

        boolean result = WxSdkHelper.getInstance().sendAuthRequest(transaction);
        if (!result) {
            dismissProgress();
            Toast.makeText(getContext(), R.string.msg_send_auth_failure, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so any step of the flow
     * can call it.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }




    /**
     * The first progress message is replaced at once by the one from sendAuthorizationRequest,
     * which is also cancelable.
     */
    public void onLoginClicked() {
        showProgressMessage(R.string.msg_please_wait, true);

        sendAuthorizationRequest("SEND_AUTHORITY_LOGIN");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventHandlers();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wx_login_invaid_dialog, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clearing both sets here stops bus handlers and pending requests from calling back into a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        subscriptions.clear();
        persistentSubscriptions.clear();
        super.onDestroy();
    }

    /**
     * Wired up by the generated ViewBinder, which debounces these clicks.
     */
    @OnClick({R.id.btn_login, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                onLoginClicked();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
