/*
 * Holds one selected-photo item, with its image and delete control, and inflates its own layout.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class PostPhotoItemViewHolder extends BaseViewHolder {

    @Bind(R.id.iv_publish_image)
    ImageView mIvPublishImage;
    @Bind(R.id.view_delete)
    RelativeLayout mViewDelete;

    /**
     * Inflates view_item_select_image_published with parent for layout params but with
     * attachToRoot false, since RecyclerView attaches item views itself. The result goes to
     * BaseViewHolder.
     */
    public PostPhotoItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_image_published, parent, false));
    }
}
