/*
 * Binds the signature editing screen's toolbar and text field into the activity, and nulls both on
 * unbind. This screen registers no click listeners.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PersonalSignatureModifyActivity$$ViewBinder<T extends PersonalSignatureModifyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // The description string names the field in ButterKnife's error if the view is missing or
        // has a different type.
        target.mEtPersonalSignature = finder.castView((View) finder.findRequiredView(source, R.id.et_personal_signature, "field 'mEtPersonalSignature'"), R.id.et_personal_signature,
                "field 'mEtPersonalSignature'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mEtPersonalSignature = null;
    }
}
