/*
 * Settings screen for the current shop account. setupViews reads the user from AccountManager once
 * and fills in the logo, name, address and phone. onClick dispatches on the tapped view id to
 * feedback, cache clearing, about, update check, dialing, shop details, logout and account or
 * password editing. Shop details and password editing first check the user's role. Password
 * editing also checks the identity flag from IdentityManager and the shop's account type, which
 * decide which dialog or toast is shown.
 */
package com.pribevia.dispatcher.busi.mer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.StoreSettingsActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.ResetPasswordDialog;
import com.pribevia.dispatcher.dialog.UpdateAccountDialog;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.update.AppUpdateManager;
import com.pribevia.dispatcher.util.CacheUtils;
import com.pribevia.dispatcher.util.PhoneUtils;
import com.pribevia.dispatcher.util.StringUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.umeng.fb.FeedbackAgent;

/**
 * 设置界面
 *
 */
public class MerSettingActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Fields below are annotated with ViewInject and a layout id. Those that give click =
     * "onClick" each have a matching case in onClick.
     */
    @ViewInject(id = R.id.mer_set_detail_avator)
    private ImageView mAvatorView;

    @ViewInject(id = R.id.mer_set_detail_tel)
    private TextView mTelePhoneView;


    @ViewInject(id = R.id.mer_set_detail_call, click = "onClick")
    private ImageButton mCallButton;


    @ViewInject(id = R.id.mer_set_detail_name)
    private TextView mUserNameView;

    @ViewInject(id = R.id.mer_set_detail_type)
    private TextView mShopTypeView;

    @ViewInject(id = R.id.mer_set_detail_addr)
    private TextView mAddressView;

    @ViewInject(click = "onClick", id = R.id.shop_detail_layout)
    private RelativeLayout mShopDetailLayout;

    @ViewInject(click = "onClick", id = R.id.tv_logout)
    private View mLogoutButton;


    @ViewInject(click = "onClick", id = R.id.clear_cache_layout)
    private View mClearCacheLayout;


    @ViewInject(click = "onClick", id = R.id.about_layout)
    private View mAboutLayout;

    @ViewInject(click = "onClick", id = R.id.version_layout)
    private View mVersionLayout;

    @ViewInject(click = "onClick", id = R.id.update_account_password_layout)
    private View mUpdateAccountPasswordView;

    @ViewInject(click = "onClick", id = R.id.feedback_layout)
    private View mFeedBackLayout;

    /**
     * Filled by setupViews. The dial confirmation reads the shop phone from it when the user
     * presses dial.
     */
    private UserInfo mUser;

    /**
     * Does nothing if there is no current user. Each text view is set only when its source field
     * is non-empty, so otherwise the layout's own text stays.
     */
    private void setupViews() {
        mUser = AccountManager.getInstance().getCurrentUser(this);
        if (mUser != null) {
            ShopInfo shopInfo = mUser.getShopInfo();
            // The logo URL, a 180 by 180 size and ic_empty are passed through the g_2 call chain
            // ending at mAvatorView.
            g_2.a(this).a(shopInfo.getLogoUrl()).a(180, 180).c().a().b(
                    R.drawable.ic_empty).a(mAvatorView);
            if (!StringUtils.isEmpty(shopInfo.getName())) {
                mUserNameView.setText(shopInfo.getName() + "");
            }

            // Only the street address is tested for emptiness. Province, city and district are
            // joined in front of it. For example, "P", "C", "D" and "12 Road" give "地址：PCD12
            // Road".
            if (!StringUtils.isEmpty(shopInfo.getAddress())) {
                mAddressView.setText("地址：" + shopInfo.getProvince() + shopInfo.getCity()
                        + shopInfo.getDistrict() + shopInfo.getAddress());
            }
            if (!StringUtils.isEmpty(mUser.getShopInfo().getTelephone())) {
                mTelePhoneView.setText(new StringBuilder("电话：").append(shopInfo.getTelephone()));
            }

        }
    }

    private void showCleanCacheDialog() {
        new AlertDialogBuilder.Builder(this).setMessage("清除缓存后，再次打开消息中的图片需要重新加载，确认清除吗？")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast is shown as soon as start() returns, not when the cleaning
                        // task reports that it is done.
                        new CacheUtils.CacheCleanTask().start();
                        toast("清理完成！");
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * Needs a current user, since it reads the account name directly from it. On confirm,
     * ResetPasswordDialog receives the old, new and repeated password fields in that order, which
     * differs from the order in which they were looked up.
     */
    private void showResetPwDialog() {
        final AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
        View view = mInflater.inflate(R.layout.reset_password, null);
        TextView accountView = (TextView) view.findViewById(R.id.account);
        final EditText oldPasswordEdit = (EditText) view.findViewById(R.id.old_password);
        final EditText againPasswordEdit = (EditText) view.findViewById(R.id.again_new_password_editText);
        final EditText newPasswordEdit = (EditText) view.findViewById(R.id.new_password_editText);
        String account = AccountManager.getInstance().getCurrentUser(this).getAccount();
        accountView.setText(account);

        builder.setView(view).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ResetPasswordDialog rd = new ResetPasswordDialog(MerSettingActivity.this);
                rd.submit(oldPasswordEdit, newPasswordEdit, againPasswordEdit);
            }
        }).setNegativeButton("取消", null).show();
    }


    private void showShopAssistantDialog() {
        // A message-only dialog whose text comes from the shop_assistant_no_enter string resource.
        new AlertDialogBuilder.Builder(this).setMessage(getResources().getString(R.string.shop_assistant_no_enter)).show();
    }

    /**
     * On confirm, UpdateAccountDialog receives the account, password and repeated password fields
     * in that order.
     */
    private void showUpdAccounDialog() {
        final AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
        View view = mInflater.inflate(R.layout.update_account_password, null);
        final EditText accountEditText = (EditText) view.findViewById(R.id.account_editText);
        final EditText passwordEditText = (EditText) view.findViewById(R.id.password_editText);
        final EditText againPasswordEditText = (EditText) view.findViewById(R.id.again_password_editText);
        builder.setView(view);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpdateAccountDialog rd = new UpdateAccountDialog(MerSettingActivity.this);
                rd.submit(accountEditText, passwordEditText, againPasswordEditText);

            }
        }).setNegativeButton("取消", null).show();

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.mer_setting_layout;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.feedback_layout://意见反馈
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            case R.id.clear_cache_layout:
                showCleanCacheDialog();
                break;

            case R.id.about_layout://关于我们
                startActivity(new GBLIntent(this, AboutActivity.class));
                break;

            case R.id.version_layout://版本校验
                // Passes true to checkUpdate for this user-started check.
                AppUpdateManager.getInstance().checkUpdate(this, true);
                break;
            case R.id.mer_set_detail_call://电话
                // Asks for confirmation before dialing. The number is read from mUser when the
                // user presses dial, not when the dialog is built.
                new AlertDialogBuilder.Builder(getActivityContext())
                        .setMessage("要拨打电话吗？")
                        .setPositiveButton("拨打",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PhoneUtils.dial(getActivityContext(), mUser.getShopInfo().getTelephone());
                                    }
                                })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.shop_detail_layout://商家资料
                // Users with role 2 get the explanation dialog instead of the shop details screen.
                if (AccountManager.getInstance().getCurrentUser(this).getRole() == 2) {
                    showShopAssistantDialog();
                } else {
                    Intent intent = new GBLIntent(getApplicationContext(), StoreSettingsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_logout://注销登录
                // Logout goes through mLoginHelper.
                mLoginHelper.logout();
                break;
            case R.id.update_account_password_layout:
                zhugeTrack("点击账号密码修改");
                if (AccountManager.getInstance().getCurrentUser(this).getRole() == 2) {
                    showShopAssistantDialog();
                } else {
                    // Only identity flags 16, 4 and 8 have a branch. Any other value makes this
                    // tap do nothing.
                    int flag = IdentityManager.getInstance().getIdentity(this);
                    if (flag == 16) {
                        // Account type 1 leads to the reset dialog, which asks for the old
                        // password. Any other type leads to the dialog that sets an account and a
                        // password.
                        boolean hasMultiAccounts = AccountManager.getInstance().getCurrentUser(this).getShopInfo().getAccountType() == 1;
                        if (hasMultiAccounts) {
                            showResetPwDialog();
                        } else {
                            showUpdAccounDialog();
                        }
                    } else if (flag == 4) {
                        toast(R.string.toast_shop_stay_to_check);
                    } else if (flag == 8) {
                        toast(R.string.toast_shop_check_fail);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("设置");
        setBackButtonVisibility(true);
        // The header is filled only here, so later changes to the current user appear only after
        // the activity is created again.
        setupViews();
    }
}
