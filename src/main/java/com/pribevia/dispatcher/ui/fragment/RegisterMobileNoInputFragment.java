/*
 * Runs the first registration step, where the user either types a mobile number, which is checked
 * and handed to a host listener, or signs in through Wx. The Wx path is a chain of asynchronous
 * steps. startWxLogin requests authorization, and the WxAuthResultEvent handler registered in
 * onCreate exchanges the returned code for an access token. The ApiWxAccessToken handler then
 * fetches the user profile, loginWithWx sends that profile to the server, and handleLoginResult
 * stores the session and opens the main screen. Network calls run on the io scheduler, deliver on
 * the main thread and are registered as cancelable with the base class, and each failure branch in
 * this class hides the progress indicator.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.PhoneUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import com.umeng.analytics.MobclickAgent;

public class RegisterMobileNoInputFragment extends BaseAppFragment {

    public interface MobileNoInputListener {

        void onMobileNoConfirmed(String mobileNo);

    }

    /**
     * Host callback resolved in onAttach and null after onDetach; only the next-step click uses
     * it.
     */
    private MobileNoInputListener listener;
    @Bind(R.id.btn_cancel) TextView mBtnCancel;
    @Bind(R.id.edt_mobile_no) EditText mEdtMobileNo;
    @Bind(R.id.btn_next_step) Button mBtnNextStep;
    @Bind(R.id.view_wechat_register) LinearLayout mViewWechatRegister;

    /**
     * Offers to verify the account's mobile number; confirming opens the old-mobile verify screen
     * for userId, and cancel only dismisses the dialog.
     */
    private void showVerifyMobileDialog(final long userId) {
        new AlertDialog.Builder(getActivity())
            .setMessage(R.string.msg_verify_mobile_no)
            .setPositiveButton(R.string.btn_verify_mobile_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(ActivityIntents.oldMobileVerifyIntent(userId));
                    }
                })
            .setNegativeButton(R.string.btn_cancel, null)
            .show();
    }

    /**
     * Called once from onCreate rather than onCreateView, so the two handlers, which form the
     * middle of the Wx chain, are not added again each time the view is rebuilt.
     */
    private void registerEventHandlers() {
        bindSubscription(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>() {
            @Override
            public void call(WxAuthResultEvent event) {
                Timber.d("WxAuthResultEvent = %1$s", event.toString());
                // Only results tagged with the transaction string that startWxLogin sends are
                // handled; others are ignored here and leave the progress indicator as it is.
                if ("SEND_AUTHORITY_LOGIN".equals(event.transaction)) {
                    // A zero error carries an authorization code to exchange for a token; any
                    // other value ends the flow and shows the event's message.
                    if (event.error == 0) {
                        fetchWechatAccessToken(event.code);
                    }
                    else {
                        hideProgress();
                        Snackbar.make(mEdtMobileNo, event.msg, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        bindSubscription(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>() {
            @Override
            public void call(ApiWxAccessToken event) {
                Timber.d("ApiWxAccessToken = %1$s", event.toString());
                // The token response supplies both the access token and the openId that the
                // profile request needs.
                fetchWxUserInfo(event.accessToken, event.openId);
            }
        });
    }

    /**
     * Prompts to bind a mobile number; confirming opens the bind screen for userId with false as
     * its second argument.
     */
    private void showBindAccountDialog(final long userId) {
        new AlertDialog.Builder(getActivity())
            .setMessage(R.string.msg_binding_mobile2_account)
            .setPositiveButton(R.string.btn_binding_mobile_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(ActivityIntents.bindMobileToAccountIntent(userId, false));
                    }
                })
            .setNegativeButton(R.string.btn_cancel, null)
            .show();
    }

    /**
     * The wait indicator shown here stays up across the authorization round trip until a later
     * step hides it, and the transaction string must match the one the WxAuthResultEvent handler
     * compares against.
     */
    public void startWxLogin() {
        showPleaseWait();

        requestWechatAuth("SEND_AUTHORITY_LOGIN");
    }

    /**
     * response.data is the user id, and the matching UserInfo3 row is read from the local Realm
     * store, so the row is expected to be there already. When type is 0, login completes only if
     * the user has a mobile number equal to its user name. With no mobile the bind dialog is
     * shown, with a different one the verify dialog, and either case returns before any session
     * value is stored. loginWithWx passes type 1, which skips both checks.
     */
    protected void handleLoginResult(int type, Response2<Long> response) {
        hideProgress();
        InputUtils.hideKeyboard(getActivity());

        UserInfo3 userInfo = getRealm().where(UserInfo3.class)
            .equalTo("id", response.data)
            .findFirst();

        if (type == 0) {
            final String mobileNo = userInfo.getMobile();

            if (TextUtils.isEmpty(mobileNo)) {
                showBindAccountDialog(userInfo.getId());
                return;
            }
            else if (!mobileNo.equals(userInfo.getUserName())) {
                showVerifyMobileDialog(userInfo.getId());
                return;
            }
        }

        // The uid, token and user type are saved before the main activity is launched, so they are
        // in place when it starts.
        AppPreferences.getInstance().setCurrentLoginUid(userInfo.getId());
        getDataRepository().saveToken(userInfo.getToken());
        getDataRepository().saveUserType(userInfo.getUserType());

        // NO_ANIMATION skips the transition, and CLEAR_TASK asks Android to clear the task the
        // main screen starts in.
        startActivity(ActivityIntents.mainIntent()
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

        SyncTrigger.fetchEmAccount();
        // The push registration id can be empty, and the upload is skipped in that case.
        String registrationId = JPushInterface.getRegistrationID(getActivity());
        if (!TextUtils.isEmpty(registrationId)) {
            SyncTrigger.uploadRegistrationId(registrationId); //极光推送提交registrationID
        }

        getActivity().finish();
    }

    /**
     * Asks the repository for the Wx profile of openId. A zero errCode passes the profile fields
     * plus the push registration id on to loginWithWx, which keeps the progress indicator up,
     * while a nonzero errCode only hides it, with no message.
     */
    protected void fetchWxUserInfo(String access_token, String openId) {
        addCancelableSubscription(getDataRepository()
            .getWxUserInfo(access_token, openId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ApiWxUserInfo>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    hideProgress();
                    Timber.e(error, "fetchWxUserInfo onError %1$s", error.getMessage());

                    String message = AppUtils.getErrorMessage(getActivity(), error);
                    showSnackbar(mEdtMobileNo, message);
                }

                @Override
                public void onNext(ApiWxUserInfo response) {
                    if (response.errCode == 0) {
                        String openId = response.openId;
                        String unionId = response.unionId;
                        String headImgUrl = response.headImgUrl;
                        String nickname = response.nickname;
                        String registrationID = JPushInterface.getRegistrationID(getActivity());
                        loginWithWx(openId, unionId, headImgUrl, nickname, registrationID);
                    }
                    else {
                        hideProgress();
                    }
                }

                // onStart runs when subscribe is called, before any item arrives, and shows the
                // wait message again.
                @Override
                public void onStart() {
                    showProgressResource(R.string.msg_please_wait, false);
                    Timber.i("fetchWxUserInfo onStart");
                }
            }));
    }

    /**
     * Sends the Wx profile to the server, and response.code picks the outcome. A code of 0 records
     * the sign-in and finishes login as type 1, the one specific negative code opens the account
     * status page, and any other code shows response.describe() on the number field.
     */
    protected void loginWithWx(String openId, String unionId, String headImgUrl, String nick_name,
        String registrationID) {
        addCancelableSubscription(getDataRepository()
            .wxLogin(openId, unionId, headImgUrl, nick_name, registrationID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Long>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    hideProgress();
                    Timber.e(error, "wxLogin onError %1$s", error.getMessage());

                    String message = AppUtils.getErrorMessage(getActivity(), error);
                    showSnackbar(mEdtMobileNo, message);
                }

                @Override
                public void onNext(Response2<Long> response) {
                    // Progress is hidden before branching, so each outcome below starts with it
                    // cleared.
                    hideProgress();
                    Timber.i("wxLogin onNext error=%1$d, msg=%2$s", response.code,
                        response.message);

                    if (response.code == 0) {
                        // The analytics sign-in is recorded under the user id taken from
                        // response.data.
                        MobclickAgent.onProfileSignIn("weixin", String.valueOf(response.data));

                        // 处理登录结果
                        handleLoginResult(1, response);
                    }
                    else if (-1508315122 == response.code) {
                        openAccountStatusPage();
                    }
                    else {
                        showSnackbar(mEdtMobileNo, response.describe());
                    }
                }

                @Override
                public void onStart() {
                    Timber.i("wxLogin onStart");
                }
            }));
    }

    /**
     * Same host lookup as the other registration steps: the parent fragment first, otherwise the
     * activity, cast to MobileNoInputListener, which throws if the host does not implement it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parent = getParentFragment();
        if (parent != null) {
            this.listener = (MobileNoInputListener) parent;
        }
        else {
            this.listener = (MobileNoInputListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventHandlers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_mobile_no_input, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_next_step, R.id.view_wechat_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel finishes the whole hosting activity rather than popping a step.
                getActivity().finish();
                break;
            case R.id.btn_next_step:
                // Text is taken as typed, without trimming. An empty field shows the empty-number
                // message, a non-empty one that PhoneUtil rejects shows the format message, and
                // only an accepted number reaches the listener.
                String mobileNo = mEdtMobileNo.getText().toString();
                if (!TextUtils.isEmpty(mobileNo)) {
                    if (PhoneUtil.isPhoneNumber(mobileNo)) {
                        listener.onMobileNoConfirmed(mobileNo);
                    }
                    else {
                        // The format message is anchored on the fragment's root view and is
                        // skipped when there is none.
                        if (getView() != null) {
                            Snackbar.make(getView(), R.string.toast_phone_number_format_is_wrong,
                                Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    showSnackbarResource(mEdtMobileNo, R.string.toast_register_mobile_is_empty);
                }
                break;
            case R.id.view_wechat_register:
                startWxLogin();
                break;
        }
    }
}
