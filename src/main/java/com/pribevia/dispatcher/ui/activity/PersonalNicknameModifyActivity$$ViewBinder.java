/*
 * Wires the nickname editing screen's views into its activity. bind finds the toolbar, the
 * nickname field and the clear button in the given source, stores them on the target, and sends
 * clicks on the clear button to onViewClicked. unbind nulls those same three fields so the
 * activity keeps no view references.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class PersonalNicknameModifyActivity$$ViewBinder<T extends PersonalNicknameModifyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mEtPersonalNickname = finder.castView((View) finder.findRequiredView(source, R.id.et_personal_nickname, "field 'mEtPersonalNickname'"), R.id.et_personal_nickname,
                "field 'mEtPersonalNickname'");
        // This one view is both stored in a field and given the click listener, so it is looked up
        // only once. The description string names both uses.
        View view = (View) finder.findRequiredView(source, R.id.ib_nickname_clear, "field 'mIbNicknameClear' and method 'onViewClicked'");
        target.mIbNicknameClear = finder.castView(view, R.id.ib_nickname_clear, "field 'mIbNicknameClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mEtPersonalNickname = null;
        target.mIbNicknameClear = null;
    }
}
