/*
 * Wraps an already inflated view that must contain iv_good_photo. The constructor hands it to
 * RecyclerView.ViewHolder and then binds mIvGoodPhoto from it.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class PublishGoodPhotoViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_good_photo)
    ImageView mIvGoodPhoto;

    public PublishGoodPhotoViewHolder(View view) {
        super(view);
        // Here the caller supplies the inflated view, unlike the holders that inflate from a
        // parent.
        ButterKnife.bind(this, view);
    }

}
