/*
 * Connects GoodAttributeEstablishActivity's toolbar and its name and value input fields to the
 * inflated layout by id, with no click listeners, and nulls the three fields on unbind.
 * findRequiredView and castView fail with the quoted field name when a view is absent or has
 * another type. bind must therefore follow setting the layout that holds these ids.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodAttributeEstablishActivity$$ViewBinder<T extends GoodAttributeEstablishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.edt_attribute_name, "field 'mEdtAttributeName'");
        target.mEdtAttributeName = (EditText) finder.castView(view, R.id.edt_attribute_name, "field 'mEdtAttributeName'");
        view = finder.findRequiredView(source, R.id.edt_attribute_value, "field 'mEdtAttributeValue'");
        target.mEdtAttributeValue = (EditText) finder.castView(view, R.id.edt_attribute_value, "field 'mEdtAttributeValue'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mEdtAttributeName = null;
        target.mEdtAttributeValue = null;
    }
}
