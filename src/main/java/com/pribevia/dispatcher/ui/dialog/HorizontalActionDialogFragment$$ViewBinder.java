/*
 * Connects the horizontal action dialog's title, item list and cancel button to the target
 * fragment. The cancel button's debounced click calls target.onViewClicked with no argument, and
 * unbind nulls the three fields.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class HorizontalActionDialogFragment$$ViewBinder<T extends HorizontalActionDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.rv_items, "field 'rvItems'");
        target.rvItems = finder.castView(view, R.id.rv_items, "field 'rvItems'");

        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The handler takes no view because this listener belongs only to the cancel
                // button.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rvItems = null;
        target.btnCancel = null;
    }
}
