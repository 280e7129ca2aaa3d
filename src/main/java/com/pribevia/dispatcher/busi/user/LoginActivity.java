/*
 * Logs in from one of three sources: the typed account and password, credentials handed over by
 * registration, or the stored session when a token exists. Static flags shared across instances
 * steer this. TOKEN_IS_VALIBALED gates the automatic login, and isAddAccounted makes login attach
 * a guid from the intent and skips prefilling the saved username. isForegrounded is true only
 * between onResume and onPause. The OPEN_SHOP extra hides the login fields, leaving only the
 * register entry.
 */
package com.pribevia.dispatcher.busi.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.AppSession;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.activity.AppBaseActivity;
import com.pribevia.dispatcher.http.ApiClient;
import com.pribevia.dispatcher.http.api.model.UserInfo;
import com.pribevia.dispatcher.http.api.request.LoginRequest;
import com.pribevia.dispatcher.http.api.request.TokenCheckRequest;
import com.pribevia.dispatcher.pref.PrefKey;
import com.pribevia.dispatcher.pref.PrefMode;
import com.pribevia.dispatcher.pref.PreferenceHelper;
import com.pribevia.dispatcher.util.DeviceUtils;
import com.pribevia.dispatcher.util.StringUtils;

public class LoginActivity extends AppBaseActivity {
	public static final String OPEN_SHOP = "open_shop";
	public static final String FROM_REGISTER = "from_register";
	public static final String USER_NAME = "user_name";
	public static final String REGISTER_ACCOUNT = "register_account";
	public static final String REGISTER_PASSWORD = "register_password";
	public static final String DONNOT_LOGIN = "donot_login";
	public static final String HX_PASSWORD = "YOUR_HX_PASSWORD";


	/**
	 * Static, so every instance shares it and it outlives activity recreation within the process;
	 * login always sets it back to true.
	 */
	public static boolean TOKEN_IS_VALIBALED = true;
	public static boolean isForegrounded = false;
	public static boolean isAddAccounted = false;

	EditText accountView;
	EditText passwordView;
	private Button loginBtn;
	int mBottomBarHeight;
	
	/**
	 * Each call adds another global layout listener to the view's tree observer, and none is
	 * removed here.
	 */
	private void checkKeyboardHeight(final View view) {
		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new KeyboardHeightListener(this, view));
	}

	/**
	 * Returns without sending a request when StringUtils.isEmpty reports either value empty.
	 */
	final void login(String account, String password) {
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password))
			return;

		LoginRequest req = new LoginRequest();
		req.setRegistrationId(getRegistrationID(this));
		req.setAccount(account);
		req.setPassword(password);

		// The guid is attached only in the add-account flow and only when the intent carries
		// extras. isAddAccounted is cleared right after requestLogin returns, so the next login
		// sends no guid.
		if(isAddAccounted){
			Bundle extras = getIntent().getExtras();
			if (extras!=null){
				req.setGuid(extras.getString("guid"));
			}
		}
		requestLogin(req);
		TOKEN_IS_VALIBALED = true;
		isAddAccounted = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountView = (EditText) findViewById(R.id.login_account);
		passwordView = (EditText) findViewById(R.id.login_password);
		loginBtn = (Button) findViewById(R.id.a_login_register_btn);
		View gotoRegisterBtn = findViewById(R.id.login_goto_register);

		// log in again with the saved account while a token is stored
		if (LoginActivity.TOKEN_IS_VALIBALED && !getIntent().getBooleanExtra(DONNOT_LOGIN, false) && !StringUtils.isEmpty(AppSession.getInstance().getToken(this))){
			JPushInterface.resumePush(getApplicationContext());
			UserInfo info = AppSession.getInstance().getUserInfo(this);
			login(info.getAccount(), info.getPassword());
		}

		loginBtn.setOnClickListener(new LoginClickListener(this));
		gotoRegisterBtn.setOnClickListener(new RegisterClickListener(this));

		// The cast truncates toward zero, so a screen height of 1000 pixels gives 355.
		mBottomBarHeight = (int) (DeviceUtils.getScreenHeight(this) * 0.35588235f);
		if(getIntent().getBooleanExtra(OPEN_SHOP, false)){
			TextView title = (TextView)findViewById(R.id.login_title);
			title.setText("开店");
			findViewById(R.id.login_splash_account_lable).setVisibility(View.GONE);

			findViewById(R.id.login_splash_password_lable).setVisibility(View.GONE);
			accountView.setVisibility(View.GONE);
			passwordView.setVisibility(View.GONE);
			loginBtn.setVisibility(View.GONE);
			findViewById(R.id.login_forget_password_split).setVisibility(View.GONE);
			findViewById(R.id.login_forget_password).setVisibility(View.GONE);
			View backView = findViewById(R.id.title_bar_back);
			backView.setVisibility(View.GONE);

			findViewById(R.id.login_right_split).setVisibility(View.GONE);
			findViewById(R.id.login_account_split).setVisibility(View.GONE);

			TextView goToRegisterTxt = (TextView)findViewById(R.id.login_goto_register_txt);
			goToRegisterTxt.setText("微信开店");

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForegrounded = false;
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForegrounded = true;

		// In the add-account flow the account field is left as it is, instead of showing the last
		// username saved in preferences.
		if (!isAddAccounted){
			AppSession.getInstance().getToken(this);
			String userName = PreferenceHelper.getPref(this, "TOKEN", PrefMode.INPPUT, PrefKey.INPPUT_LOGIN_USERNAME);

			if (accountView != null && !StringUtils.isEmpty(userName)) {
				accountView.setText(userName);
			}
		}


		JPushInterface.onResume(this);
		
		// Runs on every resume while the intent still has FROM_REGISTER true, so each return to
		// this screen logs in again with the registered credentials. The username is saved to
		// preferences before the login call.
		if (getIntent().getBooleanExtra(FROM_REGISTER, false)) {
			String userName = getIntent().getStringExtra(REGISTER_ACCOUNT);
			String password = getIntent().getStringExtra(REGISTER_PASSWORD);
			
			accountView.setText(userName);
			PreferenceHelper.putPref(this, "TOKEN", PrefMode.INPPUT, PrefKey.INPPUT_LOGIN_USERNAME, userName);
			login(userName, password);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean hasWindowFocus() {
		return super.hasWindowFocus();
	}

	public void checkToken(){
		ApiClient.request(LoginActivity.this, new TokenCheckRequest(), new TokenCheckCallback(LoginActivity.this));
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the right-in and bottom-out animations replace the default
		// exit transition.
		overridePendingTransition(R.anim.right_in, R.anim.bottom_out);
	}
}
