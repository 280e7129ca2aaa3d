/*
 * Binds the login and register buttons of LoginOrRegisterActivity to its fields and routes both
 * their clicks, through debouncing listeners, to onViewClicked, which tells them apart by view id.
 * unbind clears the two fields; the click listeners stay on the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class LoginOrRegisterActivity$$ViewBinder<T extends LoginOrRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = (Button)finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses the same steps as the login button: required lookup, cast, field assignment, then
        // the click listener.
        view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = (Button)finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override 
    public void unbind(T target) {
        target.mBtnLogin = null;
        target.mBtnRegister = null;
    }
}
