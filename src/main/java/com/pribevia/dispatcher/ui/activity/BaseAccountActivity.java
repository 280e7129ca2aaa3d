/*
 * Base activity for screens that need a logged-in user. onCreate checks the login when it is
 * required. onStart subscribes to login-lost events and onStop clears them. onResume starts
 * tracking, identifies the user, and re-checks the token. A failed check, or a login-lost event,
 * shows one reusable non-cancelable dialog that offers to log in again or to return to the main
 * screen. The user row and the staff row are read lazily from getRealm() by the current login uid
 * and cached. The user row also forwards its changes to onUserInfoChanged. cancelRealmListeners
 * and releaseRealm undo the listeners and the extra user Realm.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.PrintConfig;
import com.pribevia.dispatcher.data.model.StoreInfo2;
import com.pribevia.dispatcher.data.model.StoreSettings;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.data.realm.RealmFactory;
import com.pribevia.dispatcher.event.LoginLostEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.thirdsdk.Analytics;
import com.pribevia.dispatcher.thirdsdk.Tracker;
import com.pribevia.dispatcher.thirdsdk.ZhugeIdentify;
import com.pribevia.dispatcher.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * 需要登录才能进入的页面
 */
public abstract class BaseAccountActivity extends BaseActivity {

    /**
     * Cached by getUserInfo once a row is found. It is never re-queried afterwards, even if the
     * current login uid changes.
     */
    private UserInfo3 userInfo;
    /**
     * Cached by getStaffInfo in the same way as userInfo, but without a change listener.
     */
    private PrintConfig staffInfo;

    /**
     * Built on first need and then reused for the life of the activity. Its message is set only
     * when it is built, so later calls keep the first text.
     */
    private AlertDialog loginDialog;

    /**
     * Registered through subscribeEvent in subscribeLoginEvents. Each event reuses the single
     * dialog instead of stacking new ones.
     */
    private Action1<LoginLostEvent> loginStateListener = new Action1<LoginLostEvent>() {
        @Override
        public void call(LoginLostEvent event) {
            Timber.e("LoginStateInvalidEvent msg=%1$s", event.message);
            showLoginLostDialog(event.message);
        }
    };

