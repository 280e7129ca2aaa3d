/*
 * Shows the signed-in account's mobile number and lets the user set or reset the password or
 * change the number. onCreate binds the views and fills them from getUserInfo, and
 * onUserInfoChanged refills them when the base class reports new data. The more menu item opens a
 * one-choice action dialog, whose selection arrives in onItemSelected. That path and the password
 * button both pass through an SMS confirmation dialog before starting the next screen for a
 * result. onActivityResult maps request codes 50, 51 and 52 back to a success snackbar.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.UserInfo3;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.activity.BaseAccountActivity;
import com.pribevia.dispatcher.ui.dialog.ActionDialogFragment;
import com.pribevia.dispatcher.ui.dialog.ChoiceItem;

/**
 * 功能：账户手机信息更新
 */

public class AccountBindingMobileNoActivity extends BaseAccountActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_mobile_no)
    TextView mTvMobileNo;
    @Bind(R.id.tv_hint1)
    TextView mTvHint1;
    @Bind(R.id.tv_hint2)
    TextView mTvHint2;
    @Bind(R.id.btn_setup_pwd)
    Button mBtnSetupPwd;

    /**
     * Created on first use and then reused, so repeated taps on the more item show the same dialog
     * instance.
     */
    private ActionDialogFragment actionDialog;

    private void showActionDialog() {
        if (null == actionDialog) {
            actionDialog = ActionDialogFragment.newInstance(new ChoiceItem[]{
                    ChoiceItem.create(R.id.action_item_change_mobile_no, getString(R.string.action_change_mobile)),});
        }
        actionDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Nothing starts unless the user taps OK; cancel just closes the dialog. The message names the
     * current mobile number. rc comes back in onActivityResult and picks the snackbar text.
     */
    private void showSmsConfirmDialog(final Intent intent, final int rc) {
        new AlertDialog.Builder(this).
                setMessage(getString(R.string.fmt_sending_sms_security_code, getUserInfo().getMobile())).
                setNegativeButton(R.string.btn_cancel, null).
                setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(intent, rc);
                    }
                }).show();
    }

    /**
     * The password state decides the wording. With a password set, hint1 is blanked and the button
     * reads reset; without one, hint1 explains setup and the button reads setup. hint2 is the same
     * in both cases.
     */
    private void bindAccount(UserInfo3 userInfo) {
        String mobileNo = userInfo.getMobile();
        mTvMobileNo.setText(getString(R.string.fmt_label_mobile_no, mobileNo));
        mTvHint2.setText(R.string.label_setup_pwd2);
        if (userInfo.isSetupPwd()) {
            mTvHint1.setText("");
            mBtnSetupPwd.setText(R.string.btn_reset_pwd);
        } else {
            mTvHint1.setText(R.string.label_setup_pwd1);
            mBtnSetupPwd.setText(R.string.btn_setup_pwd);
        }
    }

    /**
     * Lets the base class handle the new data first, then refreshes the number, hints and button
     * label from it.
     */
    @Override
    protected void onUserInfoChanged(UserInfo3 userInfo) {
        super.onUserInfoChanged(userInfo);
        bindAccount(userInfo);
    }

    @Override
    public void onItemSelected(int actionId) {
        // Only the change-mobile action is handled. It uses request code 50, which
        // onActivityResult maps to the number-updated message.
        switch (actionId) {
            case R.id.action_item_change_mobile_no:
                showSmsConfirmDialog(ActivityIntents.changeMobileNoIntent(), 50);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results show nothing, and unknown request codes are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 50:
                    showSnackbar(mToolbar, R.string.msg_update_mobile_no_success);
                    break;
                case 51:
                    showSnackbar(mToolbar, R.string.msg_reset_pwd_success);
                    break;
                case 52:
                    showSnackbar(mToolbar, R.string.msg_pwd_setup_success);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_binding_mobile_no);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Fills the views once at start. ButterKnife.bind must run before this, or the fields are
        // still null.
        bindAccount(getUserInfo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_bind_mobile_no, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Only the more item is consumed here. Other items go to the base class, whose answer is
        // returned.
        if (R.id.action_more == item.getItemId()) {
            showActionDialog();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @OnClick(R.id.btn_setup_pwd)
    public void onViewClicked() {
        Intent intent;
        int rc;
        // The password state is read at tap time, not from the button label. With a password, the
        // reset screen gets code 51; otherwise the setup screen gets 52.
        if (getUserInfo().isSetupPwd()) {
            intent = ActivityIntents.accountPwdResetIntent();
            rc = 51;
        } else {
            intent = ActivityIntents.accountPwdSetupIntent();
            rc = 52;
        }
        showSmsConfirmDialog(intent, rc);
    }
}
