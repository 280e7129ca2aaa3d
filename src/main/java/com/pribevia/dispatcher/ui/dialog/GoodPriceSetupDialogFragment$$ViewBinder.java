/*
 * Connects the price dialog's edit text, confirm button and title to a
 * GoodPriceSetupDialogFragment. The button's debounced click calls target.onClick, and unbind
 * nulls all three fields when the view is destroyed.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class GoodPriceSetupDialogFragment$$ViewBinder<T extends GoodPriceSetupDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.edt_good_price, "field 'mEdtGoodPrice'");
        target.mEdtGoodPrice = finder.castView(view, R.id.edt_good_price, "field 'mEdtGoodPrice'");

        // The click is forwarded without the view, since only this one button triggers onClick.
        view = finder.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
        target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mEdtGoodPrice = null;
        target.mButton = null;
        target.mTvTitle = null;
    }
}