    private void showLoginLostDialog(String msg) {
        if (loginDialog == null) {
            loginDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_dialog_alert_hint))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.btn_login_again), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-login uses the last login uid, not the current one.
                            startActivity(ActivityIntents.reloginIntent(true, AppPreferences.getInstance().getLastLoginUid()));
                        }
                    }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The current uid is cleared to 0 before navigation is posted, so the
                            // next login check sees no current user.
                            AppPreferences.getInstance().setCurrentLoginUid(0);
                            // Posting defers the start and the finish to a later pass of the
                            // message loop, instead of running them inside the dialog's click
                            // callback.
                            getWeakHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(ActivityIntents.mainIntent() //
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                }
                            });
                        }
                    }).setCancelable(false).create();
        }

        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * A second Realm for the current user, separate from getRealm(). It is opened lazily and
     * closed in releaseRealm.
     */
    private Realm userRealm;

    public Realm getUserRealm() {
        // Reopened when null or closed. releaseRealm closes it only when it is still open.
        if (userRealm == null || userRealm.isClosed()) {
            userRealm = RealmFactory.getCurrentUserRealm();
        }
        return userRealm;
    }

    public UserInfo3 getUserInfo() {
        if (userInfo == null) {
            // Queries getRealm(), not userRealm. A null result is not cached, so every call
            // queries again until a row exists.
            userInfo = getRealm().where(UserInfo3.class) //
                    .equalTo("id", AppPreferences.getInstance().getCurrentLoginUid()) //
                    .findFirst();

            if (userInfo != null) {
                // The listener is attached only when a row is found. It is detached in
                // cancelRealmListeners.
                userInfo.addChangeListener(userInfoListener);
            }
        }
        return userInfo;
    }

    private RealmChangeListener<UserInfo3> userInfoListener = new RealmChangeListener<UserInfo3>() {
        @Override
        public void onChange(UserInfo3 userInfo3) {
            onUserInfoChanged(userInfo3);
        }
    };

    public PrintConfig getStaffInfo() {
        if (staffInfo == null) {
            // Matches on the "uid" field instead of "id". Like userInfo, a null result is retried
            // on the next call.
            staffInfo = getRealm().where(PrintConfig.class).equalTo("uid", AppPreferences.getInstance().getCurrentLoginUid()).findFirst();
        }

        return staffInfo;
    }

    protected boolean isLoginRequired() {
        return true;
    }

    /** 是否在onStart方法中检查用户登录状态 */
    protected boolean isLoginCheckedOnStart() {
        return true;
    }

    /** 订阅登录事件 */
    protected void subscribeLoginEvents() {
        // Each onStart adds one subscription to loginSubscriptions. That container is also
        // registered with addUserCancelableSubscriptions in onCreate.
        loginSubscriptions.add(subscribeEvent(LoginLostEvent.class, loginStateListener));
    }

    public StoreInfo2 getStore() {
        // getStore, getStoreStatus and getStoreSettingStatus all call getUserInfo() without a null
        // check. They need a user row for the current uid, or they throw.
        return getUserInfo().getStore();
    }

    protected int getStoreStatus() {
        return getUserInfo().getStoreStatus();
    }

    public StoreSettings getStoreSettingStatus() {
        return getUserInfo().getStoreSettingStatus();
    }

    protected boolean isZhugeInitRequired() {
        return true;
    }

    protected void initZhugeIdentify() {
        // Tracking is started on every onResume (only the first call starts it), before
        // isIdentified is checked.
        Tracker.getInstance().startTracking();

        UserInfo3 info = getUserInfo();
        // Identifies only a positive user id, and only while the tracker reports that no one is
        // identified yet, so the identity is sent once per tracker session.
        if (info != null && info.getId() > 0 && !Tracker.getInstance().isIdentified()) {

            ZhugeIdentify.ZhugeIdentifyBuilder builder = new ZhugeIdentify.ZhugeIdentifyBuilder(String.valueOf(info.getId()));
            // Avatar and name are added together and only when both are non-empty.
            if (!TextUtils.isEmpty(info.getAvatar()) && !TextUtils.isEmpty(info.getUserName())) {
                builder.attribute("avatar", info.getAvatar()).attribute("name", info.getUserName());
            }

            StoreInfo2 store = getStore();
            if (store != null && store.getId() > 0) {
                // If building a store attribute throws, the error is logged and the remaining
                // store attributes are skipped. identify still runs with whatever was already
                // added.
                try {
                    builder.attribute("商户名", store.getStoreName()) //
                            .attribute("店铺状态", AppUtils.orderStatusName(store.getStatus())) //
                            .attribute("店铺类型", AppUtils.shopTypeName(store.getStoreType())) //
                            .attribute("经营类型", store.getCateName()) //
                            .attribute("店铺地址", store.getAddress());
                } catch (Exception ex) {
                    Timber.i(ex, "initializeZhugeAndIdentify");
                }
            }

            Tracker.getInstance().identify(builder.build());
        }
    }

    /**
     * 当前token是否有效
     *
     * @return true=有效; false=无效，已经弹出重新登录弹框
     */
    protected boolean checkLoginState() {
        boolean isValid = true;
        AppPreferences prefs = AppPreferences.getInstance();

        // Not being logged in counts as valid. Only a logged-in user with an invalid token returns
        // false and shows the dialog.
        if (prefs.isLoggedIn() && !prefs.getCurrentUserPrefs().isTokenValid()) {
            isValid = false;
            showLoginLostDialog(getString(R.string.msg_login_state_lose));
        } else {
            // A valid state hides any dialog left from an earlier failure, for example after the
            // user has logged in again.
            dismissLoginDialog();
        }

        return isValid;
    }

    public void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * No-op hook that receives Realm changes to the cached user row. Subclasses override it to
     * refresh their UI.
     */
    protected void onUserInfoChanged(UserInfo3 userInfo) {
        Timber.d("+++++++++++++++++++onUserInfoChanged+++++++++++++++++++");
    }

    public void registerPushCallback(Analytics callback) {
        Tracker.getInstance().track(callback);
    }

    public void setPushAlias(String alias) {
        Tracker.getInstance().track(alias);
    }

    /**
     * Holds only the login-event subscriptions, so that onStop can clear them without touching
     * others.
     */
    private CompositeSubscription loginSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addUserCancelableSubscriptions(loginSubscriptions);

        //如果当前跳转需要登录，就检查用户登录状态
        if (isLoginRequired()) {
            // The check runs once at creation. The token itself is re-checked on every onResume.
            AppUtils.checkLoggedIn(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isZhugeInitRequired()) {
            initZhugeIdentify();
        }

        //如果当前跳转需要登录，也需要立刻检查用户实时token是否失效
        if (isLoginRequired() && isLoginCheckedOnStart()) {
            // The return value is ignored here, because the dialog has already been shown on
            // failure.
            checkLoginState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (isLoginRequired() && isLoginCheckedOnStart()) {
            // Subscribes again on every onStart. loginSubscriptions.clear() runs on each onStop.
            subscribeLoginEvents();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing unsubscribes but keeps the container usable, so the next onStart can add to it
        // again.
        loginSubscriptions.clear();
    }

    @Override
    protected void releaseRealm() {
        super.releaseRealm();
        if (userRealm != null && !userRealm.isClosed()) {
            userRealm.close();
            // Nulled so getUserRealm opens a new instance on next use.
            userRealm = null;
        }
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();

        if (userRealm != null && !userRealm.isClosed()) {
            // Removes every listener on the user Realm, not only the ones added in this class.
            userRealm.removeAllChangeListeners();
        }
        // The listener is removed only while the object is still valid, so an object whose Realm
        // is closed or whose row is deleted is skipped.
        if (userInfo != null && userInfo.isValid()) {
            userInfo.removeChangeListener(userInfoListener);
        }
    }
}
