/*
 * Holds the item built from view_item_select_image_published_add, exposing only its plus image as
 * mIvPlus.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class PostPlusItemViewHolder extends BaseViewHolder {

    @Bind(R.id.iv_plus)
    ImageView mIvPlus;

    public PostPlusItemViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the view to parent, not the inflater.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_image_published_add, parent, false));
    }
}
