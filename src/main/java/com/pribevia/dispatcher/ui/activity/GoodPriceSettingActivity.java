/*
 * Edits a good's current and original price on top of BaseGoodSettingActivity. Once the good is
 * loaded, the two EditTexts are filled and watched. Each edit refreshes the options menu and
 * cleans up stray decimal points. isSaveEnabled captures the trimmed texts and reports whether
 * either price differs from the stored one. saveGood goes ahead only if the original price is not
 * below the current one, and putExtraParams sends both texts.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import java.util.Map;

public class GoodPriceSettingActivity extends BaseGoodSettingActivity {

  @Bind(R.id.tv_good_current_price_label) TextView mTvGoodCurrentPriceLabel;
  @Bind(R.id.edt_good_current_price) EditText mEdtGoodCurrentPrice;
  @Bind(R.id.edt_good_original_price) EditText mEdtGoodOriginalPrice;

  /**
   * Trimmed field texts as captured by the latest isSaveEnabled call; they are null before its
   * first run.
   */
  private String currentPrice;
  private String originalPrice;

  @Override protected int getLayoutId() {
    return R.layout.activity_good_price_setting;
  }

  @Override protected void saveGood() {
    // Keeps the base save from running when validation fails.
    if (validatePrices()) {
      super.saveGood();
    }
  }

  private boolean validatePrices() {
    // Original 80 with current 100 shows a toast and returns false, while equal prices pass.
    if (Double.parseDouble(originalPrice) < Double.parseDouble(currentPrice)) {
      Toast.makeText(this, R.string.toast_good_orginal_price_less_than_discount_price,
          Toast.LENGTH_SHORT).show();
      return false;
    } else {
      return true;
    }
  }

  /**
   * The watchers are added before setText, so the initial values also go through the menu refresh
   * and the decimal-point cleanup.
   */
  @Override protected void onGoodLoaded(Bundle savedInstanceState) {
    // Clears every compound drawable from the label.
    mTvGoodCurrentPriceLabel.setCompoundDrawables(null, null, null, null);

    mEdtGoodCurrentPrice.addTextChangedListener(priceWatcher);
    mEdtGoodCurrentPrice.setText(
        getString(R.string.fmt_digit_fraction_2, good.getPrice()));
    // Puts the cursor after the filled-in text so typing appends to it.
    mEdtGoodCurrentPrice.setSelection(mEdtGoodCurrentPrice.getText().length());

    mEdtGoodOriginalPrice.addTextChangedListener(priceWatcher);
    mEdtGoodOriginalPrice.setText(
        getString(R.string.fmt_digit_fraction_2, good.getOriginalPrice()));
    mEdtGoodOriginalPrice.setSelection(mEdtGoodOriginalPrice.getText().length());
    mEdtGoodOriginalPrice.setHint(R.string.hint_good_original_price2);
  }

  /**
   * Also captures the trimmed texts that validatePrices and putExtraParams read later; nothing else
   * here refreshes them.
   */
  @Override protected boolean isSaveEnabled() {
    currentPrice = mEdtGoodCurrentPrice.getText().toString().trim();
    originalPrice = mEdtGoodOriginalPrice.getText().toString().trim();
    // Either field being blank disables saving before any parse is tried.
    if (TextUtils.isEmpty(currentPrice) || TextUtils.isEmpty(originalPrice)) {
      return false;
    } else {
      // The doubles are compared exactly. A stored price of 9.9 against the text "9.90" parses
      // equal and counts as unchanged.
      return good.getPrice() != Double.parseDouble(currentPrice)
          || good.getOriginalPrice() != Double.parseDouble(originalPrice);
    }
  }

  @Override protected void putExtraParams(Map<String, Object> indexedParams) {
    // The prices go out as the trimmed strings, not as parsed numbers.
    indexedParams.put("orige_price", originalPrice);
    indexedParams.put("price", currentPrice);
  }

  TextWatcher priceWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // The menu is refreshed on every edit, including the edits made below.
    @Override public void afterTextChanged(Editable s) {
      supportInvalidateOptionsMenu();

      String price = s.toString().trim();
      if (TextUtils.isEmpty(price)) {
        return;
      }
      // Turns ".5" into "0.5". The insert fires this watcher again, so the method returns rather
      // than keep working on a stale string.
      if (price.startsWith(".")) {
        s.insert(0, "0");
        return;
      }
      int pointIndexOf = price.indexOf(".");
      int pointLastIndexOf = price.lastIndexOf(".");
      // For "1.2.3" the first point is at 1 and the last at 3, so the point at 3 is deleted,
      // leaving "1.23". That edit re-enters the watcher, which repeats until one point remains.
      if (pointIndexOf > 0 && pointLastIndexOf > 0 && pointIndexOf != pointLastIndexOf) {
        s.delete(pointLastIndexOf, pointLastIndexOf + 1);
        return;
      }
    }
  };
}
