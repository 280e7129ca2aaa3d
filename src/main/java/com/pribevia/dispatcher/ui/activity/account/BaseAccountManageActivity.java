/*
 * Shared base for account-management screens that act on one stored account held in the account
 * field. A subclass sets account and opens one of the two action dialogs. The chosen item comes
 * back through onItemSelected, which either deletes that account's local record or logs in with
 * its saved token. A successful token login looks up the returned id in Realm, makes that account
 * current in AppPreferences and the data repository, triggers syncs, and opens the switch-account
 * screen. The currently logged-in account is never deleted here.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.service.SyncTrigger;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;
import com.pribevia.dispatcher.util.InputUtils;

import rx.Subscriber;
import rx.Subscription;
import timber.log.Timber;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseAccountManageActivity extends BaseAccountActivity {

    /**
     * Set by subclasses before a dialog is shown. onItemSelected ignores the choice while it is
     * null.
     */
    protected UserInfo3 account;

    /**
     * 删除账号
     *
     * @param accountId
     */
    private void deleteAccount(final long accountId) {
        // Removing the active account is a silent no-op. For example, with account 7 logged in,
        // deleting 7 returns at once, while deleting 9 proceeds.
        final long currentAccountId = getUserInfo().getId();

        if (accountId == currentAccountId) {
            return;
        }

        DataHelper.executeAppTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every UserInfo3 row with this id inside an app-wide Realm transaction.
                // When no row matches, nothing is removed.
                realm.where(UserInfo3.class)
                        .equalTo("id", accountId)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    /**
     * 使用Token登录用户(切换账号)
     *
     * @param appToken       App Token
     * @param registrationId 极光推送Id
     */
    private void loginWithToken(String appToken, final String registrationId) {
        showProgressDialog(R.string.msg_please_wait, false);
        Subscription subscription = getDataRepository().tokenLogin(appToken, registrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Long>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "tokenLogin");
                        showIndefiniteSnackbar(findViewById(android.R.id.content), R.string.msg_switch_account_failure);
                    }

                    @Override
                    public void onNext(Response2<Long> response) {
                        dismissProgressDialog();
                        // There are three outcomes. Code 0 completes the login. The two listed
                        // negative codes open a dialog whose positive button leads to the
                        // add-account screen. Any other code shows the response description in an
                        // indefinite snackbar.
                        if (response.code == 0) {
                            onLoginSucceeded(response);
                        } else if (-1511253054 != response.code && -1511253044 != response.code) {
                            //登录失败
                            showIndefiniteSnackbar(findViewById(android.R.id.content), response.describe());
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(response.message)
                                    .setPositiveButton(R.string.btn_log_back_in, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(ActivityIntents.addAccountIntent());
                                        }
                                    }).setNegativeButton(R.string.btn_cancel, null).show();
                        }
                    }
                });
        addSubscriptions(true, new Subscription[]{subscription});
    }

    /**
     * Runs on the main thread with the account id in response.data, and reads the matching
     * UserInfo3 from this activity's Realm, so that account must already be stored locally. The
     * current uid, token and user type all come from that stored record, not from the response.
     */
    protected void onLoginSucceeded(Response2<Long> response) {
        InputUtils.hideKeyboard(getActivity());

        long accountId = response.data;
        Realm realm = getRealm();
        UserInfo3 userInfo = realm.where(UserInfo3.class)
                .equalTo("id", accountId)
                .findFirst();

        //设置当前登录的用户信息
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setCurrentLoginUid(userInfo.getId());
        //更新DataRepository的用户信息
        getDataRepository().setToken(userInfo.getToken());
        getDataRepository().setUserType(userInfo.getUserType());

        SyncTrigger.fetchEmAccount();

        //上传极光推送id
        String registrationID = JPushInterface.getRegistrationID(this);
        // The push registration id is uploaded only when the push SDK has already produced a
        // non-empty one.
        if (!TextUtils.isEmpty(registrationID)) {
            SyncTrigger.uploadRegistrationId(registrationID);
        }

        startActivity(ActivityIntents.switchAccountIntent());
    }

    @Override
    public void onItemSelected(int id) {
        // The parent handler runs first. Here only the remove and switch-account ids are acted on;
        // other ids are ignored.
        super.onItemSelected(id);
        switch (id) {
            case R.id.action_item_remove:
                if (account != null) {
                    deleteAccount(account.getId());
                }
                break;
            case R.id.action_item_switch_account:
                if (account != null) {
                    // The push registration id is read at the moment of selection and sent along
                    // with the account's saved token.
                    loginWithToken(account.getToken(), JPushInterface.getRegistrationID(this));
                }
                break;
        }
    }

    /**
     * 弹出Action Dialog
     */
    protected void showSwitchAccountDialog(String nickname) {
        // Offers a single item titled by the nickname. Picking it reaches onItemSelected as
        // action_item_switch_account, which starts the token login.
        ActionDialogFragment
                .newInstance(nickname, true,
                        new ChoiceItem[]{ChoiceItem.create(
                                R.id.action_item_switch_account,
                                getString(R.string.action_switch))})
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 删除账户Action Dialog
     *
     * @param nickname
     */
    protected void showDeleteAccountDialog(String nickname) {
        // Same single-item dialog, but its id routes to deleteAccount for the account field.
        ActionDialogFragment
                .newInstance(nickname, true,
                        new ChoiceItem[]{ChoiceItem.create(
                                R.id.action_item_remove,
                                getString(R.string.delete))})
                .showDialog(getSupportFragmentManager());
    }

}
