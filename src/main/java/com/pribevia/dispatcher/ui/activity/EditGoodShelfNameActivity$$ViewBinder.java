/*
 * Binds the toolbar, the text view for the shelf's current name, and the name edit field into
 * EditGoodShelfNameActivity's fields. Each id must be present in the layout and of the field's
 * type. unbind clears the same three references, so the activity stops holding the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class EditGoodShelfNameActivity$$ViewBinder<T extends EditGoodShelfNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_original_good_shelf_name, "field 'mTvOriginalGoodShelfName'");
        target.mTvOriginalGoodShelfName = (TextView) finder.castView(view, R.id.tv_original_good_shelf_name, "field 'mTvOriginalGoodShelfName'");
        view = finder.findRequiredView(source, R.id.edt_good_shelf_name, "field 'mEdtGoodShelfName'");
        target.mEdtGoodShelfName = (EditText) finder.castView(view, R.id.edt_good_shelf_name, "field 'mEdtGoodShelfName'");
    }

    /**
     * Nulls exactly the three fields set in bind; a field added there needs clearing here too.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mTvOriginalGoodShelfName = null;
        target.mEdtGoodShelfName = null;
    }
}
