/*
 * Declares name and navigation-image fields for a selected region entry. Its only constructor is
 * protected and passes a null item view to the base holder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class SelectedRegionSelectViewHolder extends BaseRecyclerHolder {

    protected SelectedRegionSelectViewHolder() {
        super(null);
    }
    @Bind(R.id.txt_name)
    TextView mTxtName;
    @Bind(R.id.img_nav)
    ImageView mImgNav;
}
