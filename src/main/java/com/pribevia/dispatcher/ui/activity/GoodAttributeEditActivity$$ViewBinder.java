/*
 * Connects GoodAttributeEditActivity's toolbar, attribute label, input field and tip text to the
 * inflated layout by id, and clears those four fields on unbind. bind must run after the layout
 * holding these ids is set. findRequiredView and castView fail with the quoted field name when a
 * view is absent or has another type, and no listeners are attached.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodAttributeEditActivity$$ViewBinder<T extends GoodAttributeEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_label_good_attribute, "field 'mTvLabelGoodAttribute'");
        target.mTvLabelGoodAttribute = (TextView) finder.castView(view, R.id.tv_label_good_attribute, "field 'mTvLabelGoodAttribute'");
        view = finder.findRequiredView(source, R.id.edt_good_attribute, "field 'mEdtGoodAttribute'");
        target.mEdtGoodAttribute = (EditText) finder.castView(view, R.id.edt_good_attribute, "field 'mEdtGoodAttribute'");
        view = finder.findRequiredView(source, R.id.tv_tip_attribute, "field 'mTvTipAttribute'");
        target.mTvTipAttribute = (TextView) finder.castView(view, R.id.tv_tip_attribute, "field 'mTvTipAttribute'");
    }

    /**
     * After unbind the fields read null, so code using them must run between bind and unbind.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvLabelGoodAttribute = null;
        target.mEdtGoodAttribute = null;
        target.mTvTipAttribute = null;
    }
}
