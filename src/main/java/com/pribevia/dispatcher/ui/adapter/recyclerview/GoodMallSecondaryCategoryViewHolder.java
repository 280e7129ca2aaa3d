/*
 * Holds the check box and name of a secondary category row in the goods mall. Binding is left to
 * the superclass constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GoodMallSecondaryCategoryViewHolder extends BaseViewHolder {
    @Bind(R.id.checkBox)
    CheckBox mCheckBox;
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;

    public GoodMallSecondaryCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
