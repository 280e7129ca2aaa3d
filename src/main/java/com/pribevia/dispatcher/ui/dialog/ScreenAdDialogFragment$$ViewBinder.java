/*
 * Binds the ad dialog's views for ButterKnife. It looks up the photo ImageView, stores it in the
 * fragment's mIvPhoto field, and sends clicks on both the photo and the close button to the
 * fragment's onViewClicked. findRequiredView fails if either id is missing from the layout.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class ScreenAdDialogFragment$$ViewBinder<T extends ScreenAdDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not report the ad click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        // The close button only gets a listener; its view is not stored, which is why unbind
        // clears only mIvPhoto.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvPhoto = null;
    }
}
