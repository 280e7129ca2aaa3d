/*
 * Edits one number of a good loaded by the base class: onGoodLoaded fills the field, isSaveEnabled
 * decides whether saving is allowed, and putExtraParams adds the parsed stock to the save
 * parameters.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import java.util.Map;

/**
 * 商品库存设置: the stock of a good, saved with the other settings of the good.
 */
public class GoodStockSettingActivity extends BaseGoodSettingActivity {

    @Bind(R.id.edt_good_stock)
    EditText mEdtGoodStock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_stock_setting;
    }

    @Override
    protected void onGoodLoaded(Bundle savedInstanceState) {
        mEdtGoodStock.setText(String.valueOf(good.getStock()));
        mEdtGoodStock.setSelection(mEdtGoodStock.length());
        // Added after setText so filling the field does not itself rebuild the menu; each later
        // edit makes the menu re-query its state.
        mEdtGoodStock.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * A whole number other than the stored stock can be saved.
     */
    @Override
    protected boolean isSaveEnabled() {
        String text = mEdtGoodStock.getText().toString().trim();
        // isDigitsOnly rejects signs and points, so -1 or 2.5 cannot be saved; a digit string past
        // int range such as 3000000000 fails parsing and gives false.
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            return false;
        }
        try {
            return Integer.parseInt(text) != good.getStock();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void putExtraParams(Map<String, Object> map) {
        // Parses again without a guard, so it relies on isSaveEnabled having allowed the current
        // text.
        map.put("stock", Integer.parseInt(mEdtGoodStock.getText().toString().trim()));
    }
}
