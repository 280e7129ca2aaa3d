/*
 * Entry screen of the login flow, hosted by LoginActivity, that offers the available login
 * methods. Views and click routing come from the generated binder between onCreateView and
 * onDestroyView. Only the WeChat button currently leads anywhere, and it does so through the host
 * activity.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.LoginActivity;

/**
 * <p><b>说明:</b>登陆 - 登录方式入口</p>
 */
public class LoginAuthWayFragment extends BaseAppFragment {

    @Bind(R.id.iv_login_cover) ImageView mIvLoginCover;

    @Bind(R.id.view_login_cover) FrameLayout mViewLoginCover;

    @Bind(R.id.btn_wx_login) Button mBtnWxLogin;

    @Bind(R.id.btn_account_login) Button mBtnAccountLogin;

    @Bind(R.id.tv_forget_password) TextView mTvForgetPassword;

    @Bind(R.id.tv_register) TextView mTvRegister;

    /**
     * Cast from the context in onAttach, so attaching to any host other than LoginActivity throws
     * ClassCastException.
     */
    LoginActivity activity;

    public LoginAuthWayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The layout is inflated without attaching, because the fragment manager adds the returned
        // root to the container.
        View root = inflater.inflate(R.layout.fragment_login_auth_way,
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
            R.id.btn_wx_login,
            R.id.btn_account_login,
            R.id.tv_forget_password,
            R.id.tv_register
    })
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Only btn_wx_login has a case; the account,
        // forgot-password and register clicks reach default and do nothing.
        switch (view.getId()) {
            case R.id.btn_wx_login:
                // 微信登录
                activity.loginByWechat();
                break;
            default:
                break;
        }
    }
}
