/*
 * Extends the base red-packet binder. super binds the shared views, then the password field is
 * bound; unbind clears the base fields and then that field.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class SendPasswordRedPacketFragment$$ViewBinder<T extends SendPasswordRedPacketFragment> extends BaseSendRedPacketFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mEtPassword = null;
    }
}
