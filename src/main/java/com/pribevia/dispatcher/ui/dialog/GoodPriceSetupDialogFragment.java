/*
 * Lets the user edit one good's price and reports the result to a host. newInstance stores the
 * good's id and current price in arguments, and onCreate refuses to run without both.
 * onViewCreated shows the price with trailing zeros trimmed and keeps any further input to two
 * decimals. The button parses the text and, on success, hands a GoodItem to the listener found in
 * onAttach, then dismisses. Cancel and dismiss both hide the soft keyboard first.
 */
package com.pribevia.dispatcher.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodItem;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.SimpleTextWatcher;

import timber.log.Timber;

import java.util.Locale;

/**
 * <p>good price setup dialog</p>
 */
public class GoodPriceSetupDialogFragment extends AppCompatDialogFragment{

    /**
     * Both values are filled only from arguments in onCreate; goodId is copied unchanged into the
     * reported GoodItem.
     */
    private long goodId;
    private double goodPrice;
    private GoodPriceListener listener;

    @Bind(R.id.edt_good_price) EditText mEdtGoodPrice;
    @Bind(R.id.button) Button mButton;
    @Bind(R.id.tv_title) TextView mTvTitle;

    public interface GoodPriceListener{

        void onGoodPriceSet(GoodPriceSetupDialogFragment fragment, GoodItem item);
    }

    /**
     * The only place that writes the two argument keys onCreate checks for; a dialog built any
     * other way throws in onCreate.
     */
    public static GoodPriceSetupDialogFragment newInstance(long goodId,  double goodPrice){

        Bundle args = new Bundle();
        args.putLong("com.pribevia.dispatcherARGS_GOOD_ID", goodId);
        args.putDouble("com.pribevia.dispatcherARGS_GOOD_PRICE", goodPrice);
        GoodPriceSetupDialogFragment dialog = new GoodPriceSetupDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * show dialog
     */
    public void showDialog(FragmentManager fragmentManager){

        // Uses a fixed tag, so every instance shows under the same name in the FragmentManager.
        super.show(fragmentManager, "GoodPriceSetupDialogFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment is preferred over the activity; the cast throws ClassCastException if
        // the host lacks GoodPriceListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            listener = (GoodPriceListener) parent;
        } else {
            listener = (GoodPriceListener) context;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Hides the keyboard while the activity is still reachable, before the dialog is torn
        // down.
        InputUtils.hideKeyboard(getActivity());
        super.onCancel(dialog);
    }

    @OnClick(R.id.button)
    public void onClick() {

        String priceString = mEdtGoodPrice.getText().toString();
        // Empty input shows a hint and leaves the dialog open.
        if (TextUtils.isEmpty(priceString)) {
            Snackbar.make(mButton, R.string.hint_input_good_price, Snackbar.LENGTH_SHORT).show();
        } else {
            try {

                // Throws NumberFormatException for text such as "." and the catch below handles
                // it; "12.5" gives 12.5.
                double price = Double.parseDouble(priceString);

                // The GoodItem carries the parsed price, and its third constructor argument is
                // always 1 here.
                listener.onGoodPriceSet(this, new GoodItem(goodId, price, 1));

                // The dialog closes only after the listener has returned normally.
                dismiss();

            } catch (Exception e) {
                // Any exception in this try, whether from parsing or from the listener, is logged
                // and shown as the price-format snackbar, and the dialog stays open.
                Timber.e(e, "Parse good price error----->%1$s", e.getMessage());
                Snackbar.make(mButton, R.string.msg_please_right_good_price, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Either key missing, or no arguments at all, stops creation with IllegalStateException.
        if (args == null
                || !args.containsKey("com.pribevia.dispatcherARGS_GOOD_ID")
                || !args.containsKey("com.pribevia.dispatcherARGS_GOOD_PRICE")) {
            throw new IllegalStateException("Not found goodId and goodPrice");
        }

        goodId = args.getLong("com.pribevia.dispatcherARGS_GOOD_ID");
        goodPrice = args.getDouble("com.pribevia.dispatcherARGS_GOOD_PRICE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_item_dialog_good_price_setup, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        InputUtils.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // format goodPrice
        String priceString = String.format(Locale.CHINA, "%.2f", goodPrice);
        // Trims trailing zeros: 12.0 becomes "12.00" and then "12", 12.5 becomes "12.50" and then
        // "12.5", and 12.25 is left as is.
        if (priceString.endsWith(".00")) {
            priceString = priceString.substring(0, priceString.indexOf("."));
        } else if (priceString.endsWith("0")) {
            priceString = priceString.substring(0, priceString.length() - 1);
        }
        mEdtGoodPrice.setText(priceString);
        // Puts the cursor at the end of the prefilled text, and clearFocus leaves the field
        // unfocused at first.
        mEdtGoodPrice.setSelection(mEdtGoodPrice.length());
        mEdtGoodPrice.clearFocus();


        // keep at most two digits after the decimal point
        mEdtGoodPrice.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {

                String priceString = s.toString();
                int index = priceString.indexOf(".");
                if (index != -1) {
                    int length = priceString.length();
                    // Counts the characters after the dot. For "3.14159" the index is 1 and the
                    // length is 7, so 5 exceeds 2 and delete(4, 7) leaves "3.14". That deletion
                    // re-enters this watcher, which then finds exactly two decimals and stops.
                    if (length - index - 1 > 2) {
                        s.delete(index + 3, length);
                    }
                }
            }
        });
    }
}
