/*
 * Holds one goods photo cell together with its cancel image. The constructor binds both fields
 * through ButterKnife right away.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class GoodPhotoViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_good_photo)
    ImageView mIvGoodPhoto;
    @Bind(R.id.iv_cancel)
    ImageView mIvCancel;

    public GoodPhotoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
