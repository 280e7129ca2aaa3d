/*
 * Connects AddAccountActivity to its layout. bind looks up the account and password inputs and
 * stores them in the activity's fields. It then sends clicks on the cancel and add-account buttons
 * to the single onViewClicked handler. unbind clears only the two field references.
 */
package com.pribevia.dispatcher.ui.activity.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class AddAccountActivity$$ViewBinder<T extends AddAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is not in the bound
        // layout, so every view listed here must exist there.
        view = finder.findRequiredView(source, R.id.edt_login_account, "field 'mEdtLoginAccount'");
        target.mEdtLoginAccount = finder.castView(view, R.id.edt_login_account, "field 'mEdtLoginAccount'");
        view = finder.findRequiredView(source, R.id.edt_login_pwd, "field 'mEdtLoginPwd'");
        target.mEdtLoginPwd = finder.castView(view, R.id.edt_login_pwd, "field 'mEdtLoginPwd'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        // Both buttons share onViewClicked, which tells them apart by view id. The debouncing
        // listener drops extra taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_account, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEdtLoginAccount = null;
        target.mEdtLoginPwd = null;
    }
}
