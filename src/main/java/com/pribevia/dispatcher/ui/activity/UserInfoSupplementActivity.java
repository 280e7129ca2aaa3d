/*
 * Walks a user through completing their profile as a chain of fragments in view_container. The
 * chain starts at WeChat binding; skipping it leads to nickname, then gender, then tags, while a
 * successful binding goes straight to tags. Each fragment reports back through a listener
 * interface. The activity then sends an update to the data repository on the io scheduler, handles
 * the result on the main thread, copies accepted values into the local Realm UserInfo3 record and
 * replaces the fragment with the next step. Binding is event-driven: requestWechatAuth sends an
 * auth request, and the resulting WxAuthResultEvent and ApiWxAccessToken events lead to
 * fetchWxUserInfo and then checkWeChatBind. A successful tags update finishes the activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.ui.fragment.RegisterBindingWechatFragment;
import com.pribevia.dispatcher.ui.fragment.RegisterGenderSetupFragment;
import com.pribevia.dispatcher.ui.fragment.RegisterNicknameSetupFragment;
import com.pribevia.dispatcher.ui.fragment.RegisterUserTagSetupFragment;
import com.pribevia.dispatcher.util.AppUtils;

import rx.Subscriber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class UserInfoSupplementActivity extends BaseAccountActivity
        implements RegisterBindingWechatFragment.WechatBindingListener,
                   RegisterGenderSetupFragment.GenderSetupListener,
                   RegisterNicknameSetupFragment.NicknameSetupListener,
                   RegisterUserTagSetupFragment.OnTagsSelectedListener {
    /**
     * Hosts the current step's fragment and anchors every snackbar.
     */
    @Bind(R.id.view_container)
    FrameLayout mViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_supplement);
        ButterKnife.bind(this);
        registerEvents();

        // The first step is added only on a fresh start. After recreation the fragment manager
        // restores the current step, and adding it again would reset the flow to WeChat binding.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_container, new RegisterBindingWechatFragment())
                    .commit();
        }
    }

    private void registerEvents() {
        // Only results tagged with the transaction sent by requestWechatAuth are handled. Other auth
        // results are ignored.
        subscribeEvent(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>() {
            @Override
            public void call(WxAuthResultEvent resultEvent) {
                Timber.d("WxAuthResultEvent = %1$s", resultEvent.toString());

                /**
                 * 绑定微信与用户
                 */
                if ("SEND_AUTHORITY_BINDING_ACCOUNT".equals(resultEvent.transaction)) {
                    // Error 0 passes the auth code on for exchange. Otherwise the progress shown
                    // by requestWechatAuth is dismissed and the error message is shown.
                    if (resultEvent.error == 0){
                        fetchWxAccessToken(resultEvent.code);
                    } else {
                        dismissProgressDialog();
                        Snackbar.make(mViewContainer, resultEvent.msg, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        subscribeEvent(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>() {
            @Override
            public void call(ApiWxAccessToken accessToken) {
                Timber.d("ApiWxAccessToken = %1$s", accessToken.toString());
                // There is no transaction check here, so any ApiWxAccessToken event delivered to
                // this activity starts a user-info fetch with its token and openId.
                fetchWxUserInfo(accessToken.accessToken, accessToken.openId);
            }
        });
    }

    /**
     * Not added to the back stack, so Back from the nickname step does not return to WeChat
     * binding. The four animations are for enter, exit, pop-enter and pop-exit.
     */
    private void showNicknameSetup() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                                     R.anim.base_slide_left_in, R.anim.base_slide_right_out)
                .replace(R.id.view_container, new RegisterNicknameSetupFragment())
                .commit();
    }

    /**
     * Added to the back stack, so Back from gender returns to the nickname step.
     */
    private void showGenderSetup() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                                     R.anim.base_slide_left_in, R.anim.base_slide_right_out)
                .replace(R.id.view_container, new RegisterGenderSetupFragment())
                .addToBackStack((String) null)
                .commit();
    }

    /**
     * 检查微信账号是否已经绑定
     */
    private void checkWeChatBind(ApiWxUserInfo wxUserInfo) {
        // Sends the WeChat profile to the server. Code 0 means the binding was accepted. The local
        // user record then gets the openId, WeChat nickname, avatar and sex, and the flow jumps to
        // tags. Any other code shows a dialog saying this WeChat account is bound to another
        // account, and the user stays on the binding step.
        addUserCancelableSubscriptions(getDataRepository().checkWeChatBindState(wxUserInfo.openId, wxUserInfo.unionId,
                                                             wxUserInfo.headImgUrl, wxUserInfo.nickname,
                                                             wxUserInfo.sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    public void onResponse(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (resp.code == 0) {
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The record is looked up by the logged-in user's id from
                                    // getUserInfo.
                                    UserInfo3 userInfo = realm.where(UserInfo3.class)
                                            .equalTo("id", getUserInfo().getId())
                                            .findFirst();
                                    userInfo.setOpenId(wxUserInfo.openId);
                                    userInfo.setWechatNickname(wxUserInfo.nickname);
                                    userInfo.setAvatar(wxUserInfo.headImgUrl);
                                    userInfo.setSex(wxUserInfo.sex);
                                }
                            });
                            // false keeps the binding step off the back stack, so Back from tags
                            // does not return to it.
                            showUserTagSetup(false);
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.msg_wechat_is_bind_another_account)
                                    .setNegativeButton(R.string.btn_i_see, null)
                                    .show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable,"checkWeChatBindState onError = %1$s", throwable.getLocalizedMessage());
                        dismissProgressDialog();
                        // Network or parse failures dismiss the progress and show a toast built by
                        // AppUtils.getErrorMessage.
                        showShortToast(AppUtils.getErrorMessage(getActivity(), throwable));
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        // onResponse is a plain method, not a Subscriber callback. It runs only
                        // through this forwarding.
                        onResponse(booleanResponse2);
                    }
                }));
    }

    /**
     * The flag goes to the fragment through newInstance and also decides whether Back can return
     * to the previous step. For example, after gender it is true and Back pops to gender; after
     * WeChat binding it is false.
     */
    private void showUserTagSetup(boolean addToBackStack) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_left_out,
                                            R.anim.base_slide_left_in, R.anim.base_slide_right_out);
        fragmentManager.replace(R.id.view_container, RegisterUserTagSetupFragment.newInstance(addToBackStack));
        if (addToBackStack) fragmentManager.addToBackStack((String) null);
        fragmentManager.commit();
    }

    /**
     * Sends a field map holding only "sex" and an empty tag list. On success the local record's
     * sex is updated and the flow moves to tags with a back stack entry. On failure the server
     * message is shown and the user stays on gender.
     */
    private void updateGender(final int sex) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("sex", sex);
        addUserCancelableSubscriptions(
            getDataRepository().updateUserInfo(infoMap, new ArrayList<>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Response2<Boolean>>() {
                @Override
                public void onStart() {
                    showWaitingProgress();
                }

                public void onResponse(Response2<Boolean> resp) {
                    dismissProgressDialog();
                    if (resp.code == 0) {
                        DataHelper.executeAppTransaction(realm -> {
                            UserInfo3 userInfo = realm.where(UserInfo3.class)
                                    .equalTo("id", getUserInfo().getId())
                                    .findFirst();
                            userInfo.setSex(sex);
                            realm.copyToRealmOrUpdate(userInfo);
                        });
                        showUserTagSetup(true);
                    } else {
                        showSnackbar(mViewContainer, resp.message);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    Timber.e(throwable, "updateUserGender onError %1$s", throwable.getMessage());
                    dismissProgressDialog();
                    Snackbar.make(mViewContainer, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onNext(Response2<Boolean> booleanResponse2) {
                    onResponse(booleanResponse2);
                }
            }));
    }

    //--------------------------RegisterBindingWechatFragment.WechatBindingListener----------------------
    @Override
    public void onWechatAuth() {
        requestWechatAuth();
    }

    @Override
    public void onSkipBinding() {
        showNicknameSetup();
    }

    //---------------------GenderSetupListener------------------
    @Override
    public void onMaleSelected(int sex) {
        // Both gender callbacks pass the fragment's value through unchanged, so the sex code is
        // decided by the fragment.
        updateGender(sex);
    }

    @Override
    public void onFemaleSelected(int sex) {
        updateGender(sex);
    }

    @Override
    public void onNicknameConfirmed(final String nickname) {
        // Has the same shape as updateGender but shows a msg_saving progress. Success stores the
        // nickname locally and moves on to gender.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("nickname", nickname);
        addUserCancelableSubscriptions(
                getDataRepository().updateUserInfo(infoMap, new ArrayList<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response2<Boolean>>() {
                            @Override
                            public void onStart() {
                                showProgress(R.string.msg_saving);
                            }

                            public void onResponse(Response2<Boolean> resp) {
                                dismissProgressDialog();
                                if (resp.code == 0) {
                                    DataHelper.executeAppTransaction(realm -> {
                                        UserInfo3 userInfo = realm.where(UserInfo3.class)
                                                .equalTo("id", getUserInfo().getId())
                                                .findFirst();
                                        userInfo.setNickname(nickname);
                                        realm.copyToRealmOrUpdate(userInfo);
                                    });
                                    showGenderSetup();
                                } else {
                                    showSnackbar(mViewContainer, resp.message);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Timber.e(throwable, "updateUserNickName onError %1$s", throwable.getMessage());
                                dismissProgressDialog();
                                Snackbar.make(mViewContainer, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onNext(Response2<Boolean> booleanResponse2) {
                                onResponse(booleanResponse2);
                            }
                        }));
    }

    //---------------------------RegisterUserTagSetupFragment.OnTagsSelectedListener-------------------------------
    @Override
    public void onTagsSelected(List<String> tags) {
        // Sends an empty field map and only the selected tags. Nothing is written to Realm, and
        // success finishes the activity, which ends the flow.
        Map<String, Object> updateMap = new HashMap<>();
        addUserCancelableSubscriptions(getDataRepository().updateUserInfo(updateMap, tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    public void onResponse(Response2<Boolean> resp) {
                        dismissProgressDialog();
                        if (resp.code == 0) {
                            finish();
                        } else {
                            showSnackbar(mViewContainer, resp.message);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "updateUserTags onError %1$s", throwable.getMessage());
                        dismissProgressDialog();
                        Snackbar.make(mViewContainer, AppUtils.getErrorMessage(getActivity(), throwable), Snackbar.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onNext(Response2<Boolean> booleanResponse2) {
                        onResponse(booleanResponse2);
                    }
                }));
    }
    //--------------------------------------------------------------------------------------------

    public void requestWechatAuth() {
        // The progress started here stays up until an auth error result or a later step dismisses
        // it. The transaction string must match the one checked in registerEvents.
        showWaitingProgress();
        sendWechatAuthMessage("SEND_AUTHORITY_BINDING_ACCOUNT");
    }

    protected void fetchWxUserInfo(String accessToken, String openId) {
        addUserCancelableSubscriptions(
            getDataRepository().getWxUserInfo(accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxUserInfo>() {
                    @Override
                    public void onStart() {
                        // The progress dialog stays open into checkWeChatBind, which shows its own
                        // waiting progress.
                        showProgressDialog(R.string.msg_please_wait, false);
                        Timber.i("fetchWxUserInfo onStart");
                    }

                    public void onUserInfo(ApiWxUserInfo wxUserInfo) {
                        // A non-zero errCode only dismisses the progress. No message is shown and
                        // the user stays on the binding step.
                        if (wxUserInfo.errCode == 0) {
                            checkWeChatBind(wxUserInfo);
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        Timber.e(throwable, "fetchWxUserInfo onError %1$s", throwable.getMessage());
                        String error = AppUtils.getErrorMessage(getActivity(), throwable);
                        showSnackbar(mViewContainer, error);
                    }

                    @Override
                    public void onNext(ApiWxUserInfo apiWxUserInfo) {
                        onUserInfo(apiWxUserInfo);
                    }
                })
        );
    }
}
