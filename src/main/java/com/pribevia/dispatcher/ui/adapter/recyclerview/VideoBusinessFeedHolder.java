/*
 * Row holder for a video business feed item that adds a topic header, video image, playback button
 * and video layout to the views of BaseBottomButtonBusinessFeedHolder.
 * VideoBusinessFeedHolder$$ViewBinder fills these four fields.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.pribevia.dispatcher.R;

import rx.subscriptions.CompositeSubscription;
public class VideoBusinessFeedHolder extends BaseBottomButtonBusinessFeedHolder {

    @Bind(R.id.view_topic_header)
    RelativeLayout mViewTopicHeader;
    @Bind(R.id.iv_video)
    ImageView mIvVideo;
    @Bind(R.id.ib_playback)
    ImageButton mIbPlayback;
    @Bind(R.id.layout_video)
    ConstraintLayout mLayoutVideo;

    CompositeSubscription helper = new CompositeSubscription();

    /**
     * Inflates the row into the parent without attaching it, since RecyclerView attaches item
     * views itself. Package-private, so only code in this package can create it.
     */
    VideoBusinessFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_business_feed_list_item, parent, false));
    }
}
