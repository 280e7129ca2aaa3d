/*
 * Runs the account-management screen: a list made of the signed-in user and recent stored
 * accounts, with actions to add, switch or remove accounts, to bind a mobile number or password,
 * and to bind WeChat. onCreate sets up the adapter, then starts a profile request, the event
 * subscriptions and a live Realm query that feeds the adapter. Binding WeChat is a chain of
 * requests and events: requestWxAuthorization, then a WxAuthResultEvent with the same transaction
 * tag, fetchWxAccessToken, an ApiWxAccessToken event, loginWithToken and bindWeChatAccount.
 * Switching and removing first store the chosen user in the inherited account field, then show the
 * inherited confirmation dialog.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.DataHelper;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.ApiWxAccessToken;
import com.pribevia.dispatcher.data.api2.ApiWxUserInfo;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.event.WxAuthResultEvent;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.AccountManagementAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.util.AppUtil;
import com.pribevia.dispatcher.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class AccountManagementActivity extends BaseAccountManageActivity implements AccountManagementAdapter.AccountManagementListener, OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_management)
    RecyclerView mRvManagement;

    /**
     * Created in onCreate; the Realm subscriber and the click handlers all read it, so none of
     * them may run before onCreate assigns it.
     */
    private AccountManagementAdapter adapter;

    /**
     * Registers handlers for the two events that move the WeChat binding chain forward; onCreate
     * calls it after the adapter exists.
     */
    private void subscribeEvents() {
        // 微信授权事件
        subscribeEvent(WxAuthResultEvent.class, new Action1<WxAuthResultEvent>() {
            @Override
            public void call(WxAuthResultEvent result) {
                Timber.d("WxAuthResultEvent = %1$s", result.toString());

                // Only results tagged with the transaction that requestWxAuthorization sends are
                // handled, so other WeChat authorization results are ignored here.
                if ("SEND_AUTHORITY_BINDING_ACCOUNT".equals(result.transaction)) {
                    // An error of 0 means authorization succeeded, and result.code is exchanged
                    // for an access token. Any other value ends the chain: it closes the dialog
                    // that requestWxAuthorization opened and shows result.msg.
                    if (0 == result.error) {
                        fetchWxAccessToken(result.code);
                    } else {
                        // 失败
                        dismissProgressDialog();
                        Snackbar.make(mRvManagement, result.msg, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

        // 微信AccessToken
        subscribeEvent(ApiWxAccessToken.class, new Action1<ApiWxAccessToken>() {
            @Override
            public void call(ApiWxAccessToken result) {
                Timber.d("ApiWxAccessToken = %1$s", result.toString());
                // The progress dialog is still up at this point; loginWithToken keeps the chain
                // going.
                loginWithToken(result.accessToken, result.openId);
            }
        });
    }

    private void loadRecentUsers() {
        // The async query sorts users newest timestamp first. Its observable emits again whenever
        // stored UserInfo3 rows change, so the list refreshes after accounts are added or removed.
        Subscription subscription = getRealm().where(UserInfo3.class)
                .findAllSortedAsync("timestamp", Sort.DESCENDING)
                .asObservable()
                .filter(new Func1<RealmResults<UserInfo3>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserInfo3> userInfo3s) {
                        // An async query can emit before it has loaded. Those emissions are
                        // dropped so that size() and the loop below see real rows.
                        return userInfo3s.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<UserInfo3>, Pair<Integer, List<UserInfo3>>>() {
                    @Override
                    public Pair<Integer, List<UserInfo3>> call(RealmResults<UserInfo3> users) {
                        // Counts every stored user, including the current one if it is stored.
                        // onAddAccountClick compares this count with 100.
                        int totalCount = users.size();
                        List<UserInfo3> accounts = new ArrayList<>();

                        // The current user always comes first, followed by at most two other users
                        // in recency order; the stored row with the current user's id is skipped.
                        // Example: with stored users B, A (current), C, D, newest first, the list
                        // is [A, B, C] and the total is 4.
                        accounts.add(getUserInfo());
                        for (UserInfo3 user : users) {
                            if (accounts.size() == 3) {
                                break;
                            }

                            if (user.getId() != getUserInfo().getId()) {
                                accounts.add(user);
                            }
                        }
                        return new Pair<>(totalCount, accounts);
                    }
                })
                .subscribe(new Action1<Pair<Integer, List<UserInfo3>>>() {
                    @Override
                    public void call(Pair<Integer, List<UserInfo3>> accounts) {
                        Timber.d("loadUsers count = %1$d", accounts.first);

                        adapter.setAccounts(accounts.second, accounts.first);
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Requests the profile for the current user's id on the io scheduler. A non-zero code shows
     * response.describe() in a snackbar, and errors are only logged. The Boolean payload is never
     * read.
     */
    private void loadBusinessmanProfile() {
        Subscription subscription = getDataRepository().fetchBusinessmanProfile(getUserInfo().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchBusinessmanProfile onError = %1$s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        if (0 != response.code) {
                            showSnackbar(mRvManagement, response.describe());
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    /**
     * Sends the WeChat identity to the server. On code 0 it updates the stored user and shows a
     * toast; any other code shows response.describe() in a dialog, and an error shows a snackbar.
     * Every outcome closes the progress dialog.
     */
    private void bindWeChatAccount(final ApiWxUserInfo info) {
        Subscription subscription = getDataRepository()
                .bindWeChat(info.openId, info.unionId, info.headImgUrl, info.nickname, info.sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "bindWeChat onError = %1$s", e.getLocalizedMessage());

                        dismissProgressDialog();
                        showSnackbar(mRvManagement, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();

                        if (0 == response.code) {
                            // Realm objects can only be changed inside a transaction. The row is
                            // looked up by the current user's id, and its openId and WeChat
                            // nickname are then set from info.
                            DataHelper.executeAppTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo3 userInfo = realm.where(UserInfo3.class)
                                            .equalTo("id", getUserInfo().getId())
                                            .findFirst();

                                    userInfo.setOpenId(info.openId);
                                    userInfo.setWechatNickname(info.nickname);

                                    realm.copyToRealmOrUpdate(userInfo);
                                }
                            });

                            showShortToast(R.string.bind_wechat_succeed);
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(response.describe())
                                    .setPositiveButton(R.string.btn_confirm, null)
                                    .show();
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    private void openAccountPwdPage() {
        // Starts the activity returned by ActivityIntents.bindMobileNoIntent(); both paths of
        // onBindMobileClick that have a mobile number end here.
        startActivity(ActivityIntents.bindMobileNoIntent());
    }

    /**
     * 验证是否已设置密码，如果已经设置直接打开密码重置页面。
     */
    private void checkPwdSetupThenOpen() {
        // 查看账户是否已设置过账户密码
        Subscription subscription = getDataRepository()
                .fetchAccountPwdSetupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Boolean>>() {

                    @Override
                    public void onStart() {
                        showWaitingProgress();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "fetchAccountPwdSetupInfo onError = %1$s", e.getLocalizedMessage());

                        dismissProgressDialog();
                        showSnackbar(mRvManagement, AppUtils.getErrorMessage(getActivity(), e));
                    }

                    @Override
                    public void onNext(Response2<Boolean> response) {
                        dismissProgressDialog();

                        // Code 0 opens the page through openAccountPwdPage. Any other code shows
                        // response.describe() and stays on this screen.
                        if (0 == response.code) {
                            openAccountPwdPage();
                        } else {
                            showSnackbar(mRvManagement, response.describe());
                        }
                    }
                });

        // Registered with addSubscriptions(true, ...), unlike the other requests in this class,
        // which use addUserCancelableSubscriptions.
        addSubscriptions(true, new Subscription[]{subscription});
    }

    //region AccountManagementListener

    @Override
    public void onCheckOutMoreClick() {
        startActivity(ActivityIntents.accountListIntent());
    }

    @Override
    public void onAddAccountClick() {
        // Two checks come before the add-account screen. If AppUtil.isAnySdkEnabled() is true, or
        // the adapter's total count equals 100, an indefinite snackbar is shown and nothing opens.
        // Example: with 100 stored users the add is refused.
        if (AppUtil.isAnySdkEnabled()) {
            showIndefiniteSnackbar(mRvManagement, R.string.msg_pos_device_nonsupport);
            return;
        }

        // 最多只能绑定100个账号
        if (adapter.getTotalCount() == 100) {
            showIndefiniteSnackbar(mRvManagement, R.string.msg_max_account_count);
            return;
        }

        startActivity(ActivityIntents.addAccountIntent());
    }

    /**
     * There are three outcomes. With no mobile number, the bind-mobile screen opens with the
     * user's id and true. With a mobile number and the local isSetupPwd flag set, the page opens
     * directly. Otherwise the server check in checkPwdSetupThenOpen decides.
     */
    @Override
    public void onBindMobileClick() {
        // 检查用户是否已经绑定了手机号码
        if (!TextUtils.isEmpty(getUserInfo().getMobile())) {
            if (getUserInfo().isSetupPwd()) {
                openAccountPwdPage();
            } else {
                checkPwdSetupThenOpen();
            }
        } else {
            // 未绑定手机号码
            startActivity(ActivityIntents.bindMobileToAccountIntent(getUserInfo().getId(), true));
        }
    }

    @Override
    public void onBindWechatClick() {
        // Starts the WeChat binding chain described in subscribeEvents.
        requestWxAuthorization();
    }
    //endregion

    public void requestWxAuthorization() {
        // The progress dialog shown here stays up until a later step in the chain dismisses it.
        // The tag sent must match the one compared in subscribeEvents.
        showWaitingProgress();

        sendWechatAuthMessage("SEND_AUTHORITY_BINDING_ACCOUNT");
    }

    //region OnItemClickListener

    @Override
    public void onItemClick(View view, int position) {
        UserInfo3 user = adapter.getAccount(position);
        // Tapping the current user's own row does nothing. For any other row, the user is stored
        // in account so a confirmed switch acts on that user, and the dialog text uses its
        // nickname.
        if (user.getId() == getUserInfo().getId()) {
            return;
        }

        account = user;
        showSwitchAccountDialog(getString(R.string.fmt_switch_account, account.getNickname()));
    }
    //endregion

    //region AccountManagementAdapter callbacks.

    protected void loginWithToken(String accessToken, String openId) {
        // Fetches the WeChat profile for the token pair. An errCode of 0 passes the info to
        // bindWeChatAccount, which leaves the dialog up. Any other errCode only dismisses the
        // dialog and shows no message.
        Subscription subscription = getDataRepository()
                .fetchWxUserInfo(accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiWxUserInfo>() {

                    @Override
                    public void onStart() {
                        showProgressDialog(R.string.msg_please_wait, false);

                        Timber.i("fetchWxUserInfo onStart");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();

                        Timber.e(e, "fetchWxUserInfo onError %1$s", e.getMessage());

                        String message = AppUtils.getErrorMessage(getActivity(), e);
                        showSnackbar(mRvManagement, message);
                    }

                    @Override
                    public void onNext(ApiWxUserInfo info) {
                        if (0 == info.errCode) {
                            bindWeChatAccount(info);
                        } else {
                            dismissProgressDialog();
                        }
                    }
                });

        addUserCancelableSubscriptions(subscription);
    }

    @Override
    public void onAccountLongClick(int position) {
        UserInfo3 user = adapter.getAccount(position);
        // This has the same own-row guard as onItemClick. Another user is stored in account before
        // the removal dialog asks to confirm.
        if (user.getId() == getUserInfo().getId()) {
            return;
        }

        account = user;
        showDeleteAccountDialog(getString(R.string.fmt_remove_account, user.getNickname()));
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // Must come after setContentView so that mToolbar and mRvManagement can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        // Toolbar
        setSupportActionBar(mToolbar);

        adapter = new AccountManagementAdapter(getUserInfo(), this);
        // The casts choose between the two setListener overloads, because this activity implements
        // both listener interfaces.
        adapter.setListener((OnItemClickListener) this);
        adapter.setListener((AccountManagementAdapter.AccountManagementListener) this);

        mRvManagement.setLayoutManager(new LinearLayoutManager(this));
        mRvManagement.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvManagement.setHasFixedSize(true);
        mRvManagement.setAdapter(adapter);

        // Runs after setAdapter, because the subscriber in loadRecentUsers writes into the
        // adapter.
        loadBusinessmanProfile();

        // 订阅所有事件
        subscribeEvents();

        loadRecentUsers();
    }
}
