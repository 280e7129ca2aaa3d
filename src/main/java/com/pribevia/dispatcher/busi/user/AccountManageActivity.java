/*
 * Builds the account-switching screen as a vertical list: one row per stored account, then one per
 * Wx account, then an add-account row. Each row is followed by a 20-pixel spacer, and rows appear
 * in the order they are added. Row clicks go to listener objects that hold this activity and the
 * record. The logout helpers send a logout request and hand the loading dialog and the target
 * account to a callback that receives the response.
 */
package com.pribevia.dispatcher.busi.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.activity.BaseActivity;
import com.pribevia.dispatcher.db.AccountRecord;
import com.pribevia.dispatcher.db.AppDatabase;
import com.pribevia.dispatcher.db.WxAccountRecord;
import com.pribevia.dispatcher.http.ApiClient;
import com.pribevia.dispatcher.http.api.model.UserInfo;
import com.pribevia.dispatcher.http.api.request.LogoutRequest;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.ImageSize;
import com.pribevia.dispatcher.widget.LifeqImageView;
import com.pribevia.dispatcher.widget.LoadingDialog;

import java.util.List;

public class AccountManageActivity extends BaseActivity {
	@ViewInject(id = R.id.account_manage_list_container)
    LinearLayout mContainer;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_account_manage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle("账号管理");
		setBackButtonVisibility(true);

		// The session user is read once and handed only to the add-account row's listener.
		UserInfo userSession = AppSession.getInstance().getUserInfo(this);
		List<AccountRecord> accounts = AppDatabase.getInstance(this).getAccounts();
        for (AccountRecord acc : accounts) {
            addAccount(acc);
        }

		List<WxAccountRecord> wxAccons = AppDatabase.getInstance(this).getWxAccounts();
		for (WxAccountRecord wxAcc : wxAccons) {
			addWXAccount(wxAcc);
		}

        // Inflating with a null parent drops the root layout attributes of the item layout, so the
        // container applies its defaults when the row is added.
        View addAccountView = mInflater.inflate(R.layout.view_account_item, null);
        LifeqImageView addAccountImg = (LifeqImageView) addAccountView.findViewById(R.id.account_item_img);
        addAccountImg.setBackgroundResource(R.drawable.account_add);
        TextView addAccountName = (TextView) addAccountView.findViewById(R.id.account_item_name);
        addAccountName.setText("添加账号");
        mContainer.addView(addAccountView);
        addAccountView.setOnClickListener(new AddAccountClickListener(this, userSession));
        // The width fills the parent; the height of 20 is in pixels, not density-independent
        // units.
        RelativeLayout.LayoutParams addAccountLine = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT, 20);
        View aLine = new View(this);
        mContainer.addView(aLine, addAccountLine);
        
        findViewById(R.id.account_manager_item_back_click).setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Each call appends two children to the container, the row and its spacer. For example, three
	 * accounts add six views before any Wx rows.
	 */
	private void addAccount(final AccountRecord account){
		View accountView = mInflater.inflate(R.layout.view_account_item, null);
        LifeqImageView accountImg = (LifeqImageView) accountView.findViewById(R.id.account_item_img);
        accountImg.loadImageWithCallback(account.getImageUrl(), ImageSize.Width_60x60, null, null);
        
        TextView accountName = (TextView) accountView.findViewById(R.id.account_item_name);
        accountName.setText(account.getName());
        
        mContainer.addView(accountView);
        accountView.setOnClickListener(new AccountItemClickListener(this, account));
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT, 20);
        View line = new View(this);
        mContainer.addView(line, layout);
	}

	/**
	 * Uses the same row layout and spacer as addAccount; only the record type and the click
	 * listener differ.
	 */
	private void addWXAccount(final WxAccountRecord wxAccount){
		View accountView = mInflater.inflate(R.layout.view_account_item, null);
		LifeqImageView accountImg = (LifeqImageView) accountView.findViewById(R.id.account_item_img);
		accountImg.loadImageWithCallback(wxAccount.getImageUrl(), ImageSize.Width_60x60, null, null);

		TextView accountName = (TextView) accountView.findViewById(R.id.account_item_name);
		accountName.setText(wxAccount.getName());

		mContainer.addView(accountView);
		accountView.setOnClickListener(new WxAccountItemClickListener(this, wxAccount));
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 20);
		View line = new View(this);
		mContainer.addView(line, layout);
	}

    /**
     * The dialog is not dismissed here. It goes, with the target account, to
     * AccountSwitchCallback, which receives the logout response.
     */
    protected void logoutAndLogin(AccountRecord account) {
		LoadingDialog dialog = showLoadingDialog("正在切换...");
		ApiClient.request(this, new LogoutRequest(), new AccountSwitchCallback (this, dialog, account));
	}

	/**
	 * Wx counterpart of logoutAndLogin, differing only in the callback type.
	 */
	protected void logoutAndLoginByWX(WxAccountRecord account) {
		LoadingDialog dialog = showLoadingDialog("正在切换...");
		ApiClient.request(this, new LogoutRequest(), new WxAccountSwitchCallback (this, dialog, account));
	}
}
