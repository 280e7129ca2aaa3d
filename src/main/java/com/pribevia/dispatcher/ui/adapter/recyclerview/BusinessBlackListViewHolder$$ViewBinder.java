/*
 * Generated ButterKnife binder for BusinessBlackListViewHolder. bind looks up the avatar, name,
 * relieve button and bottom line views and casts the first three to their field types; unbind
 * nulls all four. A missing id or mismatched widget class throws during bind with the quoted field
 * name.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class BusinessBlackListViewHolder$$ViewBinder<T extends BusinessBlackListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_relieve_black_list_btn, "field 'mTvRelieveBlackListBtn'");
        target.mTvRelieveBlackListBtn = finder.castView(view, R.id.tv_relieve_black_list_btn, "field 'mTvRelieveBlackListBtn'");
        // view_bottom_line is kept as a plain View, so only its presence is checked, not its
        // class.
        view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
        target.mViewBottomLine = view;
    }

    @Override public void unbind(T target) {
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvRelieveBlackListBtn = null;
        target.mViewBottomLine = null;
    }
}
