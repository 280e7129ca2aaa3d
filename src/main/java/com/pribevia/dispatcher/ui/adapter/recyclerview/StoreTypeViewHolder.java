/*
 * Holds the icon, radio button, name and description views of one store type row; all four are
 * filled by ButterKnife from the row view in the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreTypeViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_store_icon)
    ImageView mIvStoreIcon;
    @Bind(R.id.radioButton)
    RadioButton mRadioButton;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    public StoreTypeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
