/*
 * Butter Knife view binder for SecurityCodeFragment that looks up each required view by id and
 * casts it into the matching field. Four of those views get a debouncing click listener that
 * routes to onViewClicked. unbind nulls every bound field, so the fragment keeps no view
 * references once its view is gone.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.widget.PswText;

public class SecurityCodeFragment$$ViewBinder<T extends SecurityCodeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description if the id is not in the inflated
        // layout, and castView reports a wrong view type the same way, so a layout mismatch fails
        // at bind time rather than later.
        view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'mTvMobileNo'");
        target.mTvMobileNo = (TextView) finder.castView(view, R.id.tv_mobile_no, "field 'mTvMobileNo'");
        view = finder.findRequiredView(source, R.id.tv_send_security_code, "field 'mTvSendSecurityCode' and method 'onViewClicked'");
        target.mTvSendSecurityCode = (TextView) finder.castView(view, R.id.tv_send_security_code, "field 'mTvSendSecurityCode'");
        // The debouncing listener ignores clicks that arrive right after an accepted one, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged, and onViewClicked picks its action
                // by the view's id.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact_the_customer_service, "field 'mTvContactTheCustomerService' and method 'onViewClicked'");
        target.mTvContactTheCustomerService = (TextView) finder.castView(view, R.id.tv_contact_the_customer_service, "field 'mTvContactTheCustomerService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener; the fragment only toggles this row's visibility.
        view = finder.findRequiredView(source, R.id.view_change_mobile_no, "field 'mViewChangeMobileNo'");
        target.mViewChangeMobileNo = (LinearLayout) finder.castView(view, R.id.view_change_mobile_no, "field 'mViewChangeMobileNo'");
        view = finder.findRequiredView(source, R.id.btn_go_back, "field 'mBtnGoBack' and method 'onViewClicked'");
        target.mBtnGoBack = (TextView) finder.castView(view, R.id.btn_go_back, "field 'mBtnGoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_change_mobile_no, "field 'mTvChangeMobileNo' and method 'onViewClicked'");
        target.mTvChangeMobileNo = (TextView) finder.castView(view, R.id.tv_change_mobile_no, "field 'mTvChangeMobileNo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The code-entry widget gets no click binding; the fragment attaches its input callback in
        // onViewCreated.
        view = finder.findRequiredView(source, R.id.pswtext_security_code, "field 'mPswtextSecurityCode'");
        target.mPswtextSecurityCode = (PswText) finder.castView(view, R.id.pswtext_security_code, "field 'mPswtextSecurityCode'");
    }

    @Override
    public void unbind(T target) {
        // The fragment calls this through ButterKnife.unbind in onDestroyView. After that, every
        // field is null while the fragment instance may still receive countdown callbacks.
        target.mTvMobileNo = null;
        target.mTvSendSecurityCode = null;
        target.mTvContactTheCustomerService = null;
        target.mViewChangeMobileNo = null;
        target.mBtnGoBack = null;
        target.mTvChangeMobileNo = null;
        target.mPswtextSecurityCode = null;
    }
}
