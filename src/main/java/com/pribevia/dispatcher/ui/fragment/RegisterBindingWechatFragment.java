/*
 * Offers an authorize action and a skip action, forwarding each to a WechatBindingListener and
 * handling the back button itself. It works both when nested inside another fragment and when
 * hosted directly by an activity.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;

/**
 * 注册/绑定微信
 */
public class RegisterBindingWechatFragment extends RealmFragment {

    @Bind(R.id.btn_wechat_auth)
    RelativeLayout mBtnWechatAuth;
    @Bind(R.id.tv_skip)
    TextView mTvSkip;

    private WechatBindingListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A nested instance reports to its parent fragment, otherwise to the host context; either
        // cast throws ClassCastException if that host does not implement WechatBindingListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            this.listener = (WechatBindingListener) parent;
        } else {
            this.listener = (WechatBindingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_binding_wechat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer holds its host.
        this.listener = null;
    }

    @OnClick({R.id.btn_wechat_auth, R.id.tv_skip, R.id.btn_go_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat_auth:
                listener.onWechatAuth();
                break;
            case R.id.tv_skip:
                listener.onSkipBinding();
                break;
            case R.id.btn_go_back:
                // Back is handled here rather than through the listener.
                popBackStackIfNeeded();
                break;
        }
    }

    public interface WechatBindingListener {
        void onWechatAuth();

        void onSkipBinding();
    }
}
