/*
 * Fills the avatar, name and container views of a NewCustomerViewHolder and nulls them on unbind.
 * Binding fails if any of the three ids is missing or holds a widget of another type.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class NewCustomerViewHolder$$ViewBinder<T extends NewCustomerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_item_avatar, "field 'mIvItemAvatar'"), R.id.iv_item_avatar, "field 'mIvItemAvatar'");
    target.mIvItemAvatar = (ImageView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_item_name, "field 'mTvItemName'"), R.id.tv_item_name, "field 'mTvItemName'");
    target.mTvItemName = (TextView) view;
    // view_new_customers must be a FrameLayout, because castView checks it against that field
    // type.
    view = finder.castView(finder.findRequiredView(source, R.id.view_new_customers, "field 'mViewNewCustomers'"), R.id.view_new_customers, "field 'mViewNewCustomers'");
    target.mViewNewCustomers = (FrameLayout) view;
  }

  @Override
  public void unbind(T target) {
    target.mIvItemAvatar = null;
    target.mTvItemName = null;
    target.mViewNewCustomers = null;
  }
}
