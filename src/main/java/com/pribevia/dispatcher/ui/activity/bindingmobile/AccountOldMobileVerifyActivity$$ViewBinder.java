/*
 * Binds AccountOldMobileVerifyActivity's fragment container. bind finds the required
 * view_container view and stores it in mViewContainer, throwing when the layout lacks it. unbind
 * clears that reference again.
 */
package com.pribevia.dispatcher.ui.activity.bindingmobile;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AccountOldMobileVerifyActivity$$ViewBinder<T extends AccountOldMobileVerifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_container, "field 'mViewContainer'");
        target.mViewContainer = finder.castView(view, R.id.view_container, "field 'mViewContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mViewContainer = null;
    }
}
