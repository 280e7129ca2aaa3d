/*
 * Binds the WeChat re-login dialog for ButterKnife. It finds the title text, the login button, the
 * close button and the dialog container by id and casts them into the fragment's four fields.
 * Clicks on the login and close buttons go to the fragment's onViewClicked. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time, and the quoted field
 * name appears in the error message.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class WxLoginInvaidDialogFragment$$ViewBinder<T extends WxLoginInvaidDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_wx_login_title, "field 'mTvWxLoginTitle'");
        target.mTvWxLoginTitle = finder.castView(view, R.id.tv_wx_login_title, "field 'mTvWxLoginTitle'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        // Debounced, so a quick double tap does not start two login flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        // The close button is both kept in a field and wired to the same click handler as the
        // login button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        // The container is bound only as a field and gets no click listener.
        view = finder.findRequiredView(source, R.id.view_wx_dialog, "field 'mViewWxDialog'");
        target.mViewWxDialog = finder.castView(view, R.id.view_wx_dialog, "field 'mViewWxDialog'");
    }

    /**
     * Nulls all four fields so the fragment keeps no references to views after its view is
     * destroyed.
     */
    @Override
    public void unbind(T target) {
        target.mTvWxLoginTitle = null;
        target.mBtnLogin = null;
        target.mIvClose = null;
        target.mViewWxDialog = null;
    }
}
