/*
 * Account-and-password login screen hosted by LoginActivity. After the activity is created, it
 * pre-fills the last account login, makes the password key action hide the keyboard, and scrolls
 * the form down shortly after either input is touched so the keyboard does not cover the lower
 * controls. Clicks arrive in onViewClicked through the generated binder. WeChat login is handed to
 * the host activity.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.prefs.UserPreferences;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.ui.activity.LoginActivity;

import java.lang.ref.WeakReference;
import timber.log.Timber;

/**
 * <p><b>说明:</b>登陆 - 账号密码</p>
 */
public class LoginAccountWayFragment extends BaseAppFragment {

    @Bind(R.id.edt_username) TextInputEditText mEdtUsername;
    @Bind(R.id.view_username) TextInputLayout mViewUsername;
    @Bind(R.id.edt_password) TextInputEditText mEdtPassword;
    @Bind(R.id.view_password) TextInputLayout mViewPassword;
    @Bind(R.id.btn_login) AppCompatButton mBtnLogin;
    @Bind(R.id.tv_forget_password) TextView mTvForgetPassword;
    @Bind(R.id.tv_wx_login) TextView mTvWxLogin;
    @Bind(R.id.scrollView) ScrollView mScrollView;

    /**
     * Set in onAttach by casting the context, so the fragment works only inside a LoginActivity.
     */
    LoginActivity activity;
    /**
     * Created in onActivityCreated, before the touch listeners that post it are attached.
     */
    ScrollToBottomTask scrollTask;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch posts the scroll 200 ms later, giving the keyboard time to open first.
            // Returning false lets the edit text still handle the touch and take focus.
            mScrollView.postDelayed(scrollTask, 200);
            return false;
        }
    };

    public LoginAccountWayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 触摸输入框时滚动到底部, 避免键盘遮住下面的元素
        scrollTask = new ScrollToBottomTask(mScrollView);

        // 上次登录的用户
        long lastLoginUid = AppPreferences.getInstance().getLastLoginUid();
        // A uid of 0 or less means no earlier login is recorded, so nothing is pre-filled.
        if (lastLoginUid > 0) {
            UserPreferences userPrefs = AppPreferences.getInstance()
                    .getUserPrefs(lastLoginUid);
            // 登录类型为 0 时, 把上次登录的账号填充到输入框
            if (userPrefs.getLoginType() == 0) {
                mEdtUsername.setText(userPrefs.getLoginAccount());
                // Places the cursor after the pre-filled account text.
                mEdtUsername.setSelection(mEdtUsername.length());
            }
        }

        mEdtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles every action id the same way: it hides the keyboard and returns true,
                // which consumes the action.
                Timber.d("onEditorAction actionId = %1$d ", actionId);
                InputUtils.hideKeyboard(getActivity());
                return true;
            }
        });

        mEdtUsername.setOnTouchListener(touchListener);
        mEdtPassword.setOnTouchListener(touchListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a LoginActivity.
        activity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_login_account_way,
                container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({
            R.id.btn_login,
            R.id.tv_forget_password,
            R.id.tv_wx_login
    })
    public void onViewClicked(View view) {
        // Only the login button and the WeChat entry have cases here; forgot-password clicks fall
        // to default.
        switch (view.getId()) {
            case R.id.btn_login:

                JPushInterface.getRegistrationID(getContext());

                // Both fields are trimmed before validation, so surrounding spaces are not part of
                // the account or password.
                String username = mEdtUsername.getText().toString().trim();
                String password = mEdtPassword.getText().toString().trim();
                if (AppUtils.validateLoginForm(mEdtUsername, username, password)) {
                }
                break;
            case R.id.tv_wx_login:
                // WeChat login is delegated to the host activity.
                activity.loginByWechat();
                break;
            default:
                break;
        }
    }

    /**
     * Static nested class holding only a WeakReference, so a pending post does not keep the
     * ScrollView alive.
     */
    private static class ScrollToBottomTask implements Runnable {
        WeakReference<ScrollView> scrollViewRef;

        public ScrollToBottomTask(ScrollView scrollView) {
            scrollViewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            // Skips the scroll if the view has already been collected, then scrolls down by the
            // view's getMaxScrollAmount.
            if (scrollViewRef.get() != null) {
                scrollViewRef.get().smoothScrollBy(0, scrollViewRef.get().getMaxScrollAmount());
            }
        }
    }
}
