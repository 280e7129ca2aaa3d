/*
 * Connects the five view fields of GroupNameModificationActivity to their layout views by id, and
 * clears them again. bind looks up each id with findRequiredView, which fails if the view is
 * missing, then casts it to the field's type; the quoted field names only label those failure
 * messages. unbind sets the same fields back to null so the activity stops holding the views.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GroupNameModificationActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GroupNameModificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps that use the same id: first the lookup, then the cast into
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_label_group_name, "field 'mTvLabelGroupName'");
        target.mTvLabelGroupName = finder.castView(view, R.id.tv_label_group_name, "field 'mTvLabelGroupName'");
        view = finder.findRequiredView(source, R.id.edt_group_name, "field 'mEdtGroupName'");
        target.mEdtGroupName = finder.castView(view, R.id.edt_group_name, "field 'mEdtGroupName'");
        view = finder.findRequiredView(source, R.id.view_group_name, "field 'mViewGroupName'");
        target.mViewGroupName = finder.castView(view, R.id.view_group_name, "field 'mViewGroupName'");
        view = finder.findRequiredView(source, R.id.iv_tip_repertory, "field 'mIvTipRepertory'");
        target.mIvTipRepertory = finder.castView(view, R.id.iv_tip_repertory, "field 'mIvTipRepertory'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here; a field added to one method needs the
        // matching line in the other.
        target.mToolbar = null;
        target.mTvLabelGroupName = null;
        target.mEdtGroupName = null;
        target.mViewGroupName = null;
        target.mIvTipRepertory = null;
    }
}
