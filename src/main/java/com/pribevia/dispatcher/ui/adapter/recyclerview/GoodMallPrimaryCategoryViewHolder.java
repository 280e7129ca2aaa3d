/*
 * Holds the name text of a primary category row in the goods mall. It binds nothing itself and
 * relies on the superclass constructor.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class GoodMallPrimaryCategoryViewHolder extends BaseViewHolder {
    @Bind(R.id.tv_item_name)
    TextView mTvItemName;

    public GoodMallPrimaryCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
