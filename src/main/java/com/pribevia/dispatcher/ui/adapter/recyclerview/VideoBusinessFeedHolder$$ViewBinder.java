/*
 * Binds the topic header, video image, playback button and video layout of a video feed row after
 * the parent binder fills the fields the base holder declares. unbind likewise lets the parent
 * clear its fields first, then nulls these four. Each lookup fails, naming the field, if its id is
 * missing from the layout.
 */
package com.pribevia.dispatcher.ui.adapter.recyclerview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;

public class VideoBusinessFeedHolder$$ViewBinder<T extends VideoBusinessFeedHolder> extends BaseBottomButtonBusinessFeedHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This override replaces the inherited bind, so the super call is what still fills the
        // base holder's fields.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.view_topic_header, "field 'mViewTopicHeader'");
        target.mViewTopicHeader = finder.castView(view, R.id.view_topic_header, "field 'mViewTopicHeader'");
        view = finder.findRequiredView(source, R.id.iv_video, "field 'mIvVideo'");
        target.mIvVideo = finder.castView(view, R.id.iv_video, "field 'mIvVideo'");
        view = finder.findRequiredView(source, R.id.ib_playback, "field 'mIbPlayback'");
        target.mIbPlayback = finder.castView(view, R.id.ib_playback, "field 'mIbPlayback'");
        view = finder.findRequiredView(source, R.id.layout_video, "field 'mLayoutVideo'");
        target.mLayoutVideo = finder.castView(view, R.id.layout_video, "field 'mLayoutVideo'");
    }

    @Override
    public void unbind(T target) {
        // Clears the base holder's fields, which this override would otherwise skip.
        super.unbind(target);

        target.mViewTopicHeader = null;
        target.mIvVideo = null;
        target.mIbPlayback = null;
        target.mLayoutVideo = null;
    }
}
