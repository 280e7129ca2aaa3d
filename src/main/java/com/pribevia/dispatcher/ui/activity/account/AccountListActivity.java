/*
 * Lists stored accounts and lets the user switch to another one or remove one. onCreate sets up
 * the RecyclerView with this activity as click and remove listener. loadAccounts then queries
 * Realm asynchronously and passes each loaded result to the adapter, current account first. The
 * adapter's removable flag is the screen's mode: normal taps offer a switch, edit mode offers
 * removal, and the menu and Back toggle the flag. The chosen account is stored in the inherited
 * account field before the base class's switch or delete dialog is shown.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.ui.adapter.recyclerview.AccountListAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AccountListActivity extends BaseAccountManageActivity implements AccountListAdapter.OnAccountRemoveListener, OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_account_list)
    RecyclerView mRvAccountList;

    private AccountListAdapter accountAdapter;

    /**
     * Realm's async query first emits results that are not yet loaded, which the filter drops.
     * Later changes to UserInfo3 emit again, so the list refreshes itself. Results are sorted
     * newest timestamp first.
     */
    private void loadAccounts() {
        Subscription subscription = getRealm().where(UserInfo3.class).findAllSortedAsync("timestamp", Sort.DESCENDING).asObservable().
                filter(new Func1<RealmResults<UserInfo3>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<UserInfo3> userInfos) {
                        return userInfos.isLoaded();
                    }
                }).
                map(new Func1<RealmResults<UserInfo3>, List<UserInfo3>>() {
                    @Override
                    public List<UserInfo3> call(RealmResults<UserInfo3> userInfos) {
                        // the current account is listed first
                        List<UserInfo3> items = new ArrayList<UserInfo3>();
                        // Walking in descending timestamp order, the current account moves to
                        // index 0 and the rest keep their order. For example, [B, A, C] with A
                        // current gives [A, B, C].
                        for (UserInfo3 item : userInfos) {
                            if (item.getId() == getUserInfo().getId()) {
                                items.add(0, item);
                            } else {
                                items.add(item);
                            }
                        }
                        return items;
                    }
                }).
                subscribe(new Action1<List<UserInfo3>>() {
                    @Override
                    public void call(List<UserInfo3> users) {
                        Timber.d("loadUsers size = %1$d", users.size());
                        accountAdapter.setAccounts(users);
                    }
                });

        addSubscriptions(false, subscription);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In edit mode taps do nothing, and the current account is never offered as a switch
        // target.
        if (!accountAdapter.isRemovable()) {
            UserInfo3 userInfo = accountAdapter.getAccount(position);
            if (userInfo.getId() != getUserInfo().getId()) {
                this.account = userInfo;
                showSwitchAccountDialog(getString(R.string.fmt_switch_account, account.getNickname()));
            }
        }
    }

    @Override
    public void onRemove(int position) {
        UserInfo3 userInfo = accountAdapter.getAccount(position);
        // Removing the current account is ignored here, and no dialog appears.
        if (userInfo.getId() != getUserInfo().getId()) {
            this.account = userInfo;
            showDeleteAccountDialog(getString(R.string.fmt_remove_account, userInfo.getNickname()));
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back leaves edit mode and refreshes the menu; only a Back outside edit mode
        // closes the screen.
        if (accountAdapter.isRemovable()) {
            accountAdapter.setRemovable(false);
            supportInvalidateOptionsMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        accountAdapter = new AccountListAdapter(this, getUserInfo().getId());
        accountAdapter.setListener(this);
        accountAdapter.setRemoveListener(this);

        mRvAccountList.setLayoutManager(new LinearLayoutManager(this));
        mRvAccountList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvAccountList.setHasFixedSize(true);
        mRvAccountList.setAdapter(accountAdapter);

        // Runs after the adapter exists, since each emission calls accountAdapter.setAccounts.
        loadAccounts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Edit and complete only flip the mode. supportInvalidateOptionsMenu makes
        // onPrepareOptionsMenu swap which of the two items is visible.
        switch (item.getItemId()) {
            case R.id.action_edit:
                accountAdapter.setRemovable(true);
                supportInvalidateOptionsMenu();
                break;
            case R.id.action_complete:
                accountAdapter.setRemovable(false);
                supportInvalidateOptionsMenu();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of edit and complete is visible, matching the adapter's removable flag.
        menu.findItem(R.id.action_edit).setVisible(!accountAdapter.isRemovable());
        menu.findItem(R.id.action_complete).setVisible(accountAdapter.isRemovable());
        return super.onPrepareOptionsMenu(menu);
    }
}
