/*
 * Holds the label, name and container views of one store settings row, which ButterKnife fills
 * from the row view in the constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class StoreSettingsViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_item_label)
    TextView mTvItemLabel;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;
    @Bind(R.id.view_item_settings)
    LinearLayout mViewItemSettings;

    public StoreSettingsViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this call fills them from itemView.
        ButterKnife.bind(this, itemView);
    }

}
