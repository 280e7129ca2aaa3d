/*
 * Binds the photo list and single-photo views of a NormalBusinessFeedHolder, on top of the fields
 * its parent binder handles. Both methods call super first, so the parent's fields are bound, and
 * cleared, before this class's two.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class NormalBusinessFeedHolder$$ViewBinder<T extends NormalBusinessFeedHolder> extends BaseBottomButtonBusinessFeedHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // list_feed_photo must be a RecyclerView and iv_single_photo an ImageView, or castView fails.
    view = finder.castView(finder.findRequiredView(source, R.id.list_feed_photo, "field 'mListFeedPhoto'"), R.id.list_feed_photo, "field 'mListFeedPhoto'");
    target.mListFeedPhoto = (RecyclerView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_single_photo, "field 'mIvSinglePhoto'"), R.id.iv_single_photo, "field 'mIvSinglePhoto'");
    target.mIvSinglePhoto = (ImageView) view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mListFeedPhoto = null;
    target.mIvSinglePhoto = null;
  }
}
