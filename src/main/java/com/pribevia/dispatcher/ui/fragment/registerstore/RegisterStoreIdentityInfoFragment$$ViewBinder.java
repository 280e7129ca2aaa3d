/*
 * Binds RegisterStoreIdentityInfoFragment to its layout. It looks up the name text and the ID
 * number field, and gives each of the four add buttons a debouncing listener that calls
 * onViewClicked with the tapped view. It then fills the fragment's button and image lists. unbind
 * clears those four fields.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

public class RegisterStoreIdentityInfoFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreIdentityInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_id_name, "field 'mTvIdName'");
    target.mTvIdName = finder.castView(view, R.id.tv_id_name, "field 'mTvIdName'");
    view = finder.findRequiredView(source, R.id.edit_id_no, "field 'mEditIdNo'");
    target.mEditIdNo = finder.castView(view, R.id.edit_id_no, "field 'mEditIdNo'");
    // All four buttons share one handler, which tells them apart by view id. The debouncing
    // listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_add_card_front_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_card_back_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_card_hand_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_store_facade_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both lists keep the same order: card front, card back, hand-held card, store facade. Index i
    // in mImageButtons and in mImageViews therefore matches photo slot i in the fragment. The
    // button ids are looked up again here, so the list holds the same views that got the click
    // listeners above.
    target.mImageButtons = ButterKnife.Finder.listOf(
        (ImageButton) finder.findRequiredView(source, R.id.btn_add_card_front_view, "field 'mImageButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_add_card_back_view, "field 'mImageButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_add_card_hand_view, "field 'mImageButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_add_store_facade_view, "field 'mImageButtons'"));
    target.mImageViews = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.iv_card_front_view, "field 'mImageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_card_back_view, "field 'mImageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_card_hand_view, "field 'mImageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.iv_store_facade_view, "field 'mImageViews'"));
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvIdName = null;
    target.mEditIdNo = null;
    target.mImageButtons = null;
    target.mImageViews = null;
  }
}
