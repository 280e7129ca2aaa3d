/*
 * Finds the table name text view by id and assigns it to the TableViewHolder; unbind sets it back
 * to null. A missing tv_table_name id makes findRequiredView fail, naming the field.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class TableViewHolder$$ViewBinder<T extends TableViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_table_name, "field 'mTvTableName'");
        target.mTvTableName = finder.castView(view, R.id.tv_table_name, "field 'mTvTableName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvTableName = null;
    }
}
