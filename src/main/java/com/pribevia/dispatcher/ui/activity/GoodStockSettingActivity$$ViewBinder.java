/*
 * Extends the base setting binder with one EditText: bind runs the base bindings first, then looks
 * up and casts the stock field, and unbind clears the base fields before its own.
 */
package com.pribevia.dispatcher.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.ButterKnife;
import com.pribevia.dispatcher.R;

/**
 * Binds the views of GoodStockSettingActivity; every id is required in its layout.
 */
public class GoodStockSettingActivity$$ViewBinder<T extends GoodStockSettingActivity> extends BaseGoodSettingActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Throws if the layout has no such id or the view is not an EditText.
        view = finder.findRequiredView(source, R.id.edt_good_stock, "field 'mEdtGoodStock'");
        target.mEdtGoodStock = finder.castView(view, R.id.edt_good_stock, "field 'mEdtGoodStock'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mEdtGoodStock = null;
    }
}
