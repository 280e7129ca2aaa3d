/*
 * Connects the login-retry dialog's layout to the fields of a GeneralLoginInvaidDialogFragment and
 * routes its clicks. bind looks up each view by id in source, casts it to the field's type and
 * stores it on the target. The cancel, login and close views also get a debouncing listener that
 * forwards to target.onViewClicked. unbind later nulls every one of those fields, so bind must run
 * before the fragment touches its views, and unbind must run once the view tree is gone.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GeneralLoginInvaidDialogFragment$$ViewBinder<T extends GeneralLoginInvaidDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.tv_general_login_title, "field 'mTvGeneralLoginTitle'");
        target.mTvGeneralLoginTitle = finder.castView(view, R.id.tv_general_login_title, "field 'mTvGeneralLoginTitle'");

        view = finder.findRequiredView(source, R.id.tv_genral_account_label, "field 'mTvGenralAccountLabel'");
        target.mTvGenralAccountLabel = finder.castView(view, R.id.tv_genral_account_label, "field 'mTvGenralAccountLabel'");

        view = finder.findRequiredView(source, R.id.tv_general_login_account, "field 'mTvGeneralLoginAccount'");
        target.mTvGeneralLoginAccount = finder.castView(view, R.id.tv_general_login_account, "field 'mTvGeneralLoginAccount'");

        view = finder.findRequiredView(source, R.id.view_account, "field 'mViewAccount'");
        target.mViewAccount = finder.castView(view, R.id.view_account, "field 'mViewAccount'");

        view = finder.findRequiredView(source, R.id.tv_password_label, "field 'mTvPasswordLabel'");
        target.mTvPasswordLabel = finder.castView(view, R.id.tv_password_label, "field 'mTvPasswordLabel'");

        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");

        view = finder.findRequiredView(source, R.id.view_password, "field 'mViewPassword'");
        target.mViewPassword = finder.castView(view, R.id.view_password, "field 'mViewPassword'");

        // The description names both the field and the click method because this one view feeds
        // both.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        // The debouncing listener swallows a rapid repeat tap, so one press cannot fire the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on, and the target's switch on its id tells cancel,
                // login and close apart.
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.view_botton, "field 'mViewBotton'");
        target.mViewBotton = finder.castView(view, R.id.view_botton, "field 'mViewBotton'");

        // The close icon shares the same handler as the two buttons.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = finder.findRequiredView(source, R.id.view_general_dialog, "field 'mViewGeneralDialog'");
        target.mViewGeneralDialog = finder.castView(view, R.id.view_general_dialog, "field 'mViewGeneralDialog'");
    }

    @Override
    public void unbind(T target) {
        target.mTvGeneralLoginTitle = null;
        target.mTvGenralAccountLabel = null;
        target.mTvGeneralLoginAccount = null;
        target.mViewAccount = null;
        target.mTvPasswordLabel = null;
        target.mEtPassword = null;
        target.mViewPassword = null;
        target.mBtnCancel = null;
        target.mBtnLogin = null;
        target.mViewBotton = null;
        target.mIvClose = null;
        target.mViewGeneralDialog = null;
    }
}
