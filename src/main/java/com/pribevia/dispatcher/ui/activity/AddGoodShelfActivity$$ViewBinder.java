/*
 * Connects AddGoodShelfActivity's toolbar, name field and content layout to the views with
 * matching ids found through the given source. unbind sets those fields back to null.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class AddGoodShelfActivity$$ViewBinder<T extends AddGoodShelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, if the id is absent from the layout, and
        // castView does the same when the view has a different type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.edt_good_shelf_name, "field 'mEdtGoodShelfName'");
        target.mEdtGoodShelfName = (EditText) finder.castView(view, R.id.edt_good_shelf_name, "field 'mEdtGoodShelfName'");
        view = (View) finder.findRequiredView(source, R.id.content_add_good_shelf, "field 'mContentAddGoodShelf'");
        target.mContentAddGoodShelf = (RelativeLayout) finder.castView(view, R.id.content_add_good_shelf, "field 'mContentAddGoodShelf'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mEdtGoodShelfName = null;
        target.mContentAddGoodShelf = null;
    }
}
