/*
 * Holds one selected-video item: a FrameLayout container and a delete control from
 * view_item_select_video_published.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

public class PostVideoItemViewHolder extends BaseViewHolder {

    @Bind(R.id.view_delete)
    RelativeLayout mViewDelete;
    @Bind(R.id.video_view_container)
    FrameLayout mVideoViewContainer;

    /**
     * Inflating against parent without attaching lets the item take parent's layout params while
     * RecyclerView decides when to add it.
     */
    public PostVideoItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_video_published, parent, false));
    }

}
