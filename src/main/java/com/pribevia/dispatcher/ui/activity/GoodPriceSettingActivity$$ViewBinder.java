/*
 * Extends the base setting binder for the price screen. It runs the parent's bind first and then
 * looks up and casts three more views: the current-price label and the two price inputs. unbind
 * likewise lets the parent clear its fields before nulling these three. Every lookup is required,
 * so the layout must contain all three ids besides the parent's.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodPriceSettingActivity$$ViewBinder<T extends com.pribevia.dispatcher.ui.activity.GoodPriceSettingActivity> extends com.pribevia.dispatcher.ui.activity.BaseGoodSettingActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound first, so they are already set whenever this class's own
    // fields are.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_good_current_price_label, "field 'mTvGoodCurrentPriceLabel'");
    target.mTvGoodCurrentPriceLabel = finder.castView(view, R.id.tv_good_current_price_label, "field 'mTvGoodCurrentPriceLabel'");
    view = finder.findRequiredView(source, R.id.edt_good_current_price, "field 'mEdtGoodCurrentPrice'");
    target.mEdtGoodCurrentPrice = finder.castView(view, R.id.edt_good_current_price, "field 'mEdtGoodCurrentPrice'");
    view = finder.findRequiredView(source, R.id.edt_good_original_price, "field 'mEdtGoodOriginalPrice'");
    target.mEdtGoodOriginalPrice = finder.castView(view, R.id.edt_good_original_price, "field 'mEdtGoodOriginalPrice'");
  }

  @Override
  public void unbind(T target) {
    // Clears the parent's fields first, mirroring the order used in bind.
    super.unbind(target);
    target.mTvGoodCurrentPriceLabel = null;
    target.mEdtGoodCurrentPrice = null;
    target.mEdtGoodOriginalPrice = null;
  }
}
