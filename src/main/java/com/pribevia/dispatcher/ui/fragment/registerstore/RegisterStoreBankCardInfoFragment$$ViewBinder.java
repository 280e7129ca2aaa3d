/*
 * Connects the bank-card fragment's annotated fields to the views of its inflated layout and sends
 * clicks on five views to the fragment's single onViewClicked handler. The fragment calls bind
 * through ButterKnife.bind in onCreateView, after its layout is inflated, and calls unbind through
 * ButterKnife.unbind in onDestroyView, which clears the eight view fields bind filled in.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribevia.dispatcher.R;

/**
 * The type parameter is bounded by the fragment class, so target can write the fragment's
 * package-private fields directly.
 */
public class RegisterStoreBankCardInfoFragment$$ViewBinder<T extends com.pribevia.dispatcher.ui.fragment.registerstore.RegisterStoreBankCardInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source, the inflated root view, by id. The quoted description names the
   * field or method that needed the view and is used in the failure message when the id is not in
   * the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_cardholder_name, "field 'mEditCardholderName'");
    target.mEditCardholderName = finder.castView(view, R.id.edit_cardholder_name, "field 'mEditCardholderName'");
    view = finder.findRequiredView(source, R.id.edit_card_no, "field 'mEditCardNo'");
    target.mEditCardNo = finder.castView(view, R.id.edit_card_no, "field 'mEditCardNo'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'mTvBank'");
    target.mTvBank = finder.castView(view, R.id.tv_bank, "field 'mTvBank'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_subbranch, "field 'mTvSubbranch'");
    target.mTvSubbranch = finder.castView(view, R.id.tv_subbranch, "field 'mTvSubbranch'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // and the description names both uses.
    view = finder.findRequiredView(source, R.id.btn_add_bank_card, "field 'mBtnAddBankCard' and method 'onViewClicked'");
    target.mBtnAddBankCard = finder.castView(view, R.id.btn_add_bank_card, "field 'mBtnAddBankCard'");
    // The listener goes on the view found above, before the local variable is reused for the next
    // lookup. DebouncingOnClickListener drops a repeat click that arrives before the previous
    // click has finished being dispatched.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bank_card, "field 'mIvBankCard'");
    target.mIvBankCard = finder.castView(view, R.id.iv_bank_card, "field 'mIvBankCard'");
    // The four row views are not stored in fields and exist here only to receive clicks. All of
    // them reach the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.view_bank, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_province, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_city, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_subbranch, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the eight field references are cleared; the click-only views were never stored on the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEditCardholderName = null;
    target.mEditCardNo = null;
    target.mTvBank = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvSubbranch = null;
    target.mBtnAddBankCard = null;
    target.mIvBankCard = null;
  }
}
