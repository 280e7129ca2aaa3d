/*
 * View holder for one cashier mode row: the constructor inflates the row layout without attaching
 * it to parent, and the generated binder fills the five fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class CashierModeViewHolder extends BaseViewHolder {
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_name)
    TextView mTvName;
    /**
     * The field type must match the radio button class used in the layout, since the binder casts
     * to it.
     */
    @Bind(R.id.rdo_checked)
    AppCompatRadioButton mRdoChecked;
    @Bind(R.id.view_mode_item)
    LinearLayout mViewModeItem;
    @Bind(R.id.view_divider)
    LinearLayout mViewDivider;

    public CashierModeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_cashier_mode, parent, false));
    }
}
