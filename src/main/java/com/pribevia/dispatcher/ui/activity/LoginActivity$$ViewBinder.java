/*
 * Binds LoginActivity's five view fields and routes clicks from four views to its onViewClicked.
 * Each view is looked up as required and cast to the field's type. The login button, the
 * forgot-password text and the WeChat login layout are each stored in a field and given a click
 * listener. The cancel button only gets a listener and has no field. The listeners are ButterKnife
 * DebouncingOnClickListener instances, which ignore further clicks on bound views until the
 * current click has been handled. unbind clears the five fields but leaves the listeners on the
 * views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_login_account, "field 'mEdtLoginAccount'");
        target.mEdtLoginAccount = (EditText)finder.castView(view, R.id.edt_login_account, "field 'mEdtLoginAccount'");
        view = finder.findRequiredView(source, R.id.edt_login_pwd, "field 'mEdtLoginPwd'");
        target.mEdtLoginPwd = (EditText)finder.castView(view, R.id.edt_login_pwd, "field 'mEdtLoginPwd'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = (Button)finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // The click reaches onViewClicked with the view itself, and onViewClicked tells the four
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
        target.mTvForgetPwd = (TextView)finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.view_wechat_login, "field 'mViewWechatLogin' and method 'onViewClicked'");
        target.mViewWechatLogin = (LinearLayout)finder.castView(view, R.id.view_wechat_login, "field 'mViewWechatLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the method is bound for btn_cancel, so unbind has no field to clear for it.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override 
    public void unbind(T target) {
        target.mEdtLoginAccount = null;
        target.mEdtLoginPwd = null;
        target.mBtnLogin = null;
        target.mTvForgetPwd = null;
        target.mViewWechatLogin = null;
    }
}
