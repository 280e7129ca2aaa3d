/*
 * Holds the single image view of one image row in a RecyclerView. The constructor binds it with
 * ButterKnife.bind right after super, so the field is set before an adapter uses the holder.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class ImageItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_order_recyclerview)
    ImageView mIvOrderRecylerview;


    public ImageItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
