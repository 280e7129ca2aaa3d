/*
 * Collects the good's current and original prices in two text fields that share one TextWatcher.
 * The watcher tidies decimal points and invalidates the options menu. Each menu preparation then
 * saves both raw strings to the host through savePrices and enables the next-step item only when a
 * current price is entered. The next-step action checks that an entered original price is not
 * below the current price before calling onPriceConfirmed.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PublishGoodPriceFragment extends RealmFragment {

    public static final String TAG = PublishGoodPriceFragment.class.getSimpleName();

    @Bind(R.id.edt_good_current_price)
    EditText mEdtGoodCurrentPrice;
    @Bind(R.id.edt_good_original_price)
    EditText mEdtGoodOriginalPrice;

    private PriceListener listener;

    // 防止重复输入小数点
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Invalidating first means every edit, the fix-ups below included, leads to
            // onPrepareOptionsMenu saving the prices.
            getActivity().supportInvalidateOptionsMenu();

            String sValue = s.toString().trim();
            if (!TextUtils.isEmpty(sValue)) {
                // Editing s inside afterTextChanged fires the watcher again on the new text; e.g.
                // ".5" becomes "0.5", which the second pass leaves alone.
                if (sValue.startsWith(".")) {
                    s.insert(0, "0");
                } else {
                    int fstPos = sValue.indexOf(".");
                    int lstPos = sValue.lastIndexOf(".");
                    // With two points, e.g. "12.3.", the first is at 2 and the last at 4, so the
                    // later point is deleted, giving "12.3"; a leading point is handled above, so
                    // the first is never 0 here.
                    if (fstPos > 0 && lstPos > 0 && fstPos != lstPos) {
                        s.delete(lstPos, lstPos + 1);
                    }
                }
            }
        }
    };

    public PublishGoodPriceFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watcher is attached before the stored price is filled in, so setting the text also
        // invalidates the menu.
        mEdtGoodCurrentPrice.addTextChangedListener(priceWatcher);
        double cPrice = listener.getCurrentPrice();
        // A zero or negative stored price leaves the field empty.
        if (cPrice > 0) {
            mEdtGoodCurrentPrice
                    .setText(getString(R.string.fmt_digit_fraction_2, cPrice));
            mEdtGoodCurrentPrice.setSelection(mEdtGoodCurrentPrice.getText().length());
        }

        mEdtGoodOriginalPrice.addTextChangedListener(priceWatcher);
        double oPrice = listener.getOriginalPrice();
        if (oPrice > 0) {
            mEdtGoodOriginalPrice
                    .setText(getString(R.string.fmt_digit_fraction_2, oPrice));
            mEdtGoodOriginalPrice.setSelection(mEdtGoodOriginalPrice.getText().length());
        }

        // Reports 2 to the host through onCountChanged.
        listener.onCountChanged(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks the callbacks, so later code can use listener
        // until onDetach clears it.
        if (!(context instanceof PriceListener)) {
            throw new RuntimeException(
                    context.toString() + " must implement OnConfirmGoodPriceListener");
        }
        this.listener = (PriceListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_publish_good_name, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish_good_price, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean consumed;
        if (R.id.action_next_step == item.getItemId()) {
            String currentPrice = mEdtGoodCurrentPrice.getText().toString().trim();
            String originalPrice = mEdtGoodOriginalPrice.getText().toString().trim();
            // An empty original price skips the comparison; e.g. original 8 against current 10
            // shows the toast, while 10 against 10 proceeds.
            if (!TextUtils.isEmpty(originalPrice)
                    && Double.parseDouble(originalPrice) < Double.parseDouble(currentPrice)) {
                // 原价必须大于等于活动价
                Toast.makeText(getContext(), R.string.toast_good_orginal_price_less_than_discount_price,
                        Toast.LENGTH_SHORT).show();
            } else {
                listener.onPriceConfirmed();
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // 活动价不允许为空
        String currentPrice = mEdtGoodCurrentPrice.getText().toString().trim();
        String originalPrice = mEdtGoodOriginalPrice.getText().toString().trim();
        // Saves the trimmed strings, empty ones included, every time the menu is prepared, which
        // happens after each edit.
        listener.savePrices(currentPrice, originalPrice);
        MenuItem nextStep = menu.findItem(R.id.action_next_step);
        nextStep.setEnabled(!TextUtils.isEmpty(currentPrice));
    }

    public interface PriceListener extends OrderCountListener {
        double getCurrentPrice();

        double getOriginalPrice();

        void savePrices(String currentPrice, String originalPrice);

        void onPriceConfirmed();
    }
}
